/*
 * Connects a login layout with a number field and a password field, and no data variables, to
 * LoginViaPasswordBinding. mapBindings fills 21 slots: the root constraint layout and a frame come
 * from tags, and slots 2 to 20 come from the id table. The constructor hands slots 1 to 20 to the
 * superclass in its parameter order and keeps the root privately. A single dirty bit links
 * invalidateAll, hasPendingBindings and executeBindings; the pass itself updates no view.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class PasswordLoginBinding extends LoginViaPasswordBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nineteen ids occupy slots 2 to 20. Slots 0 and 1 belong to the two tagged containers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivLogo, 2);
        sViewsWithIds.put(R.id.tvLoginRegister, 3);
        sViewsWithIds.put(R.id.mobileConstraintLayout, 4);
        sViewsWithIds.put(R.id.tvMobile, 5);
        sViewsWithIds.put(R.id.mobileNoContainer, 6);
        sViewsWithIds.put(R.id.countryCodeSpinner, 7);
        sViewsWithIds.put(R.id.ivVerticalSeperator, 8);
        sViewsWithIds.put(R.id.etMobileNumber, 9);
        sViewsWithIds.put(R.id.mobileNumberErrorTxtVw, 10);
        sViewsWithIds.put(R.id.passwordConstraintLayout, 11);
        sViewsWithIds.put(R.id.tvPassword, 12);
        sViewsWithIds.put(R.id.passwordContainer, 13);
        sViewsWithIds.put(R.id.etPassword, 14);
        sViewsWithIds.put(R.id.passwordErrorTxtVw, 15);
        sViewsWithIds.put(R.id.btnShowPassword, 16);
        sViewsWithIds.put(R.id.tvPasswordError, 17);
        sViewsWithIds.put(R.id.btnLogin, 18);
        sViewsWithIds.put(R.id.tvForgotPassword, 19);
        sViewsWithIds.put(R.id.temp_view, 20);
    }

    // views
    private final ConstraintLayout rootLayout;

    public PasswordLoginBinding(DataBindingComponent bindingComponent, View root) {
        // 21 slots are needed because the largest index used is 20, for temp_view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private PasswordLoginBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindingsFinal) {
        // Casts follow the superclass parameter order, not the slot order. For example, the login
        // button in slot 18 comes first, then the ImageButton in slot 16, then the spinner in slot
        // 7. Two EditText slots, 9 and 14, sit next to each other, so swapping them would still
        // compile but would bind the wrong fields.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindingsFinal[18]
                , (android.widget.ImageButton) bindingsFinal[16]
                , (android.widget.Spinner) bindingsFinal[7]
                , (android.widget.EditText) bindingsFinal[9]
                , (android.widget.EditText) bindingsFinal[14]
                , (android.widget.FrameLayout) bindingsFinal[1]
                , (android.widget.ImageView) bindingsFinal[2]
                , (android.widget.ImageView) bindingsFinal[8]
                , (ConstraintLayout) bindingsFinal[4]
                , (android.widget.ImageView) bindingsFinal[6]
                , (android.widget.TextView) bindingsFinal[10]
                , (ConstraintLayout) bindingsFinal[11]
                , (android.widget.ImageView) bindingsFinal[13]
                , (android.widget.TextView) bindingsFinal[15]
                , (android.view.View) bindingsFinal[20]
                , (android.widget.TextView) bindingsFinal[19]
                , (android.widget.TextView) bindingsFinal[3]
                , (android.widget.TextView) bindingsFinal[5]
                , (android.widget.TextView) bindingsFinal[12]
                , (android.widget.TextView) bindingsFinal[17]
                );
        // rootFrame is a superclass field and must already be set by the super constructor, or
        // this throws NullPointerException.
        this.rootFrame.setTag(null);
        // Slot 0, the root constraint layout, is kept only in this class.
        this.rootLayout = (ConstraintLayout) bindingsFinal[0];
        this.rootLayout.setTag(null);
        // Stores the binding on the root view so that it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the flags under the same lock that invalidateAll and executeBindings hold.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the layout's only flag, so assigning it resets the all-ones start value
            // as well.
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
        // No observable fields are registered, so outside changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only consumes the pending flag; hasPendingBindings returns false afterwards.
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
