/*
 * Binds a Question and its position number into a question row: the progress as a whole
 * percentage, the video upload status and a "Question N" heading. Each setter stores its value,
 * raises its own dirty bit and schedules a rebind. executeBindings then recomputes only the texts
 * whose inputs changed, treating 0x4 from invalidateAll as the full-rebind bit. The progress bar,
 * bullet, separator, retry and progress-percentage views are reachable through the parent's
 * fields, but nothing is written to them here.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.Question;

public class QuestionBindingImpl extends AbstractQuestionBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.bullet_view, 4);
        viewsWithIds.put(R.id.tvRetry, 5);
        viewsWithIds.put(R.id.progress_bar, 6);
        viewsWithIds.put(R.id.tv_progress_percentage, 7);
        viewsWithIds.put(R.id.separator1, 8);
    }

    /**
     * 0x1 marks a new question, 0x2 a new number and 0x4 a full rebind; the constructor's
     * invalidateAll replaces the starting -1 with 0x4.
     */
    private long dirtyFlags = -1;

    public QuestionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root at 0, the three bound text views at 1 to 3 and the id-mapped views at
        // 4 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    private QuestionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[4]
                , (ProgressBar) bindings[6]
                , (View) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
        );
        this.rootLayout.setTag(null);
        this.percentText.setTag(null);
        this.questionNumberText.setTag(null);
        this.uploadStatusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Notifies property 20, the id that setVariable routes to this setter; the texts update on the
     * next binding pass.
     */
    @Override
    public void setQuestion(Question question) {
        this.question = question;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setQuestionNumber(Integer questionNumber) {
        this.questionNumber = questionNumber;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            setQuestion((Question) variable);
        }
        else if (10 == variableId) {
            // The cast throws ClassCastException if a value that is not an Integer arrives under
            // id 10.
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Question question = this.question;
        Integer questionNumber = this.questionNumber;

        java.lang.String tvProgressPercentageTextGetQuestionGetProgress = null;
        double questionGetProgress = 0.0;
        java.lang.String questionGetVideoUploadingStatus = null;
        java.lang.String questionNumberTextAndroidStringPortfolioQuestionNo = null;

        // 0x5 is the question bit or a full rebind; the number plays no part here, so a new number
        // alone does not redo the percentage or status.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null question leaves progress at 0.0 and the status null, giving "0%" and a
                // null status text. The int cast truncates, so a progress of 42.7 shows as "42%"
                // and 99.9 as "99%".
                if (question != null) {
                    // read question.progress
                    questionGetProgress = question.getProgress();
                    // read question.videoUploadingStatus
                    questionGetVideoUploadingStatus = question.getVideoUploadingStatus();
                }


                // read ("" + ((int) (question.getProgress()))) + "%"
                tvProgressPercentageTextGetQuestionGetProgress = ("" + ((int) (questionGetProgress))) + "%";
        }
        // 0x6 is the number bit or a full rebind. String concatenation turns a null number into
        // "Question null", while 3 gives "Question 3".
        if ((dirtyFlags & 0x6L) != 0) {



                // read "Question " + questionNumber
                questionNumberTextAndroidStringPortfolioQuestionNo = "Question " + questionNumber;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, tvProgressPercentageTextGetQuestionGetProgress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.uploadStatusText, questionGetVideoUploadingStatus);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionNumberText, questionNumberTextAndroidStringPortfolioQuestionNo);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x4 rather than ORing it; pending bits 0x1 and 0x2 are still covered, because both
     * masks include 0x4.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
