/*
 * Binds one AssessmentOption to a row. Its text goes into optionText, and its selected state
 * checks optionCheckBox and optionRadioButton with the same value. setAssessmentOption stores the
 * option, raises bit 0x1 and requests a rebind. executeBindings then takes and clears the bits
 * under the lock and writes the views. A null option, or a null selected value, leaves the text
 * empty and both buttons unchecked.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.assessment.AssessmentOption;

public class AssessmentOptionBindingImpl extends AssessmentOptionBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // container has no expression, so it is found by id and lands in slot 4 of the bindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
    }
    // views
    private final FrameLayout mboundView0;

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): assessmentOption
        flag 1 (0x2L): full rebind
    flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AssessmentOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root FrameLayout, 1 the radio button, 2 the check box, 3 the text
        // view and 4 the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AssessmentOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared only on the views found by tag; container, found by id, is left alone.
        this.optionCheckBox.setTag(null);
        this.optionRadioButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionText.setTag(null);

        setRootTag(root);
        // Replaces the all-ones start value with just the full-rebind bit 0x2, so the first pass
        // writes all three views even before an option is set.
        invalidateAll();
    }
    @Override
    public void setAssessmentOption(AssessmentOption assessmentOption) {
        this.assessmentOption = assessmentOption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 45, the id setAssessmentOption notifies with, is accepted; any other id returns
        // false.
        if (45 == variableId) {
            setAssessmentOption((AssessmentOption) variable);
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
        synchronized(this) {
            // Copying and clearing the flags in one locked step means that a setter running while
            // the views are written raises a fresh bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean javaLangBooleanAssessmentOptionIsSelected = null;
        com.dradavik.dradavik.model.assessment.AssessmentOption assessmentOption = this.assessmentOption;
        java.lang.String assessmentOptionOptionText = null;
        boolean AssessmentOptionIsSelected = false;

        // Mask 0x3 is the option bit plus the full-rebind bit; for example, flags of 0x2 after
        // construction give 0x2 & 0x3 = 2, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {

                if (assessmentOption != null) {
                    // read assessmentOption.optionText
                    assessmentOptionOptionText = assessmentOption.getOptionText();
                    // read assessmentOption.isSelected
                    javaLangBooleanAssessmentOptionIsSelected = assessmentOption.isSelected();
                }

                AssessmentOptionIsSelected = ViewDataBinding.safeUnbox(javaLangBooleanAssessmentOptionIsSelected);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.optionCheckBox, AssessmentOptionIsSelected);
            CompoundButtonBindingAdapter.setChecked(this.optionRadioButton, AssessmentOptionIsSelected);
            TextViewBindingAdapter.setText(this.optionText, assessmentOptionOptionText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
