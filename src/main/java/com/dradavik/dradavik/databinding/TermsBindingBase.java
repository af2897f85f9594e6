/*
 * Exposes a progress bar and a WebView as public final fields, each assigned once by the
 * constructor from views its subclass looks up. No data variables are declared.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public abstract class TermsBindingBase extends ViewDataBinding {
  public final ProgressBar loadingProgressBar;
  public final WebView termsWebView;

  protected TermsBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar loadingProgressBar, WebView termsWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgressBar = loadingProgressBar;
    this.termsWebView = termsWebView;
  }
}
