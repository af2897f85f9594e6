/*
 * Connects a layout whose root is itself a surface view, with no ids mapped and no variables, to
 * SurfaceBinding. mapBindings returns a single slot holding the root, which becomes the
 * superclass's surfaceView. invalidateAll, hasPendingBindings and executeBindings share one dirty
 * bit, and the pass updates nothing.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class SurfaceViewBinding extends SurfaceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is looked up by id; only the tagged root is collected.
        sViewsWithIds = null;
    }

    public SurfaceViewBinding(DataBindingComponent bindingComponent, View root) {
        // One slot is enough because the root is the only collected view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SurfaceViewBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindingsFinal) {
        // Slot 0, the root, is cast to SurfaceView. A layout with another root type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
                , (android.view.SurfaceView) bindingsFinal[0]
                );
        // The surface view is also the root, so its marker tag is cleared before setRootTag
        // attaches the binding to it.
        this.surfaceView.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and assigning it marks a pass as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
