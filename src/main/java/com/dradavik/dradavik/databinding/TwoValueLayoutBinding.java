/*
 * Binds two strings to the two text views of a LinearLayout. setFirstValue and setSecondValue each
 * store their value, set their own bit and request a rebind. executeBindings then rewrites only
 * the views whose bit, or the initial bit 0x4, is set. firstValue has bit 0x2 and secondValue has
 * 0x1, so the bit order is the reverse of the names.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TwoValueLayoutBinding extends TwoValueTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 is secondValue, 0x2 firstValue and 0x4 the initial bind from invalidateAll(). Starting
     * at -1 sets all of them.
     */
    private long mDirtyFlags = -1L;

    // views
    private final LinearLayout root;

    public TwoValueLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots cover the root at index 0 and the two text views at 1 and 2.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TwoValueLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes firstView and slot 2 becomes secondView.
        super(bindingComponent, root, 0,
                (TextView) bindings[1], (TextView) bindings[2]);
        // The LinearLayout root is kept privately, because the superclass exposes only the two
        // text views.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.firstView.setTag(null);
        this.secondView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
        synchronized (this) {
            // ORs in the bit so that a pending change to the second value is kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids 43 and 3 match those notified by the setters. Any other id returns false.
        if (43 == variableId) {
            setFirstValue((String) variable);
        }
        else if (3 == variableId) {
            setSecondValue((String) variable);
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
        synchronized (this) {
            // Taken and cleared under the lock, so a setter that runs during the pass raises a bit
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String secondValue = null;
        java.lang.String firstValue = null;
        secondValue = this.secondValue;
        firstValue = this.firstValue;
        // For example, after setSecondValue alone the flags are 0x1, so this 0x6 test fails and
        // only the 0x5 test below passes. After invalidateAll the flags are 0x4, which passes both
        // tests.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstView, firstValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondView, secondValue);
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

    public void invalidateAll() {
        // Assigns rather than ORs. 0x4 alone still refreshes both views.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
