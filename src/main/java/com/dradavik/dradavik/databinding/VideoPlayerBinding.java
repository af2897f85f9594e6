/*
 * Connects a layout with a video player view, a progress bar, an instruction text and a recycler
 * list, and no data variables, to PlayerListBinding. mapBindings fills five slots: the root by tag
 * and four views by id. The constructor hands the four views to the superclass and keeps the root
 * privately. The dirty flag only records whether a pass is pending, and the pass changes no view.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class VideoPlayerBinding extends PlayerListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 4, and slot 0 is left to the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.tv_instructions, 3);
        sViewsWithIds.put(R.id.recyclerVw, 4);
    }

    // views
    private final ConstraintLayout rootLayout;

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots cover indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindingsFinal) {
        // Casts follow the superclass order: the player from slot 1, the progress bar from slot 2,
        // the list from slot 4 and the text from slot 3.
        super(bindingComponent, root, 0
                , (com.google.android.exoplayer2.ui.PlayerView) bindingsFinal[1]
                , (android.widget.ProgressBar) bindingsFinal[2]
                , (android.support.v7.widget.RecyclerView) bindingsFinal[4]
                , (android.widget.TextView) bindingsFinal[3]
                );
        // The root constraint layout is kept only here, and its marker tag is cleared after
        // mapping.
        this.rootLayout = (ConstraintLayout) bindingsFinal[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        synchronized (this) {
            // Only bit 0x1 is defined, so this assignment also replaces the all-ones start value
            // during construction.
            mDirtyFlags = 0x1L;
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
        // The pass only takes and clears the flags, so hasPendingBindings returns false
        // afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
