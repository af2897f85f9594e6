/*
 * Maps a screen holding a scroll view, a container and a WrapContentHeightViewPager, and exposes
 * them through ViewPagerScreenBinding without any bound data. The constructor resolves the views,
 * keeps the ConstraintLayout at slot 0 privately as rootLayout, and calls invalidateAll so that
 * one pass is pending. That pass, executeBindings, only clears the flags.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.WrapContentHeightViewPager;

public class ViewPagerContentBinding extends ViewPagerScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 3. Slot 0 is the root, found without an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scrollVw, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    /**
     * Starts at -1 and is narrowed to 0x2 by invalidateAll. No setter ever sets any other bit.
     */
    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;

    public ViewPagerContentBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots cover indices 0 to 3.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewPagerContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container at slot 2 becomes the public root field, while slot 0 is kept here as
        // rootLayout.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[2], (ScrollView) bindings[1],
                (WrapContentHeightViewPager) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root carried a binding tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // This only clears the flags, because nothing in this layout takes a value. A pass
        // therefore just makes hasPendingBindings() return false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
     * Raises the single initial bit so that hasPendingBindings reports true until the next pass
     * clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
