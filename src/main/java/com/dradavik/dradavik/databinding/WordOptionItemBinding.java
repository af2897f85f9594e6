/*
 * Holds an option container, its text view and the WordOption shown there. setOption is left to a
 * subclass, such as WordOptionTextBinding, which stores the option and schedules a rebind that
 * copies its text into optionText. Both views are fixed in the constructor and cannot change
 * afterwards.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.model.converse.WordOption;

public abstract class WordOptionItemBinding extends ViewDataBinding {

    public final ConstraintLayout optionContainer;

    public final TextView optionText;

    // variables
    protected WordOption option;

    // bind methods
    public abstract void setOption(WordOption option);

    protected WordOptionItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                    ConstraintLayout optionContainer, TextView optionText) {
        super(bindingComponent, root, localFieldCount);
        this.optionContainer = optionContainer;
        this.optionText = optionText;
    }

}
