/*
 * Fills a question header from two inputs: setQuestion drives the title and type text, and
 * setCount drives the count text. Each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings uses separate masks, so a change to one input only rewrites
 * the views that depend on it. invalidateAll in the constructor sets the full-rebind bit, which
 * both masks include, so the first pass writes all three text views.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class AssessmentQuestionBindingImpl extends AssessmentQuestionBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The image button has no binding expression, so it is located by id and ends up in slot 4
        // of the bindings array.
        sViewsWithIds.put(R.id.question_count_image, 4);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): question
        flag 1 (0x2L): count
        flag 2 (0x4L): full rebind
    flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AssessmentQuestionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root ConstraintLayout, 1 to 3 are the count, title and type text
        // views, and 4 is the image button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AssessmentQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Tags are cleared only on the views that were found by tag; questionImage, found by id,
        // is not touched here.
        this.mboundView0.setTag(null);
        this.questionCount.setTag(null);
        this.questionTitle.setTag(null);
        this.questionType.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void setQuestion(com.dradavik.dradavik.model.assessment.AssessmentQuestion Question) {
        this.question = Question;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setCount(Integer Count) {
        this.count = Count;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 20 and 10 match what setQuestion and setCount notify with. A value of the wrong type
        // throws ClassCastException at the cast.
        if (20 == variableId) {
            setQuestion((com.dradavik.dradavik.model.assessment.AssessmentQuestion) variable);
        }
        else if (10 == variableId) {
            setCount((Integer) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangstringCount = null;
        java.lang.String QuestionQuestionText = null;
        java.lang.Integer Count = count;
        com.dradavik.dradavik.model.assessment.AssessmentQuestion Question = question;
        java.lang.String QuestionQuestionTypeDisplay = null;

        // 0x5 is the question bit plus the full-rebind bit. For example, after setCount alone the
        // flags are 0x2, and since 0x2 & 0x5 is 0, the question is not read again.
        if ((dirtyFlags & 0x5L) != 0) {

                if (Question != null) {
                    // read Question.questionText
                    QuestionQuestionText = Question.getQuestionText();
                    // read Question.questionTypeDisplay
                    QuestionQuestionTypeDisplay = Question.getQuestionTypeDisplay();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // String concatenation turns the Integer 7 into "7" and a null count into the text
            // "null".
            javaLangstringCount = "" + Count;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.questionCount, javaLangstringCount);
        }
        // The question texts are written after the count, and only when bit 0x1 or 0x4 is set; a
        // null question leaves both title and type empty.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.questionTitle, QuestionQuestionText);
            TextViewBindingAdapter.setText(this.questionType, QuestionQuestionTypeDisplay);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
