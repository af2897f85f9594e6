/*
 * Holds the views of one assessment option, a check box, a radio button, a container and a text
 * view, as public final references that the constructor sets once. It also holds the
 * AssessmentOption being shown. setAssessmentOption is abstract, so a subclass decides how the
 * stored option reaches these views.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradavik.dradavik.model.assessment.AssessmentOption;

public abstract class AssessmentOptionBindingBase extends ViewDataBinding {
  public final CheckBox optionCheckBox;
  public final RadioButton optionRadioButton;
  public final ConstraintLayout optionContainer;
  public final TextView optionText;
  /**
   * Never assigned in this class, so it stays null until a subclass stores a value in it.
   */
  protected AssessmentOption assessmentOption;

  protected AssessmentOptionBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox optionCheckBox, RadioButton optionRadioButton,
      ConstraintLayout optionContainer, TextView optionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionCheckBox = optionCheckBox;
    this.optionRadioButton = optionRadioButton;
    this.optionContainer = optionContainer;
    this.optionText = optionText;
  }

  public abstract void setAssessmentOption(AssessmentOption assessmentOption);
}
