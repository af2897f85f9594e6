/*
 * Base for the country row binding: it holds the row's country text and flag image, each set once
 * by the constructor from the views the subclass maps out of the layout.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractCountryItemBinding extends ViewDataBinding {
    public final TextView countryText;
    public final ImageView flagImage;

    protected AbstractCountryItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView countryText, ImageView flagImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryText = countryText;
        this.flagImage = flagImage;
    }

}
