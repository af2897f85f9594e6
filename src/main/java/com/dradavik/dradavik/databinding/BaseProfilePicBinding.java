/*
 * Holds typed references to the profile picture layout's three views: the circular picture, a
 * loading bar and the add/update image. The subclass finds them and passes them to the protected
 * constructor, which keeps them in final fields; no variables are bound.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;

import com.dradavik.dradavik.custom.CircularImageView;

public abstract class BaseProfilePicBinding extends ViewDataBinding {
  public final AppCompatImageView addUpdateImage;

  public final ProgressBar loadingProgressBar;

  public final CircularImageView profilePicImage;

  protected BaseProfilePicBinding(android.databinding.DataBindingComponent bindingComponent, View root_,
      int localFieldCount, AppCompatImageView addUpdateImage,
      ProgressBar loadingProgressBar, CircularImageView profilePicImage) {
    super(bindingComponent, root_, localFieldCount);
    this.addUpdateImage = addUpdateImage;
    this.loadingProgressBar = loadingProgressBar;
    this.profilePicImage = profilePicImage;
  }
}
