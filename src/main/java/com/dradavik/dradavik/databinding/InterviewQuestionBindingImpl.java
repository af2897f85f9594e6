package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.Question;

/**
 * Writes the current question and its "QUESTION n OF m" label into the question screen. The
 * toolbar, session title and begin button are only located, for the activity to use.
 */
public class InterviewQuestionBindingImpl extends InterviewQuestionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are found by id. Slots 0 to 2 are found by tag, and six slots are used in
        // all.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvSessionTitle, 4);
        sViewsWithIds.put(R.id.btnBeginInterview, 5);
    }
    // views
    private final LinearLayout rootLayout;
    // bit 0: totalQuestions, bit 1: question, bit 2: questionNumber, bit 3: invalidate all
    private long mDirtyFlags = -1L;

    public InterviewQuestionBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 6, sIncludes, sViewsWithIds));
    }
    private InterviewQuestionBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (Button) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (Toolbar) bindings[3]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.questionNumberText.setTag(null);
        this.questionText.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    // Marks every binding dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Invalidate all is bit 3. It lies in both 0xd and 0xa, so the first pass sets both
            // texts.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setTotalQuestions((Integer) variable);
        }
        else if (20 == variableId) {
            setQuestion((Question) variable);
        }
        else if (10 == variableId) {
            setQuestionNumber((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear are done under the lock, so a setter running mid-pass
            // schedules another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer totalQuestions = mTotalQuestions;
        Question question = mQuestion;
        java.lang.Integer questionNumber = mQuestionNumber;
        java.lang.String questionQuestion = null;
        java.lang.String questionNumberLabel = null;

        // 0xd is bits 0, 2 and 3: totalQuestions, questionNumber, or invalidate all.
        if ((dirtyFlags & 0xdL) != 0) {

                // For example, number 3 and total 10 give "QUESTION 3 OF 10".
                questionNumberLabel = "QUESTION " + questionNumber + " OF " + totalQuestions;
        }
        // 0xa is bits 1 and 3: question or invalidate all.
        if ((dirtyFlags & 0xaL) != 0) {

                if (question != null) {
                    // read question.question
                    questionQuestion = question.getQuestion();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // A null question clears this text.
            TextViewBindingAdapter.setText(this.questionText, questionQuestion);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.questionNumberText, questionNumberLabel);
        }
    }


    @Override
    public void setTotalQuestions(Integer TotalQuestions) {
        this.mTotalQuestions = TotalQuestions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setQuestion(Question Question) {
        this.mQuestion = Question;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setQuestionNumber(Integer QuestionNumber) {
        this.mQuestionNumber = QuestionNumber;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // The same property ids as QuestionProgressBindingImpl: 2 for the total, 20 for the
        // question and 10 for the number.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

}
