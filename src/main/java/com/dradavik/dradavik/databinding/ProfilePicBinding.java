/*
 * Binds the profile picture layout, which has no variables. The public constructor has mapBindings
 * fill a four-slot array, and the private one casts slots 1–3 into the base class's picture,
 * loading bar and add/update image fields, keeping slot 0 as the RelativeLayout root.
 * invalidateAll and executeBindings only set and clear a dirty bit.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dradavik.dradavik.R;

public class ProfilePicBinding extends BaseProfilePicBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1–3 are found by id. Slot 0, the root, has no entry and is the only view whose tag is
     * cleared.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profile_pic_image, 1);
        sViewsWithIds.put(R.id.loadingProgressBar, 2);
        sViewsWithIds.put(R.id.add_update_image, 3);
    }
    private final android.widget.RelativeLayout rootLayout;

    public ProfilePicBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProfilePicBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is addUpdateImage, loadingProgressBar, profilePicImage, so the slots are
        // passed in reverse order (3, 2, 1).
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (com.dradavik.dradavik.custom.CircularImageView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the fields are set, so the scheduled pass finds a complete binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only flag ever set here; any non-zero value makes hasPendingBindings() report work
                // pending.
                mDirtyFlags = 0x4L;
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
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass; it is what lets hasPendingBindings() return false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
