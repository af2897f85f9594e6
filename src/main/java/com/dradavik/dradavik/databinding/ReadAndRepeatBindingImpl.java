/*
 * Connects the read-and-repeat layout to its view holder without binding data. The constructor
 * maps eight slots, where contentLayout is the root at slot 0 and slots 1 to 7 come by ID. It then
 * passes the views to the superclass in parameter order, clears the root's tag and invalidates
 * all. executeBindings only takes and clears the flag, because no view gets a bound value.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.WavesView;

public class ReadAndRepeatBindingImpl extends ReadAndRepeatBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvReadAndRepeatTitle, 1);
        sViewsWithIds.put(R.id.tvIntro, 2);
        sViewsWithIds.put(R.id.recyclerVw, 3);
        sViewsWithIds.put(R.id.recordBtnWavesView, 4);
        sViewsWithIds.put(R.id.btnRecord, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.tvRecordInstructions, 7);
    }
    // bit 0: invalidate all
    private long mDirtyFlags = -1L;

    public ReadAndRepeatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_) {
        // Eight slots hold indices 0 to 7.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 8, sIncludes, sViewsWithIds));
    }
    private ReadAndRepeatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // This order follows the superclass parameters, not the slots. For example, recordButton
        // is slot 5 but comes first.
        super(bindingComponent, root_, 0
            , (ImageButton) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (ProgressBar) bindings[6]
            , (WavesView) bindings[4]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            );
        // contentLayout is bindings[0], the root view.
        this.contentLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    // Marks every binding dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, and this class sets it only here.
            mDirtyFlags = 0x1L;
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
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // The flag is cleared so hasPendingBindings turns false, and there are no views to update.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
