/*
 * Binds a layout that is a single TextView. mapBindings fills one slot, the root itself, which is
 * kept as the private messageText. No data is bound, so a binding pass only clears the flags.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class SingleViewBinding extends SingleViewBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No id map is needed because the only view is the root in slot 0.
   */
  private static final SparseIntArray sViewsWithIds = null;
  private final TextView messageText;

  private long mDirtyFlags = -1L;

  public SingleViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private SingleViewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observed fields and no views, since the base class declares none.
    super(bindingComponent, root, 0
        );
    this.messageText = (TextView) bindings[0];
    this.messageText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value would do here, because executeBindings only clears the flags and
        // hasPendingBindings only tests for nonzero.
        mDirtyFlags = 2L;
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
