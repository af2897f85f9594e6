/*
 * Holds the views of the assessment overview layout and the Assessment they display, as an
 * abstract ViewDataBinding. The subclass hands every view to the constructor, which stores each
 * one in a public final field, so screen code reaches the views directly and none can be
 * reassigned later. The assessment field starts null, since the constructor leaves it unset.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradavik.dradavik.model.assessment.Assessment;

/**
 * Views of the assessment overview screen plus the bound Assessment. layoutContent is the
 * scrolling content, hidden until the assessment arrives; tvInstructions takes the numbered
 * instruction text.
 */
public abstract class AbstractAssessmentBinding extends ViewDataBinding {
    /**
     * Public final view references are set once in the constructor and never replaced, so each one
     * always points at the view the subclass passed in.
     */
    public final AppBarLayout appBarLayout;
    public final TextView descriptionText;
    public final TextView assessmentHeader;
    /**
     * This class attaches no click listener to the Button; any handler must be set by outside
     * code.
     */
    public final Button buttonTakeAssessment;
    public final TextView durationValue;
    public final LinearLayout durationLayout;
    public final TextView durationText;
    public final TextView guidelines;
    /**
     * A RecyclerView draws nothing until it has a LayoutManager and an adapter, and this class
     * sets neither.
     */
    public final RecyclerView instructionsRecyclerView;
    public final TextView keyPointers;
    public final TextView marksValue;
    public final LinearLayout marksLayout;
    public final TextView marksText;
    public final TextView modulesValue;
    public final LinearLayout moduleLayout;
    public final TextView moduleText;
    public final TextView questionsValue;
    public final LinearLayout questionsLayout;
    public final TextView questionsText;
    /**
     * Typed as ScrollView, so scroll methods are available without a cast.
     */
    public final ScrollView layoutContent;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView tvInstructions;
    /**
     * Typed only as View, so only View methods are available without a cast.
     */
    public final View view;

    // variables
    protected Assessment assessment;

    /**
     * The views arrive in exactly this order from the subclass, which casts them out of the
     * mapBindings array. Many share the TextView type, so a swapped argument still compiles.
     */
    protected AbstractAssessmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBarLayout
        , TextView descriptionText
        , TextView assessmentHeader
        , Button buttonTakeAssessment
        , TextView durationValue
        , LinearLayout durationLayout
        , TextView durationText
        , TextView guidelines
        , RecyclerView instructionsRecyclerView
        , TextView keyPointers
        , TextView marksValue
        , LinearLayout marksLayout
        , TextView marksText
        , TextView modulesValue
        , LinearLayout moduleLayout
        , TextView moduleText
        , TextView questionsValue
        , LinearLayout questionsLayout
        , TextView questionsText
        , ScrollView layoutContent
        , TextView titleText
        , Toolbar toolbar
        , TextView toolbarTitle
        , TextView tvInstructions
        , View view
        ) {
        // localFieldCount tells ViewDataBinding how many observable fields to track; it comes
        // straight from the subclass.
        super(bindingComponent, root, localFieldCount);
        // Each field takes the parameter of the same name, so the names must stay paired here as
        // well as in the argument order, because most of these are TextViews.
        this.appBarLayout = appBarLayout;
        this.descriptionText = descriptionText;
        this.assessmentHeader = assessmentHeader;
        this.buttonTakeAssessment = buttonTakeAssessment;
        this.durationValue = durationValue;
        this.durationLayout = durationLayout;
        this.durationText = durationText;
        this.guidelines = guidelines;
        this.instructionsRecyclerView = instructionsRecyclerView;
        this.keyPointers = keyPointers;
        this.marksValue = marksValue;
        this.marksLayout = marksLayout;
        this.marksText = marksText;
        this.modulesValue = modulesValue;
        this.moduleLayout = moduleLayout;
        this.moduleText = moduleText;
        this.questionsValue = questionsValue;
        this.questionsLayout = questionsLayout;
        this.questionsText = questionsText;
        this.layoutContent = layoutContent;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvInstructions = tvInstructions;
        // No field is read during construction, so the order of these assignments has no effect.
        this.view = view;
    }

    /**
     * Implementations store the assessment, mark it dirty and schedule a rebind.
     */
    public abstract void setAssessment(Assessment assessment);
}
