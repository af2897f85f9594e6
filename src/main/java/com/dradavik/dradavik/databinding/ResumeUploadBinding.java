/*
 * Maps a heading text, a WebView and a progress bar under a ConstraintLayout root, and binds no
 * data. With no variables or observed fields, its binding pass only clears the dirty flags that
 * invalidateAll sets.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class ResumeUploadBinding extends ResumeUploadBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root layout, kept privately below. These ids fill slots 1 to 3, which gives
    // the size 4 passed to mapBindings.
    sViewsWithIds.put(R.id.tv_upload_resume, 1);
    sViewsWithIds.put(R.id.resume_webview, 2);
    sViewsWithIds.put(R.id.loading_progress_bar, 3);
  }
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ResumeUploadBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ResumeUploadBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observed fields, and the views follow the base constructor's order: slots 3,
    // 2, 1.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[3]
        , (WebView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag, and it keeps hasPendingBindings true until executeBindings
        // clears it.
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
