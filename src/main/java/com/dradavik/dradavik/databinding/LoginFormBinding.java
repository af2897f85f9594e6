/*
 * Abstract data-binding base for a mobile login form that only stores references to its fourteen
 * views. A subclass constructor hands each view in, and it is kept in a public final field.
 * Because there are no variables, nothing here changes the views; callers reach them through the
 * fields.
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
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Views of the OTP login form: the country code and mobile number entry, its error text, the
 * submit button and the switch to password login. No variables are bound, so subclasses pass
 * zero observable slots and only look views up.
 */
public abstract class LoginFormBinding extends ViewDataBinding {
    public final Button btnSubmit;
    public final Spinner countryCodeSpinner;
    public final EditText etMobileNumber;
    public final FrameLayout rootFrame;
    public final ImageView ivLogo;
    public final ImageView ivVerticalSeperator;
    /**
     * mobileNoContainer is typed ImageView while mobileNumberContainer is a ConstraintLayout, so
     * use each by its declared type.
     */
    public final ImageView mobileNoContainer;
    public final ConstraintLayout mobileNumberContainer;
    public final TextView mobileNumberErrorText;
    /**
     * tempView is a plain View, so only View methods are available on it without a cast.
     */
    public final View tempView;
    public final TextView tvEnterPassword;
    public final TextView tvLoginRegister;
    public final TextView tvLoginViaPassword;
    public final TextView tvMobile;

    /**
     * Arguments are matched by position. Five TextViews and three ImageViews share a type with a
     * neighbour, so swapping two of them still compiles but wires the wrong view to a field.
     */
    protected LoginFormBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , Button btnSubmit
        , Spinner countryCodeSpinner
        , EditText etMobileNumber
        , FrameLayout rootFrame
        , ImageView ivLogo
        , ImageView ivVerticalSeperator
        , ImageView mobileNoContainer
        , ConstraintLayout mobileNumberContainer
        , TextView mobileNumberErrorText
        , View tempView
        , TextView tvEnterPassword
        , TextView tvLoginRegister
        , TextView tvLoginViaPassword
        , TextView tvMobile
    ) {
        // Must be the first statement, and each field is then assigned once, as final fields
        // require.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.countryCodeSpinner = countryCodeSpinner;
        this.etMobileNumber = etMobileNumber;
        this.rootFrame = rootFrame;
        this.ivLogo = ivLogo;
        this.ivVerticalSeperator = ivVerticalSeperator;
        this.mobileNoContainer = mobileNoContainer;
        this.mobileNumberContainer = mobileNumberContainer;
        this.mobileNumberErrorText = mobileNumberErrorText;
        this.tempView = tempView;
        this.tvEnterPassword = tvEnterPassword;
        this.tvLoginRegister = tvLoginRegister;
        this.tvLoginViaPassword = tvLoginViaPassword;
        this.tvMobile = tvMobile;
    }

}
