/*
 * Connects a login form layout with no data variables to LoginFormBinding. mapBindings fills 15
 * slots: the scroll view root and a frame come from tags, and slots 2 to 14 come from the id
 * table. The constructor passes slots 1 to 14 to the superclass in its parameter order and keeps
 * the scroll view privately. invalidateAll, hasPendingBindings and executeBindings share one dirty
 * word. With no variables, executeBindings only clears that word.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.dradavik.dradavik.R;

public class LoginWithPasswordBinding extends LoginFormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 and 1 are taken by the tagged scroll view and frame. The id-mapped views fill 2
        // to 14, so 15 slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivLogo, 2);
        sViewsWithIds.put(R.id.tvLoginRegister, 3);
        sViewsWithIds.put(R.id.mobileNumberContainer, 4);
        sViewsWithIds.put(R.id.tvMobile, 5);
        sViewsWithIds.put(R.id.mobileNoContainer, 6);
        sViewsWithIds.put(R.id.etCountryCode, 7);
        sViewsWithIds.put(R.id.ivVerticalSeperator, 8);
        sViewsWithIds.put(R.id.etMobileNumber, 9);
        sViewsWithIds.put(R.id.mobileNumberErrorTxtVw, 10);
        sViewsWithIds.put(R.id.btnNext, 11);
        sViewsWithIds.put(R.id.tvLoginWithPassword, 12);
        sViewsWithIds.put(R.id.tvEnterPassword, 13);
        sViewsWithIds.put(R.id.temp_view, 14);
    }

    // views
    private final ScrollView rootScrollView;

    public LoginWithPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // The 15 must exceed the largest slot index, 14, or the temp_view slot would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private LoginWithPasswordBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindingsFinal) {
        // Order follows the superclass parameters. Slot 7, under the etCountryCode id, is cast to
        // Spinner, and slot 14 is passed as a plain View. A layout whose views don't match these
        // types throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindingsFinal[11]
                , (android.widget.Spinner) bindingsFinal[7]
                , (android.widget.EditText) bindingsFinal[9]
                , (android.widget.FrameLayout) bindingsFinal[1]
                , (android.widget.ImageView) bindingsFinal[2]
                , (android.widget.ImageView) bindingsFinal[8]
                , (android.widget.ImageView) bindingsFinal[6]
                , (ConstraintLayout) bindingsFinal[4]
                , (android.widget.TextView) bindingsFinal[10]
                , (android.view.View) bindingsFinal[14]
                , (android.widget.TextView) bindingsFinal[13]
                , (android.widget.TextView) bindingsFinal[3]
                , (android.widget.TextView) bindingsFinal[12]
                , (android.widget.TextView) bindingsFinal[5]
                );
        // rootFrame is not declared in this class, so it is a superclass field. It must be
        // non-null once the super constructor returns, or this line throws NullPointerException.
        this.rootFrame.setTag(null);
        // Slot 0 is the scroll view at the root of the layout. Only this class keeps it.
        this.rootScrollView = (ScrollView) bindingsFinal[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so that a first pass is scheduled after construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero bit means a pass is still owed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 exists for this layout, so assigning it is the same as marking
            // everything dirty.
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
        // Nothing is observed, so a field change never dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is all this pass does, because no view reads a
        // variable.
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
