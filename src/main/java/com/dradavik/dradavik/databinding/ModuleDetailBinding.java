/*
 * Binds an observed String field, text, held by the ButtonListBinding parent, into
 * secondaryTextView, and maps five other views. Changes to that field arrive through
 * onFieldChange, which sets dirty bit 0, and invalidateAll sets bit 1. executeBindings takes and
 * clears both bits under the lock. If either was set, it copies text.get() into the view.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class ModuleDetailBinding extends ButtonListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_module_name, 2);
    sViewsWithIds.put(R.id.iv_timer, 3);
    sViewsWithIds.put(R.id.btn_finish_module, 4);
    sViewsWithIds.put(R.id.fragmentContainer, 5);
    sViewsWithIds.put(R.id.recyclerVw, 6);
  }

  // bit 0: observed text changed, bit 1: full rebind
  private long mDirtyFlags = -1L;

  public ModuleDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ModuleDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observed local fields; field 0 is the text observable handled in
    // onFieldChange.
    super(bindingComponent, root, 1
        , (Button) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (FrameLayout) bindings[5]
        , (ImageView) bindings[3]
        , (RecyclerView) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // Only the two slots without an id entry have their tags cleared.
    this.rootLayout.setTag(null);
    this.secondaryTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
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
    // Local field 0 is the only observed field, and any other id is ignored.
    switch (localFieldId) {
        case 0 :
            return onTextChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onTextChanged(ObservableField<String> text, int fieldId) {
      switch (fieldId) {
        // Only fieldId 0 marks the text dirty, and returning true lets the base class schedule a
        // rebind. Other ids return false and leave the view as it is.
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ObservableField<String> text = this.text;
    String textValue = null;

    // A null observable, or one that holds null, clears the view's text.
    if ((dirtyFlags & 0x3L) != 0) {
                if (text != null) {
                    textValue = text.get();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.secondaryTextView, textValue);
    }
  }
}
