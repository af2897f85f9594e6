/*
 * Binds a selectable word option row. setWordOption stores the option and requests a rebind.
 * executeBindings then sets the radio button's checked state from isSelected() and puts the result
 * of getOption() into the label. No views are mapped by id, so all three views come from binding
 * slots 0 to 2. Because onFieldChange returns false, a selection change inside the same option
 * object reaches the radio button only when setWordOption is called again.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradavik.dradavik.model.converse.WordOption;

public class SelectableOptionBinding extends WordOptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks a new wordOption and bit 0x2 the first full bind set by invalidateAll(). Starting
     * at -1 sets every bit, so hasPendingBindings() stays true until invalidateAll() narrows it.
     */
    private long mDirtyFlags = -1L;

    public SelectableOptionBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots cover the root at index 0, the radio button at 1 and the label at 2.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SelectableOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the superclass parameters: radio button, root layout, then
        // label.
        super(bindingComponent, root, 0, (RadioButton) bindings[1],
                (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        this.radioButton.setTag(null);
        this.rootLayout.setTag(null);
        this.optionLabel.setTag(null);
        setRootTag(root);
        // Narrows -1 to 0b10 and schedules the first pass, which sets both the radio button and
        // the label.
        invalidateAll();
    }

    @Override
    public void setWordOption(WordOption wordOption) {
        this.wordOption = wordOption;
        synchronized (this) {
            mDirtyFlags |= 0b1L;
        }
        // Notifies with 28, the id that setVariable routes to setWordOption.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a WordOption throws ClassCastException.
        if (28 == variableId) {
            setWordOption((WordOption) variable);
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
        synchronized (this) {
            // Copying and clearing under the lock lets a setter that runs during this pass raise a
            // bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean wordOptionIsSelected = null;
        java.lang.String wordOptionOption = null;
        boolean wordOptionRadioButtonSelectedJavaLangBooleanB = false;
        com.dradavik.dradavik.model.converse.WordOption wordOption = this.wordOption;
        // Mask 0b11 matches a new option or the initial bind, so both views are written on the
        // first pass.
        if ((dirtyFlags & 0b11L) != 0) {
            if (wordOption != null) {
                wordOptionIsSelected = wordOption.isSelected();
                wordOptionOption = wordOption.getOption();
            }
            // safeUnbox turns a null Boolean into false, so a null option, or a null isSelected(),
            // leaves the radio button unchecked.
            wordOptionRadioButtonSelectedJavaLangBooleanB = ViewDataBinding.safeUnbox(wordOptionIsSelected);
        }
        if ((dirtyFlags & 0b11L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, (wordOptionRadioButtonSelectedJavaLangBooleanB));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.optionLabel, wordOptionOption);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs. 0b10 alone still passes both masks in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0b10L;
        }
        requestRebind();
    }

}
