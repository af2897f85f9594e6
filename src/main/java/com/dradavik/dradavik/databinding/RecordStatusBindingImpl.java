/*
 * Shows an observable status string in a body text view of a recording layout. setVariable routes
 * variable id 26 to setStatus. setStatus registers the ObservableField in listener slot 0, stores
 * it, sets dirty bit 0x1 and schedules a rebind. Field changes reported later arrive in
 * onFieldChange, which sets the same bit. executeBindings runs when bit 0x1 (status) or 0x2
 * (invalidate all) is set; it reads the field and writes the string to bodyText.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class RecordStatusBindingImpl extends RecordStatusBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the tagged root and slot 1 is the tagged body text. The ids fill slots 2 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvReadAndRepeatTitle, 2);
        sViewsWithIds.put(R.id.wavesView, 3);
        sViewsWithIds.put(R.id.btnRecord, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.tvRecordInstructions, 6);
    }

    public RecordStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots cover indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RecordStatusBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindingsFinal) {
        // One observed field, the status observable in slot 0. Slots are cast in the superclass
        // parameter order, so slot 4, the record button, comes first.
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindingsFinal[4]
                , (ConstraintLayout) bindingsFinal[0]
                , (android.widget.ProgressBar) bindingsFinal[5]
                , (android.widget.TextView) bindingsFinal[2]
                , (android.widget.TextView) bindingsFinal[1]
                , (android.widget.TextView) bindingsFinal[6]
                , (com.dradavik.dradavik.custom.WavesView) bindingsFinal[3]
                );
        // rootLayout and bodyText are superclass fields and must be set by the super constructor,
        // or these lines throw NullPointerException.
        this.rootLayout.setTag(null);
        this.bodyText.setTag(null);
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
            // 0x2 is the invalidate-all bit. It is separate from 0x1, which a status change sets,
            // and both pass the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 26 is accepted; any other id returns false.
        if (26 == variableId) {
            setStatus((ObservableField<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Only slot 0 is registered. onChangeText handles the status observable even though
            // its name mentions text.
            return onChangeText((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeText(ObservableField<java.lang.String> ObservableField, int fieldId) {
        // ObservableField.set reports fieldId 0, and that is the only id that marks the status
        // dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setStatus(ObservableField<java.lang.String> Status) {
        // Moves the slot-0 listener to the new field so that its later changes reach
        // onFieldChange. The previous field stops notifying.
        updateRegistration(0, Status);
        this.status = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on the binding that variable 26 changed.
        notifyPropertyChanged(26);
        // Schedules the pass that writes the new status. Without the 0x1 bit set above, that pass
        // would skip the view.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String StatusGet = null;
        // Works on a local copy so the whole pass reads one reference.
        ObservableField<java.lang.String> Status = this.status;


        // For example, flags of 0x1 after setStatus give 0x1 & 0x3 = 1, so the value is read.
        // All-clear flags give 0 and the view stays as it is.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null field leaves StatusGet null, and that null is handed to the adapter.
                if (Status != null) {
                    // read Status.get()
                    StatusGet = Status.get();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The only view write in this binding.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, StatusGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): null
    flag mapping end*/
}
