/*
 * Implements the single-FrameLayout binding. The FrameLayout is itself the layout root at slot 0,
 * so no id table is needed. With no variables and no observable fields, the only state is the
 * dirty flag: invalidateAll sets it and executeBindings clears it.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class FrameContainerBindingImpl extends FrameContainerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Null because the only view used is the root, which always sits in slot 0.
    sViewsWithIds = null;
  }
  private long mDirtyFlags = -1L;

  public FrameContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One slot is enough, since the root FrameLayout is the only view mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FrameContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        );
    // Clears the root's tag once it has been mapped.
    this.frameContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // Only clears the flag so hasPendingBindings returns false. No view text is bound.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
}
