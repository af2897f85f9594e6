/*
 * Binds the voice assessment layout, which has no variables. The public constructor has
 * mapBindings fill an eight-slot array, and the private one casts each slot into a base field; the
 * root ConstraintLayout in slot 0 becomes contentLayout. invalidateAll sets a dirty bit and
 * schedules a pass, and executeBindings only clears it, so hasPendingBindings() is true between
 * the two.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dradavik.dradavik.R;

public class VoiceAssessmentBinding extends BaseVoiceAssessmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1–7 are found by id. Slot 0 has no entry; it is the root, whose tag the constructor
     * clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wavesView, 1);
        sViewsWithIds.put(R.id.wavesViewHidingOverlay, 2);
        sViewsWithIds.put(R.id.microphone_circular_monitor_bar, 3);
        sViewsWithIds.put(R.id.ivIcon, 4);
        sViewsWithIds.put(R.id.tvMessage, 5);
        sViewsWithIds.put(R.id.btnAction, 6);
        sViewsWithIds.put(R.id.btn_start_assessment, 7);
    }

    public VoiceAssessmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is one more than the highest slot index, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its base field's type, so a layout view of another type throws
     * ClassCastException before any field is set.
     */
    private VoiceAssessmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // contentLayout comes from slot 0, so the base field doubles as the root; its tag is cleared
        // below.
        super(bindingComponent, root, 0
            , (android.support.design.widget.FloatingActionButton) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.dradavik.dradavik.custom.WavesView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used; assigning it also replaces the all-ones start value of
                // mDirtyFlags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
            return false;
        }
    }
    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; afterwards hasPendingBindings() returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
