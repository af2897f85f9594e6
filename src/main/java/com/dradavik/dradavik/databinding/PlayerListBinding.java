/*
 * Keeps final references to a layout's video player view, progress bar, recycler list and
 * instruction text. A subclass constructor sets them once and passes through the observed-field
 * count that ViewDataBinding needs. There is no binding logic here.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerListBinding extends ViewDataBinding {
    // views
    public final PlayerView playerView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView tvInstructions;

    /**
     * The views are stored as given. VideoPlayerBinding passes them in this order from its mapped
     * slots.
     */
    protected PlayerListBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , PlayerView playerView
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , TextView tvInstructions
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvInstructions = tvInstructions;
    }

}
