/*
 * Binds a module timer layout through the loading-overlay binding type, showing an observable
 * loading message in subtitleText. setLoadingMessage registers the ObservableField as local field
 * 0, so later changes to its value come back through onFieldChange and onChangeName, which set bit
 * 0x1. invalidateAll sets bit 0x2. executeBindings reads the field's current value whenever either
 * bit is set.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class ModuleTimerBinding extends LoadingOverlayBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 2 to 6, giving 7 slots with the two untabled ones. The container and subtitle
     * views set up below are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_module_name, 2);
        sViewsWithIds.put(R.id.iv_timer, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.progressBarEndPoint, 5);
        sViewsWithIds.put(R.id.fragmentContainer, 6);
    }

    private long dirtyFlags = -1L;

    public ModuleTimerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ModuleTimerBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because one observable, registered as local field 0, is watched.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (FrameLayout) bindings[6], (ImageView) bindings[3], (ProgressBar) bindings[4], (View) bindings[5], (TextView) bindings[2], (TextView) bindings[1]);
        this.container.setTag(null);
        this.subtitleText.setTag(null);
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
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 11 is the only variable id accepted; any other id returns false.
        if (11 == variableId) {
            setLoadingMessage((android.databinding.ObservableField<String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading message registered in setLoadingMessage. No other id is
        // tracked, so those return false.
        switch (localFieldId) {
            case 0:
                return onChangeName((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeName(android.databinding.ObservableField<String> nameItem, int fieldId) {
        // fieldId 0 is the id a whole-value change reports, as ObservableField.set does. Returning
        // true asks the base class for a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= (0x1);
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoadingMessage(android.databinding.ObservableField<String> loadingMessage) {
        // Registering before storing moves the change listener from the previous observable to the
        // new one. Edits to a replaced field then no longer mark this binding dirty.
        updateRegistration(0, loadingMessage);
        this.loadingMessage = loadingMessage;
        synchronized (this) {
            // Uses the same bit as a value change, since either way the shown text must be read
            // again.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock. A change arriving afterwards sets 0x1 again and
            // triggers another pass.
            this.dirtyFlags = 0;
        }
        java.lang.String loadingMessageGet = null;
        android.databinding.ObservableField<String> loadingMessage = this.loadingMessage;

        // 0x3 covers a message change or a full refresh. A null field leaves loadingMessageGet
        // null, so the subtitle is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (loadingMessage != null) {
                // read loadingMessage.get()
                loadingMessageGet = loadingMessage.get();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, loadingMessageGet);
        }
    }
}
