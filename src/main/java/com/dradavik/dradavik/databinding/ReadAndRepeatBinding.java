/*
 * Declares the view holder for a read-and-repeat screen. It keeps final references to the record
 * button, the content layout, a countdown progress bar, a wave view, an options recycler view, and
 * intro, title and footer text views. It has no data variables, so its subclass only finds the
 * views and passes them to this constructor.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.custom.WavesView;

public abstract class ReadAndRepeatBinding extends ViewDataBinding {
    public final ImageButton recordButton;
    public final ConstraintLayout contentLayout;
    public final ProgressBar countdownProgressBar;
    public final WavesView waveView;
    public final RecyclerView optionsRecyclerView;
    public final TextView introText;
    public final TextView titleText;
    public final TextView footerView;

    /**
     * Each argument is assigned to the field of the same role, so callers must pass views in this
     * order. The localFieldCount value is passed to ViewDataBinding unchanged.
     */
    protected ReadAndRepeatBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageButton recordButton, ConstraintLayout contentLayout, ProgressBar countdownProgressBar, WavesView waveView, RecyclerView optionsRecyclerView, TextView introText, TextView titleText, TextView footerView) {
        super(bindingComponent, root_, localFieldCount);
        this.recordButton = recordButton;
        this.contentLayout = contentLayout;
        this.countdownProgressBar = countdownProgressBar;
        this.waveView = waveView;
        this.optionsRecyclerView = optionsRecyclerView;
        this.introText = introText;
        this.titleText = titleText;
        this.footerView = footerView;
    }
}
