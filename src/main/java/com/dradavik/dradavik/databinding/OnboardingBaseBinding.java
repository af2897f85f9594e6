/*
 * Holds the onboarding screen's view references: an app bar, a toolbar with its title, a fragment
 * container, and a page control with four page-indicator images. It has no bound variables. The
 * subclass supplies each view through the constructor.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class OnboardingBaseBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final FrameLayout fragmentContainer;
    public final ImageView pageIndicator1;
    public final ImageView pageIndicator2;
    public final ImageView pageIndicator3;
    public final ImageView pageIndicator4;
    public final LinearLayout pageControl;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    /**
     * Views arrive in this parameter order, which the subclass must follow. localFieldCount is
     * handed unchanged to ViewDataBinding, and each view is stored in its final field.
     */
    protected OnboardingBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBarLayout
        , FrameLayout fragmentContainer
        , ImageView pageIndicator1
        , ImageView pageIndicator2
        , ImageView pageIndicator3
        , ImageView pageIndicator4
        , LinearLayout pageControl
        , Toolbar toolbar
        , TextView toolbarTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.fragmentContainer = fragmentContainer;
        this.pageIndicator1 = pageIndicator1;
        this.pageIndicator2 = pageIndicator2;
        this.pageIndicator3 = pageIndicator3;
        this.pageIndicator4 = pageIndicator4;
        this.pageControl = pageControl;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
