/*
 * Declares the views and five string variables of a job details layout: four icons, a root, five
 * text views, and title, experience, opening, location and detail values. Each value has an
 * abstract setter that a subclass implements by storing the string and scheduling a rebind. This
 * base class only holds the state. The fields are final, so a subclass must resolve all ten views
 * before calling the constructor.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class JobDetailsBinding extends ViewDataBinding {

    public final ImageView experienceIcon;

    public final ImageView locationIcon;

    public final ImageView openingIcon;

    public final ImageView titleIcon;

    public final ConstraintLayout root;

    public final TextView locationText;

    public final TextView titleText;

    public final TextView experienceText;

    public final TextView openingText;

    public final TextView detailText;
    // variables
    protected String experienceValue;
    protected String openingValue;
    protected String locationValue;
    protected String detailValue;
    protected String titleValue;

    // bind methods
    public abstract void setExperienceValue(String experienceValue);

    public abstract void setOpeningValue(String openingValue);

    public abstract void setLocationValue(String locationValue);

    public abstract void setDetailValue(String detailValue);

    public abstract void setTitleValue(String titleValue);

    /**
     * The arguments bind by position, so a subclass must pass the views in exactly this order.
     * root2 becomes the public root field, separate from the View handed to super.
     */
    protected JobDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                ImageView experienceIcon, ImageView locationIcon, ImageView openingIcon,
                                ImageView titleIcon, ConstraintLayout root2, TextView locationText,
                                TextView titleText, TextView experienceText, TextView openingText, TextView detailText) {
        super(bindingComponent, root, localFieldCount);
        this.experienceIcon = experienceIcon;
        this.locationIcon = locationIcon;
        this.openingIcon = openingIcon;
        this.titleIcon = titleIcon;
        this.root = root2;
        this.locationText = locationText;
        this.titleText = titleText;
        this.experienceText = experienceText;
        this.openingText = openingText;
        this.detailText = detailText;
    }

}
