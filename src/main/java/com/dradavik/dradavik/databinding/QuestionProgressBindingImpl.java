/*
 * Shows a question and a "QUESTION n OF m" label in the question progress layout. Each of the
 * three setters stores its value, sets its own bit and requests a rebind, and invalidateAll sets
 * bit 3. executeBindings takes and clears the bits under the lock. It rebuilds the label when mask
 * 0xd matches and the question text when mask 0xa matches, so setting one variable rewrites only
 * the view that depends on it.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.Question;

public class QuestionProgressBindingImpl extends QuestionProgressBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the recycler view is found by ID, in slot 3. Slot 0 is the root, and slots 1 and 2 are
     * the number and question text views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerVw, 3);
    }
    // views
    private final ConstraintLayout rootLayout;
    // bit 0: totalQuestions, bit 1: question, bit 2: questionNumber, bit 3: invalidate all
    private long mDirtyFlags = -1L;

    public QuestionProgressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_) {
        // Four slots hold indices 0 to 3.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 4, sIncludes, sViewsWithIds));
    }
    private QuestionProgressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.questionText.setTag(null);
        this.questionNumberText.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    // Marks every binding dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 is in both mask 0xd and mask 0xa, so the next pass rewrites both text views.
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
        // Each ID here matches the one its setter passes to notifyPropertyChanged: 2 for total
        // questions, 20 for the question and 10 for the question number. Any other ID returns
        // false.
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
        // The copy and the reset happen together under the lock. A setter that runs during this
        // pass marks the next pass instead of losing its bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer totalQuestions = mTotalQuestions;
        Question question = mQuestion;
        java.lang.Integer questionNumber = mQuestionNumber;
        java.lang.String questionQuestion = null;
        java.lang.String questionNumberLabel = null;

        // Mask 0xd is bit 0 (totalQuestions), bit 2 (questionNumber) and bit 3. For example, 3 and
        // 10 give "QUESTION 3 OF 10", and a null Integer prints as null.
        if ((dirtyFlags & 0xdL) != 0) {

                questionNumberLabel = "QUESTION " + questionNumber + " OF " + totalQuestions;
        }
        // Mask 0xa is bit 1 (question) and bit 3. A null question leaves the text null.
        if ((dirtyFlags & 0xaL) != 0) {

                if (question != null) {
                    // read question.question
                    questionQuestion = question.getQuestion();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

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
            // Bit 0 affects only the label, because it is in mask 0xd and not in mask 0xa.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setQuestion(Question Question) {
        this.mQuestion = Question;
        synchronized(this) {
            // Bit 1 affects only questionText, because it is in mask 0xa and not in mask 0xd.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setQuestionNumber(Integer QuestionNumber) {
        this.mQuestionNumber = QuestionNumber;
        synchronized(this) {
            // Bit 2 affects only the label. For example, if this bit and bit 0 are both pending as
            // 0x5, a single pass builds the label once.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

}
