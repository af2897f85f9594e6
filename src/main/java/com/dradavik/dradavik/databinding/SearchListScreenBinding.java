/*
 * Connects a layout with a search bar, a swipe-refresh container and a recycler list, and no data
 * variables, to SearchListBinding. mapBindings fills four slots: the root by tag and three views
 * by id. The constructor casts them into the superclass and keeps the root privately. The dirty
 * flag only signals a pending pass, because executeBindings updates nothing.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class SearchListScreenBinding extends SearchListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the three ids use slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_bar, 1);
        sViewsWithIds.put(R.id.swipeContainer, 2);
        sViewsWithIds.put(R.id.recyclerVw, 3);
    }

    // views
    private final ConstraintLayout rootLayout;

    public SearchListScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots cover indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SearchListScreenBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindingsFinal) {
        // Follows the superclass order: list from slot 3, search bar from slot 1, container from
        // slot 2.
        super(bindingComponent, root, 0
                , (android.support.v7.widget.RecyclerView) bindingsFinal[3]
                , (android.support.v7.widget.SearchView) bindingsFinal[1]
                , (android.support.v4.widget.SwipeRefreshLayout) bindingsFinal[2]
                );
        // The root is kept only here, and its marker tag is cleared after mapping.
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
            // The single bit 0x1 is enough to make hasPendingBindings true until the next pass.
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
        // Consuming the flags is the entire pass, because no view depends on a variable.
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
