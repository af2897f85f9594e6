/*
 * Puts the location string into locationView. setLocation stores it, sets bit 0x1, notifies with
 * id 9 and requests a rebind. executeBindings copies and clears the flags under the lock, then
 * writes the text when bit 0x1 or the full-rebind bit 0x2 is set.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class LocationBindingImpl extends LocationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The heading layout and the icon carry no expressions, so they are found by id into slots
        // 2 and 3.
        sViewsWithIds.put(R.id.jobDescriptionHeadingLayout, 2);
        sViewsWithIds.put(R.id.ivLocationIcon, 3);
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): location
        flag 1 (0x2L): full rebind
    flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, 1 the location text, and 2 and 3 the views found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.locationView.setTag(null);

        setRootTag(root);
        // Leaves only bit 0x2 set, so the location view is written on the first pass even before
        // setLocation is called.
        invalidateAll();
    }
    @Override
    public void setLocation(String Location) {
        this.locationText = Location;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only id 9, the id setLocation notifies with. A non-String value throws
        // ClassCastException at the cast.
        if (9 == variableId) {
            setLocation((String) variable);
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
        java.lang.String Location = locationText;

        // Mask 0x3 is the location bit plus the full-rebind bit; a null location leaves the text
        // view empty.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.locationView, Location);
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
