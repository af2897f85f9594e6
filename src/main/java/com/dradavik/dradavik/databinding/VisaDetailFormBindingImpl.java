/*
 * Binds one VisaDetail and a MandatoryField helper into a visa details form, with two-way binding
 * for the validity checkbox. The setters store their value, raise bit 0x1 or 0x2 and request a
 * rebind. executeBindings copies the country name, visa type and validity into texts, hints and
 * the checkbox, and builds the two labels through MandatoryField. On a full-rebind pass it also
 * attaches validCheckListener, which writes the box's checked state back into the current
 * VisaDetail whenever the box changes.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.custom.CustomTextView;
import com.dradavik.dradavik.model.portfolio.VisaDetail;
import com.dradavik.dradavik.model.staticdata.Country;
import com.dradavik.dradavik.utils.MandatoryField;

public class VisaDetailFormBindingImpl extends AbstractVisaDetailFormBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.portfolio_first_item_container_rel, 8);
        viewsWithIds.put(R.id.imageview_portfolio_edit, 9);
        viewsWithIds.put(R.id.imageview_portfolio_delete, 10);
        viewsWithIds.put(R.id.portfolio_first_item_container, 11);
    }

    /**
     * Bit flags: 0x1 means visaDetail changed, 0x2 means mandatoryField changed and 0x4 means full
     * rebind. 0x8 to 0x40 are only set on the local copy while binding. The starting value of -1
     * is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    /**
     * These views are bound here but are not exposed by the parent, so this class keeps them in
     * its own fields.
     */
    private final LinearLayout container;
    private final CustomTextView countryName;
    private final CustomTextView countryLabel;
    private final CustomTextView visaTypeLabel;
    /**
     * Inverse binding: it reads the checkbox state and calls setIs_valid on the visaDetail field
     * as it stands at that moment. After setVisaDetail, the next toggle updates the new object;
     * with no visaDetail set, the change is dropped.
     */
    private android.databinding.InverseBindingListener validCheckListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean validCheckedStateChanged = validCheckBox.isChecked();
            VisaDetail visaDetail1 = visaDetail;
            // visaDetail1 != null
            boolean visaDetailJavaLangObjectNull = (visaDetail1) != (null);
            // visaDetail1 != null
            if (visaDetailJavaLangObjectNull) {


                visaDetail1.setIs_valid(validCheckedStateChanged);
            }
        }
    };

    public VisaDetailFormBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root at 0, the bound views at 1 to 7 and the four id-mapped views at 8 to
        // 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
    }

    private VisaDetailFormBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[10]
                , (AppCompatImageView) bindings[9]
                , (LinearLayout) bindings[11]
                , (RelativeLayout) bindings[8]
                , (CustomAutoCompleteTextView) bindings[3]
                , (AppCompatCheckBox) bindings[7]
                , (CustomEditText) bindings[6]
                , (CustomAutoCompleteTextView) bindings[5]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.countryName = (CustomTextView) bindings[1];
        this.countryName.setTag(null);
        this.countryLabel = (CustomTextView) bindings[2];
        this.countryLabel.setTag(null);
        this.visaTypeLabel = (CustomTextView) bindings[4];
        this.visaTypeLabel.setTag(null);
        this.countryField.setTag(null);
        this.validCheckBox.setTag(null);
        this.validityText.setTag(null);
        this.visaTypeField.setTag(null);
        setRootTag(root);
        // Sets 0x4, so the first pass writes every view and attaches the checkbox listener.
        invalidateAll();
    }

    /**
     * Notifies property 30, the id that setVariable routes here; id 22 is used for mandatoryField.
     */
    @Override
    public void setVisaDetail(VisaDetail visaDetail) {
        this.visaDetail = visaDetail;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setMandatoryField(MandatoryField mandatoryField) {
        this.mandatoryField = mandatoryField;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setVisaDetail((VisaDetail) variable);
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VisaDetail visaDetail = this.visaDetail;
        MandatoryField mandatoryField = this.mandatoryField;

        Country visaDetailCountry = null;
        android.text.Spanned countryLabelAndroidStringPortfolioVisaDetailsLabelCountry = null;
        java.lang.String visaTypeString = null;
        java.lang.String visaDetailCountryName = null;
        android.text.Spanned visaTypeLabelAndroidStringPortfolioVisaDetailsLabelVisaTypeVisaDetailIs_valid = null;
        boolean visaDetailIsValid = false;
        java.lang.String visaDetailIsValidValidityTextAndroidStringYesValidityTextAndroidStringNo = null;


        // 0x5 means a new visaDetail or a full rebind; every value taken from visaDetail is
        // computed under this mask.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null visaDetail leaves country and visa type null and validity false.
                if (visaDetail != null) {
                    // read visaDetail.country
                    visaDetailCountry = visaDetail.getCountry();
                    // read visaDetail.visa_type
                    visaTypeString = visaDetail.getVisa_type();
                    // read visaDetail.is_valid
                    visaDetailIsValid = visaDetail.isIs_valid();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(visaDetailIsValid) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                    }
                }


                // A null country gives a null name, which is used for both countryName and the
                // countryField hint. False validity, including the null-visaDetail case, then
                // selects R.string.no for validityText.
                if(visaDetailCountry != null) {
                    // read visaDetail.country.name
                    visaDetailCountryName = visaDetailCountry.getName();
                }


            // read visaDetail.is_valid ? @string/yes : @string/no
            visaDetailIsValidValidityTextAndroidStringYesValidityTextAndroidStringNo = ((visaDetailIsValid) ? (validityText.getResources().getString(R.string.yes)) : (validityText.getResources().getString(R.string.no)));

        }
        // 0x6 means a new mandatoryField or a full rebind. Each label's plain text from resources
        // goes through isMandatory, and the returned Spanned is what the label shows. With a null
        // mandatoryField, both labels are set to null rather than to their plain strings.
        if (((dirtyFlags & 0x6L) != 0) && (mandatoryField != null)) {
                // read mandatoryField.isMandatory(countryLabel.getResources().getString(R.string.portfolio_visa_details_label_country))

                // read mandatoryField.isMandatory(visaTypeLabel.getResources().getString(R.string.portfolio_visa_details_label_visa_type))

            countryLabelAndroidStringPortfolioVisaDetailsLabelCountry = mandatoryField.isMandatory(countryLabel.getResources().getString(R.string.portfolio_visa_details_label_country));
            visaTypeLabelAndroidStringPortfolioVisaDetailsLabelVisaTypeVisaDetailIs_valid = mandatoryField.isMandatory(visaTypeLabel.getResources().getString(R.string.portfolio_visa_details_label_visa_type));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countryName, visaDetailCountryName);
            java.lang.CharSequence countryFieldHint;
            countryFieldHint = visaDetailCountryName;
            // The country name becomes the field's hint, not its text, so anything typed into the
            // field is not replaced.
            this.countryField.setHint(countryFieldHint);

            // On the first pass this runs before the listener is attached below, so the initial
            // state is not written back into visaDetail.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.validCheckBox, visaDetailIsValid);
            java.lang.CharSequence validCheckBoxText;
            // The checkbox caption is always R.string.yes, whatever the checked state; the yes or
            // no choice goes to validityText instead.
            validCheckBoxText = validCheckBox.getResources().getString(R.string.yes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.validCheckBox, validCheckBoxText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.validityText, visaDetailIsValidValidityTextAndroidStringYesValidityTextAndroidStringNo);



            java.lang.CharSequence visaTypeFieldHint;
            visaTypeFieldHint = visaTypeString;
            this.visaTypeField.setHint(visaTypeFieldHint);

        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countryLabel, countryLabelAndroidStringPortfolioVisaDetailsLabelCountry);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.visaTypeLabel, visaTypeLabelAndroidStringPortfolioVisaDetailsLabelVisaTypeVisaDetailIs_valid);

        }
        // Attaching the listener needs only the full-rebind bit, so it happens on the first pass
        // and not on each setter call; no plain OnCheckedChangeListener is set alongside it.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.validCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener) null, validCheckListener);
        }
    }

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
     * Overwrites the flags with 0x4; the 0x5 and 0x6 masks both include it, so pending setter bits
     * are still acted on.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
