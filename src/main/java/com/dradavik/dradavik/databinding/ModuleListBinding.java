package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the upload screen of an interview: its heading, the waiting message and the list of
 * recorded answers being uploaded. No variables are bound.
 */
public abstract class ModuleListBinding extends ViewDataBinding {
    // views
    public final TextView messageText;
    public final TextView questionLabel;
    public final RecyclerView recyclerView;

    protected ModuleListBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , TextView messageText
        , TextView questionLabel
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
        this.questionLabel = questionLabel;
        this.recyclerView = recyclerView;
    }

}
