/*
 * Declares the views of a loading overlay: a container, a frame, an icon, a progress bar, an
 * overlay view and two text views. It also holds an observable String message. The views are fixed
 * at construction. The message is held in loadingMessage and replaced only through the abstract
 * setLoadingMessage, which a subclass implements.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class LoadingOverlayBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final FrameLayout frameLayout;

  public final ImageView icon;

  public final ProgressBar progressBar;

  public final View overlay;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Not set by the constructor, so it stays null until setLoadingMessage runs.
   */
  protected android.databinding.ObservableField<String> loadingMessage;

  /**
   * Stores each view in the field of the same name. The two trailing TextViews, titleText and
   * subtitleText, must be passed in this order, since a swap would still compile.
   */
  protected LoadingOverlayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, FrameLayout frameLayout, ImageView icon, ProgressBar progressBar,
      View overlay, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.frameLayout = frameLayout;
    this.icon = icon;
    this.progressBar = progressBar;
    this.overlay = overlay;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Implementations receive the ObservableField object itself rather than a plain String, and are
   * expected to store it in loadingMessage.
   */
  public abstract void setLoadingMessage(android.databinding.ObservableField<String> loadingMessage);
}
