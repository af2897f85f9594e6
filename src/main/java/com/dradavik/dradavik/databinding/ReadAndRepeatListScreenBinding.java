/*
 * Displays an observable string in the secondary title of a read-and-repeat screen. setVariable
 * routes variable id 26 to setText. setText registers the ObservableField in listener slot 0,
 * stores it, sets dirty bit 0x1 and schedules a rebind. Later set() calls on the field reach
 * onFieldChange, which sets the same bit. executeBindings runs when bit 0x1 (text) or 0x2
 * (invalidate all) is set; it reads the field and writes the string to tvSecondaryTitle.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class ReadAndRepeatListScreenBinding extends ReadAndRepeatListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the tagged root and slot 1 is the secondary title, which is found by tag
        // because it carries a bound expression. The ids fill slots 2 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvReadAndRepeatTitle, 2);
        sViewsWithIds.put(R.id.tvIntro, 3);
        sViewsWithIds.put(R.id.recyclerVw, 4);
        sViewsWithIds.put(R.id.recordBtnWavesView, 5);
        sViewsWithIds.put(R.id.btnRecord, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.tvRecordInstructions, 8);
    }

    public ReadAndRepeatListScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots cover indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ReadAndRepeatListScreenBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindingsFinal) {
        // One observed field: the text observable in slot 0. Slot 1 becomes tvSecondaryTitle, the
        // only view the binding writes to.
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindingsFinal[6]
                , (ConstraintLayout) bindingsFinal[0]
                , (android.widget.ProgressBar) bindingsFinal[7]
                , (com.dradavik.dradavik.custom.WavesView) bindingsFinal[5]
                , (android.support.v7.widget.RecyclerView) bindingsFinal[4]
                , (android.widget.TextView) bindingsFinal[3]
                , (android.widget.TextView) bindingsFinal[2]
                , (android.widget.TextView) bindingsFinal[1]
                , (android.widget.TextView) bindingsFinal[8]
                );
        // Both tagged views have their markers cleared once mapBindings has read them.
        this.rootLayout.setTag(null);
        this.tvSecondaryTitle.setTag(null);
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
            // Uses 0x2, the invalidate-all bit, and leaves bit 0x1 for text changes. Either bit
            // passes the 0x3 mask in executeBindings, so a full invalidation also refreshes the
            // title.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 26 is accepted. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (26 == variableId) {
            // A value that is not an ObservableField throws ClassCastException here.
            setText((ObservableField<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so every other slot is ignored.
        switch (localFieldId) {
        case 0 :
            return onChangeText((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeText(ObservableField<java.lang.String> ObservableField, int fieldId) {
        // ObservableField.set reports fieldId 0, a whole-object change, which is the only id that
        // dirties the binding here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setText(ObservableField<java.lang.String> Text) {
        // Moves the slot-0 listener from the previous field to the new one. After this, set() on
        // the new field calls onFieldChange, and the old field no longer does.
        updateRegistration(0, Text);
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on the binding itself that variable 26 changed.
        notifyPropertyChanged(26);
        // Schedules executeBindings; the dirty bit set just above is what makes that pass update
        // the title.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String TextGet = null;
        // The field is copied into a local so that the whole pass works on one reference.
        ObservableField<java.lang.String> Text = this.text;


        // Mask 0x3 covers both bits. After setText the flags are 0x1, and 0x1 & 0x3 = 1, so the
        // value is read. After invalidateAll they are 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null field leaves TextGet null, and that null is passed on to the adapter.
                if (Text != null) {
                    // read Text.get()
                    TextGet = Text.get();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter writes the string into the secondary title. This is the only view update
            // in the class.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondaryTitle, TextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): null
    flag mapping end*/
}
