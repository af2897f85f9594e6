/*
 * Maps a SwipeRefreshLayout, a RecyclerView and an empty-data text under a ConstraintLayout root,
 * and binds no data. The three views reach callers through SwipeListBindingBase, while the root is
 * kept privately. The binding pass only clears the dirty flags.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class SwipeListBinding extends SwipeListBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These ids fill slots 1 to 3 of the array, and slot 0 is the root, so mapBindings is called
    // with 4.
    sViewsWithIds.put(R.id.swipeContainer, 1);
    sViewsWithIds.put(R.id.recyclerVw, 2);
    sViewsWithIds.put(R.id.tv_no_var_data, 3);
  }
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public SwipeListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SwipeListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Base constructor order differs from slot order: the RecyclerView is slot 2, the swipe
    // container slot 1 and the empty text slot 3.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (SwipeRefreshLayout) bindings[1]
        , (TextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 marks a pass as due, and hasPendingBindings stays true until executeBindings
        // zeroes it.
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
