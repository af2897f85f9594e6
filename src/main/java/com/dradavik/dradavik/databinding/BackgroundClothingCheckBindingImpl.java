package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradavik.dradavik.R;

/**
 * Surroundings check layout. Nothing is bound, so a pass only clears flags.
 */
public class BackgroundClothingCheckBindingImpl extends BackgroundClothingCheckBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 to 5. Slot 0 is the root, found by tag.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvInstructions, 2);
        sViewsWithIds.put(R.id.firstCheckBox, 3);
        sViewsWithIds.put(R.id.secondCheckBox, 4);
        sViewsWithIds.put(R.id.btnProceed, 5);
    }

    // views
    private final LinearLayout rootLayout;

    public BackgroundClothingCheckBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, for indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BackgroundClothingCheckBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindingsFinal) {
        // The base order btnProceed, firstCheckBox, secondCheckBox, toolbar, tvInstructions takes
        // slots 5, 3, 4, 1 and 2.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindingsFinal[5]
                , (android.widget.CheckBox) bindingsFinal[3]
                , (android.widget.CheckBox) bindingsFinal[4]
                , (android.support.v7.widget.Toolbar) bindingsFinal[1]
                , (android.widget.TextView) bindingsFinal[2]
                );
        this.rootLayout = (LinearLayout) bindingsFinal[0];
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting flag 0 keeps hasPendingBindings true until a pass clears it.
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
