/*
 * Binds four strings (title, location, experience, opening) from the parent's protected fields
 * into four text views of a job details card. executeBindings snapshots and clears dirtyFlags
 * under the lock, then writes each text only when its own bit or the full-rebind bit 0x10 is set.
 * The constructor ends with invalidateAll, so the first pass writes all four texts.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class JobDetailsCardBinding extends AbstractJobDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivTitleIcon, 5);
        viewsWithIds.put(R.id.ivLocationIcon, 6);
        viewsWithIds.put(R.id.ivExpIcon, 7);
        viewsWithIds.put(R.id.ivOpeningIcon, 8);
    }

    /**
     * One bit per value: 0x1 location, 0x2 experience, 0x4 opening, 0x8 title and 0x10 full
     * rebind. Nothing in this class sets 0x1 to 0x8, so a value written to a field appears only
     * after a full rebind through invalidateAll.
     */
    private long dirtyFlags = -1;

    public JobDetailsCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root at 0, the four text views at 1 to 4, whose tags are cleared below, and
        // the four icons at 5 to 8, found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    private JobDetailsCardBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (ImageView) bindings[6]
                , (ImageView) bindings[8]
                , (ImageView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.locationText.setTag(null);
        this.experienceText.setTag(null);
        this.openingText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String locationValue = this.locationValue;
        java.lang.String experienceValue = this.experienceValue;
        java.lang.String openingValue = this.openingValue;
        java.lang.String titleValue = this.titleValue;
        // Each mask is one value bit plus the full-rebind bit; 0x18 is title 0x8 plus 0x10. With
        // flags 0x10, all four tests below match, as 0x10 & 0x18 = 0x10.
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, locationValue);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.experienceText, experienceValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.openingText, openingValue);
        }
    }

    /**
     * Returns true for any nonzero flags, including the starting -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x10 instead of ORing it, dropping any single-value bits; every mask includes 0x10,
     * so each text is still written.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
