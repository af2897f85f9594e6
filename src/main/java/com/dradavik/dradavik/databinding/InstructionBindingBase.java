/*
 * Holds the container and text view of an instruction layout as public final references that the
 * constructor fixes. It also holds the Instruction that InstructionBinding's setInstruction stores
 * and binds.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.model.converse.Instruction;

public abstract class InstructionBindingBase extends ViewDataBinding {
  public final ConstraintLayout instructionContainer;
  public final TextView instructionText;
  /**
   * Read by InstructionBinding.executeBindings, and null until setInstruction runs.
   */
  protected Instruction instruction;

  protected InstructionBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout instructionContainer, TextView instructionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instructionContainer = instructionContainer;
    this.instructionText = instructionText;
  }

  public abstract void setInstruction(Instruction instruction);
}
