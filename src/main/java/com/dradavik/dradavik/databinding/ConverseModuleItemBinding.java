/*
 * Holds the views of a converse module item, a root, an icon and three text views, together with
 * the module variable. setConverseModule is left to a subclass, which stores the module and
 * refreshes the texts. The layout's root View goes to the superclass, while root2, a
 * ConstraintLayout, is exposed as the public root field.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavik.dradavik.model.converse.ConverseModule;

public abstract class ConverseModuleItemBinding extends ViewDataBinding {

    public final ConstraintLayout root;

    public final ImageView iconView;

    public final TextView typeText;

    public final TextView questionCountText;

    public final TextView timeText;
    // variables
    protected ConverseModule converseModule;

    // bind methods
    public abstract void setConverseModule(ConverseModule converseModule);

    /**
     * root and root2 are separate parameters: ViewDataBinding receives the plain View, and root2
     * becomes the typed public handle.
     */
    protected ConverseModuleItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                        ConstraintLayout root2, ImageView iconView, TextView typeText, TextView questionCountText,
                                        TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.root = root2;
        this.iconView = iconView;
        this.typeText = typeText;
        this.questionCountText = questionCountText;
        this.timeText = timeText;
    }

}
