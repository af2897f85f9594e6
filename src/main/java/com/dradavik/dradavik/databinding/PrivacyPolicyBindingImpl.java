/*
 * Concrete binding for the privacy-policy layout. It maps the root, the web view and the progress
 * bar, and keeps the usual dirty-flag cycle; since the layout has no variables, executeBindings
 * only clears the flags.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dradavik.dradavik.R;

public class PrivacyPolicyBindingImpl extends PrivacyPolicyBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // The web view and the progress bar are id-only views placed in slots 1 and 2; slot 0 is
        // the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.privacyPolicyWebView, 1);
        viewsWithIds.put(R.id.loading_progress_bar, 2);
    }

    private final ConstraintLayout rootLayout;
    // Bit 1: full rebind
    private long dirtyFlags;

    public PrivacyPolicyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private PrivacyPolicyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 2 as loadingProgressBar and slot 1 as privacyPolicyWebView, following the
        // superclass parameter order.
        super(bindingComponent, root, 0, (ProgressBar) bindings[2], (WebView) bindings[1]);
        this.dirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, so after this call hasPendingBindings returns true until the
            // next executeBindings.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock is all this pass does, because no view
        // here has a binding expression.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
