/*
 * Keeps a final reference to a layout's single surface view, set once by a subclass constructor
 * together with the observed-field count that ViewDataBinding needs.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.SurfaceView;
import android.view.View;

public abstract class SurfaceBinding extends ViewDataBinding {
    // views
    public final SurfaceView surfaceView;

    protected SurfaceBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , SurfaceView surfaceView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.surfaceView = surfaceView;
    }

}
