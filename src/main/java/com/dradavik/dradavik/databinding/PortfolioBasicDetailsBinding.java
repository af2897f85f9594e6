/*
 * Two-way binds the portfolio basic-details form to a PortfolioBasicDetails model and builds two
 * of its labels through a MandatoryField. Each setter stores its object, sets dirty bit 0x1 or 0x2
 * under the lock and schedules a pass; invalidateAll sets 0x4. executeBindings takes a snapshot of
 * the bits and clears them, reads the model's getters into locals, writes them into the inputs and
 * rebuilds two labels from MandatoryField. On a 0x4 pass it also attaches a text watcher to seven
 * inputs. Each watcher's InverseBindingListener reads the edited text and calls the matching model
 * setter, so typing updates the object held in portfolioBasicDetails.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.text.Spanned;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.portfolio.PortfolioBasicDetails;
import com.dradavik.dradavik.utils.MandatoryField;

public class PortfolioBasicDetailsBinding extends BasePortfolioBasicDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 12–18 are found by id. Slots 0–11 have no entry, and the constructor clears the
     * tag of every one of them.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.portfolio_basic_details_label_dob_separator, 12);
        sViewsWithIds.put(R.id.portfolio_basic_details_label_gender_separator, 13);
        sViewsWithIds.put(R.id.portfolio_basic_details_label_fathers_name_separator, 14);
        sViewsWithIds.put(R.id.portfolio_basic_details_label_marital_status_separator, 15);
        sViewsWithIds.put(R.id.portfolio_basic_details_label_gender, 16);
        sViewsWithIds.put(R.id.portfolio_basic_details_label_fathers_name, 17);
        sViewsWithIds.put(R.id.portfolio_basic_details_label_marital_status, 18);
    }
    private final android.widget.LinearLayout rootLayout;
    /**
     * Slot 1, kept in this class rather than the base; its text comes from MandatoryField in
     * executeBindings.
     */
    private final com.dradavik.dradavik.custom.CustomTextView firstNameLabel;

    public PortfolioBasicDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 is one more than the highest slot index, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PortfolioBasicDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example, the
        // first argument, dobLabel, is slot 4, and the second, dobSeparator, is slot 12. A layout
        // view of another type fails its cast here.
        super(bindingComponent, root, 0
            , (com.dradavik.dradavik.custom.CustomTextView) bindings[4]
            , (android.view.View) bindings[12]
            , (com.dradavik.dradavik.custom.CustomTextView) bindings[17]
            , (android.view.View) bindings[14]
            , (com.dradavik.dradavik.custom.CustomTextView) bindings[16]
            , (android.view.View) bindings[13]
            , (com.dradavik.dradavik.custom.CustomTextView) bindings[18]
            , (android.view.View) bindings[15]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[5]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[9]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[7]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[2]
            , (com.dradavik.dradavik.custom.CustomAutoCompleteTextView) bindings[6]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[3]
            , (com.dradavik.dradavik.custom.CustomAutoCompleteTextView) bindings[10]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[8]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[11]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstNameLabel = (com.dradavik.dradavik.custom.CustomTextView) bindings[1];
        this.firstNameLabel.setTag(null);
        // Together with the two tags cleared above, this clears slots 0–11, which are all the
        // slots absent from sViewsWithIds.
        this.dobLabel.setTag(null);
        this.dobField.setTag(null);
        this.emailField.setTag(null);
        this.fathersNameField.setTag(null);
        this.firstNameField.setTag(null);
        this.genderField.setTag(null);
        this.lastNameField.setTag(null);
        this.maritalStatusField.setTag(null);
        this.mobileNumberField.setTag(null);
        this.bioField.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x4, which selects every block in executeBindings(), including the one-time
        // listener attachment.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone satisfies both the 0x5 and 0x6 masks (0x4 & 0x5 = 4, 0x4 & 0x6 = 4),
                // so bits 0x1 and 0x2 would add nothing. Assigning also replaces the all-ones
                // start value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit counts as pending, including the 0x4 set by the constructor, until
        // executeBindings takes its snapshot.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPortfolioBasicDetails(PortfolioBasicDetails PortfolioBasicDetails) {
        // Keeps the reference itself: the listeners later call setters on this same object, so the
        // caller sees the user's edits in it. Storing it before the locked bit update means a pass
        // that sees 0x1 also sees this object.
        this.portfolioBasicDetails = PortfolioBasicDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 15 is the id that setVariable maps to this setter.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setMandatoryField(MandatoryField MandatoryField) {
        // Bit 0x2 redoes only the two label texts; the inputs keep their current text.
        this.mandatoryField = MandatoryField;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setPortfolioBasicDetails((PortfolioBasicDetails) variable);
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
        switch (localFieldId) {
            default:
            return false;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and clearing under the lock means a setter that runs after this
        // point sets its bit again and gets a later pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so a setter that runs during the pass does not
        // change which objects this pass uses.
        com.dradavik.dradavik.model.portfolio.PortfolioBasicDetails portfolioBasicDetails = this.portfolioBasicDetails;
        com.dradavik.dradavik.utils.MandatoryField mandatoryField = this.mandatoryField;
        java.lang.String portfolioBasicDetailsDob = null;
        java.lang.String portfolioBasicDetailsFatherName = null;
        java.lang.String portfolioBasicDetailsMobileNumber = null;
        java.lang.String portfolioBasicDetailsGender = null;
        java.lang.String portfolioBasicDetailsEmail = null;
        java.lang.String portfolioBasicDetailsLastName = null;
        java.lang.String portfolioBasicDetailsMaritalStatus = null;
        java.lang.String portfolioBasicDetailsBio = null;
        java.lang.String portfolioBasicDetailsFirstName = null;
        Spanned mandatoryFieldValueFirstName = null;
        Spanned mandatoryFieldValueDob = null;

        // 0x5 is model bit 0x1 or full-refresh bit 0x4. For example, after only setMandatoryField
        // the snapshot is 0x2; 0x2 & 0x5 = 0, so the model is not read and the inputs are left
        // alone.
        if ((dirtyFlags & 0x5L) != 0) {



                    // With a null model every local stays null, so the pass below sets the seven
                    // text inputs and the two hints to null.
                    if (portfolioBasicDetails != null) {
                        // read portfolioBasicDetails.dob
                        portfolioBasicDetailsDob = portfolioBasicDetails.getDob();
                        // read portfolioBasicDetails.fatherName
                        portfolioBasicDetailsFatherName = portfolioBasicDetails.getFather_name();
                        // read portfolioBasicDetails.mobileNumber
                        portfolioBasicDetailsMobileNumber = portfolioBasicDetails.getMobile_number();
                        // read portfolioBasicDetails.gender
                        portfolioBasicDetailsGender = portfolioBasicDetails.getGender();
                        // read portfolioBasicDetails.email
                        portfolioBasicDetailsEmail = portfolioBasicDetails.getEmail();
                        // read portfolioBasicDetails.lastName
                        portfolioBasicDetailsLastName = portfolioBasicDetails.getLast_name();
                        // read portfolioBasicDetails.maritalStatus
                        portfolioBasicDetailsMaritalStatus = portfolioBasicDetails.getMarital_status();
                        // read portfolioBasicDetails.bio
                        portfolioBasicDetailsBio = portfolioBasicDetails.getBio();
                        // read portfolioBasicDetails.firstName
                        portfolioBasicDetailsFirstName = portfolioBasicDetails.getFirst_name();
                    }
        }
        // 0x6 is MandatoryField bit 0x2 or full-refresh bit 0x4. Each label string is loaded from
        // resources through a label view, and the Spanned that isMandatory returns becomes that
        // label's text.
        if ((dirtyFlags & 0x6L) != 0) {


                    // A null MandatoryField leaves both Spanned values null, and the two labels
                    // get null text.
                    if (mandatoryField != null) {
                        // read mandatoryField.isMandatory(R.string.portfolio_basic_details_label_first_name)
                        mandatoryFieldValueFirstName = mandatoryField.isMandatory(this.firstNameLabel.getResources().getString(R.string.portfolio_basic_details_label_first_name));
                        // read mandatoryField.isMandatory(R.string.portfolio_basic_details_label_dob)
                        mandatoryFieldValueDob = mandatoryField.isMandatory(this.dobLabel.getResources().getString(R.string.portfolio_basic_details_label_dob));
                    }
        }
        // Uses the same mask as the read above, so the labels change exactly when their values
        // were recomputed.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameLabel, mandatoryFieldValueFirstName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dobLabel, mandatoryFieldValueDob);
        }
        // Fills the inputs on a 0x1 or 0x4 pass. In the first pass this runs before the 0x4 block
        // below attaches the watchers, so the initial fill cannot call the listeners back.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dobField, portfolioBasicDetailsDob);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailField, portfolioBasicDetailsEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fathersNameField, portfolioBasicDetailsFatherName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameField, portfolioBasicDetailsFirstName);
            // Gender is written as a hint rather than as text, and no watcher is attached to this
            // field; marital status below is handled the same way.
            this.genderField.setHint(portfolioBasicDetailsGender);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameField, portfolioBasicDetailsLastName);
            this.maritalStatusField.setHint(portfolioBasicDetailsMaritalStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileNumberField, portfolioBasicDetailsMobileNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bioField, portfolioBasicDetailsBio);
        }
        // Only bit 0x4, which only invalidateAll sets here, attaches the watchers; passes started
        // by the setters (0x1, 0x2) never reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            // attach the two-way binding listeners once
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dobField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
            dobListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
            emailListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fathersNameField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
            fathersNameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
            firstNameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
            lastNameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileNumberField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
            mobileListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bioField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
            bioListener);
        }
    }
    /**
     * Every listener below follows one pattern: read the field's current text as a String, read
     * the model from the outer field at call time, and call the matching setter only if a model is
     * set. Because the model is read at call time, edits go to whichever object was set most
     * recently. Edits made while no model is set stay only in the view.
     */
    private android.databinding.InverseBindingListener dobListener = new android.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // Inverse of portfolioBasicDetails.dob
            java.lang.String mediatorToSetDob = android.databinding.adapters.TextViewBindingAdapter.getTextString(dobField);
            PortfolioBasicDetails portfolioBasicDetails = PortfolioBasicDetailsBinding.this.portfolioBasicDetails;

            if (portfolioBasicDetails != null) {
                portfolioBasicDetails.setDob(mediatorToSetDob);
            }
        }
    };
    /**
     * Like each listener field, this is assigned right after the super constructor returns and
     * before the constructor body runs, so it exists by the time invalidateAll schedules the 0x4
     * pass that attaches it.
     */
    private android.databinding.InverseBindingListener emailListener = new android.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // Inverse of portfolioBasicDetails.email
            java.lang.String mediatorToSetEmail = android.databinding.adapters.TextViewBindingAdapter.getTextString(emailField);
            PortfolioBasicDetails portfolioBasicDetails = PortfolioBasicDetailsBinding.this.portfolioBasicDetails;

            if (portfolioBasicDetails != null) {
                portfolioBasicDetails.setEmail(mediatorToSetEmail);
            }
        }
    };
    private android.databinding.InverseBindingListener fathersNameListener = new android.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // Inverse of portfolioBasicDetails.fatherName
            java.lang.String mediatorToSetFatherName = android.databinding.adapters.TextViewBindingAdapter.getTextString(fathersNameField);
            PortfolioBasicDetails portfolioBasicDetails = PortfolioBasicDetailsBinding.this.portfolioBasicDetails;

            if (portfolioBasicDetails != null) {
                portfolioBasicDetails.setFather_name(mediatorToSetFatherName);
            }
        }
    };
    private android.databinding.InverseBindingListener firstNameListener = new android.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // Inverse of portfolioBasicDetails.firstName
            java.lang.String mediatorToSetFirstName = android.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameField);
            PortfolioBasicDetails portfolioBasicDetails = PortfolioBasicDetailsBinding.this.portfolioBasicDetails;

            if (portfolioBasicDetails != null) {
                // For example, typing "A" into an empty first-name field makes onChange read "A"
                // and call setFirst_name("A") on the current model.
                portfolioBasicDetails.setFirst_name(mediatorToSetFirstName);
            }
        }
    };
    private android.databinding.InverseBindingListener lastNameListener = new android.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // Inverse of portfolioBasicDetails.lastName
            java.lang.String mediatorToSetLastName = android.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameField);
            PortfolioBasicDetails portfolioBasicDetails = PortfolioBasicDetailsBinding.this.portfolioBasicDetails;

            if (portfolioBasicDetails != null) {
                portfolioBasicDetails.setLast_name(mediatorToSetLastName);
            }
        }
    };
    private android.databinding.InverseBindingListener mobileListener = new android.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // Inverse of portfolioBasicDetails.mobileNumber
            java.lang.String mediatorToSetMobileNumber = android.databinding.adapters.TextViewBindingAdapter.getTextString(mobileNumberField);
            PortfolioBasicDetails portfolioBasicDetails = PortfolioBasicDetailsBinding.this.portfolioBasicDetails;

            if (portfolioBasicDetails != null) {
                // The mobile number is stored as the raw field text, with no parsing or trimming
                // in this listener.
                portfolioBasicDetails.setMobile_number(mediatorToSetMobileNumber);
            }
        }
    };
    private android.databinding.InverseBindingListener bioListener = new android.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // Inverse of portfolioBasicDetails.bio
            java.lang.String mediatorToSetBio = android.databinding.adapters.TextViewBindingAdapter.getTextString(bioField);
            PortfolioBasicDetails portfolioBasicDetails = PortfolioBasicDetailsBinding.this.portfolioBasicDetails;

            if (portfolioBasicDetails != null) {
                portfolioBasicDetails.setBio(mediatorToSetBio);
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): portfolioBasicDetails
        flag 1 (0x2L): mandatoryField
        flag 2 (0x4L): null
    flag mapping end*/
}
