/*
 * Connects a layout with a recycler list and a login button, and no data variables, to
 * LoginButtonListBinding. mapBindings fills three slots: the root by tag, then the list and the
 * button by id. The constructor casts the list and button into the superclass and keeps the root
 * privately. The dirty flag only tracks whether a pass is pending, because executeBindings has no
 * views to update.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class LoginListBinding extends LoginButtonListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root, so the id-mapped views start at 1.
        sViewsWithIds.put(R.id.recyclerVw, 1);
        sViewsWithIds.put(R.id.btnLogin, 2);
    }

    // views
    private final ConstraintLayout rootLayout;

    public LoginListBinding(DataBindingComponent bindingComponent, View root) {
        // The count 3 must cover the highest slot used, which is 2; a lower count would leave no
        // room for the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LoginListBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindingsFinal) {
        // Arguments follow the superclass parameter order, so the button in slot 2 comes before
        // the list in slot 1.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindingsFinal[2]
                , (android.support.v7.widget.RecyclerView) bindingsFinal[1]
                );
        // Clears the root's marker tag once mapBindings has used it.
        this.rootLayout = (ConstraintLayout) bindingsFinal[0];
        this.rootLayout.setTag(null);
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
            // Sets the layout's single flag so that a pass counts as pending until executeBindings
            // runs.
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
        // Taking and clearing the flags is the whole pass, because no view depends on a variable.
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
