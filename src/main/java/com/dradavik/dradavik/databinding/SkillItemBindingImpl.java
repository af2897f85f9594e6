/*
 * Shows a skill's name in a list row that also carries a cross icon. setSkillEntity stores the
 * entity, raises bit 0x1 and requests a rebind. executeBindings then copies the entity's name into
 * nameText whenever that bit or the full-rebind bit is set. The cross icon is mapped into the
 * parent's field, but nothing is bound to it here.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.database.staticData.SkillEntity;

public class SkillItemBindingImpl extends AbstractSkillItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_cross, 2);
    }

    /**
     * 0x1 means skillEntity changed and 0x2 means full rebind. The constructor's invalidateAll
     * replaces the starting -1 with 0x2.
     */
    private long dirtyFlags = -1;

    public SkillItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at 0, the name text at 1 and the cross icon at 2, which is the only
        // view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private SkillItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setSkillEntity(SkillEntity skillEntity) {
        this.skillEntity = skillEntity;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 14 is the id that setVariable routes to this setter.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setSkillEntity((SkillEntity) variable);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SkillEntity skillEntity = this.skillEntity;

        java.lang.String skillEntityName = null;

        // 0x3 means a new entity or a full rebind, such as the 0x2 left by the constructor.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null entity sends null to nameText, so a reused row does not keep the previous
                // skill's name.
                if (skillEntity != null) {
                    // read skillEntity.name
                    skillEntityName = skillEntity.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, skillEntityName);
        }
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

    /**
     * Overwrites the flags with 0x2; a pending 0x1 needs no separate handling, because the 0x3
     * mask covers both.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
