/*
 * Shows a fixed terms page in a WebView, with a progress bar until loading finishes. onCreate arms
 * a one-time load. onCreateView inflates the binding once and detaches its root from any earlier
 * parent, and on its first call after onCreate it configures the WebView and loads the page.
 */
package com.dradavik.dradavik.web;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.databinding.TermsBindingBase;

public class TermsAndConditionsFragment extends BaseFragment {
    private TermsBindingBase binding;
    private boolean pendingLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the binding keeps the loaded page when the fragment's view is torn down and
        // rebuilt.
        if (this.binding == null) {
            this.binding = (TermsBindingBase) DataBindingUtil.inflate(inflater, R.layout.fragment_terms_and_conditions, container, false);
        }
        // The retained root can still have its old parent, and adding a view that already has a
        // parent throws, so it is removed first.
        ViewGroup parent = (ViewGroup) this.binding.getRoot().getParent();
        if (parent != null) {
            parent.removeView(this.binding.getRoot());
        }
        // pendingLoad is set only in onCreate(Bundle), so the page loads once per instance even if the
        // view is rebuilt.
        if (this.pendingLoad) {
            setupWebView();
            this.pendingLoad = false;
        }
        return this.binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pendingLoad = true;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public void setupWebView() {
        this.binding.termsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When loading finishes, the spinner is hidden and the WebView is made visible.
                TermsAndConditionsFragment.this.binding.loadingProgressBar.setVisibility(View.GONE);
                TermsAndConditionsFragment.this.binding.termsWebView.setVisibility(View.VISIBLE);
            }
        });
        WebSettings settings = this.binding.termsWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);
        this.binding.termsWebView.loadUrl("https://company.example/terms/");
    }
}
