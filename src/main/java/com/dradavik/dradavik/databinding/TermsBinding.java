/*
 * Maps a WebView and a progress bar under a ConstraintLayout root and binds no data, so its
 * binding pass only reads and clears the dirty flags that invalidateAll sets.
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

public class TermsBinding extends TermsBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The ids fill slots 1 and 2, and slot 0 is the root, which gives the size 3 passed to
    // mapBindings.
    sViewsWithIds.put(R.id.termsAndConditionsWebView, 1);
    sViewsWithIds.put(R.id.loading_progress_bar, 2);
  }
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public TermsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TermsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The WebView comes from slot 1 and the progress bar from slot 2, passed in the base
    // constructor's order.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[2]
        , (WebView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves one flag set, so hasPendingBindings reports true until the first executeBindings.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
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
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
