/*
 * Holds two text views and the two strings shown in them. Each string has an abstract setter that
 * a subclass, such as TwoValueLayoutBinding, implements by storing the value and scheduling a
 * rebind that copies it into its view.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TwoValueTextBinding extends ViewDataBinding {

    public final TextView firstView;

    public final TextView secondView;
    // variables
    protected String firstValue;
    protected String secondValue;
    // bind methods
    public abstract void setFirstValue(String firstValue);

    public abstract void setSecondValue(String secondValue);

    /**
     * The two views are assigned once here and cannot change afterwards.
     */
    protected TwoValueTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  TextView firstView, TextView secondView) {
        super(bindingComponent, root, localFieldCount);
        this.firstView = firstView;
        this.secondView = secondView;
    }

}
