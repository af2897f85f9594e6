/*
 * Binds an Instruction to a text view: setInstruction stores the value and marks it dirty, and the
 * next binding pass writes instruction.spannedInstruction() into instructionText. Pending work is
 * a long of dirty bits, guarded by synchronizing on this. invalidateAll and setInstruction set
 * bits and request a rebind, and executeBindings takes and clears them before it touches any view.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.model.converse.Instruction;

public class InstructionBinding extends InstructionBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  // bit 0: instruction changed, bit 1: full rebind
  private long mDirtyFlags = -1L;

  public InstructionBinding(DataBindingComponent bindingComponent, View root) {
    // With no id map, mapBindings fills a two-slot array. The casts below show slot 0 is the
    // container and slot 1 the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private InstructionBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[1]
        );
    // Clears the tags of both mapped views, then attaches this binding to the root view.
    this.instructionContainer.setTag(null);
    this.instructionText.setTag(null);
    setRootTag(root);
    // A full rebind is pending from the start, so the first pass sets the text even if
    // setInstruction is never called. In that case the text becomes null.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 alone is the full-rebind bit, which executeBindings handles the same way as a
        // changed instruction.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a pass is still due, and executeBindings resets the flags to 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setInstruction(Instruction instruction) {
    this.instruction = instruction;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies callbacks on this binding under id 36, the same id that setVariable dispatches on.
    notifyPropertyChanged(36);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 36 is accepted; any other id leaves state untouched and returns false.
    if (36 == variableId) {
      setInstruction((Instruction) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed under the lock, so a setter that runs during this pass sets
    // fresh bits for the next pass instead of having them wiped.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Spanned instructionSpannedInstruction = null;
    Instruction instruction = this.instruction;

    // Mask 0x3 covers both bits, so flags 2 after invalidateAll and flags 1 after setInstruction
    // both pass. With a null instruction the text is set to null.
    if ((dirtyFlags & 0x3L) != 0) {
                if (instruction != null) {
                    instructionSpannedInstruction = instruction.spannedInstruction();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.instructionText, instructionSpannedInstruction);
    }
  }
}
