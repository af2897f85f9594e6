/*
 * Connects the interview instructions layout to its view references without binding any data. The
 * static id table tells mapBindings which of 18 slots each identified view lands in, and the
 * private constructor hands those slots to the base class. The dirty-flag methods keep the usual
 * rebind cycle running even though no text is ever set. The root CoordinatorLayout is read from
 * slot 0.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class InterviewInstructionsBindingImpl extends InterviewInstructionsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its index in the bindings array. Index 0 is left for the root,
     * so the 17 identified views fill indexes 1 to 17 and mapBindings is asked for 18 slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsingAppBar, 1);
        sViewsWithIds.put(R.id.collapsingToolBarLayout, 2);
        sViewsWithIds.put(R.id.llHeaderContainer, 3);
        sViewsWithIds.put(R.id.tvQuestionLable, 4);
        sViewsWithIds.put(R.id.tvMessage, 5);
        sViewsWithIds.put(R.id.collapsingToolbar, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.temp, 8);
        sViewsWithIds.put(R.id.tvInstructionNumber1, 9);
        sViewsWithIds.put(R.id.tvInstruction1, 10);
        sViewsWithIds.put(R.id.tvInstructionNumber2, 11);
        sViewsWithIds.put(R.id.tvInstruction2, 12);
        sViewsWithIds.put(R.id.tvInstructionNumber3, 13);
        sViewsWithIds.put(R.id.tvInstruction3, 14);
        sViewsWithIds.put(R.id.tvInstructionNumber4, 15);
        sViewsWithIds.put(R.id.tvInstruction4, 16);
        sViewsWithIds.put(R.id.btnBeginInterview, 17);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll. After that only bit 0x1 is used.
     */
    private long dirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;

    public InterviewInstructionsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private InterviewInstructionsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot index must match sViewsWithIds. For example, btnBeginInterview is put at 17,
        // so bindings[17] is cast to Button. A localFieldCount of 0 means no observable fields are
        // watched.
        super(bindingComponent, root, 0, (Button) bindings[17], (AppBarLayout) bindings[1], (CollapsingToolbarLayout) bindings[2], (Toolbar) bindings[6], (LinearLayout) bindings[3], (ConstraintLayout) bindings[8], (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[14], (TextView) bindings[16], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[13], (TextView) bindings[15], (TextView) bindings[5], (TextView) bindings[4]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings read to find the root; setRootTag then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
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
            // Assigns rather than ORs, replacing any pending bits with the single flag that stands
            // for a full rebind.
            dirtyFlags = 0x1;
        }
        requestRebind();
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
            // Snapshots and clears the flags under the lock. The layout has no expressions and
            // nothing else runs, so a pass only marks the binding as up to date.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
