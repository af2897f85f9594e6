/*
 * Pushes a title string and a description string into two text views, each guarded by its own
 * dirty bit so one can change without rewriting the other. setTitle and setDescription store the
 * string, mark their bit, notify with their id and request a rebind. executeBindings then copies
 * and clears the flags under the lock and writes only the views whose bit, or the full-rebind bit,
 * is set.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class JobDescriptionBindingImpl extends JobDescriptionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The layout around the description and the separator carry no expressions, so they are
        // found by id into slots 3 and 4.
        sViewsWithIds.put(R.id.jobDescriptionLayout, 3);
        sViewsWithIds.put(R.id.separatorView, 4);
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): description
        flag 2 (0x4L): full rebind
    flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    public JobDescriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private JobDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the title and slot 2 the description, the reverse of the order the base
        // constructor takes them in.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);

        setRootTag(root);
        // Replaces the all-ones start value with the full-rebind bit 0x4, so both texts are
        // written on the first pass, even while still null.
        invalidateAll();
    }
    @Override
    public void setTitle(String Title) {
        this.titleText = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 9 goes to setTitle and id 5 to setDescription, the same ids each setter notifies
        // with; any other id is refused with false.
        if (9 == variableId) {
            setTitle((String) variable);
        }
        else if (5 == variableId) {
            setDescription((String) variable);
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
    public void setDescription(String Description) {
        this.descriptionText = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Title = titleText;
        java.lang.String Description = descriptionText;

        // 0x6 is the description bit plus the full-rebind bit. After setTitle alone the flags are
        // 0x1, so only mask 0x5 below matches and the description is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionView, Description);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, Title);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
