package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one row of the assessment module list: the module's number, name and description. No
 * variables are bound; the adapter writes the texts and colours.
 */
public abstract class ModuleItemBinding extends ViewDataBinding {
    // views
    public final TextView moduleCount;
    public final TextView moduleDescription;
    public final TextView moduleName;

    protected ModuleItemBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , TextView moduleCount
        , TextView moduleDescription
        , TextView moduleName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moduleCount = moduleCount;
        this.moduleDescription = moduleDescription;
        this.moduleName = moduleName;
    }

}
