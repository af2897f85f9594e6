/*
 * Binds the workflow steps layout to four strings, each shown in its own TextView. Each setter
 * sets its own bit and requests a rebind, and invalidateAll sets 0x10. executeBindings takes and
 * clears the bits, then rewrites only the TextViews whose own bit or the full-refresh bit is set.
 * The RecyclerView and the remaining views are only exposed as references.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class WorkflowStepsBinding extends WorkflowStepsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 5 to 12. Slot 0 is the root and slots 1 to 4 hold the four bound TextViews,
     * 13 slots in all.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsingAppBar, 5);
        sViewsWithIds.put(R.id.collapsingToolBar, 6);
        sViewsWithIds.put(R.id.llHeaderContainer, 7);
        sViewsWithIds.put(R.id.collapsingToolbar, 8);
        sViewsWithIds.put(R.id.toolbar_title, 9);
        sViewsWithIds.put(R.id.tvWorkflowSteps, 10);
        sViewsWithIds.put(R.id.tvFinishedSteps, 11);
        sViewsWithIds.put(R.id.recyclerVw, 12);
    }

    private long dirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;

    public WorkflowStepsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private WorkflowStepsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is questionText, [2] messageText, [3] nextText and [4] instructionText.
        // These are the targets of header, subtitle, steps and footer respectively.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[5], (CollapsingToolbarLayout) bindings[6], (Toolbar) bindings[8], (LinearLayout) bindings[7], (RecyclerView) bindings[12], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[10], (TextView) bindings[3]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags mapBindings used to locate the four bound TextViews.
        this.instructionText.setTag(null);
        this.messageText.setTag(null);
        this.questionText.setTag(null);
        this.nextText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of all four masks in executeBindings, so a full pass rewrites each
            // bound TextView.
            dirtyFlags = 0x10;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 9, 39, 13 and 40 go to header, subtitle, steps and footer. A non-String value fails
        // the cast, and any other id returns false.
        if (9 == variableId) {
            setHeaderText((String) variable);
        }
        else if (39 == variableId) {
            setSubtitleText((String) variable);
        }
        else if (13 == variableId) {
            setStepsText((String) variable);
        }
        else if (40 == variableId) {
            setFooterText((String) variable);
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
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
        synchronized (this) {
            // Bits are not in setter order: header is 0x1, steps 0x2, subtitle 0x4 and footer 0x8.
            // The masks in executeBindings depend on these values.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setStepsText(String stepsText) {
        this.stepsText = stepsText;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setFooterText(String footerText) {
        this.footerText = footerText;
        synchronized (this) {
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A setter that runs after this sets its bit again
            // and requests another pass, so no change is lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String headerText = this.headerText;
        java.lang.String stepsText = this.stepsText;
        java.lang.String subtitleText = this.subtitleText;
        java.lang.String footerText = this.footerText;

        // Each mask is one value bit plus 0x10. For example, after setSubtitleText alone the flags
        // are 0x4: 0x4 & 0x14 is nonzero, while 0x18, 0x11 and 0x12 each give 0, so only
        // messageText changes.
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.instructionText, footerText);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, subtitleText);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // A null headerText is passed through as null, as with the other three strings.
            TextViewBindingAdapter.setText(this.questionText, headerText);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.nextText, stepsText);
        }
    }
}
