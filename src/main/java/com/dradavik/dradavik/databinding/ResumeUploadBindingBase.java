/*
 * Exposes a progress bar, a WebView and a heading text as public final fields, each assigned once
 * by the constructor from views its subclass looks up. No data variables are declared.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ResumeUploadBindingBase extends ViewDataBinding {
  public final ProgressBar loadingProgressBar;
  public final WebView resumeWebView;
  public final TextView uploadResumeText;

  protected ResumeUploadBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar loadingProgressBar, WebView resumeWebView,
      TextView uploadResumeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgressBar = loadingProgressBar;
    this.resumeWebView = resumeWebView;
    this.uploadResumeText = uploadResumeText;
  }
}
