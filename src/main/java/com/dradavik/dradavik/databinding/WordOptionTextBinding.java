/*
 * Binds a word option's text into a single text view. setOption stores the option, sets bit 0b1
 * and requests a rebind. executeBindings then writes the result of option.getOption() into
 * optionText, or null if no option is set. The container at slot 0 and the text view at slot 1 are
 * the only views, and neither is mapped by id.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.model.converse.WordOption;

public class WordOptionTextBinding extends WordOptionItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 is raised by setOption and bit 0x2 by invalidateAll(). The initial -1 holds every bit
     * until invalidateAll() replaces it.
     */
    private long mDirtyFlags = -1L;

    public WordOptionTextBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots cover the container at index 0 and the text view at 1.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private WordOptionTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container is both the root slot and the public optionContainer field.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        this.optionContainer.setTag(null);
        this.optionText.setTag(null);
        setRootTag(root);
        // Replaces -1 with 0b10 and schedules the first pass that writes the text.
        invalidateAll();
    }

    @Override
    public void setOption(WordOption option) {
        this.option = option;
        synchronized (this) {
            mDirtyFlags |= 0b1L;
        }
        // Notifies with 28, the id that setVariable routes to setOption.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a WordOption throws ClassCastException.
        if (28 == variableId) {
            setOption((WordOption) variable);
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
            // Copying and clearing under the lock lets an option set during the pass trigger
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String optionOption = null;
        com.dradavik.dradavik.model.converse.WordOption option = this.option;
        // Mask 0b11 includes the initial bit. The first pass after invalidateAll() therefore writes
        // the text even if setOption was never called.
        if ((dirtyFlags & 0b11L) != 0) {
            // A null option leaves the text null, so the view is given null rather than keeping
            // its old value.
            if (option != null) {
                optionOption = option.getOption();
            }
        }
        if ((dirtyFlags & 0b11L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.optionText, optionOption);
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

    public void invalidateAll() {
        // Assigns rather than ORs, dropping a pending 0b1; 0b10 still passes the mask, so the text
        // is written anyway.
        synchronized (this) {
            mDirtyFlags = 0b10L;
        }
        requestRebind();
    }

}
