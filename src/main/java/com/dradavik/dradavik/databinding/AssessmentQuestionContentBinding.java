/*
 * Binds an assessment question layout. The constructor collects its views by slot index, and the
 * two setters store a question or its number, raise a dirty bit and request a rebind. When the
 * pass runs, executeBindings takes and clears the bits, writes a "Q<number>. <text>" heading into
 * questionText, and writes the question's type label into questionTypeText. Setters only mark
 * bits, so several calls before one pass collapse into a single update. The lock on this object
 * guards the flags in the setters, executeBindings, hasPendingBindings and invalidateAll.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.assessment.AssessmentQuestion;

public class AssessmentQuestionContentBinding extends AssessmentQuestionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 3 to 8 of the bindings array. Slots 0 to 2 hold the root and the two bound
     * text views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.question_layout, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.view_question, 6);
        sViewsWithIds.put(R.id.textview_options, 7);
        sViewsWithIds.put(R.id.option_recycler_view, 8);
    }

    /**
     * Bit 0x1 is question, 0x2 questionNumber and 0x4 the initial bind. The value -1 holds them
     * all until invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout root;

    public AssessmentQuestionContentBinding(DataBindingComponent bindingComponent, View root) {
        // The count 9 must exceed the highest slot used below, which is 8, so that every index
        // from 0 to 8 exists.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AssessmentQuestionContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match its slot. For example, slot 8 is the recycler registered for
        // option_recycler_view and slot 1 is the type text view.
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[8], (TextView) bindings[2],
                (ConstraintLayout) bindings[3], (TextView) bindings[1],
                (ScrollView) bindings[5], (TextView) bindings[7],
                (View) bindings[4], (View) bindings[6]);
        this.root = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, leaving them free for other
        // use.
        this.root.setTag(null);
        this.questionText.setTag(null);
        this.questionTypeText.setTag(null);
        setRootTag(root);
        // Narrows the flags from -1 to the initial bit and schedules the first pass, so both text
        // views are written even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void setQuestion(AssessmentQuestion question) {
        this.question = question;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with 20, the same id that setVariable routes to setQuestion.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setQuestionNumber(Integer questionNumber) {
        this.questionNumber = questionNumber;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing. A value of the wrong type throws
        // ClassCastException from the cast.
        if (20 == variableId) {
            setQuestion((AssessmentQuestion) variable);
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
        synchronized (this) {
            // Copying and clearing under the lock means that a setter running during the pass
            // raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String question_questionTypeDisplay = null;
        java.lang.String questionNumberJavaLangInteger = null;
        java.lang.String questionNumberJavaLangIntegerQ = null;
        java.lang.String questionNumberJavaLangIntegerQJavaLangString = null;
        java.lang.String question_questionText = null;
        com.dradavik.dradavik.model.assessment.AssessmentQuestion question = this.question;
        java.lang.Integer questionNumber = this.questionNumber;
        // Mask 0x7 covers question, number and the initial bit. If only the number changed (flags
        // 0x2), the heading is rebuilt from the current question but the type lookup is skipped,
        // because 0x2 & 0x5 is 0.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (question != null) {
                    question_questionTypeDisplay = question.getQuestionTypeDisplay();
                }
            }
            question_questionText = question != null ? question.getQuestionText() : null;
            // For example, number 3 and text "Name a color" build "Q3" then "Q3." then "Q3. ", and
            // the heading becomes "Q3. Name a color".
            questionNumberJavaLangInteger = ("Q" + questionNumber);
            questionNumberJavaLangIntegerQ = (questionNumberJavaLangInteger + ".");
            questionNumberJavaLangIntegerQJavaLangString = (questionNumberJavaLangIntegerQ + " ");
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionText,
                    (questionNumberJavaLangIntegerQJavaLangString + question_questionText));
        }
        // The type label depends only on the question, so a change of number alone leaves it
        // untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionTypeText, question_questionTypeDisplay);
        }
    }

    /**
     * Returns true while any bit is set, including the -1 held before the constructor calls
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs, so earlier bits are dropped, but 0x4 alone still passes both masks
     * in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
