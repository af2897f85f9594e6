/*
 * Holds the views of a country list row. The constructor maps three slots (root, flag image,
 * country text) into fields. The layout declares no variables, so executeBindings has nothing to
 * write and only clears the pending flags.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class CountryItemBindingImpl extends AbstractCountryItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.flagImgVw, 1);
        viewsWithIds.put(R.id.countryTxtVw, 2);
    }

    /**
     * The only bit used is 0x1, set by invalidateAll. The starting -1 is replaced by it in the
     * constructor.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public CountryItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at 0, the flag image at 1 and the country text at 2, the last two
        // found by the ids in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private CountryItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the two child views are located by id.
        this.rootLayout.setTag(null);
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
        // No observable fields are bound, so a field change never calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is still needed so that hasPendingBindings returns false after a
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
