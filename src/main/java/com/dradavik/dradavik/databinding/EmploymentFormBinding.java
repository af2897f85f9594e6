/*
 * Abstract binding for an employment entry form. It exposes fourteen view references, among them
 * the company, job title, location, year and description inputs, the currently-working checkbox,
 * the edit and delete icons and several containers. It also holds the bound EmploymentDetails and
 * MandatoryField. A subclass finds the views and implements both setters; no getters are declared
 * here, so subclasses reach the variables through the protected fields.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.model.portfolio.EmploymentDetails;
import com.dradavik.dradavik.utils.MandatoryField;

public abstract class EmploymentFormBinding extends ViewDataBinding {

    public final AppCompatImageView deleteIcon;

    public final AppCompatImageView editIcon;

    public final CustomEditText companyNameInput;

    public final CustomEditText jobTitleInput;

    public final LinearLayout companyContainer;

    public final RelativeLayout locationContainer;

    /**
     * Location is an auto-complete text view, unlike the other text inputs, which are
     * CustomEditText.
     */
    public final CustomAutoCompleteTextView locationInput;

    public final CustomEditText startYearInput;

    public final CustomEditText endYearInput;

    public final AppCompatCheckBox currentlyWorkingCheckBox;

    public final CustomEditText descriptionInput;

    public final LinearLayout dateContainer;

    public final LinearLayout descriptionContainer;

    public final LinearLayout skillsContainer;

    /**
     * Stays null until the subclass's setter stores a value. The field is protected so that the
     * subclass can read the current object when it binds.
     */
    protected EmploymentDetails employmentDetails;

    protected MandatoryField mandatoryField;

    /**
     * Only stores the references in parameter order. If a caller swaps two arguments of the same
     * type, such as startYearInput and endYearInput, the code still compiles but wires the wrong
     * views.
     */
    protected EmploymentFormBinding(DataBindingComponent bindingComponent, View root, int localFieldId
            , AppCompatImageView deleteIcon
            , AppCompatImageView editIcon
            , CustomEditText companyNameInput
            , CustomEditText jobTitleInput
            , LinearLayout companyContainer
            , RelativeLayout locationContainer
            , CustomAutoCompleteTextView locationInput
            , CustomEditText startYearInput
            , CustomEditText endYearInput
            , AppCompatCheckBox currentlyWorkingCheckBox
            , CustomEditText descriptionInput
            , LinearLayout dateContainer
            , LinearLayout descriptionContainer
            , LinearLayout skillsContainer
    ) {
        super(bindingComponent, root, localFieldId);
        this.deleteIcon = deleteIcon;
        this.editIcon = editIcon;
        this.companyNameInput = companyNameInput;
        this.jobTitleInput = jobTitleInput;
        this.companyContainer = companyContainer;
        this.locationContainer = locationContainer;
        this.locationInput = locationInput;
        this.startYearInput = startYearInput;
        this.endYearInput = endYearInput;
        this.currentlyWorkingCheckBox = currentlyWorkingCheckBox;
        this.descriptionInput = descriptionInput;
        this.dateContainer = dateContainer;
        this.descriptionContainer = descriptionContainer;
        this.skillsContainer = skillsContainer;
    }

    public abstract void setEmploymentDetails(EmploymentDetails employmentDetails);

    public abstract void setMandatoryField(MandatoryField mandatoryField);
}
