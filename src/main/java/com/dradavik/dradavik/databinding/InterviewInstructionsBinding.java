/*
 * Holds seventeen views of the interview instructions screen as public final fields, passed once
 * through the protected constructor by InterviewInstructionsBindingImpl, which finds them by id.
 * Several fields take their view from a layout id with a different name, so a field name alone
 * does not point to its id in the layout.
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

/**
 * Views of the interview instructions screen. The layout has no variables: callers set the texts
 * that change with the flow (title, header, the first three instructions and the start button).
 */
public abstract class InterviewInstructionsBinding extends ViewDataBinding {
    /**
     * Filled from the btnBeginInterview id, slot 17 of the mapped views.
     */
    public final Button btnStart;
    public final AppBarLayout collapsingAppBar;
    public final CollapsingToolbarLayout collapsingToolBarLayout;
    /**
     * Filled from the collapsingToolbar id rather than one named toolbar.
     */
    public final Toolbar toolbar;
    public final LinearLayout llHeaderContainer;
    public final ConstraintLayout temp;
    /**
     * Filled from the toolbar_title id.
     */
    public final TextView tvTitle;
    /**
     * tvAmpleTime, tvNoPhoneCalls and tvNoNewTab take the tvInstruction1, tvInstruction2 and
     * tvInstruction3 ids, while tvInstruction4 keeps its own id.
     */
    public final TextView tvAmpleTime;
    public final TextView tvNoPhoneCalls;
    public final TextView tvNoNewTab;
    public final TextView tvInstruction4;
    public final TextView tvInstructionNumber1;
    public final TextView tvInstructionNumber2;
    public final TextView tvInstructionNumber3;
    public final TextView tvInstructionNumber4;
    /**
     * Filled from the tvMessage id.
     */
    public final TextView tvInstructionsHeader;
    /**
     * Comes from the id of the same name, slot 4.
     */
    public final TextView tvQuestionLable;

    /**
     * The views arrive in exactly this order from the subclass, which casts them out of the
     * mapBindings array.
     */
    protected InterviewInstructionsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnStart
        , AppBarLayout collapsingAppBar
        , CollapsingToolbarLayout collapsingToolBarLayout
        , Toolbar toolbar
        , LinearLayout llHeaderContainer
        , ConstraintLayout temp
        , TextView tvTitle
        , TextView tvAmpleTime
        , TextView tvNoPhoneCalls
        , TextView tvNoNewTab
        , TextView tvInstruction4
        , TextView tvInstructionNumber1
        , TextView tvInstructionNumber2
        , TextView tvInstructionNumber3
        , TextView tvInstructionNumber4
        , TextView tvInstructionsHeader
        , TextView tvQuestionLable
        ) {
        // Stores the views in parameter order; eleven of them are TextView, so a swapped pair
        // still compiles and puts the wrong text view in a field.
        super(bindingComponent, root, localFieldCount);
        this.btnStart = btnStart;
        this.collapsingAppBar = collapsingAppBar;
        this.collapsingToolBarLayout = collapsingToolBarLayout;
        this.toolbar = toolbar;
        this.llHeaderContainer = llHeaderContainer;
        this.temp = temp;
        this.tvTitle = tvTitle;
        this.tvAmpleTime = tvAmpleTime;
        this.tvNoPhoneCalls = tvNoPhoneCalls;
        this.tvNoNewTab = tvNoNewTab;
        this.tvInstruction4 = tvInstruction4;
        this.tvInstructionNumber1 = tvInstructionNumber1;
        this.tvInstructionNumber2 = tvInstructionNumber2;
        this.tvInstructionNumber3 = tvInstructionNumber3;
        this.tvInstructionNumber4 = tvInstructionNumber4;
        this.tvInstructionsHeader = tvInstructionsHeader;
        this.tvQuestionLable = tvQuestionLable;
    }
}
