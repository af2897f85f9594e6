/*
 * Binds a card for a converse module. setConverseModule stores the module, raises bit 0x1 and
 * requests a rebind. executeBindings then fills the type, question-count and time text views from
 * the module. The root and icon come from slots 0 and 4 of the mapped views, and only the three
 * text views receive values. A null module leaves the count at 0 and the two other strings null.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.converse.ConverseModule;

public class ConverseModuleCardBinding extends ConverseModuleItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the icon is mapped by id, to slot 4. Slots 1 to 3 are the three text views and slot 0
     * is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon_img_vw, 4);
    }

    private long mDirtyFlags = -1L;

    public ConverseModuleCardBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots cover indices 0 to 4 used in the next constructor.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 becomes the inherited public root field, so this class keeps no root of its own.
     */
    private ConverseModuleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0], (ImageView) bindings[4],
                (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        // this.root is the superclass field filled from bindings[0], so it is set by the time
        // super returns.
        this.root.setTag(null);
        this.typeText.setTag(null);
        this.questionCountText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with the initial bit and schedules the first pass that
        // writes all three texts.
        invalidateAll();
    }

    @Override
    public void setConverseModule(ConverseModule converseModule) {
        this.converseModule = converseModule;
        synchronized (this) {
            // Bit 0x1 marks a new module, and 0x2, set by invalidateAll(), forces the first full
            // bind.
            mDirtyFlags |= 0x1L;
        }
        // Notifies with 8, the id that setVariable routes to setConverseModule.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a ConverseModule throws
        // ClassCastException.
        if (8 == variableId) {
            setConverseModule((ConverseModule) variable);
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
            // Taken and cleared under the lock, so a setter that runs during the pass raises a bit
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String converseModuleTimeAllocatedInMinutes = null;
        int converseModuleQuestionCount = 0;
        java.lang.String converseModuleType = null;
        java.lang.String converseModuleQuestionCountJavaLangStringQuestions = null;
        com.dradavik.dradavik.model.converse.ConverseModule converseModule = this.converseModule;
        // Mask 0x3 matches a new module or the initial bind, so the first pass also runs when no
        // module was set.
        if ((dirtyFlags & 0x3L) != 0) {
            if (converseModule != null) {
                // The count keeps its default of 0 when the module is null. For example, a module
                // with 12 questions gives "12 Questions", and no module gives "0 Questions".
                converseModuleQuestionCount = converseModule.getQuestionCount();
                converseModuleTimeAllocatedInMinutes = converseModule
                        .getTimeAllocatedInMinutes();
                converseModuleType = converseModule.getType();
            }
            converseModuleQuestionCountJavaLangStringQuestions = converseModuleQuestionCount +
                    " Questions";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Type and time are passed exactly as the module returns them, null included.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, converseModuleType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionCountText, (converseModuleQuestionCountJavaLangStringQuestions));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText,
                    (converseModuleTimeAllocatedInMinutes));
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
     * Sets only the initial bit, which is enough for executeBindings to rewrite all three views.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
