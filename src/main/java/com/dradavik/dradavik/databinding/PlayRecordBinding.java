/*
 * Declares the view holder for a listen-and-record screen. It keeps final references to the listen
 * and record buttons, two wave views, a countdown progress bar, the content layout and three text
 * views. It has no data variables, so its subclass only needs to find the views and pass them in.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.custom.WavesView;

public abstract class PlayRecordBinding extends ViewDataBinding {
    public final ImageButton listenButton;
    public final ImageButton recordButton;
    public final ConstraintLayout contentLayout;
    public final WavesView playWaveView;
    public final ProgressBar countdownProgressBar;
    public final WavesView recordWaveView;
    public final TextView titleText;
    public final TextView promptView;
    public final TextView instructionsText;

    /**
     * Assigns each view argument to the field of the same role. Callers must pass views in this
     * parameter order, and the localFieldCount value goes to ViewDataBinding unchanged.
     */
    protected PlayRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageButton listenButton, ImageButton recordButton, ConstraintLayout contentLayout, WavesView playWaveView, ProgressBar countdownProgressBar, WavesView recordWaveView, TextView titleText, TextView promptView, TextView instructionsText) {
        super(bindingComponent, root_, localFieldCount);
        this.listenButton = listenButton;
        this.recordButton = recordButton;
        this.contentLayout = contentLayout;
        this.playWaveView = playWaveView;
        this.countdownProgressBar = countdownProgressBar;
        this.recordWaveView = recordWaveView;
        this.titleText = titleText;
        this.promptView = promptView;
        this.instructionsText = instructionsText;
    }
}
