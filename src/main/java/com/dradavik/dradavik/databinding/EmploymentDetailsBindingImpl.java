/*
 * Keeps an employment-details form in step with an EmploymentDetails model and a MandatoryField
 * helper. Each setter stores its variable, sets a dirty bit and asks for a rebind. executeBindings
 * later takes and clears the bits under the lock and rewrites only the views tied to those bits.
 * Four InverseBindingListener objects carry edits from the job title, company name, description
 * and currently-working views back into whichever model is set at the moment of the edit. Those
 * listeners are attached only on a full rebind, which the constructor starts through
 * invalidateAll.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomTextView;

/**
 * Concrete binding for the employment layout. The bound views and the employmentDetails and
 * mandatoryField variables come from EmploymentFormBinding, while the labels and date inputs
 * declared below are held only here.
 */
public class EmploymentDetailsBindingImpl extends EmploymentFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that carry no binding expression to fixed slots 13 to 19 of the
     * bindings array. Slots 0 to 12 hold the views that are bound below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portfolio_ed_value_employer_name_container_rel, 13);
        sViewsWithIds.put(R.id.imageview_portfolio_edit, 14);
        sViewsWithIds.put(R.id.imageview_portfolio_delete, 15);
        sViewsWithIds.put(R.id.portfolio_ed_value_employer_name_container, 16);
        sViewsWithIds.put(R.id.time_period_container, 17);
        sViewsWithIds.put(R.id.time_period_edit_container, 18);
        sViewsWithIds.put(R.id.portfolio_ed_value_nature_of_employment_container, 19);
    }
    // views
    @NonNull
    private final LinearLayout root;
    /**
     * These five views are cast from the bindings array in the constructor and written only from
     * executeBindings. None of them gets an inverse listener, so text typed into the two date
     * inputs is not written back to the model by this class.
     */
    @NonNull
    private final CustomTextView organizationLabel;
    @NonNull
    private final CustomTextView employerNameLabel;
    @NonNull
    private final com.dradavik.dradavik.custom.CustomEditText joiningDateInput;
    @NonNull
    private final CustomTextView toDateLabel;
    @NonNull
    private final com.dradavik.dradavik.custom.CustomEditText relievingDateInput;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener designationListener = new android.databinding.InverseBindingListener() {
        // Text from jobTitleInput is stored as the designation. The model is copied once, so a
        // concurrent setEmploymentDetails cannot swap it between the null check and the setter
        // call. With no model set, the edit is dropped.
        @Override
        public void onChange() {
            // writes the edited text back with employmentDetails.setDesignation
            java.lang.String value = android.databinding.adapters.TextViewBindingAdapter.getTextString(jobTitleInput);
            // localize variables for thread safety
            com.dradavik.dradavik.model.portfolio.EmploymentDetails details = employmentDetails;
            boolean detailsNotNull = false;

            detailsNotNull = (details) != (null);
            if (detailsNotNull) {
                details.setDesignation(((java.lang.String) (value)));
            }
        }
    };
    /**
     * Text from companyNameInput is stored as the organization. With no model set, the edit is
     * dropped.
     */
    private android.databinding.InverseBindingListener organizationListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back with employmentDetails.setOrganization
            java.lang.String value = android.databinding.adapters.TextViewBindingAdapter.getTextString(companyNameInput);
            // localize variables for thread safety
            com.dradavik.dradavik.model.portfolio.EmploymentDetails details = employmentDetails;
            boolean detailsNotNull = false;

            // Same copy-then-check pattern as designationListener: employmentDetails is read once
            // into a local, so the null test and the setOrganization call see the same object.
            detailsNotNull = (details) != (null);
            if (detailsNotNull) {
                details.setOrganization(((java.lang.String) (value)));
            }
        }
    };
    /**
     * Copies the checked state of currentlyWorkingCheckBox into is_present. It fires on any
     * checked-state change, including one made by executeBindings on a later pass, which then
     * writes back the value it just read. With no model set, the change is dropped.
     */
    private android.databinding.InverseBindingListener isPresentListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state back with employmentDetails.setIs_present
            boolean value = currentlyWorkingCheckBox.isChecked();
            // localize variables for thread safety
            com.dradavik.dradavik.model.portfolio.EmploymentDetails details = employmentDetails;
            boolean detailsNotNull = false;

            detailsNotNull = (details) != (null);
            if (detailsNotNull) {
                details.setIs_present(((boolean) (value)));
            }
        }
    };
    /**
     * Copies descriptionInput's text into the model's summary on each change reported by the
     * watcher installed in executeBindings. A null model drops the edit.
     */
    private android.databinding.InverseBindingListener summaryListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back with employmentDetails.setSummary
            java.lang.String value = android.databinding.adapters.TextViewBindingAdapter.getTextString(descriptionInput);
            // localize variables for thread safety
            com.dradavik.dradavik.model.portfolio.EmploymentDetails details = employmentDetails;
            boolean detailsNotNull = false;

            detailsNotNull = (details) != (null);
            if (detailsNotNull) {
                details.setSummary(((java.lang.String) (value)));
            }
        }
    };

    /**
     * Public entry point: mapBindings walks the inflated view tree and fills a 20-slot array,
     * indices 0 to 19, which the private constructor then casts view by view.
     */
    public EmploymentDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Each index is cast to the type expected at that position, so a view of another type at that
     * index fails here with ClassCastException. The superclass receives 0 as its local field
     * count, and this matches onFieldChange having nothing to track.
     */
    private EmploymentDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[15]
            , (android.support.v7.widget.AppCompatImageView) bindings[14]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[4]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.dradavik.dradavik.custom.CustomAutoCompleteTextView) bindings[11]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[8]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[9]
            , (android.support.v7.widget.AppCompatCheckBox) bindings[10]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[12]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.organizationLabel = (CustomTextView) bindings[1];
        this.organizationLabel.setTag(null);
        this.employerNameLabel = (CustomTextView) bindings[2];
        this.employerNameLabel.setTag(null);
        this.joiningDateInput = (com.dradavik.dradavik.custom.CustomEditText) bindings[5];
        this.joiningDateInput.setTag(null);
        this.toDateLabel = (CustomTextView) bindings[6];
        this.toDateLabel.setTag(null);
        this.relievingDateInput = (com.dradavik.dradavik.custom.CustomEditText) bindings[7];
        this.relievingDateInput.setTag(null);
        this.companyNameInput.setTag(null);
        this.jobTitleInput.setTag(null);
        this.locationInput.setTag(null);
        this.startYearInput.setTag(null);
        this.endYearInput.setTag(null);
        this.currentlyWorkingCheckBox.setTag(null);
        this.descriptionInput.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll must come last so that the
        // first executeBindings finds every field assigned and binds all of them, listeners
        // included.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone passes each mask checked in
                // executeBindings: 0x4 & 0x5 and 0x4 & 0x6 are both non-zero. Every view is
                // therefore rewritten and the listeners are reattached, and this also replaces the
                // all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own dirty bits count, because it holds no included bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setEmploymentDetails(@Nullable com.dradavik.dradavik.model.portfolio.EmploymentDetails EmploymentDetails) {
        // The field is written before the lock is taken. A pass already running may read either
        // the old or the new model, but the 0x2 bit makes sure a later pass uses the new one. Id
        // 24 is the same id that setVariable dispatches on.
        this.employmentDetails = EmploymentDetails;
        synchronized(this) {
            // Example: after the first bind mDirtyFlags is 0 and this leaves 0x2. The next pass
            // then rewrites the model-driven views (0x2 & 0x6 != 0) but neither the employer label
            // (0x2 & 0x5 == 0) nor the listeners (0x2 & 0x4 == 0).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setMandatoryField(@Nullable com.dradavik.dradavik.utils.MandatoryField MandatoryField) {
        this.mandatoryField = MandatoryField;
        synchronized(this) {
            // Bit 0x1 reaches only the employer-name label, through mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than 24 and 22 and leaves all state unchanged. A value of
        // the wrong type for either id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (24 == variableId) {
            setEmploymentDetails((com.dradavik.dradavik.model.portfolio.EmploymentDetails) variable);
        }
        else if (22 == variableId) {
            setMandatoryField((com.dradavik.dradavik.utils.MandatoryField) variable);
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during binding
        // sets a fresh bit, and the next pass picks it up instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned employerNameLabelText = null;
        java.lang.String employmentDetailsNature_of_employment = null;
        java.lang.String textIsPresent = null;
        // Both variables are read once into locals, so every view in this pass is built from the
        // same pair of objects.
        com.dradavik.dradavik.utils.MandatoryField mandatoryField = this.mandatoryField;
        com.dradavik.dradavik.model.portfolio.EmploymentDetails employmentDetails = this.employmentDetails;
        java.lang.String employmentDetailsOrganization = null;
        java.lang.String employmentDetailsRelieving_date = null;
        java.lang.String employmentDetailsDesignation = null;
        java.lang.String employmentDetailsJoining_date = null;
        boolean employmentDetailsIs_present = false;
        java.lang.String employmentDetailsSummary = null;
        boolean JoiningDateNull = false;
        boolean RelievingDateNull = false;
        java.lang.String toDateText = null;
        java.lang.String relievingDateText = null;
        java.lang.String relievingDateHint = null;
        java.lang.String joiningDateHint = null;

        // Employer label text depends only on mandatoryField, so it is recomputed on 0x1 or a full
        // rebind. With mandatoryField null it stays null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (mandatoryField != null) {
                    // read mandatoryField.isMandatory(employerNameLabel.getResources().getString(R.string.portfolio_employment_details_label_employer_name))
                    employerNameLabelText = mandatoryField.isMandatory(employerNameLabel.getResources().getString(R.string.portfolio_employment_details_label_employer_name));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null model each value keeps its default: strings are null and is_present
                // is false. Below, that yields the no text, the blank to-label and both
                // tap_to_pick_date hints.
                if (employmentDetails != null) {
                    // read employmentDetails.getNature_of_employment()
                    employmentDetailsNature_of_employment = employmentDetails.getNature_of_employment();
                    // read employmentDetails.getOrganization()
                    employmentDetailsOrganization = employmentDetails.getOrganization();
                    // read employmentDetails.getRelieving_date()
                    employmentDetailsRelieving_date = employmentDetails.getRelieving_date();
                    // read employmentDetails.getDesignation()
                    employmentDetailsDesignation = employmentDetails.getDesignation();
                    // read employmentDetails.getJoining_date()
                    employmentDetailsJoining_date = employmentDetails.getJoining_date();
                    // read employmentDetails.isIs_present()
                    employmentDetailsIs_present = employmentDetails.isIs_present();
                    // read employmentDetails.getSummary()
                    employmentDetailsSummary = employmentDetails.getSummary();
                }

                if((dirtyFlags & 0x6L) != 0) {
                    if(employmentDetailsIs_present) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x200L;
                    }
                }

                // read isPresent ? currentlyWorkingCheckBox.getResources().getString(R.string.yes) : currentlyWorkingCheckBox.getResources().getString(R.string.no)
                textIsPresent = ((employmentDetailsIs_present) ? (currentlyWorkingCheckBox.getResources().getString(R.string.yes)) : (currentlyWorkingCheckBox.getResources().getString(R.string.no)));
                // read relievingDate == null
                RelievingDateNull = ((employmentDetailsRelieving_date) == (null));
                // read joiningDate == null
                JoiningDateNull = ((employmentDetailsJoining_date) == (null));

                if((dirtyFlags & 0x6L) != 0) {
                    if(RelievingDateNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                if((dirtyFlags & 0x6L) != 0) {
                    if(JoiningDateNull) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // Example: with is_present true and a stored relieving date, relievingDateInput
                // shows the till_date string, yet endYearInput's hint still shows the stored date.
                // With no joining date, toDateLabel gets the blank string and startYearInput gets
                // the tap_to_pick_date hint.
                if((dirtyFlags & 0x6L) != 0) {
                            // read joiningDate == null ? toDateLabel.getResources().getString(R.string.blank) : toDateLabel.getResources().getString(R.string.general_to)
                            toDateText = JoiningDateNull ? toDateLabel.getResources().getString(R.string.blank) : toDateLabel.getResources().getString(R.string.general_to);
                            // read isPresent ? relievingDateInput.getResources().getString(R.string.till_date) : relievingDate
                            relievingDateText = employmentDetailsIs_present ? relievingDateInput.getResources().getString(R.string.till_date) : employmentDetailsRelieving_date;
                            // read relievingDate == null ? endYearInput.getResources().getString(R.string.tap_to_pick_date) : relievingDate
                            relievingDateHint = RelievingDateNull ? endYearInput.getResources().getString(R.string.tap_to_pick_date) : employmentDetailsRelieving_date;
                            // read joiningDate == null ? startYearInput.getResources().getString(R.string.tap_to_pick_date) : joiningDate
                            joiningDateHint = JoiningDateNull ? startYearInput.getResources().getString(R.string.tap_to_pick_date) : employmentDetailsJoining_date;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Both organizationLabel and companyNameInput show the organization.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.organizationLabel, employmentDetailsOrganization);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.joiningDateInput, employmentDetailsJoining_date);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.toDateLabel, toDateText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.relievingDateInput, relievingDateText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.companyNameInput, employmentDetailsOrganization);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.jobTitleInput, employmentDetailsDesignation);
            // locationInput receives the nature of employment, and the two year inputs receive the
            // date-or-prompt values, all as hints, so any text typed into these three is left as
            // is.
            this.locationInput.setHint(employmentDetailsNature_of_employment);
            this.startYearInput.setHint(joiningDateHint);
            this.endYearInput.setHint(relievingDateHint);
            // The checked state is written before the yes or no label text.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.currentlyWorkingCheckBox, employmentDetailsIs_present);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentlyWorkingCheckBox, textIsPresent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionInput, employmentDetailsSummary);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Receives the Spanned from isMandatory, or null when mandatoryField is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.employerNameLabel, employerNameLabelText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are installed only when 0x4 is set, which means on the first pass and
            // after invalidateAll. They read the employmentDetails field at change time, so a
            // later setEmploymentDetails needs no reattachment. On the first pass the writes above
            // happen before any listener exists.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.companyNameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, organizationListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.jobTitleInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, designationListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.currentlyWorkingCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, isPresentListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.descriptionInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, summaryListener);
        }
    }
    // dirty flags: 0x1 mandatoryField, 0x2 employmentDetails, 0x4 full rebind including listeners
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
