/*
 * Shows one heading string in headingText. setText stores the string, sets bit 0x1, notifies with
 * id 9 and requests a rebind. executeBindings takes and clears the bits under the lock, then
 * writes the text when bit 0x1 or the full-rebind bit 0x2 is set.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class JobDescriptionHeadingBindingImpl extends JobDescriptionHeadingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The heading layout has no expression and is found by id into slot 2 of a three-slot
        // array.
        sViewsWithIds.put(R.id.jobDescriptionHeadingLayout, 2);
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): full rebind
    flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    public JobDescriptionHeadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private JobDescriptionHeadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root and the heading text were found by tag, so their tags are cleared; the heading
        // layout in slot 2 is not.
        this.rootLayout.setTag(null);
        this.headingText.setTag(null);

        setRootTag(root);
        // Sets just bit 0x2, so the first pass writes the heading even if setText is never called,
        // leaving it empty.
        invalidateAll();
    }
    @Override
    public void setText(String Text) {
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 9 is the one setText notifies with; other ids return false.
        if (9 == variableId) {
            setText((String) variable);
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
        java.lang.String Text = text;

        // Mask 0x3 is the text bit plus the full-rebind bit, so either bit leads to the write
        // here.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.headingText, Text);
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
