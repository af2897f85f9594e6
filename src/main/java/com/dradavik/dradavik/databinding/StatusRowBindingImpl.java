/*
 * Shows a status string in the row's text view. setStatusText stores it, raises bit 0x1, notifies
 * with id 21 and asks for a rebind. executeBindings copies and clears the flags under the lock,
 * then writes the text when bit 0x1 or the full-rebind bit 0x2 is set.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class StatusRowBindingImpl extends StatusRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The three image views have no expressions and are found by id into slots 2 to 4.
        sViewsWithIds.put(R.id.ivStatus, 2);
        sViewsWithIds.put(R.id.ivNext, 3);
        sViewsWithIds.put(R.id.ivSeparatorLine, 4);
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): statusText
        flag 1 (0x2L): full rebind
    flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    public StatusRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StatusRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the constructor's parameter order: ivNext is slot 3,
        // ivSeparatorLine slot 4 and ivStatus slot 2.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.textView.setTag(null);

        setRootTag(root);
        // Narrows the all-ones start value to 0x2, so the text view is written on the first pass.
        invalidateAll();
    }
    @Override
    public void setStatusText(String StatusText) {
        this.statusText = StatusText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 21, the one setStatusText notifies with, is accepted; other ids return false.
        if (21 == variableId) {
            setStatusText((String) variable);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field into a local of the same name, which hides the field for the rest of
        // this method.
        java.lang.String statusText = this.statusText;

        // Mask 0x3 is the statusText bit plus the full-rebind bit. For example, flags of 0x1 after
        // a setter give 0x1 & 0x3 = 1, so the text is written.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textView, statusText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
