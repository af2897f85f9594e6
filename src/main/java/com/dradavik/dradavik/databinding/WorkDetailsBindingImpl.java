/*
 * Binds a work-details form in both directions from two inputs, a WorkDetails and a
 * MandatoryField. Each setter marks bits in dirtyFlags and requests a rebind. executeBindings then
 * writes experience, salary, currency, job role, work status and notice period into the views, and
 * mandatory markers into three labels. The notice period is the one field bound back: on a full
 * rebind a text watcher is attached that calls noticePeriodListener, which copies the field's text
 * into the current WorkDetails.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.custom.CustomTextView;
import com.dradavik.dradavik.model.CurrencyUnit;
import com.dradavik.dradavik.model.portfolio.WorkDetails;
import com.dradavik.dradavik.model.staticdata.Country;
import com.dradavik.dradavik.model.staticdata.JobRole;
import com.dradavik.dradavik.utils.MandatoryField;

public class WorkDetailsBindingImpl extends PortfolioWorkDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 22 to 29 hold views found only by id; the bound views take slots 0 to 21.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.portfolio_wd_value_functional_area, 22);
        viewsWithIds.put(R.id.portfolio_wd_value_industry, 23);
        viewsWithIds.put(R.id.total_experience_container, 24);
        viewsWithIds.put(R.id.total_experience_edit_container, 25);
        viewsWithIds.put(R.id.expected_annual_salary_container, 26);
        viewsWithIds.put(R.id.expected_annual_salary_edit_container, 27);
        viewsWithIds.put(R.id.monthly_take_home_container, 28);
        viewsWithIds.put(R.id.monthly_take_home_edit_container, 29);
    }

    /**
     * Bound views that only this subclass keeps; the superclass constructor call below receives
     * the others.
     */
    private final LinearLayout rootLayout;
    private final CustomTextView functionalAreaLabel;
    private final CustomAutoCompleteTextView yearlySalaryParentEdit;
    private final CustomAutoCompleteTextView yearlySalaryChildEdit;
    private final CustomAutoCompleteTextView monthlySalaryParentEdit;
    private final CustomAutoCompleteTextView monthlySalaryChildEdit;
    private final CustomTextView industryLabel;
    private final CustomTextView jobRoleLabel;
    private final CustomTextView experienceYearsLabel;
    private final CustomTextView experienceMonthsLabel;
    // Writes the notice period typed by the user back into workDetails
    private InverseBindingListener noticePeriodListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of workDetails.notice_period
            java.lang.String noticePeriod = TextViewBindingAdapter.getTextString(WorkDetailsBindingImpl.this.noticePeriod);
            // Reads the field at call time, so a WorkDetails replaced through setWorkDetails
            // receives later edits. While none is set, the typed text is dropped.
            com.dradavik.dradavik.model.portfolio.WorkDetails workDetails = WorkDetailsBindingImpl.this.workDetails;
            // workDetails != null
            boolean workDetailsJavaLangObjectNull = (workDetails) != (null);
            if (workDetailsJavaLangObjectNull) {
                workDetails.setNotice_period(((java.lang.String) (noticePeriod)));
            }
        }
    };
    // Bit 1: workDetails changed, bit 2: mandatoryField changed, bit 4: full rebind
    private long dirtyFlags;

    public WorkDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 30 slots: slot 0 for the root, slots 22 to 29 from viewsWithIds, and
        // the rest for bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, includes, viewsWithIds));
    }

    private WorkDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the layout's slot order; slot 21 is the only CustomEditText. A
        // local field count of 0 means no observable fields are tracked, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[26], (android.widget.LinearLayout) bindings[27],
                (android.widget.LinearLayout) bindings[28], (android.widget.LinearLayout) bindings[29], (CustomAutoCompleteTextView) bindings[15],
                (CustomAutoCompleteTextView) bindings[14], (CustomAutoCompleteTextView) bindings[11], (CustomAutoCompleteTextView) bindings[20],
                (CustomAutoCompleteTextView) bindings[22], (CustomAutoCompleteTextView) bindings[23], (CustomAutoCompleteTextView) bindings[4],
                (CustomEditText) bindings[21], (CustomAutoCompleteTextView) bindings[19], (CustomAutoCompleteTextView) bindings[18],
                (CustomAutoCompleteTextView) bindings[7], (CustomAutoCompleteTextView) bindings[10], (CustomAutoCompleteTextView) bindings[5],
                (CustomAutoCompleteTextView) bindings[9], (android.widget.LinearLayout) bindings[24], (android.widget.LinearLayout) bindings[25]);
        // invalidateAll replaces this with 4 at the end of the constructor.
        this.dirtyFlags = -1;
        rootLayout = (LinearLayout) bindings[0];
        // mapBindings located these views through their binding tags; clearing the tags leaves
        // each view's tag slot free.
        rootLayout.setTag(null);
        functionalAreaLabel = (CustomTextView) bindings[1];
        functionalAreaLabel.setTag(null);
        yearlySalaryParentEdit = (CustomAutoCompleteTextView) bindings[12];
        yearlySalaryParentEdit.setTag(null);
        yearlySalaryChildEdit = (CustomAutoCompleteTextView) bindings[13];
        yearlySalaryChildEdit.setTag(null);
        monthlySalaryParentEdit = (CustomAutoCompleteTextView) bindings[16];
        monthlySalaryParentEdit.setTag(null);
        monthlySalaryChildEdit = (CustomAutoCompleteTextView) bindings[17];
        monthlySalaryChildEdit.setTag(null);
        industryLabel = (CustomTextView) bindings[2];
        industryLabel.setTag(null);
        jobRoleLabel = (CustomTextView) bindings[3];
        jobRoleLabel.setTag(null);
        experienceYearsLabel = (CustomTextView) bindings[6];
        experienceYearsLabel.setTag(null);
        experienceMonthsLabel = (CustomTextView) bindings[8];
        experienceMonthsLabel.setTag(null);
        yearlySalaryMinorUnit.setTag(null);
        yearlySalaryMajorUnit.setTag(null);
        currencyCountry.setTag(null);
        workStatus.setTag(null);
        jobRole.setTag(null);
        noticePeriod.setTag(null);
        monthlySalaryMinorUnit.setTag(null);
        monthlySalaryMajorUnit.setTag(null);
        experienceMonthsEdit.setTag(null);
        experienceMonths.setTag(null);
        experienceYearsEdit.setTag(null);
        experienceYears.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first pass fill every view and attach the notice-period
        // watcher.
        invalidateAll();
    }

    /**
     * Stores the model and sets bit 1 under the lock shared with executeBindings. 44 is the id
     * that setVariable routes here. noticePeriodListener reads this field, so edits made after the
     * swap go to the new object.
     */
    @Override
    public void setWorkDetails(WorkDetails workDetails) {
        this.workDetails = workDetails;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    /**
     * Sets bit 2 and notifies id 22; for this bit the next pass recomputes only the three label
     * texts.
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
     * Overwrites the flags with 4. Masks 5 and 6 both include this bit, and it is the only bit
     * that attaches the notice-period watcher.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Id 44 goes to setWorkDetails and 22 to setMandatoryField; any other id returns false and
     * stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (44 == variableId) {
            setWorkDetails((WorkDetails) variable);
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
     * The flags are copied and zeroed under the lock before anything is read, so a setter that
     * runs mid-pass marks bits for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WorkDetails workDetails = this.workDetails;
        MandatoryField mandatoryField = this.mandatoryField;
        String monthlySalaryParentText = null;
        String yearlySalaryParentText = null;
        String yearlyChildHint = null;
        String monthlySalaryChildText = null;
        String yearlySalaryChildText = null;
        String currencyEditHint = null;
        String experienceMonthsHintText = null;
        String experienceYearsHintText = null;
        String workDetailsWorkStatus = null;
        String workDetailsNoticePeriod = null;
        String experienceMonthsLabelText = null;
        String jobRoleName = null;
        String workDetailsExperienceInYears = null;
        String experienceYearsLabelText = null;
        String workDetailsExperienceInMonths = null;
        String monthlyChildHint = null;
        Spanned jobRoleLabelJavaLangObjectIsMandatory = null;
        Spanned functionalAreaLabelJavaLangObjectIsMandatory = null;
        Spanned industryLabelJavaLangObjectIsMandatory = null;

        // Mask 5 means bit 1 or bit 4 is set. Example: flags 2 gives 2 & 5 = 0, which leaves every
        // WorkDetails view untouched.
        if ((dirtyFlags & 5L) != 0) {
            JobRole workDetailsJobRole = null;
            int experienceInMonthsInInt = 0;
            String salaryMonthlyCurrencyParent = null;
            String salaryYearlyCurrencyParent = null;
            int experienceInYearsInInt = 0;
            CurrencyUnit workDetailsCurrencyUnit = null;
            String salaryMonthlyCurrencyChild = null;
            String salaryYearlyCurrencyChild = null;
            // With a null WorkDetails the strings stay null and both counts stay 0. The
            // concatenated texts below then embed null as the text null.
            if (workDetails != null) {
                workDetailsJobRole = workDetails.getJob_role();
                experienceInMonthsInInt = workDetails.getExperience_in_months_in_int();
                workDetailsExperienceInYears = workDetails.getExperience_in_years();
                workDetailsCurrencyUnit = workDetails.getCurrencyUnit();
                workDetailsWorkStatus = workDetails.getWork_status();
                salaryMonthlyCurrencyParent = workDetails.getSalary_monthly_currency_parent();
                workDetailsExperienceInMonths = workDetails.getExperience_in_months();
                experienceInYearsInInt = workDetails.getExperience_in_years_in_int();
                salaryMonthlyCurrencyChild = workDetails.getSalary_monthly_currency_child();
                salaryYearlyCurrencyChild = workDetails.getSalary_yearly_currency_child();
                workDetailsNoticePeriod = workDetails.getNotice_period();
                salaryYearlyCurrencyParent = workDetails.getSalary_yearly_currency_parent();
            }
            jobRoleName = workDetailsJobRole != null ? workDetailsJobRole.getName() : null;
            // getQuantityString with no format arguments picks the plural form for the count but
            // does not insert the number. Example: experience_in_months_in_int 5 selects the form
            // for 5, while the digits shown in the hint come from getExperience_in_months.
            experienceMonthsLabelText = experienceMonthsLabel.getResources()
                    .getQuantityString(R.plurals.count_months, experienceInMonthsInInt);
            String monthsPlural = experienceMonths.getResources()
                    .getQuantityString(R.plurals.count_months, experienceInMonthsInInt);
            String yearsPlural = experienceYears.getResources()
                    .getQuantityString(R.plurals.count_years, experienceInYearsInInt);
            experienceYearsLabelText = experienceYearsLabel.getResources()
                    .getQuantityString(R.plurals.count_years, experienceInYearsInInt);
            String unitParent = null;
            String unitChild = null;
            Country currencyUnitCountry = null;
            if (workDetailsCurrencyUnit != null) {
                unitParent = workDetailsCurrencyUnit.getUnit_parent();
                unitChild = workDetailsCurrencyUnit.getUnit_child();
                currencyUnitCountry = workDetailsCurrencyUnit.getCountry();
            }
            // Each hint joins the stored text value, a space and the plural form. Example: a years
            // text of 3 with a count of 3 gives 3, a space, then the form for 3.
            experienceMonthsHintText = workDetailsExperienceInMonths + " " + monthsPlural;
            experienceYearsHintText = workDetailsExperienceInYears + " " + yearsPlural;
            // Parent amounts pair with unit_parent and child amounts with unit_child. Example:
            // amount 12 with unit u gives 12 u.
            monthlySalaryParentText = salaryMonthlyCurrencyParent + " " + unitParent;
            yearlySalaryParentText = salaryYearlyCurrencyParent + " " + unitParent;
            monthlyChildHint = salaryMonthlyCurrencyChild + " " + unitChild;
            yearlyChildHint = salaryYearlyCurrencyChild + " " + unitChild;
            String currencyCode = null;
            String iso3 = null;
            if (currencyUnitCountry != null) {
                currencyCode = currencyUnitCountry.getCurrency_code();
                iso3 = currencyUnitCountry.getIso3();
            }
            // The child texts for the edit views start with a space, unlike the child hints above.
            // Example: amount 50 with unit u gives a leading space, then 50 u.
            monthlySalaryChildText = " " + salaryMonthlyCurrencyChild + " " + unitChild;
            yearlySalaryChildText = " " + salaryYearlyCurrencyChild + " " + unitChild;
            // Builds the currency hint as the ISO3 value, then the hyphen resource, then the
            // currency code.
            currencyEditHint = iso3 + currencyCountry.getResources().getString(R.string.hyphen) + currencyCode;
        }
        // Mask 6 means bit 2 or bit 4 is set, so the labels refresh for a new MandatoryField or a
        // full rebind, but not for a new WorkDetails.
        if ((dirtyFlags & 6L) != 0) {
            // Without a MandatoryField the three Spanned values stay null, and the labels below
            // are cleared.
            if (mandatoryField != null) {
                // read mandatoryField.isMandatory(jobRoleLabel.getResources().getString(R.string.portfolio_work_details_label_job_role))
                jobRoleLabelJavaLangObjectIsMandatory = mandatoryField.isMandatory(jobRoleLabel.getResources().getString(R.string.portfolio_work_details_label_job_role));
                // read mandatoryField.isMandatory(functionalAreaLabel.getResources().getString(R.string.portfolio_job_expectations_label_functional_area))
                functionalAreaLabelJavaLangObjectIsMandatory = mandatoryField.isMandatory(functionalAreaLabel.getResources().getString(R.string.portfolio_job_expectations_label_functional_area));
                // read mandatoryField.isMandatory(industryLabel.getResources().getString(R.string.portfolio_work_details_label_industry))
                industryLabelJavaLangObjectIsMandatory = mandatoryField.isMandatory(industryLabel.getResources().getString(R.string.portfolio_work_details_label_industry));
            }
        }

        // Each label gets the Spanned that isMandatory returns for that label's string resource;
        // the functional-area label uses the job-expectations resource.
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.functionalAreaLabel, functionalAreaLabelJavaLangObjectIsMandatory);
            TextViewBindingAdapter.setText(this.industryLabel, industryLabelJavaLangObjectIsMandatory);
            TextViewBindingAdapter.setText(this.jobRoleLabel, jobRoleLabelJavaLangObjectIsMandatory);
        }
        // The parent salary strings serve as text for the edit views and as hints for the
        // major-unit fields. The notice period and experience values are set as text, and the
        // remaining fields get hints.
        if ((dirtyFlags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.yearlySalaryParentEdit, yearlySalaryParentText);
            TextViewBindingAdapter.setText(this.yearlySalaryChildEdit, yearlySalaryChildText);
            TextViewBindingAdapter.setText(this.monthlySalaryParentEdit, monthlySalaryParentText);
            TextViewBindingAdapter.setText(this.monthlySalaryChildEdit, monthlySalaryChildText);
            TextViewBindingAdapter.setText(this.experienceYearsLabel, experienceYearsLabelText);
            TextViewBindingAdapter.setText(this.experienceMonthsLabel, experienceMonthsLabelText);
            this.yearlySalaryMinorUnit.setHint(yearlyChildHint);
            this.yearlySalaryMajorUnit.setHint(yearlySalaryParentText);
            this.currencyCountry.setHint(currencyEditHint);
            this.workStatus.setHint(workDetailsWorkStatus);
            this.jobRole.setHint(jobRoleName);
            // On the first pass this runs before the watcher is attached, so the initial fill does
            // not call noticePeriodListener.
            TextViewBindingAdapter.setText(this.noticePeriod, workDetailsNoticePeriod);
            this.monthlySalaryMinorUnit.setHint(monthlyChildHint);
            this.monthlySalaryMajorUnit.setHint(monthlySalaryParentText);
            TextViewBindingAdapter.setText(this.experienceMonthsEdit, workDetailsExperienceInMonths);
            this.experienceMonths.setHint(experienceMonthsHintText);
            TextViewBindingAdapter.setText(this.experienceYearsEdit, workDetailsExperienceInYears);
            this.experienceYears.setHint(experienceYearsHintText);
        }
        // Only a full rebind sets bit 4, so the watcher is attached on the first pass and again
        // after each invalidateAll. The null callbacks leave the inverse listener as the only
        // hook.
        if ((dirtyFlags & 4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.noticePeriod, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    this.noticePeriodListener);
        }
    }
}
