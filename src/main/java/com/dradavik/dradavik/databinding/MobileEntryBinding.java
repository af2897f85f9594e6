/*
 * Keeps final references to ten views of a mobile-number form: a submit button, a country-code
 * spinner, a number edit field, four image views, a constraint layout and three text views.
 * ForgotPasswordBinding fills them from the views it finds under its root. This class adds no
 * binding logic.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public abstract class MobileEntryBinding extends ViewDataBinding {
    public final Button btnSubmit;
    public final Spinner countryCodeSpinner;
    public final EditText etMobileNumber;
    public final ImageView ivLogo;
    public final ImageView ivVerticalSeparator;
    public final ConstraintLayout mobileConstraintLayout;
    public final ImageView mobileNoContainer;
    public final TextView mobileNumberErrorText;
    public final TextView tvForgotPassword;
    public final TextView tvMobile;

    /**
     * Parameter order is the contract with subclasses, which pass their cast array slots in
     * exactly this order. Several parameters share a type: four are ImageView and three are
     * TextView. Reordering those would still compile but would put the wrong views in the fields,
     * so every subclass has to change with it.
     */
    protected MobileEntryBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , Button btnSubmit
        , Spinner countryCodeSpinner
        , EditText etMobileNumber
        , ImageView ivLogo
        , ImageView ivVerticalSeparator
        , ConstraintLayout mobileConstraintLayout
        , ImageView mobileNoContainer
        , TextView mobileNumberErrorText
        , TextView tvForgotPassword
        , TextView tvMobile
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.countryCodeSpinner = countryCodeSpinner;
        this.etMobileNumber = etMobileNumber;
        this.ivLogo = ivLogo;
        this.ivVerticalSeparator = ivVerticalSeparator;
        this.mobileConstraintLayout = mobileConstraintLayout;
        this.mobileNoContainer = mobileNoContainer;
        this.mobileNumberErrorText = mobileNumberErrorText;
        this.tvForgotPassword = tvForgotPassword;
        this.tvMobile = tvMobile;
    }

}
