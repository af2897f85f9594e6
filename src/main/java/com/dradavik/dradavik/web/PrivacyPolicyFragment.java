/*
 * Shows a page, given by its address, in a WebView, with a progress bar until loading finishes.
 * newInstance puts the address in the arguments, and onCreate reads it back and arms a one-time
 * load. onCreateView reuses a single inflated binding and starts the load on its first call after
 * onCreate.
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
import com.dradavik.dradavik.databinding.PrivacyPolicyBinding;

public class PrivacyPolicyFragment extends BaseFragment {
    private PrivacyPolicyBinding binding;
    private boolean pendingLoad = false;
    String url;

    public static PrivacyPolicyFragment newInstance(String url) {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept when the view is recreated, so the WebView and its loaded page
        // survive instead of being inflated again.
        if (binding == null) {
            binding = (PrivacyPolicyBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_policies, container, false);
        }
        // A retained root may still be attached to its former container. A view can have only one
        // parent, so the root is detached before it is returned.
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        if (parent != null) {
            parent.removeView(binding.getRoot());
        }
        // pendingLoad is set only in onCreate(Bundle) and cleared here, so the page loads once per
        // fragment instance, not on every view recreation.
        if (pendingLoad) {
            setupWebView();
            pendingLoad = false;
        }
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingLoad = true;
        if (getArguments() != null)
            url = getArguments().getString("url");
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        binding.privacyPolicyWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                // Once loading ends, the progress bar is hidden and the WebView is shown.
                binding.loadingProgressBar.setVisibility(View.GONE);
                binding.privacyPolicyWebView.setVisibility(View.VISIBLE);

            }
        });
        WebSettings settings = binding.privacyPolicyWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);

        binding.privacyPolicyWebView.loadUrl(url);
    }
}
