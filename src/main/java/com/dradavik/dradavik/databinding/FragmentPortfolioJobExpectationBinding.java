/*
 * Declares the job expectation form's binding: eighteen views received once through the protected
 * constructor, plus the jobExpectation and mandatoryField inputs kept for the concrete subclass.
 * The subclass casts its mapped views in the parameter order shown, calls this constructor, then
 * implements both setters, whose values executeBindings later reads. Unlike the education row
 * binding, no getter exposes the bound JobExpectation, so callers must keep their own reference.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.model.portfolio.JobExpectation;
import com.dradavik.dradavik.utils.MandatoryField;

/**
 * Base class for the job expectation form. It holds the form's pickers, the view-mode and
 * edit-mode containers of the two salary rows, and the two bound variables. The concrete binding
 * implements the setters and refreshes the views.
 */
public abstract class FragmentPortfolioJobExpectationBinding extends ViewDataBinding {

    /**
     * The first view and edit pair of containers; secondViewModeContainer and
     * secondEditModeContainer below form the second pair.
     */
    public final LinearLayout viewModeContainer;
    public final LinearLayout editModeContainer;
    public final LinearLayout secondViewModeContainer;
    public final LinearLayout secondEditModeContainer;
    /**
     * Salary fields come as Child and Parent pairs for max, min and monthly salary; since every
     * pair shares one type, swapping two in the constructor call compiles without error and stores
     * each view in the wrong field.
     */
    public final CustomAutoCompleteTextView maxSalaryChildField;
    public final CustomAutoCompleteTextView maxSalaryParentField;
    public final CustomAutoCompleteTextView minSalaryChildField;
    public final CustomAutoCompleteTextView minSalaryParentField;
    /**
     * currencyField through preferredShiftField are single pickers with no Child or Parent
     * counterpart.
     */
    public final CustomAutoCompleteTextView currencyField;
    public final CustomAutoCompleteTextView functionalAreaField;
    public final CustomAutoCompleteTextView industryField;
    public final CustomAutoCompleteTextView jobRoleField;
    public final CustomAutoCompleteTextView jobTypeField;
    public final CustomAutoCompleteTextView natureOfEmploymentField;
    public final CustomAutoCompleteTextView preferredShiftField;
    public final CustomAutoCompleteTextView monthlySalaryChildField;
    public final CustomAutoCompleteTextView monthlySalaryParentField;
    /**
     * The only plain TextView here; every other entry field is a CustomAutoCompleteTextView.
     */
    public final TextView salaryRangeText;
    /**
     * Protected so that the subclass's executeBindings can read the current values.
     */
    protected JobExpectation jobExpectation;
    /**
     * Protected with no getter, so only subclasses and classes in this package can read it.
     */
    protected MandatoryField mandatoryField;
    /**
     * The views arrive in exactly this order from the subclass, which casts them out of the
     * mapBindings array. localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected FragmentPortfolioJobExpectationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout viewModeContainer
            , LinearLayout editModeContainer
            , LinearLayout secondViewModeContainer
            , LinearLayout secondEditModeContainer
            , CustomAutoCompleteTextView maxSalaryChildField
            , CustomAutoCompleteTextView maxSalaryParentField
            , CustomAutoCompleteTextView minSalaryChildField
            , CustomAutoCompleteTextView minSalaryParentField
            , CustomAutoCompleteTextView currencyField
            , CustomAutoCompleteTextView functionalAreaField
            , CustomAutoCompleteTextView industryField
            , CustomAutoCompleteTextView jobRoleField
            , CustomAutoCompleteTextView jobTypeField
            , CustomAutoCompleteTextView natureOfEmploymentField
            , CustomAutoCompleteTextView preferredShiftField
            , CustomAutoCompleteTextView monthlySalaryChildField
            , CustomAutoCompleteTextView monthlySalaryParentField
            , TextView salaryRangeText
    ) {
        // Runs before the fields below are assigned, so while the base constructor runs all
        // eighteen views are still null.
        super(bindingComponent, root, localFieldCount);
        this.viewModeContainer = viewModeContainer;
        this.editModeContainer = editModeContainer;
        this.secondViewModeContainer = secondViewModeContainer;
        this.secondEditModeContainer = secondEditModeContainer;
        this.maxSalaryChildField = maxSalaryChildField;
        this.maxSalaryParentField = maxSalaryParentField;
        this.minSalaryChildField = minSalaryChildField;
        this.minSalaryParentField = minSalaryParentField;
        this.currencyField = currencyField;
        this.functionalAreaField = functionalAreaField;
        this.industryField = industryField;
        this.jobRoleField = jobRoleField;
        this.jobTypeField = jobTypeField;
        this.natureOfEmploymentField = natureOfEmploymentField;
        this.preferredShiftField = preferredShiftField;
        this.monthlySalaryChildField = monthlySalaryChildField;
        this.monthlySalaryParentField = monthlySalaryParentField;
        // Both bound inputs stay null after construction, since this constructor sets neither of
        // them.
        this.salaryRangeText = salaryRangeText;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind.
     */
    public abstract void setJobExpectation(JobExpectation jobExpectation);

    /**
     * Abstract like setJobExpectation, so each concrete binding must provide it.
     */
    public abstract void setMandatoryField(MandatoryField mandatoryField);

}
