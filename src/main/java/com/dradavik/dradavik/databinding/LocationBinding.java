/*
 * Holds a location string and the views of a location row: an icon, a layout around the heading,
 * the root layout and the text view for the location. setLocation is abstract; a subclass keeps
 * the string in locationText and writes it to locationView.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class LocationBinding extends ViewDataBinding {
    // variables
    protected String locationText;
    // views
    public final ImageView locationIcon;
    public final LinearLayout headingLayout;
    public final ConstraintLayout rootLayout;
    public final TextView locationView;

    /**
     * The constructor stores the four views in the order given.
     */
    protected LocationBinding(DataBindingComponent _bindingComponent, View _root, int localFieldCount
        , ImageView locationIcon
        , LinearLayout headingLayout
        , ConstraintLayout rootLayout
        , TextView locationView
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.locationIcon = locationIcon;
        this.headingLayout = headingLayout;
        this.rootLayout = rootLayout;
        this.locationView = locationView;
    }
    public abstract void setLocation(String location);
}
