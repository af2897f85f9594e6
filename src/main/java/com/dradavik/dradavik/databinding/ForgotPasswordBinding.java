/*
 * Connects a mobile-number entry layout that has no data variables to the view fields of
 * MobileEntryBinding. mapBindings collects the tagged views and the views with ids into a 12-slot
 * array. The constructor casts the slots in MobileEntryBinding's parameter order and keeps the two
 * outer containers privately. Because no variable exists, the dirty-flag cycle changes no view:
 * invalidateAll sets a bit, requestRebind schedules executeBindings, and executeBindings clears
 * the bits. That cycle only keeps hasPendingBindings accurate.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.dradavik.dradavik.R;

public class ForgotPasswordBinding extends MobileEntryBinding  {

    /**
     * The layout has no include tags, so mapBindings receives null for included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slots 0 and 1 go to
        // the two outer containers, which are found by tag. The id slots therefore run from 2 to
        // 11, one below the count of 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivLogo, 2);
        sViewsWithIds.put(R.id.tvForgotPassword, 3);
        sViewsWithIds.put(R.id.mobileConstraintLayout, 4);
        sViewsWithIds.put(R.id.tvMobile, 5);
        sViewsWithIds.put(R.id.mobileNoContainer, 6);
        sViewsWithIds.put(R.id.countryCodeSpinner, 7);
        sViewsWithIds.put(R.id.ivVerticalSeperator, 8);
        sViewsWithIds.put(R.id.etMobileNumber, 9);
        sViewsWithIds.put(R.id.mobileNumberErrorTxtVw, 10);
        sViewsWithIds.put(R.id.btnSubmit, 11);
    }

    // views
    private final ConstraintLayout rootLayout;
    private final FrameLayout rootFrame;

    public ForgotPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and returns one slot per binding index. That
        // array then feeds the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ForgotPasswordBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindingsFinal) {
        // The binding observes no fields, hence 0. Slots are cast in the superclass parameter
        // order, not in index order: the submit button is slot 11 and the spinner is slot 7. A
        // cast fails with ClassCastException if the layout puts another view type at that id.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindingsFinal[11]
                , (android.widget.Spinner) bindingsFinal[7]
                , (android.widget.EditText) bindingsFinal[9]
                , (android.widget.ImageView) bindingsFinal[2]
                , (android.widget.ImageView) bindingsFinal[8]
                , (ConstraintLayout) bindingsFinal[4]
                , (android.widget.ImageView) bindingsFinal[6]
                , (android.widget.TextView) bindingsFinal[10]
                , (android.widget.TextView) bindingsFinal[3]
                , (android.widget.TextView) bindingsFinal[5]
                );
        // Clearing the tags on both containers removes the markers that mapBindings read to find
        // them.
        this.rootLayout = (ConstraintLayout) bindingsFinal[0];
        this.rootLayout.setTag(null);
        this.rootFrame = (FrameLayout) bindingsFinal[1];
        this.rootFrame.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty so that a first pass gets scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that every writer holds.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the bit, because 0x1 is the only flag this layout defines.
            // During construction this replaces the all-ones start value.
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
        // No observable is registered, so nothing can make the binding dirty from outside.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step. No view is updated here; afterwards
        // hasPendingBindings returns false.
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
