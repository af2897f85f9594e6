/*
 * Declares a heading block with one string input, text, and three views: the root layout, the
 * layout holding the heading and the heading text view. A subclass implements setText and moves
 * the string into headingText.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class JobDescriptionHeadingBinding extends ViewDataBinding {
    // variables
    protected String text;
    // views
    public final ConstraintLayout rootLayout;
    public final LinearLayout headingLayout;
    public final TextView headingText;

    protected JobDescriptionHeadingBinding(DataBindingComponent _bindingComponent, View _root, int localFieldCount
        , ConstraintLayout rootLayout
        , LinearLayout headingLayout
        , TextView headingText
        ) {
        // Stores the views as given; localFieldCount is passed through unchanged.
        super(_bindingComponent, _root, localFieldCount);
        this.rootLayout = rootLayout;
        this.headingLayout = headingLayout;
        this.headingText = headingText;
    }
    public abstract void setText(String text);
}
