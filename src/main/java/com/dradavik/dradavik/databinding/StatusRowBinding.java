/*
 * Holds one status string and the views of a status row: the root layout, three image views (next,
 * separator line, status) and a text view. The abstract setStatusText is the input; a subclass
 * keeps the string in statusText and writes it to textView.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class StatusRowBinding extends ViewDataBinding {
    // variables
    protected String statusText;
    // views
    public final ConstraintLayout rootLayout;
    public final ImageView ivNext;
    public final ImageView ivSeparatorLine;
    public final ImageView ivStatus;
    public final TextView textView;

    /**
     * Stores each view as passed; localFieldCount goes unchanged to ViewDataBinding.
     */
    protected StatusRowBinding(DataBindingComponent _bindingComponent, View _root, int localFieldCount
        , ConstraintLayout rootLayout
        , ImageView ivNext
        , ImageView ivSeparatorLine
        , ImageView ivStatus
        , TextView textView
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.rootLayout = rootLayout;
        this.ivNext = ivNext;
        this.ivSeparatorLine = ivSeparatorLine;
        this.ivStatus = ivStatus;
        this.textView = textView;
    }
    public abstract void setStatusText(String statusText);
}
