/*
 * Abstract binding for a privacy-policy layout. It exposes the layout's web view and loading
 * progress bar as final fields, which a subclass constructor fills from the views it maps.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public abstract class PrivacyPolicyBinding extends ViewDataBinding {
  public final ProgressBar loadingProgressBar;

  public final WebView privacyPolicyWebView;

  protected PrivacyPolicyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingProgressBar, WebView privacyPolicyWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgressBar = loadingProgressBar;
    this.privacyPolicyWebView = privacyPolicyWebView;
  }
}
