/*
 * Binds a job-expectation form from two inputs, a JobExpectation and a MandatoryField. Each setter
 * stores its input, sets a bit in dirtyFlags and requests a rebind. executeBindings later reads
 * and clears those bits to decide which views to refresh. The JobExpectation drives the salary,
 * currency, job role and employment fields, and the MandatoryField drives three label texts. All
 * views come from one mapBindings array built in the public constructor and are split between
 * superclass fields and this class's private fields.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomTextView;
import com.dradavik.dradavik.model.CurrencyUnit;
import com.dradavik.dradavik.model.portfolio.JobExpectation;
import com.dradavik.dradavik.model.staticdata.Country;
import com.dradavik.dradavik.model.staticdata.JobRole;
import com.dradavik.dradavik.utils.MandatoryField;

public class JobExpectationBindingImpl extends FragmentPortfolioJobExpectationBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the layout ids of views that have no binding expression to their slot in the bindings
     * array; slots 17 to 23 come after the slots the bound views use (0 to 16).
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.portfolio_je_value_functional_area_ac, 17);
        viewsWithIds.put(R.id.portfolio_je_value_industry, 18);
        viewsWithIds.put(R.id.expected_annual_salary_container, 19);
        viewsWithIds.put(R.id.tv_expected_annual_salary, 20);
        viewsWithIds.put(R.id.expected_annual_salary_edit_container, 21);
        viewsWithIds.put(R.id.monthly_take_home_container, 22);
        viewsWithIds.put(R.id.monthly_take_home_edit_container, 23);
    }

    /**
     * Bound views that only this subclass keeps; the superclass constructor call below receives
     * the rest, including the unbound containers.
     */
    private final LinearLayout rootLayout;
    private final CustomTextView functionalAreaLabel;
    private final CustomAutoCompleteTextView expectedSalaryMonthlyEdit;
    private final CustomAutoCompleteTextView expectedSalaryAnnualEdit;
    private final CustomTextView industryLabel;
    private final CustomTextView jobRoleLabel;
    // Bit 1: jobExpectation changed, bit 2: mandatoryField changed, bit 4: full rebind
    private long dirtyFlags;

    public JobExpectationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 24-slot array: slot 0 is the root, the slots listed in viewsWithIds
        // hold the id-only views, and the other slots hold the views bound in executeBindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewsWithIds));
    }

    private JobExpectationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices decide which view each superclass field gets, so a change to the
        // layout's bindings means these casts must change to match. The local field count of 0
        // means no observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[19], (android.widget.LinearLayout) bindings[21],
                (android.widget.LinearLayout) bindings[22], (android.widget.LinearLayout) bindings[23], (CustomAutoCompleteTextView) bindings[12],
                (CustomAutoCompleteTextView) bindings[11], (CustomAutoCompleteTextView) bindings[10], (CustomAutoCompleteTextView) bindings[9],
                (CustomAutoCompleteTextView) bindings[8], (CustomAutoCompleteTextView) bindings[17], (CustomAutoCompleteTextView) bindings[18],
                (CustomAutoCompleteTextView) bindings[4], (CustomAutoCompleteTextView) bindings[5], (CustomAutoCompleteTextView) bindings[6],
                (CustomAutoCompleteTextView) bindings[7], (CustomAutoCompleteTextView) bindings[16], (CustomAutoCompleteTextView) bindings[15],
                (TextView) bindings[20]);
        // invalidateAll overwrites this with 4 at the end of this constructor.
        this.dirtyFlags = -1;
        rootLayout = (LinearLayout) bindings[0];
        // mapBindings found these views through their binding tags; clearing the tags leaves each
        // view's tag slot free.
        rootLayout.setTag(null);
        functionalAreaLabel = (CustomTextView) bindings[1];
        functionalAreaLabel.setTag(null);
        expectedSalaryMonthlyEdit = (CustomAutoCompleteTextView) bindings[13];
        expectedSalaryMonthlyEdit.setTag(null);
        expectedSalaryAnnualEdit = (CustomAutoCompleteTextView) bindings[14];
        expectedSalaryAnnualEdit.setTag(null);
        industryLabel = (CustomTextView) bindings[2];
        industryLabel.setTag(null);
        jobRoleLabel = (CustomTextView) bindings[3];
        jobRoleLabel.setTag(null);
        maxSalaryChildField.setTag(null);
        maxSalaryParentField.setTag(null);
        minSalaryChildField.setTag(null);
        minSalaryParentField.setTag(null);
        currencyField.setTag(null);
        jobRoleField.setTag(null);
        jobTypeField.setTag(null);
        natureOfEmploymentField.setTag(null);
        preferredShiftField.setTag(null);
        monthlySalaryChildField.setTag(null);
        monthlySalaryParentField.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass fills every view whether or not any input
        // has been set yet.
        invalidateAll();
    }

    /**
     * Stores the model, then sets bit 1 under the lock shared with executeBindings, so the next
     * pass refreshes the job-expectation views. 37 is the id that setVariable routes here, and
     * notifyPropertyChanged passes it to listeners on this binding.
     */
    @Override
    public void setJobExpectation(JobExpectation jobExpectation) {
        this.jobExpectation = jobExpectation;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Same pattern as setJobExpectation, but with bit 2 and id 22; this bit only makes the next
     * pass recompute the three label texts.
     */
    @Override
    public void setMandatoryField(MandatoryField mandatoryField) {
        this.mandatoryField = mandatoryField;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Returns true from construction or any setter call until executeBindings zeros the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags with 4 rather than adding to them. The checks in executeBindings test
     * masks 5 and 6, so bit 4 alone selects both update blocks.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Routes a value by id: 37 goes to setJobExpectation and 22 to setMandatoryField. Any other id
     * returns false and stores nothing. A value of the wrong type for a known id fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            setJobExpectation((JobExpectation) variable);
        }
        else if (22 == variableId) {
            setMandatoryField((MandatoryField) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the pass that requestRebind schedules. The flags are copied and zeroed under the lock
     * first, so a setter that runs during this pass marks bits for the next pass instead of having
     * them lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the inputs into locals once, so every view in this pass sees the same objects.
        JobExpectation jobExpectation = this.jobExpectation;
        MandatoryField mandatoryField = this.mandatoryField;
        String minRangeParentHint = null;
        String expectedSalaryAnnualText = null;
        String maxRangeChildHint = null;
        String maxRangeParentHint = null;
        String minRangeChildHint = null;
        String expectedSalaryMonthlyText = null;
        String currencyEditHint = null;
        String jobExpectationPreferredShift = null;
        String jobExpectationJobType = null;
        String jobExpectationNatureOfEmployment = null;
        String jobRoleName = null;
        String monthlyMinParentHint = null;
        String monthlyMinChildHint = null;
        Spanned functionalAreaLabelIsMandatory = null;
        Spanned industryLabelIsMandatory = null;
        Spanned jobRoleLabelIsMandatory = null;

        // Mask 5 means bit 1 or bit 4 is set. Example: flags 2 (only mandatoryField changed) gives
        // 2 & 5 = 0, so this block and its matching update block are skipped and the
        // job-expectation views keep their text.
        if ((dirtyFlags & 5L) != 0) {
            JobRole jobExpectationJobRole = null;
            CurrencyUnit jobExpectationCurrencyUnit = null;
            String expectedCtcSalaryMinRangeParent = null;
            String expectedMonthlySalaryMinChild = null;
            String expectedCtcSalaryMaxRangeChild = null;
            String expectedCtcSalaryMinRangeChild = null;
            String expectedCtcSalaryMaxRangeParent = null;
            String expectedMonthlySalaryMinParent = null;
            // With a null model every getter result stays null. The plain fields below then
            // receive null, while the concatenated strings embed each null as the text null, as
            // Java string concatenation does.
            if (jobExpectation != null) {
                jobExpectationJobRole = jobExpectation.getJob_role();
                jobExpectationCurrencyUnit = jobExpectation.getCurrencyUnit();
                expectedCtcSalaryMinRangeParent = jobExpectation.getExpected_ctc_salary_min_range_parent();
                jobExpectationPreferredShift = jobExpectation.getPreferred_shift();
                expectedMonthlySalaryMinChild = jobExpectation.getExpected_monthly_salary_min_child();
                jobExpectationJobType = jobExpectation.getJob_type();
                expectedCtcSalaryMaxRangeChild = jobExpectation.getExpected_ctc_salary_max_range_child();
                expectedCtcSalaryMaxRangeParent = jobExpectation.getExpected_ctc_salary_max_range_parent();
                expectedMonthlySalaryMinParent = jobExpectation.getExpected_monthly_salary_min_parent();
                jobExpectationNatureOfEmployment = jobExpectation.getNature_of_employment();
                expectedCtcSalaryMinRangeChild = jobExpectation.getExpected_ctc_salary_min_range_child();
            }
            // The job role and the currency unit are nested objects, so each level is null-checked
            // before its getters are called.
            jobRoleName = jobExpectationJobRole != null ? jobExpectationJobRole.getName() : null;
            Country currencyUnitCountry = null;
            String unitParent = null;
            String unitChild = null;
            if (jobExpectationCurrencyUnit != null) {
                currencyUnitCountry = jobExpectationCurrencyUnit.getCountry();
                unitParent = jobExpectationCurrencyUnit.getUnit_parent();
                unitChild = jobExpectationCurrencyUnit.getUnit_child();
            }
            String currencyCode = null;
            String iso3 = null;
            if (currencyUnitCountry != null) {
                currencyCode = currencyUnitCountry.getCurrency_code();
                iso3 = currencyUnitCountry.getIso3();
            }
            // Each salary string is the blank string resource followed by an amount, a space and a
            // unit. Parent amounts pair with unit_parent and child amounts with unit_child.
            // Example: amount 5 with unit u gives the blank text, then 5 u.
            minRangeParentHint = minSalaryParentField.getResources().getString(R.string.blank)
                    + expectedCtcSalaryMinRangeParent + " " + unitParent;
            expectedSalaryAnnualText = expectedSalaryAnnualEdit.getResources().getString(R.string.blank)
                    + expectedMonthlySalaryMinChild + " " + unitChild;
            monthlyMinChildHint = monthlySalaryChildField.getResources().getString(R.string.blank)
                    + expectedMonthlySalaryMinChild + " " + unitChild;
            maxRangeChildHint = maxSalaryChildField.getResources().getString(R.string.blank)
                    + expectedCtcSalaryMaxRangeChild + " " + unitChild;
            maxRangeParentHint = maxSalaryParentField.getResources().getString(R.string.blank)
                    + expectedCtcSalaryMaxRangeParent + " " + unitParent;
            monthlyMinParentHint = monthlySalaryParentField.getResources().getString(R.string.blank)
                    + expectedMonthlySalaryMinParent + " " + unitParent;
            expectedSalaryMonthlyText = expectedSalaryMonthlyEdit.getResources().getString(R.string.blank)
                    + expectedMonthlySalaryMinParent + " " + unitParent;
            minRangeChildHint = minSalaryChildField.getResources().getString(R.string.blank)
                    + expectedCtcSalaryMinRangeChild + " " + unitChild;
            // Builds the currency hint as the country's ISO3 value, then the hyphen resource, then
            // the currency code.
            currencyEditHint = iso3 + currencyField.getResources().getString(R.string.hyphen) + currencyCode;
        }
        // Mask 6 means bit 2 or bit 4 is set, so the labels update when mandatoryField changes or
        // on a full rebind, but not when only jobExpectation changes.
        if ((dirtyFlags & 6L) != 0) {
            // Without a MandatoryField the three Spanned values stay null, and the labels below
            // are set to null text.
            if (mandatoryField != null) {
                // read mandatoryField.isMandatory(industryLabel.getResources().getString(R.string.portfolio_job_expectations_label_industry))
                industryLabelIsMandatory = mandatoryField.isMandatory(industryLabel.getResources().getString(R.string.portfolio_job_expectations_label_industry));
                // read mandatoryField.isMandatory(jobRoleLabel.getResources().getString(R.string.portfolio_job_expectations_label_job_role))
                jobRoleLabelIsMandatory = mandatoryField.isMandatory(jobRoleLabel.getResources().getString(R.string.portfolio_job_expectations_label_job_role));
                // read mandatoryField.isMandatory(functionalAreaLabel.getResources().getString(R.string.portfolio_job_expectations_label_functional_area))
                functionalAreaLabelIsMandatory = mandatoryField.isMandatory(functionalAreaLabel.getResources().getString(R.string.portfolio_job_expectations_label_functional_area));
            }
        }

        // Each label's text becomes the Spanned that isMandatory builds from that label's own
        // string resource, so the shown text depends on the MandatoryField.
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.functionalAreaLabel, functionalAreaLabelIsMandatory);
            TextViewBindingAdapter.setText(this.industryLabel, industryLabelIsMandatory);
            TextViewBindingAdapter.setText(this.jobRoleLabel, jobRoleLabelIsMandatory);
        }
        // The job role is set as text, while the other fields get only hints, so those fields show
        // the stored values as placeholders.
        if ((dirtyFlags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.expectedSalaryMonthlyEdit, expectedSalaryMonthlyText);
            TextViewBindingAdapter.setText(this.expectedSalaryAnnualEdit, expectedSalaryAnnualText);
            this.maxSalaryChildField.setHint(maxRangeChildHint);
            this.maxSalaryParentField.setHint(maxRangeParentHint);
            this.minSalaryChildField.setHint(minRangeChildHint);
            this.minSalaryParentField.setHint(minRangeParentHint);
            this.currencyField.setHint(currencyEditHint);
            TextViewBindingAdapter.setText(this.jobRoleField, jobRoleName);
            this.jobTypeField.setHint(jobExpectationJobType);
            this.natureOfEmploymentField.setHint(jobExpectationNatureOfEmployment);
            this.preferredShiftField.setHint(jobExpectationPreferredShift);
            this.monthlySalaryChildField.setHint(monthlyMinChildHint);
            this.monthlySalaryParentField.setHint(monthlyMinParentHint);
        }
    }
}
