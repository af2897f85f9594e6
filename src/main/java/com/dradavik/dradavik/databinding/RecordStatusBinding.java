/*
 * Declares the view holder for a record status screen. It keeps an action button, the root layout,
 * a progress bar, a wave view and three text views. It also holds a status variable stored as an
 * ObservableField of String, and the subclass must implement setStatus to supply it.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.custom.WavesView;

public abstract class RecordStatusBinding extends ViewDataBinding {
    public final ImageButton actionButton;
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView bodyText;
    public final TextView instructionsText;
    public final WavesView wavesView;
    /**
     * The status is held as an ObservableField, so changes to its value can be observed.
     */
    protected android.databinding.ObservableField<String> status;

    /**
     * Views are assigned in this parameter order, and rootLayout is passed in here as an ordinary
     * field.
     */
    protected RecordStatusBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageButton actionButton, ConstraintLayout rootLayout, ProgressBar progressBar, TextView titleText, TextView bodyText, TextView instructionsText, WavesView wavesView) {
        super(bindingComponent, root_, localFieldCount);
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.instructionsText = instructionsText;
        this.wavesView = wavesView;
    }

    public abstract void setStatus(android.databinding.ObservableField<String> status);
}
