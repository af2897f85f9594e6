package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradavik.dradavik.model.converse.WordOption;

/**
 * Base for a selectable word option row: a radio button showing whether the option is selected
 * and a label with its text, inside the row's root layout.
 */
public abstract class WordOptionBinding extends ViewDataBinding {

    public final RadioButton radioButton;

    public final ConstraintLayout rootLayout;

    public final TextView optionLabel;

    // variables
    protected WordOption wordOption;

    // bind methods
    public abstract void setWordOption(WordOption wordOption);

    /**
     * localFieldCount is the number of observable fields; the subclass passes 0.
     */
    protected WordOptionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                RadioButton radioButton, ConstraintLayout rootLayout, TextView optionLabel) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
        this.rootLayout = rootLayout;
        this.optionLabel = optionLabel;
    }

}
