package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Exposes the views of a paged onboarding screen with four page indicator images. It declares no
 * variables.
 */
public abstract class OnboardingBaseBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final FrameLayout fragmentContainer;
    public final ImageView page1Indicator;
    public final ImageView page2Indicator;
    public final ImageView page3Indicator;
    public final ImageView page4Indicator;
    public final LinearLayout pageControl;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    /**
     * The parameter order is the one the subclass follows when casting slots. Keep both in step
     * when adding a view.
     */
    protected OnboardingBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBarLayout
        , FrameLayout fragmentContainer
        , ImageView page1Indicator
        , ImageView page2Indicator
        , ImageView page3Indicator
        , ImageView page4Indicator
        , LinearLayout pageControl
        , Toolbar toolbar
        , TextView toolbarTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.fragmentContainer = fragmentContainer;
        this.page1Indicator = page1Indicator;
        this.page2Indicator = page2Indicator;
        this.page3Indicator = page3Indicator;
        this.page4Indicator = page4Indicator;
        this.pageControl = pageControl;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
