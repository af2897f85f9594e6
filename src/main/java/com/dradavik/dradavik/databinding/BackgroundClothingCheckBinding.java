/*
 * Exposes the views of the surroundings check screen as public final fields, so code using the
 * binding reaches them without lookups; BackgroundClothingCheckBindingImpl finds the views and
 * passes them up to this constructor.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds the surroundings check: the instructions, two check boxes the candidate ticks and the
 * proceed button. No variables are bound.
 */
public abstract class BackgroundClothingCheckBinding extends ViewDataBinding {
    // views
    public final Button btnProceed;
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final Toolbar toolbar;
    public final TextView tvInstructions;

    /**
     * Protected, so only a subclass builds it; the two CheckBox arguments share a type, so
     * swapping them in the call still compiles and stores each box in the other's field.
     */
    protected BackgroundClothingCheckBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , Button btnProceed
        , CheckBox firstCheckBox
        , CheckBox secondCheckBox
        , Toolbar toolbar
        , TextView tvInstructions
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnProceed = btnProceed;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.toolbar = toolbar;
        this.tvInstructions = tvInstructions;
    }

}
