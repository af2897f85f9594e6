/*
 * Keeps final references to the views of a layout holding a button, a root constraint layout, a
 * frame, an image, a recycler list and two text views. A subclass constructor hands these in once.
 * The class also declares a protected observable text field, but it has no setter and no binding
 * logic of its own.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ButtonListBinding extends ViewDataBinding {
    public final Button button;
    public final ConstraintLayout rootLayout;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextView textView;
    public final TextView secondaryTextView;
    // variables
    protected ObservableField<java.lang.String> text;

    /**
     * The local field count goes straight to ViewDataBinding, which uses it to size its table of
     * observed fields. The views are stored exactly as given, with no null checks.
     */
    protected ButtonListBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , Button button
        , ConstraintLayout rootLayout
        , FrameLayout frameLayout
        , ImageView imageView
        , RecyclerView recyclerView
        , TextView textView
        , TextView secondaryTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.secondaryTextView = secondaryTextView;
    }

}
