/*
 * Abstract binding base for a work details form that stores twenty view references and two
 * protected variables, workDetails and mandatoryField. A subclass finds the views and passes them
 * to the constructor in a fixed order. It also implements the two abstract setters that fill the
 * variables. getWorkDetails then returns whatever object the setter stored, so callers read back
 * the same WorkDetails instance the views were bound to.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.model.portfolio.WorkDetails;
import com.dradavik.dradavik.utils.MandatoryField;

/**
 * Base class for the work details form. It holds the form's pickers, the read-only and edit
 * containers of the experience and salary rows, and the two bound variables. The concrete
 * binding implements the setters and refreshes the views; the notice period is two-way.
 */
public abstract class PortfolioWorkDetailsBinding extends ViewDataBinding {

    /**
     * The read-only and edit containers come in pairs, and this class does not choose which one of
     * a pair is visible.
     */
    public final LinearLayout firstReadOnlyContainer;
    public final LinearLayout firstEditContainer;
    public final LinearLayout secondReadOnlyContainer;
    public final LinearLayout secondEditContainer;
    /**
     * Most of the form's pickers share the CustomAutoCompleteTextView type, so a swapped
     * constructor argument still compiles and silently binds the wrong view.
     */
    public final CustomAutoCompleteTextView yearlySalaryMinorUnit;
    public final CustomAutoCompleteTextView yearlySalaryMajorUnit;
    public final CustomAutoCompleteTextView currencyCountry;
    public final CustomAutoCompleteTextView workStatus;
    public final CustomAutoCompleteTextView functionalArea;
    public final CustomAutoCompleteTextView industry;
    public final CustomAutoCompleteTextView jobRole;
    /**
     * noticePeriod is the only CustomEditText in the form.
     */
    public final CustomEditText noticePeriod;
    public final CustomAutoCompleteTextView monthlySalaryMinorUnit;
    public final CustomAutoCompleteTextView monthlySalaryMajorUnit;
    public final CustomAutoCompleteTextView experienceMonthsEdit;
    public final CustomAutoCompleteTextView experienceMonths;
    public final CustomAutoCompleteTextView experienceYearsEdit;
    public final CustomAutoCompleteTextView experienceYears;
    public final LinearLayout totalExperienceContainer;
    public final LinearLayout totalExperienceEditContainer;
    /**
     * Null until setWorkDetails stores a value, so getWorkDetails returns null before then.
     */
    protected WorkDetails workDetails;
    /**
     * No getter is declared for it in this class.
     */
    protected MandatoryField mandatoryField;
    protected PortfolioWorkDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout firstReadOnlyContainer
            , LinearLayout firstEditContainer
            , LinearLayout secondReadOnlyContainer
            , LinearLayout secondEditContainer
            , CustomAutoCompleteTextView yearlySalaryMinorUnit
            , CustomAutoCompleteTextView yearlySalaryMajorUnit
            , CustomAutoCompleteTextView currencyCountry
            , CustomAutoCompleteTextView workStatus
            , CustomAutoCompleteTextView functionalArea
            , CustomAutoCompleteTextView industry
            , CustomAutoCompleteTextView jobRole
            , CustomEditText noticePeriod
            , CustomAutoCompleteTextView monthlySalaryMinorUnit
            , CustomAutoCompleteTextView monthlySalaryMajorUnit
            , CustomAutoCompleteTextView experienceMonthsEdit
            , CustomAutoCompleteTextView experienceMonths
            , CustomAutoCompleteTextView experienceYearsEdit
            , CustomAutoCompleteTextView experienceYears
            , LinearLayout totalExperienceContainer
            , LinearLayout totalExperienceEditContainer
    ) {
        // Must come first; localFieldCount tells ViewDataBinding how many observable fields the
        // subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.firstReadOnlyContainer = firstReadOnlyContainer;
        this.firstEditContainer = firstEditContainer;
        this.secondReadOnlyContainer = secondReadOnlyContainer;
        this.secondEditContainer = secondEditContainer;
        this.yearlySalaryMinorUnit = yearlySalaryMinorUnit;
        this.yearlySalaryMajorUnit = yearlySalaryMajorUnit;
        this.currencyCountry = currencyCountry;
        this.workStatus = workStatus;
        this.functionalArea = functionalArea;
        this.industry = industry;
        this.jobRole = jobRole;
        this.noticePeriod = noticePeriod;
        this.monthlySalaryMinorUnit = monthlySalaryMinorUnit;
        this.monthlySalaryMajorUnit = monthlySalaryMajorUnit;
        this.experienceMonthsEdit = experienceMonthsEdit;
        this.experienceMonths = experienceMonths;
        this.experienceYearsEdit = experienceYearsEdit;
        this.experienceYears = experienceYears;
        this.totalExperienceContainer = totalExperienceContainer;
        this.totalExperienceEditContainer = totalExperienceEditContainer;
    }

    /**
     * The implementation must assign the workDetails field, because getWorkDetails reads only that
     * field.
     */
    public abstract void setWorkDetails(WorkDetails workDetails);

    /**
     * Same contract as setWorkDetails, applied to the mandatoryField variable.
     */
    public abstract void setMandatoryField(MandatoryField mandatoryField);

    /**
     * The object last given to setWorkDetails, including the notice period typed since.
     */
    public WorkDetails getWorkDetails() {
        // Returns the stored reference itself, so edits made through it reach the object the views
        // are bound to.
        return workDetails;
    }

}
