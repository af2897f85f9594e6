/*
 * Exposes the container, scroll view and WrapContentHeightViewPager of a view pager screen as
 * public final fields, with no bindable variables. A subclass resolves the three views and passes
 * them in this order. The container arrives as root2 and becomes the public root field, separate
 * from the View given to the superclass.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ScrollView;

import com.dradavik.dradavik.custom.WrapContentHeightViewPager;

public abstract class ViewPagerScreenBinding extends ViewDataBinding {

    public final ConstraintLayout root;

    public final ScrollView scrollView;

    public final WrapContentHeightViewPager viewPager;

    protected ViewPagerScreenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     ConstraintLayout root2, ScrollView scrollView, WrapContentHeightViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.root = root2;
        this.scrollView = scrollView;
        this.viewPager = viewPager;
    }

}
