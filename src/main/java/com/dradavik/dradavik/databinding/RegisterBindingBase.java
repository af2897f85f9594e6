/*
 * Holds public final references to the views of a registration form: the register and
 * show-password buttons, and five rows (full name, email, password, reference, reference source).
 * Each row has a constraint layout, an image, an input view, an error text and a label. It also
 * holds a register text, the scroll view, the logo, a content container and three agreement texts.
 * The constructor assigns each field once, so none changes after construction. The one data
 * variable, mandatoryField, is stored by RegisterBinding's setMandatoryField and read when labels
 * are bound.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.utils.MandatoryField;

public abstract class RegisterBindingBase extends ViewDataBinding {
  public final Button btnRegister;
  public final ImageButton btnShowPassword;
  public final ConstraintLayout emailConstraintLayout;
  public final ImageView emailContainer;
  public final EditText emailEditText;
  public final TextView emailErrorText;
  public final TextView emailText;
  public final ConstraintLayout fullNameConstraintLayout;
  public final ImageView fullNameContainer;
  public final EditText fullNameEditText;
  public final TextView fullNameErrorText;
  /**
   * One of only two views whose text RegisterBinding sets from mandatoryField; passwordText is the
   * other.
   */
  public final TextView fullNameText;
  public final ImageView logoImage;
  /**
   * Comes from slot 3, one of the slots without an id entry, so RegisterBinding clears its tag.
   */
  public final FrameLayout contentContainer;
  public final ConstraintLayout passwordConstraintLayout;
  public final ImageView passwordContainer;
  public final EditText passwordEditText;
  public final TextView passwordErrorText;
  public final TextView passwordText;
  public final ConstraintLayout referenceConstraintLayout;
  public final ImageView referenceContainer;
  public final EditText referenceEditText;
  public final TextView referenceErrorText;
  public final TextView referenceSourceErrorText;
  /**
   * The reference-source row's input is a CustomAutoCompleteTextView rather than an EditText like
   * the other rows.
   */
  public final CustomAutoCompleteTextView referenceSourceAutoCompleteText;
  public final ConstraintLayout referenceSourceConstraintLayout;
  public final ImageView referenceSourceContainer;
  public final TextView referenceSourceText;
  public final TextView referenceText;
  public final TextView registerText;
  public final ScrollView scrollView;
  public final AppCompatTextView clickingRegisterText;
  public final AppCompatTextView privacyPolicyText;
  public final AppCompatTextView termsText;
  /**
   * Null until setMandatoryField runs; RegisterBinding then passes it label strings to turn into
   * Spanned text.
   */
  protected MandatoryField mandatoryField;

  /**
   * Parameters must come in the order the subclass passes them. Swapping two of the same type
   * compiles but binds the wrong view; for example, privacyPolicyText and termsText are both
   * AppCompatTextView.
   */
  protected RegisterBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnRegister, ImageButton btnShowPassword,
      ConstraintLayout emailConstraintLayout, ImageView emailContainer,
      EditText emailEditText, TextView emailErrorText, TextView emailText,
      ConstraintLayout fullNameConstraintLayout, ImageView fullNameContainer,
      EditText fullNameEditText, TextView fullNameErrorText, TextView fullNameText,
      ImageView logoImage, FrameLayout contentContainer,
      ConstraintLayout passwordConstraintLayout, ImageView passwordContainer,
      EditText passwordEditText, TextView passwordErrorText, TextView passwordText,
      ConstraintLayout referenceConstraintLayout, ImageView referenceContainer,
      EditText referenceEditText, TextView referenceErrorText,
      TextView referenceSourceErrorText,
      CustomAutoCompleteTextView referenceSourceAutoCompleteText,
      ConstraintLayout referenceSourceConstraintLayout, ImageView referenceSourceContainer,
      TextView referenceSourceText, TextView referenceText, TextView registerText,
      ScrollView scrollView, AppCompatTextView clickingRegisterText,
      AppCompatTextView privacyPolicyText, AppCompatTextView termsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.btnShowPassword = btnShowPassword;
    this.emailConstraintLayout = emailConstraintLayout;
    this.emailContainer = emailContainer;
    this.emailEditText = emailEditText;
    this.emailErrorText = emailErrorText;
    this.emailText = emailText;
    this.fullNameConstraintLayout = fullNameConstraintLayout;
    this.fullNameContainer = fullNameContainer;
    this.fullNameEditText = fullNameEditText;
    this.fullNameErrorText = fullNameErrorText;
    this.fullNameText = fullNameText;
    this.logoImage = logoImage;
    this.contentContainer = contentContainer;
    this.passwordConstraintLayout = passwordConstraintLayout;
    this.passwordContainer = passwordContainer;
    this.passwordEditText = passwordEditText;
    this.passwordErrorText = passwordErrorText;
    this.passwordText = passwordText;
    this.referenceConstraintLayout = referenceConstraintLayout;
    this.referenceContainer = referenceContainer;
    this.referenceEditText = referenceEditText;
    this.referenceErrorText = referenceErrorText;
    this.referenceSourceErrorText = referenceSourceErrorText;
    this.referenceSourceAutoCompleteText = referenceSourceAutoCompleteText;
    this.referenceSourceConstraintLayout = referenceSourceConstraintLayout;
    this.referenceSourceContainer = referenceSourceContainer;
    this.referenceSourceText = referenceSourceText;
    this.referenceText = referenceText;
    this.registerText = registerText;
    this.scrollView = scrollView;
    this.clickingRegisterText = clickingRegisterText;
    this.privacyPolicyText = privacyPolicyText;
    this.termsText = termsText;
  }

  /**
   * Implemented by RegisterBinding, which also marks the value dirty and requests a rebind.
   */
  public abstract void setMandatoryField(MandatoryField mandatoryField);
}
