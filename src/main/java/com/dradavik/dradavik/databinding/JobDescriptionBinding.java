/*
 * Holds the view handles and two string inputs for a job description block: a title, a description
 * body, a layout around it and a separator view. The setters are abstract; a subclass stores the
 * strings in titleText and descriptionText and moves them into the views.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class JobDescriptionBinding extends ViewDataBinding {
    // variables
    protected String titleText;
    // views
    public final ConstraintLayout rootLayout;
    public final LinearLayout descriptionLayout;
    public final TextView descriptionView;
    public final TextView titleView;
    public final View separatorLine;
    // variables
    protected String descriptionText;

    /**
     * The five views come in already cast, in the order the fields are declared, and are stored
     * without checks.
     */
    protected JobDescriptionBinding(DataBindingComponent _bindingComponent, View _root, int localFieldCount
        , ConstraintLayout rootLayout
        , LinearLayout descriptionLayout
        , TextView descriptionView
        , TextView titleView
        , View separatorLine
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.rootLayout = rootLayout;
        this.descriptionLayout = descriptionLayout;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.separatorLine = separatorLine;
    }
    public abstract void setDescription(String description);
    public abstract void setTitle(String title);
}
