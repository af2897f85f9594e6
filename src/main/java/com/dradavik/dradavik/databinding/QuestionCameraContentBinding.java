/*
 * Binds a camera question layout whose only data-driven view is questionText. setQuestion stores a
 * Question, sets bit 0x1 and requests a rebind. executeBindings then writes the result of
 * question.getQuestion() into that view. The other seven views are mapped by id into slots 2 to 8
 * and receive no values here. A null question passes null text on the next pass.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.Question;

public class QuestionCameraContentBinding extends QuestionCameraBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 2 to 8. Slot 1 is questionText and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.texture, 2);
        sViewsWithIds.put(R.id.top_question_view, 3);
        sViewsWithIds.put(R.id.tv_question_countdown_timer, 4);
        sViewsWithIds.put(R.id.btn_shutter, 5);
        sViewsWithIds.put(R.id.camera_overlay, 6);
        sViewsWithIds.put(R.id.tv_overlay_message, 7);
        sViewsWithIds.put(R.id.tv_countdown_timer, 8);
    }

    /**
     * Bit 0x1 marks a new question and 0x2 the initial bind. The value -1 holds both until
     * invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout root;

    public QuestionCameraContentBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots cover indices 0 to 8.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private QuestionCameraContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order. For example, the shutter button is slot
        // 5, registered for btn_shutter.
        super(bindingComponent, root, 0,
                (ImageButton) bindings[5], (ConstraintLayout) bindings[6],
                (TextureView) bindings[2], (ConstraintLayout) bindings[3],
                (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[1],
                (TextView) bindings[4]);
        // Slot 0 is kept as a private root, separate from topQuestionView, which is slot 3.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // Only the root and the bound questionText carried binding tags, so only these are
        // cleared.
        this.questionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setQuestion(Question question) {
        this.question = question;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with 20, the id that setVariable routes to setQuestion.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a Question throws ClassCastException.
        if (20 == variableId) {
            setQuestion((Question) variable);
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
            // Taken and cleared under the lock, so a setQuestion call made during the pass marks a
            // new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String questionQuestion = null;
        com.dradavik.dradavik.model.Question question = this.question;
        // Mask 0x3 matches a new question or the initial bind. The view is therefore written on
        // the first pass even if setQuestion was never called.
        if ((dirtyFlags & 0x3L) != 0) {
            if (question != null) {
                questionQuestion = question.getQuestion();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionText, questionQuestion);
        }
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

    /**
     * Sets only the initial bit, which passes both 0x3 tests in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
