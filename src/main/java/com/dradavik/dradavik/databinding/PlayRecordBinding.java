package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.custom.WavesView;

/**
 * Views of the play-and-record layout: separate play and record buttons, each with its own
 * WavesView. There are no bound variables, so callers update every view.
 */
public abstract class PlayRecordBinding extends ViewDataBinding {
    public final ImageButton playButton;
    public final ImageButton recordButton;
    /**
     * This is the layout root itself, slot 0.
     */
    public final ConstraintLayout rootLayout;
    public final WavesView playWaves;
    public final ProgressBar progressBar;
    public final WavesView recordWaves;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView instructionsText;

    protected PlayRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageButton playButton, ImageButton recordButton, ConstraintLayout rootLayout, WavesView playWaves, ProgressBar progressBar, WavesView recordWaves, TextView titleText, TextView contentText, TextView instructionsText) {
        super(bindingComponent, root_, localFieldCount);
        this.playButton = playButton;
        this.recordButton = recordButton;
        this.rootLayout = rootLayout;
        this.playWaves = playWaves;
        this.progressBar = progressBar;
        this.recordWaves = recordWaves;
        this.titleText = titleText;
        this.contentText = contentText;
        this.instructionsText = instructionsText;
    }
}
