/*
 * Declares the workflow steps screen's view references and four bound strings: header, subtitle,
 * steps and footer. The concrete binding implements the four setters. In executeBindings it copies
 * each string into one TextView.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class WorkflowStepsBaseBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final LinearLayout headerContainer;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final TextView finishedStepsText;
    public final TextView instructionText;
    public final TextView messageText;
    public final TextView questionText;
    public final TextView workflowStepsText;
    public final TextView nextText;
    public final Toolbar toolbar;

    /**
     * Shown in questionText by WorkflowStepsBinding. It is null until setHeaderText is called.
     */
    protected String headerText;
    
    public abstract void setHeaderText(String headerText);


    /**
     * Shown in messageText by WorkflowStepsBinding.
     */
    protected String subtitleText;
    
    public abstract void setSubtitleText(String subtitleText);


    /**
     * Shown in nextText by WorkflowStepsBinding.
     */
    protected String stepsText;
    
    public abstract void setStepsText(String stepsText);


    /**
     * Shown in instructionText by WorkflowStepsBinding.
     */
    protected String footerText;
    
    public abstract void setFooterText(String footerText);


    /**
     * toolbar is the third parameter but is assigned last. Subclasses must pass views in parameter
     * order, not field order.
     */
    protected WorkflowStepsBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBarLayout
        , CollapsingToolbarLayout collapsingToolbarLayout
        , Toolbar toolbar
        , LinearLayout headerContainer
        , RecyclerView recyclerView
        , TextView titleText
        , TextView finishedStepsText
        , TextView instructionText
        , TextView messageText
        , TextView questionText
        , TextView workflowStepsText
        , TextView nextText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.headerContainer = headerContainer;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.finishedStepsText = finishedStepsText;
        this.instructionText = instructionText;
        this.messageText = messageText;
        this.questionText = questionText;
        this.workflowStepsText = workflowStepsText;
        this.nextText = nextText;
        this.toolbar = toolbar;
    }
}
