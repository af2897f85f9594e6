/*
 * Exposes the three text views of a question header: count, title and type. The class has no
 * variables or setters; it only keeps the views passed in.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class QuestionHeaderBinding extends ViewDataBinding {
    // views
    public final TextView questionCount;
    public final TextView questionTitle;
    public final TextView questionType;

    /**
     * localFieldCount goes to ViewDataBinding, and the views are stored as given.
     */
    protected QuestionHeaderBinding(DataBindingComponent _bindingComponent, View _root, int localFieldCount
        , TextView questionCount
        , TextView questionTitle
        , TextView questionType
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.questionCount = questionCount;
        this.questionTitle = questionTitle;
        this.questionType = questionType;
    }
}
