/*
 * Adds no fields or setters to ViewDataBinding; it only forwards the component, root view and
 * observed-field count to the base constructor.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SingleViewBindingBase extends ViewDataBinding {
  protected SingleViewBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
