/*
 * Declares the view holder for a converse module screen. It keeps final references to the
 * navigation buttons, bottom and container layouts, scroll view, title and comprehension text
 * views, and a view pager, plus one ConverseModule variable. The subclass supplies the views
 * through the constructor and implements setConverseModule to store the module and schedule a
 * rebind.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradavik.dradavik.custom.WrapContentHeightViewPager;
import com.dradavik.dradavik.model.converse.ConverseModule;

public abstract class ConverseBinding extends ViewDataBinding {
    public final ConstraintLayout bottomLayout;
    public final ImageButton nextButton;
    public final ImageButton previousButton;
    public final ConstraintLayout container;
    public final ScrollView scrollView;
    public final TextView comprehensionText;
    public final TextView moduleTitleText;
    public final WrapContentHeightViewPager viewPager;
    /**
     * Holds the current module. The subclass setter writes it, and the subclass binding pass reads
     * it.
     */
    protected ConverseModule mConverseModule;

    /**
     * Views are assigned to the public fields in this parameter order, so callers must pass them
     * in this same order. The localFieldCount value goes to ViewDataBinding unchanged.
     */
    protected ConverseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ConstraintLayout bottomLayout, ImageButton nextButton, ImageButton previousButton, ConstraintLayout container, ScrollView scrollView, TextView comprehensionText, TextView moduleTitleText, WrapContentHeightViewPager viewPager) {
        super(bindingComponent, root_, localFieldCount);
        this.bottomLayout = bottomLayout;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.container = container;
        this.scrollView = scrollView;
        this.comprehensionText = comprehensionText;
        this.moduleTitleText = moduleTitleText;
        this.viewPager = viewPager;
    }

    public abstract void setConverseModule(ConverseModule converseModule);
}
