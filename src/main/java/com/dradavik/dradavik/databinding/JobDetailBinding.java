/*
 * Abstract data-binding base for a job detail screen that keeps one final reference to each of
 * eleven views and two protected variables, jobTitle and job. A subclass constructor finds the
 * views and passes them in, and this constructor stores each one exactly once. The variables have
 * no setters or getters in this class, so only subclasses or the package can read or write them.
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

/**
 * Binding for the assessment begin screen: a collapsing header with the job's title, location and
 * description, an "Applied on" line and the begin button.
 */
public abstract class JobDetailBinding extends ViewDataBinding {
  /**
   * Read by the subclass's executeBindings: jobTitle feeds the "Applied on" line, job the title,
   * location and description.
   */
  protected String jobTitle;

  /**
   * Null until a subclass assigns it, so any code reading job must handle null.
   */
  protected Job job;

  /**
   * Each view field is public and final, so callers read it directly and it can't be swapped after
   * construction.
   */
  public final Button btnBeginInterview;

  public final AppBarLayout collapsingAppBar;

  public final CollapsingToolbarLayout collapsingToolBarLayout;

  public final Toolbar collapsingToolbar;

  public final LinearLayout llHeaderContainer;

  public final ConstraintLayout temp;

  public final TextView toolbarTitle;

  public final TextView subtitleText;

  public final TextView detailText;

  public final TextView labelText;

  public final TextView messageText;

  protected JobDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnBeginInterview, AppBarLayout collapsingAppBar,
      CollapsingToolbarLayout collapsingToolBarLayout, Toolbar collapsingToolbar,
      LinearLayout llHeaderContainer, ConstraintLayout temp, TextView toolbarTitle,
      TextView subtitleText, TextView detailText, TextView labelText, TextView messageText) {
    // Must run first; _localFieldCount tells ViewDataBinding how many observable fields the
    // subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBeginInterview = btnBeginInterview;
    this.collapsingAppBar = collapsingAppBar;
    this.collapsingToolBarLayout = collapsingToolBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.llHeaderContainer = llHeaderContainer;
    this.temp = temp;
    this.toolbarTitle = toolbarTitle;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.labelText = labelText;
    this.messageText = messageText;
  }
}
