/*
 * Declares the view references and the two bound values, an applied-date string and a Job, for the
 * job application screen binding. Subclasses supply the views through the constructor and
 * implement both setters. JobApplicationBinding's setters store into the protected fields below
 * and then request a rebind.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavik.dradavik.model.Job;

public abstract class JobApplicationBaseBinding extends ViewDataBinding {
    public final Button btnBegin;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final LinearLayout headerContainer;
    public final ConstraintLayout contentLayout;
    public final TextView tvTitle;
    public final TextView appliedDateText;
    public final TextView descriptionText;
    public final TextView locationText;
    public final TextView jobTitleText;
    public final Toolbar toolbar;

    /**
     * Read by the subclass's executeBindings to build the "Applied on" line. It is null until
     * setAppliedDate is called.
     */
    protected String appliedDate;
    
    public abstract void setAppliedDate(String appliedDate);


    /**
     * Source of the title, location and description text. It may stay null; the subclass then
     * binds null to those views.
     */
    protected Job job;
    
    public abstract void setJob(com.dradavik.dradavik.model.Job job);


    /**
     * Takes toolbar fourth, after collapsingToolbarLayout and before headerContainer, which
     * differs from the field order above. Callers must pass views in this parameter order.
     * localFieldCount goes straight to ViewDataBinding.
     */
    protected JobApplicationBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnBegin
        , AppBarLayout appBarLayout
        , CollapsingToolbarLayout collapsingToolbarLayout
        , Toolbar toolbar
        , LinearLayout headerContainer
        , ConstraintLayout contentLayout
        , TextView tvTitle
        , TextView appliedDateText
        , TextView descriptionText
        , TextView locationText
        , TextView jobTitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnBegin = btnBegin;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.headerContainer = headerContainer;
        this.contentLayout = contentLayout;
        this.tvTitle = tvTitle;
        this.appliedDateText = appliedDateText;
        this.descriptionText = descriptionText;
        this.locationText = locationText;
        this.jobTitleText = jobTitleText;
        this.toolbar = toolbar;
    }
}
