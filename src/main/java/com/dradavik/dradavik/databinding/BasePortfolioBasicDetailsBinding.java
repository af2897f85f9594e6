/*
 * Holds typed references to the portfolio basic-details form (labels, separators and input fields)
 * and to its two bound objects, a PortfolioBasicDetails model and a MandatoryField. The subclass
 * finds the views and passes them to the protected constructor, which keeps them in final fields.
 * The two bound objects sit in protected fields that the abstract setters assign. The subclass
 * copies model values into the inputs and, for several inputs, writes the user's edits back into
 * the same model object.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.custom.CustomTextView;
import com.dradavik.dradavik.model.portfolio.PortfolioBasicDetails;
import com.dradavik.dradavik.utils.MandatoryField;

public abstract class BasePortfolioBasicDetailsBinding extends ViewDataBinding {
  public final CustomTextView dobLabel;

  public final View dobSeparator;

  public final CustomTextView fathersNameLabel;

  public final View fathersNameSeparator;

  public final CustomTextView genderLabel;

  public final View genderSeparator;

  public final CustomTextView maritalStatusLabel;

  public final View maritalStatusSeparator;

  public final CustomEditText dobField;

  public final CustomEditText emailField;

  public final CustomEditText fathersNameField;

  public final CustomEditText firstNameField;

  public final CustomAutoCompleteTextView genderField;

  public final CustomEditText lastNameField;

  public final CustomAutoCompleteTextView maritalStatusField;

  public final CustomEditText mobileNumberField;

  public final CustomEditText bioField;

  /**
   * Both source and sink of the form: its values fill the inputs, and in the subclass text edits
   * are written back into this same object.
   */
  protected PortfolioBasicDetails portfolioBasicDetails;

  /**
   * Supplies the Spanned label texts that the subclass shows for required fields.
   */
  protected MandatoryField mandatoryField;

  protected BasePortfolioBasicDetailsBinding(android.databinding.DataBindingComponent bindingComponent,
      View root_, int localFieldCount, CustomTextView dobLabel,
      View dobSeparator, CustomTextView fathersNameLabel,
      View fathersNameSeparator, CustomTextView genderLabel,
      View genderSeparator, CustomTextView maritalStatusLabel,
      View maritalStatusSeparator, CustomEditText dobField,
      CustomEditText emailField, CustomEditText fathersNameField,
      CustomEditText firstNameField, CustomAutoCompleteTextView genderField,
      CustomEditText lastNameField, CustomAutoCompleteTextView maritalStatusField,
      CustomEditText mobileNumberField, CustomEditText bioField) {
    super(bindingComponent, root_, localFieldCount);
    this.dobLabel = dobLabel;
    this.dobSeparator = dobSeparator;
    this.fathersNameLabel = fathersNameLabel;
    this.fathersNameSeparator = fathersNameSeparator;
    this.genderLabel = genderLabel;
    this.genderSeparator = genderSeparator;
    this.maritalStatusLabel = maritalStatusLabel;
    this.maritalStatusSeparator = maritalStatusSeparator;
    this.dobField = dobField;
    this.emailField = emailField;
    this.fathersNameField = fathersNameField;
    this.firstNameField = firstNameField;
    this.genderField = genderField;
    this.lastNameField = lastNameField;
    this.maritalStatusField = maritalStatusField;
    this.mobileNumberField = mobileNumberField;
    this.bioField = bioField;
  }

  public abstract void setPortfolioBasicDetails(PortfolioBasicDetails portfolioBasicDetails);

  public abstract void setMandatoryField(MandatoryField mandatoryField);

  /**
   * Returns the object last passed to setPortfolioBasicDetails, including any edits the subclass's
   * listeners have written into it; null if none has been set.
   */
  public PortfolioBasicDetails getPortfolioBasicDetails() {
    return portfolioBasicDetails;
  }
}
