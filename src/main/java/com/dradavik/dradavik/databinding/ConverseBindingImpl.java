/*
 * Binds a ConverseModule to the converse layout, and the module's comprehension text is the only
 * value written to a view (comprehensionText). The constructor maps nine view slots, passes them
 * to the superclass in parameter order, clears the tags on the root and comprehensionText, and
 * invalidates everything. setConverseModule sets bit 0 and invalidateAll sets bit 1. Each pass of
 * executeBindings takes and clears the bits under the lock and rewrites the text when either bit
 * is set.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.WrapContentHeightViewPager;
import com.dradavik.dradavik.model.converse.ConverseModule;

public class ConverseBindingImpl extends ConverseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots 2 to 8. Slot 0 (the root) and slot 1 (comprehensionText) are not in
     * this map.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvModuleTitle, 2);
        sViewsWithIds.put(R.id.scrollVw, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.bottomVw, 6);
        sViewsWithIds.put(R.id.btn_previous, 7);
        sViewsWithIds.put(R.id.btn_next, 8);
    }
    // views
    private final ConstraintLayout rootLayout;
    // bit 0: converseModule, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    public ConverseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_) {
        // Nine slots hold indices 0 to 8.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 9, sIncludes, sViewsWithIds));
    }
    private ConverseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // The superclass parameter order decides the argument order here, not the slot order. For
        // example, bottomLayout comes first but sits in slot 6.
        super(bindingComponent, root_, 0
            , (ConstraintLayout) bindings[6]
            , (ImageButton) bindings[8]
            , (ImageButton) bindings[7]
            , (ConstraintLayout) bindings[4]
            , (ScrollView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (WrapContentHeightViewPager) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the root and comprehensionText have their tags cleared, and they are the two slots
        // absent from sViewsWithIds.
        this.comprehensionText.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    // Marks every binding dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 lies inside mask 0x3, so the first pass sets comprehensionText even when no
            // module has been set yet. In that case the text is null.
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
        boolean variableSet = true;
        // 8 is the ID that setConverseModule passes to notifyPropertyChanged. Every other ID
        // returns false.
        if (8 == variableId) {
            setConverseModule((ConverseModule) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock means a setter that runs during
        // this pass keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String converseModuleComprehension = null;
        ConverseModule converseModule = mConverseModule;

        // Mask 0x3 combines bit 0 (converseModule) and bit 1 (invalidate all). A null module
        // leaves the comprehension text null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (converseModule != null) {
                    // read converseModule.comprehension
                    converseModuleComprehension = converseModule.getComprehension();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.comprehensionText, converseModuleComprehension);
        }
    }


    @Override
    public void setConverseModule(ConverseModule ConverseModule) {
        this.mConverseModule = ConverseModule;
        synchronized(this) {
            // OR merges this bit with any bit already pending. For example, 0x2 becomes 0x3 and
            // one pass handles both.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same ID that setVariable matches for this variable.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

}
