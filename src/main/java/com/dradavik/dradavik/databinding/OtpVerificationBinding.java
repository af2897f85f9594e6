/*
 * Binds the OTP verification layout, which has no variables; it only finds views and hands them to
 * BaseOtpVerificationBinding. The public constructor has mapBindings fill a 17-slot array, and the
 * private one casts slots 1–16 into the base fields and keeps the ScrollView root from slot 0. The
 * dirty-flag cycle still runs: invalidateAll sets a bit and schedules a pass, and executeBindings
 * only clears that bit.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dradavik.dradavik.R;

public class OtpVerificationBinding extends BaseOtpVerificationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2–16 are found by id. Slots 0 and 1 have no entry; they are the root and frameLayout,
     * the two views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivLogo, 2);
        sViewsWithIds.put(R.id.tvOtpSent, 3);
        sViewsWithIds.put(R.id.tvIncorrectMobileNumber, 4);
        sViewsWithIds.put(R.id.tvEditIncorrectNumber, 5);
        sViewsWithIds.put(R.id.optConstraintLayout, 6);
        sViewsWithIds.put(R.id.tvMobile, 7);
        sViewsWithIds.put(R.id.otpContainer, 8);
        sViewsWithIds.put(R.id.etOTP, 9);
        sViewsWithIds.put(R.id.tvTimer, 10);
        sViewsWithIds.put(R.id.tvOTPNotReceived, 11);
        sViewsWithIds.put(R.id.tvResendOTP, 12);
        sViewsWithIds.put(R.id.btnLogin, 13);
        sViewsWithIds.put(R.id.tvLoginWithPassword, 14);
        sViewsWithIds.put(R.id.tvEnterPassword, 15);
        sViewsWithIds.put(R.id.temp_view, 16);
    }
    private final android.widget.ScrollView scrollRoot;

    public OtpVerificationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is one more than the highest slot index, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private OtpVerificationBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order, so each
        // index must stay matched to its parameter. A layout view of another type fails its cast
        // here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.EditText) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        this.frameLayout.setTag(null);
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Only bit 0x1 is used. No variable stands behind it; it just keeps hasPendingBindings()
        // true until the next pass. Assigning it also replaces the all-ones start value of
        // mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables.
        return false;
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
        // Nothing is bound, so the snapshot is unused. Clearing still matters because hasPendingBindings() reports
        // pending work while any bit is set.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
