/*
 * Declares the job detail layout's views plus two bindable inputs, a Job and an applied-date
 * String. Each input is changed through an abstract setter that a subclass implements to mark it
 * dirty and rebind. The protected constructor captures the views once in final fields for callers
 * to read. From the two inputs, the subclass fills title, location, description and appliedOn.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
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

public abstract class JobDetailBindingBase extends ViewDataBinding {
  /**
   * Like mAppliedDate below, this is protected and written through its setter, so the subclass can
   * flag the change. Both stay null until their setter runs.
   */
  protected Job mJob;

  protected String mAppliedDate;

  public final Button btnBeginInterview;

  public final AppBarLayout collapsingAppBar;

  public final CollapsingToolbarLayout collapsingToolbarLayout;

  public final Toolbar toolbar;

  public final LinearLayout headerContainer;

  public final ConstraintLayout tempLayout;

  public final TextView toolbarTitle;

  public final TextView appliedOn;

  public final TextView description;

  public final TextView location;

  public final TextView title;

  /**
   * Stores each view in the field of the same name. The subclass must pass them in exactly this
   * order, because several neighbouring parameters are TextViews and a swap would still compile.
   */
  protected JobDetailBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnBeginInterview, AppBarLayout collapsingAppBar,
      CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar,
      LinearLayout headerContainer, ConstraintLayout tempLayout, TextView toolbarTitle,
      TextView appliedOn, TextView description, TextView location, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBeginInterview = btnBeginInterview;
    this.collapsingAppBar = collapsingAppBar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.toolbar = toolbar;
    this.headerContainer = headerContainer;
    this.tempLayout = tempLayout;
    this.toolbarTitle = toolbarTitle;
    this.appliedOn = appliedOn;
    this.description = description;
    this.location = location;
    this.title = title;
  }

  /**
   * Implementations must store the job and schedule a rebind, so the title, location and
   * description views follow it.
   */
  public abstract void setJob(Job job);

  /**
   * Implementations must store the date and schedule a rebind, so the appliedOn view follows it.
   */
  public abstract void setAppliedDate(String appliedDate);
}
