/*
 * Holds typed references to the dashboard layout's views and its two bound strings, heading and
 * subheading. A concrete subclass finds the views, casts them and passes them to the protected
 * constructor, which stores each one in a final field so callers can reach the views directly. The
 * strings sit in protected fields that callers change through the abstract setters. The subclass
 * decides how the strings reach the text views.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavik.dradavik.custom.CircularImageView;

public abstract class BaseDashboardBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final ProgressBar circularProgressBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final CircularImageView profileImage;

  public final ConstraintLayout progressFrame;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  public final ProgressBar loadingProgressBar;

  public final TextView subheadingView;

  public final RelativeLayout percentageContainer;

  public final TextView portfolioText;

  public final SwipeRefreshLayout swipeRefresh;

  public final TextView percentageText;

  public final ImageView underlineImage;

  public final TextView headingView;

  /**
   * Stored by the subclass's setSubheading and read back when the subclass applies its bindings.
   */
  protected String subheading;

  protected String heading;

  /**
   * localFieldCount goes to ViewDataBinding unchanged and is the number of observable objects the
   * binding tracks; the dashboard subclass passes 0. Each view argument is stored as given, so a
   * null view is kept and fails only when that field is used.
   */
  protected BaseDashboardBinding(android.databinding.DataBindingComponent bindingComponent,
      View root_, int localFieldCount, AppBarLayout appBar,
      ProgressBar circularProgressBar, CollapsingToolbarLayout collapsingToolbar,
      CircularImageView profileImage, ConstraintLayout progressFrame,
      TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager,
      ProgressBar loadingProgressBar, TextView subheadingView,
      RelativeLayout percentageContainer, TextView portfolioText,
      SwipeRefreshLayout swipeRefresh, TextView percentageText,
      ImageView underlineImage, TextView headingView) {
    super(bindingComponent, root_, localFieldCount);
    this.appBar = appBar;
    this.circularProgressBar = circularProgressBar;
    this.collapsingToolbar = collapsingToolbar;
    this.profileImage = profileImage;
    this.progressFrame = progressFrame;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.loadingProgressBar = loadingProgressBar;
    this.subheadingView = subheadingView;
    this.percentageContainer = percentageContainer;
    this.portfolioText = portfolioText;
    this.swipeRefresh = swipeRefresh;
    this.percentageText = percentageText;
    this.underlineImage = underlineImage;
    this.headingView = headingView;
  }

  /**
   * Implementations store the value and set a dirty bit so the next binding pass updates the text;
   * DashboardBinding does this.
   */
  public abstract void setSubheading(String subheading);

  public abstract void setHeading(String heading);
}
