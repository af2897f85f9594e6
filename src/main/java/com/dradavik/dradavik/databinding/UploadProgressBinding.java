/*
 * Declares the view holder for an upload progress screen: a done button, module name and status
 * text views, and an upload progress bar. It has no data variables.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class UploadProgressBinding extends ViewDataBinding {
    public final ImageButton doneButton;
    public final TextView moduleNameText;
    public final TextView statusText;
    public final ProgressBar uploadProgress;

    /**
     * Callers must pass the four views in this parameter order.
     */
    protected UploadProgressBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageButton doneButton, TextView moduleNameText, TextView statusText, ProgressBar uploadProgress) {
        super(bindingComponent, root_, localFieldCount);
        this.doneButton = doneButton;
        this.moduleNameText = moduleNameText;
        this.statusText = statusText;
        this.uploadProgress = uploadProgress;
    }
}
