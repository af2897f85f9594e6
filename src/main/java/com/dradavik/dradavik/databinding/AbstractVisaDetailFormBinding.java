/*
 * Base for the visa detail form binding. It exposes the form's icons, containers, country and visa
 * type fields, validity checkbox and validity text as final fields set at construction. It also
 * holds the VisaDetail and MandatoryField that implementations bind through the abstract setters.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.model.portfolio.VisaDetail;
import com.dradavik.dradavik.utils.MandatoryField;

public abstract class AbstractVisaDetailFormBinding extends ViewDataBinding {
    public final AppCompatImageView deleteIcon;
    public final AppCompatImageView editIcon;
    public final LinearLayout firstItemContainer;
    public final RelativeLayout firstItemRelativeLayout;
    public final CustomAutoCompleteTextView countryField;
    public final AppCompatCheckBox validCheckBox;
    public final CustomEditText validityText;
    public final CustomAutoCompleteTextView visaTypeField;
    /**
     * VisaDetailFormBindingImpl's checkbox listener writes validity back into this object, so
     * getVisaDetail returns it with any change the user made through the checkbox.
     */
    protected VisaDetail visaDetail;
    protected MandatoryField mandatoryField;

    protected AbstractVisaDetailFormBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, AppCompatImageView deleteIcon, AppCompatImageView editIcon, LinearLayout firstItemContainer, RelativeLayout firstItemRelativeLayout, CustomAutoCompleteTextView countryField, AppCompatCheckBox validCheckBox, CustomEditText validityText, CustomAutoCompleteTextView visaTypeField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteIcon = deleteIcon;
        this.editIcon = editIcon;
        this.firstItemContainer = firstItemContainer;
        this.firstItemRelativeLayout = firstItemRelativeLayout;
        this.countryField = countryField;
        this.validCheckBox = validCheckBox;
        this.validityText = validityText;
        this.visaTypeField = visaTypeField;
    }

    public abstract void setVisaDetail(VisaDetail visaDetail);

    /**
     * Returns the stored field as is, which is null until setVisaDetail has been called.
     */
    public VisaDetail getVisaDetail() {
        return visaDetail;
    }

    /**
     * VisaDetailFormBindingImpl passes each label string through this object's isMandatory and
     * shows the Spanned result.
     */
    public abstract void setMandatoryField(MandatoryField mandatoryField);

}
