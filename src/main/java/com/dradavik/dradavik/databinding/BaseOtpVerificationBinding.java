/*
 * Keeps the sixteen views of the OTP verification form as public final fields, so code driving the
 * form reads them directly instead of searching the view hierarchy. A subclass locates the views
 * and hands them to the protected constructor, which passes the binding component, root and local
 * field count up to ViewDataBinding before storing each view. Nothing else is held here: there are
 * no bound variables, no getters and no shared state.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the OTP verification form: the OTP entry, its countdown and resend link, the login
 * button, the switch to password login and the link back to edit the number. No variables are
 * bound.
 */
public abstract class BaseOtpVerificationBinding extends ViewDataBinding {
    /**
     * Final, so each field keeps the view it was given for the binding's whole life.
     */
    public final Button loginBTN;
    public final EditText otpET;
    public final FrameLayout frameLayout;
    public final ImageView ivLogo;
    public final ConstraintLayout optConstraintLayout;
    public final ImageView otpContainer;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View tempView;
    /**
     * This field and the eight after it are all typed TextView.
     */
    public final TextView backIV;
    public final TextView tvEnterPassword;
    public final TextView tvIncorrectMobileNumber;
    public final TextView loginViaPasswordBTN;
    public final TextView tvMobile;
    public final TextView tvOTPNotReceived;
    public final TextView otpInfoTV;
    public final TextView resendBTN;
    public final TextView countDownCTV;

    /**
     * Eleven of the sixteen parameters share the TextView or ImageView type, so a caller that
     * swaps two of them still compiles and silently stores the wrong view in a field.
     */
    protected BaseOtpVerificationBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , Button loginBTN
        , EditText otpET
        , FrameLayout frameLayout
        , ImageView ivLogo
        , ConstraintLayout optConstraintLayout
        , ImageView otpContainer
        , View tempView
        , TextView backIV
        , TextView tvEnterPassword
        , TextView tvIncorrectMobileNumber
        , TextView loginViaPasswordBTN
        , TextView tvMobile
        , TextView tvOTPNotReceived
        , TextView otpInfoTV
        , TextView resendBTN
        , TextView countDownCTV
    ) {
        // Each view is stored as passed in. The subclass decides which mapped slot fills which
        // field.
        super(_bindingComponent, _root, _localFieldCount);
        this.loginBTN = loginBTN;
        this.otpET = otpET;
        this.frameLayout = frameLayout;
        this.ivLogo = ivLogo;
        this.optConstraintLayout = optConstraintLayout;
        this.otpContainer = otpContainer;
        this.tempView = tempView;
        this.backIV = backIV;
        this.tvEnterPassword = tvEnterPassword;
        this.tvIncorrectMobileNumber = tvIncorrectMobileNumber;
        this.loginViaPasswordBTN = loginViaPasswordBTN;
        this.tvMobile = tvMobile;
        this.tvOTPNotReceived = tvOTPNotReceived;
        this.otpInfoTV = otpInfoTV;
        this.resendBTN = resendBTN;
        this.countDownCTV = countDownCTV;
    }

}
