/*
 * Connects the upload progress layout to its view holder without binding data. The constructor
 * maps five slots, with the root at slot 0 and the four views by ID. It passes the views to the
 * superclass in parameter order, clears the root's tag and invalidates all. executeBindings only
 * takes and clears the flag, so hasPendingBindings is true only between invalidateAll and the next
 * pass.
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

public class UploadProgressBindingImpl extends UploadProgressBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * IDs fill slots 1 to 4. Slot 0 is the root layout, which is not found by ID.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvModuleName, 1);
        sViewsWithIds.put(R.id.uploadingProgress, 2);
        sViewsWithIds.put(R.id.tvStatus, 3);
        sViewsWithIds.put(R.id.btnDone, 4);
    }
    // views
    private final ConstraintLayout rootLayout;
    // bit 1: invalidate all
    private long mDirtyFlags = -1L;

    public UploadProgressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_) {
        // Five slots hold indices 0 to 4.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 5, sIncludes, sViewsWithIds));
    }
    private UploadProgressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // This order follows the superclass parameters. For example, doneButton is slot 4 but
        // comes first.
        super(bindingComponent, root_, 0
            , (ImageButton) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    // Marks every binding dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and this class has no setters. After the first pass, only
            // invalidateAll makes the binding pending again.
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
        // The flag is taken and reset under the lock, but no view depends on it, so the pass ends
        // here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
