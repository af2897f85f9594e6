/*
 * Exposes a done button, a dashboard button, a logo image and a module name text as public final
 * fields, each set once by the constructor from views its subclass looks up. It holds no data
 * variables, so it declares no setter.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ModuleCompleteBindingBase extends ViewDataBinding {
  public final ImageButton doneButton;
  public final Button gotoDashboardButton;
  public final ImageView logoImage;
  public final TextView moduleNameText;

  protected ModuleCompleteBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton doneButton, Button gotoDashboardButton,
      ImageView logoImage, TextView moduleNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneButton = doneButton;
    this.gotoDashboardButton = gotoDashboardButton;
    this.logoImage = logoImage;
    this.moduleNameText = moduleNameText;
  }
}
