/*
 * Holds the job details screen's view references and its one bound value, a Job. The concrete
 * binding fills these in through the constructor and setJob.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavik.dradavik.model.Job;

public abstract class JobDetailsBaseBinding extends ViewDataBinding {
    public final Button applyButton;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final LinearLayout headerContainer;
    public final AppCompatTextView noJobText;
    public final RecyclerView descriptionRecycler;
    public final TextView toolbarTitleText;
    public final TextView locationText;
    public final TextView designationText;
    public final Toolbar toolbar;

    /**
     * Read by the subclass's executeBindings for the location and company designation. It is null
     * until setJob is called.
     */
    protected Job job;
    
    public abstract void setJob(com.dradavik.dradavik.model.Job job);


    /**
     * Parameter order differs from the field order above: toolbar comes fourth, between
     * collapsingToolbarLayout and headerContainer. Subclasses must pass views in this order.
     * localFieldCount goes straight to ViewDataBinding.
     */
    protected JobDetailsBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button applyButton
        , AppBarLayout appBarLayout
        , CollapsingToolbarLayout collapsingToolbarLayout
        , Toolbar toolbar
        , LinearLayout headerContainer
        , AppCompatTextView noJobText
        , RecyclerView descriptionRecycler
        , TextView toolbarTitleText
        , TextView locationText
        , TextView designationText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.applyButton = applyButton;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.headerContainer = headerContainer;
        this.noJobText = noJobText;
        this.descriptionRecycler = descriptionRecycler;
        this.toolbarTitleText = toolbarTitleText;
        this.locationText = locationText;
        this.designationText = designationText;
        this.toolbar = toolbar;
    }
}
