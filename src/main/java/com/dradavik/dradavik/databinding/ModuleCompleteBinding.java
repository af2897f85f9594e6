/*
 * Maps the views of a layout rooted in a ScrollView and binds no data. With no variables and no
 * observed fields, its binding pass only clears the dirty flags. The root ScrollView is kept
 * privately, while the logo, done button, module name text and dashboard button are exposed
 * through the base class.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class ModuleCompleteBinding extends ModuleCompleteBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ivLogo, 1);
    sViewsWithIds.put(R.id.btnDone, 2);
    sViewsWithIds.put(R.id.tvModuleName, 3);
    sViewsWithIds.put(R.id.btnGotoDashboard, 4);
  }
  private final ScrollView rootScrollView;

  private long mDirtyFlags = -1L;

  public ModuleCompleteBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ModuleCompleteBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the base constructor's parameter order rather than slot order: 2, 4, 1,
    // 3.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[2]
        , (Button) bindings[4]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        );
    this.rootScrollView = (ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // With no variables, bit 0 is the only flag used, and it keeps hasPendingBindings true
        // until the first pass.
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
