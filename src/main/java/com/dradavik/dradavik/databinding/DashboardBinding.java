/*
 * Connects the dashboard layout to its two string variables, heading and subheading. The public
 * constructor has mapBindings collect 17 view slots into an array, and the private one casts the
 * slots into the base fields, clears the binding tags and calls invalidateAll. Each setter stores
 * its value, ORs a dirty bit under the lock and calls requestRebind. executeBindings later takes a
 * snapshot of those bits, clears them and pushes text only into the views whose bits are set. The
 * flags are only read or written inside synchronized(this).
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dradavik.dradavik.R;

public class DashboardBinding extends BaseDashboardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0, 1 and 2 have no entry here; they are the root and the two bound text views, the
     * only views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dash_appbar, 3);
        sViewsWithIds.put(R.id.dash_collapse_toolbar, 4);
        sViewsWithIds.put(R.id.dash_progress_frame, 5);
        sViewsWithIds.put(R.id.dash_profile_img_vw, 6);
        sViewsWithIds.put(R.id.dash_circular_progress_bar, 7);
        sViewsWithIds.put(R.id.portfolio_percentage_container, 8);
        sViewsWithIds.put(R.id.superscript_percentage_txt_vw, 9);
        sViewsWithIds.put(R.id.portfolio_txt_vw, 10);
        sViewsWithIds.put(R.id.underline_img_vw, 11);
        sViewsWithIds.put(R.id.dash_toolbar, 12);
        sViewsWithIds.put(R.id.dash_tabs, 13);
        sViewsWithIds.put(R.id.pullToRefresh, 14);
        sViewsWithIds.put(R.id.dash_vw_pager, 15);
        sViewsWithIds.put(R.id.dashboard_loading_bar, 16);
    }
    private final android.support.design.widget.CoordinatorLayout coordinatorRoot;

    public DashboardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is the array size, one more than the highest slot index, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DashboardBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, which is why onFieldChange has nothing to handle.
        // Each slot is cast to its base field's type, so a layout view of another type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[7]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[4]
            , (com.dradavik.dradavik.custom.CircularImageView) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.support.design.widget.TabLayout) bindings[13]
            , (android.support.v7.widget.Toolbar) bindings[12]
            , (android.support.v4.view.ViewPager) bindings[15]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        this.coordinatorRoot = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.subheadingView.setTag(null);
        this.headingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning also replaces the all-ones start value of mDirtyFlags, so the first pass sees only
     * 0x4.
     */
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: 0x4 alone already selects every update in executeBindings(), so earlier
                // pending bits add nothing.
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
    public void setSubheading(String Subheading) {
        this.subheading = Subheading;
        synchronized(this) {
            // The string is stored before the bit is set under the lock, so a pass that sees bit
            // 0x1 also sees the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setHeading(String Heading) {
        this.heading = Heading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Dispatches by id to the typed setter, using the same ids the setters notify with. An id this
     * layout does not declare returns false and changes nothing, and a non-String value throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (29 == variableId) {
            setSubheading((String) variable);
        }
        else if (38 == variableId) {
            setHeading((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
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
        // Taking the snapshot and clearing under the lock means a setter that runs after this
        // point sets its bit again and gets its own pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subheading = this.subheading;
        java.lang.String heading = this.heading;

        // 0x6 selects this update when heading changed (0x2) or after invalidateAll (0x4). For
        // example, setHeading alone gives 0x2: 0x2 & 0x6 = 2, so this block runs, while 0x2 & 0x5
        // = 0 skips the next one.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subheadingView, heading);
        }
        // 0x5 covers a subheading change (0x1) or invalidateAll (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.headingView, subheading);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subheading
        flag 1 (0x2L): heading
        flag 2 (0x4L): null
    flag mapping end*/
}
