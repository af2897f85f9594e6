/*
 * Base for the job details card binding. It exposes the card's four icons, four text views and
 * root layout as final fields set once at construction. It also keeps four protected strings that
 * the card's binding pass copies into the matching text views.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractJobDetailsBinding extends ViewDataBinding {
    public final ImageView experienceIcon;
    public final ImageView locationIcon;
    public final ImageView openingIcon;
    public final ImageView titleIcon;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView locationText;
    public final TextView experienceText;
    public final TextView openingText;
    /**
     * Read by JobDetailsCardBinding.executeBindings. Assigning one of these marks nothing dirty,
     * so its text view changes only on a later full rebind.
     */
    protected String locationValue;
    protected String experienceValue;
    protected String titleValue;
    protected String openingValue;

    protected AbstractJobDetailsBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView experienceIcon, ImageView locationIcon, ImageView openingIcon, ImageView titleIcon, ConstraintLayout rootLayout, TextView titleText, TextView locationText, TextView experienceText, TextView openingText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.experienceIcon = experienceIcon;
        this.locationIcon = locationIcon;
        this.openingIcon = openingIcon;
        this.titleIcon = titleIcon;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.locationText = locationText;
        this.experienceText = experienceText;
        this.openingText = openingText;
    }

}
