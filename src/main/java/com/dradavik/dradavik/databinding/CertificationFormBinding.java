/*
 * Abstract binding for one certification form item. It holds typed references to the item's edit
 * and delete icons, its three text inputs and its two containers, along with the bound
 * Certification and MandatoryField. A generated subclass finds the views in the inflated layout
 * and implements both setters, which store the value and schedule a rebind.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.model.portfolio.Certification;
import com.dradavik.dradavik.utils.MandatoryField;

public abstract class CertificationFormBinding extends ViewDataBinding {

    public final AppCompatImageView deleteIcon;

    public final AppCompatImageView editIcon;

    public final CustomEditText certifyingBodyInput;

    public final CustomEditText titleInput;

    public final CustomEditText yearInput;

    public final LinearLayout itemContainer;

    public final RelativeLayout itemContainerRel;

    protected Certification certification;

    protected MandatoryField mandatoryField;

    /**
     * Only stores the view references it is given. The subclass has already found the views before
     * this runs, and localFieldId goes straight to ViewDataBinding.
     */
    protected CertificationFormBinding(DataBindingComponent bindingComponent, View root, int localFieldId
            , AppCompatImageView deleteIcon
            , AppCompatImageView editIcon
            , CustomEditText certifyingBodyInput
            , CustomEditText titleInput
            , CustomEditText yearInput
            , LinearLayout itemContainer
            , RelativeLayout itemContainerRel
    ) {
        super(bindingComponent, root, localFieldId);
        this.deleteIcon = deleteIcon;
        this.editIcon = editIcon;
        this.certifyingBodyInput = certifyingBodyInput;
        this.titleInput = titleInput;
        this.yearInput = yearInput;
        this.itemContainer = itemContainer;
        this.itemContainerRel = itemContainerRel;
    }

    public abstract void setCertification(Certification certification);

    /**
     * Returns the last object passed to setCertification, or null if none has been set yet.
     */
    public Certification getCertification() {
        return certification;
    }

    public abstract void setMandatoryField(MandatoryField mandatoryField);
}
