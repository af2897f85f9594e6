/*
 * Binds a Question to the camera question layout, and the question text is the only value written
 * to a view (secondaryText). The constructor maps the layout into a nine-slot array, hands the
 * views to the superclass, marks everything dirty and requests a rebind. Both setQuestion and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object's lock, and it writes the text only when a bit in mask 0x3 is
 * set.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.oneway.camera.CameraTextureView;

public class CameraQuestionBindingImpl extends CameraQuestionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array that mapBindings fills. Slots 0 and 1, the root
     * layout and secondaryText, are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.texture_view, 2);
        sViewsWithIds.put(R.id.top_question_view, 3);
        sViewsWithIds.put(R.id.tv_question_countdown_timer, 4);
        sViewsWithIds.put(R.id.btn_shutter, 5);
        sViewsWithIds.put(R.id.camera_overlay, 6);
        sViewsWithIds.put(R.id.tv_overlay_message, 7);
        sViewsWithIds.put(R.id.tv_countdown_timer, 8);
    }
    // views
    private final ConstraintLayout rootLayout;
    // bit 0: question, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    public CameraQuestionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_) {
        // Nine slots cover indices 0 to 8, and 8 is the highest index used in the map above.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 9, sIncludes, sViewsWithIds));
    }
    private CameraQuestionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (ImageButton) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (CameraTextureView) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags on the root and on secondaryText, the two views that are not located by
        // ID in sViewsWithIds.
        this.rootLayout.setTag(null);
        this.secondaryText.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root_);
        invalidateAll();
    }
    // Marks every binding dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // This sets bit 1 alone. It falls inside mask 0x3, so the next pass rewrites
            // secondaryText even if setQuestion was never called, and a null mQuestion gives null
            // text.
            mDirtyFlags = 0x2L;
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
        // 20 is the same ID that setQuestion passes to notifyPropertyChanged. Any other ID returns
        // false, which tells the caller this layout has no such variable.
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
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // then sets its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String questionQuestion = null;
        Question question = mQuestion;

        // Mask 0x3 covers bit 0 (question) and bit 1 (invalidate all). A null question leaves
        // questionQuestion null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (question != null) {
                    // read question.question
                    questionQuestion = question.getQuestion();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.secondaryText, questionQuestion);
        }
    }


    @Override
    public void setQuestion(Question Question) {
        this.mQuestion = Question;
        synchronized(this) {
            // OR keeps bits that are already pending. For example, after invalidateAll sets 0x2,
            // this makes 0x3, and both bits are consumed by the same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

}
