/*
 * Holds final references to the views of a password login layout. A subclass finds the views in
 * the inflated layout and passes them to the one constructor, which stores each one.
 * ViewDataBinding keeps the root view and schedules rebinds. Callers then read these public fields
 * to reach the inputs, buttons and error texts directly.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Views of the password login form: country code, mobile number and password entries with their
 * error texts, the show-password toggle, the login button and the forgot-password link. No
 * variables are bound.
 */
public abstract class LoginViaPasswordBinding extends ViewDataBinding {
    public final Button loginBTN;
    /**
     * An ImageButton, unlike the plain ImageView icons below, so it can take clicks on its own.
     */
    public final ImageButton passwordVisible;
    public final Spinner countryPIV;
    /**
     * mobileET and passwordET are both EditText, so only the field names tell the two inputs
     * apart.
     */
    public final EditText mobileET;
    public final EditText passwordET;
    public final FrameLayout rootFrame;
    public final ImageView ivLogo;
    public final ImageView ivVerticalSeperator;
    public final ConstraintLayout mobileConstraintLayout;
    public final ImageView mobileNoContainer;
    /**
     * Three separate error TextViews are kept: mailError, passwordError and tvPasswordError.
     * Writing to one leaves the other two as they were.
     */
    public final TextView mailError;
    public final ConstraintLayout passwordConstraintLayout;
    public final ImageView passwordContainer;
    public final TextView passwordError;
    /**
     * Typed only as View, so callers need a cast to use any widget-specific method.
     */
    public final View tempView;
    public final TextView forgotPasswordTV;
    public final TextView tvLoginRegister;
    public final TextView tvMobile;
    public final TextView tvPassword;
    public final TextView tvPasswordError;

    /**
     * Five TextView parameters come last in a row, and two EditText parameters sit side by side. A
     * caller that swaps two of them still compiles but stores the wrong view in each field.
     */
    protected LoginViaPasswordBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , Button loginBTN
        , ImageButton passwordVisible
        , Spinner countryPIV
        , EditText mobileET
        , EditText passwordET
        , FrameLayout rootFrame
        , ImageView ivLogo
        , ImageView ivVerticalSeperator
        , ConstraintLayout mobileConstraintLayout
        , ImageView mobileNoContainer
        , TextView mailError
        , ConstraintLayout passwordConstraintLayout
        , ImageView passwordContainer
        , TextView passwordError
        , View tempView
        , TextView forgotPasswordTV
        , TextView tvLoginRegister
        , TextView tvMobile
        , TextView tvPassword
        , TextView tvPasswordError
    ) {
        // Each view is stored as passed in. The subclass decides which mapped slot fills which
        // field.
        super(_bindingComponent, _root, _localFieldCount);
        // Every field is final and set only here, so each reference stays fixed for the binding's
        // life. A view swapped into the hierarchy later is not picked up.
        this.loginBTN = loginBTN;
        this.passwordVisible = passwordVisible;
        this.countryPIV = countryPIV;
        this.mobileET = mobileET;
        this.passwordET = passwordET;
        this.rootFrame = rootFrame;
        this.ivLogo = ivLogo;
        this.ivVerticalSeperator = ivVerticalSeperator;
        this.mobileConstraintLayout = mobileConstraintLayout;
        this.mobileNoContainer = mobileNoContainer;
        this.mailError = mailError;
        this.passwordConstraintLayout = passwordConstraintLayout;
        this.passwordContainer = passwordContainer;
        this.passwordError = passwordError;
        this.tempView = tempView;
        this.forgotPasswordTV = forgotPasswordTV;
        this.tvLoginRegister = tvLoginRegister;
        this.tvMobile = tvMobile;
        this.tvPassword = tvPassword;
        this.tvPasswordError = tvPasswordError;
    }

}
