/*
 * Connects the listen-and-record layout to its view holder without binding any data. The
 * constructor maps nine slots, in which contentLayout is the root at slot 0 and every other view
 * comes by ID. It then clears the root's tag and invalidates all. Because the layout has no
 * expressions, executeBindings only takes and clears the dirty flag, and hasPendingBindings turns
 * true only after invalidateAll.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.WavesView;

public class PlayRecordBindingImpl extends PlayRecordBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * IDs fill slots 1 to 8, and slot 0 is the root, which is not found by ID.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvReadAndRepeatTitle, 1);
        sViewsWithIds.put(R.id.playBtnWavesView, 2);
        sViewsWithIds.put(R.id.btnPlay, 3);
        sViewsWithIds.put(R.id.tvReadContent, 4);
        sViewsWithIds.put(R.id.recordBtnWavesView, 5);
        sViewsWithIds.put(R.id.btnRecord, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.tvRecordInstructions, 8);
    }
    // bit 0: invalidate all
    private long mDirtyFlags = -1L;

    public PlayRecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_) {
        // Nine slots hold indices 0 to 8.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 9, sIncludes, sViewsWithIds));
    }
    private PlayRecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // This argument order differs from slot order. For example, listenButton is slot 3 and
        // recordButton is slot 6. The list must follow the superclass constructor's parameter
        // order.
        super(bindingComponent, root_, 0
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (WavesView) bindings[2]
            , (ProgressBar) bindings[7]
            , (WavesView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            );
        // contentLayout is bindings[0], the root, so this clears the root's tag.
        this.contentLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    // Marks every binding dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, and nothing else sets it, so pending work comes only from
            // this method.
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
        // There is nothing to write. The pass only zeroes the flags, which makes
        // hasPendingBindings return false until the next invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
