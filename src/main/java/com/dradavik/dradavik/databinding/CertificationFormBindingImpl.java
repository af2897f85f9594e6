/*
 * Pushes a Certification and a MandatoryField into the certification form and writes text edits
 * back. Each setter stores its variable, sets its bit in dirtyFlags (0x1 certification, 0x2
 * mandatory field, 0x4 full rebind) and requests a rebind. executeBindings then takes and clears
 * the bits under the lock and refreshes only the views whose mask matches. Edits in the three
 * inputs flow back through InverseBindingListeners into whichever Certification is bound at that
 * moment.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.custom.CustomTextView;
import com.dradavik.dradavik.model.portfolio.Certification;
import com.dradavik.dradavik.utils.MandatoryField;

public class CertificationFormBindingImpl extends CertificationFormBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots 8 to 11 of the array that mapBindings builds. Slots 0 to 7 hold the
     * other views it collects, and the constructor reads every view back by these indices.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.portfolio_first_item_container_rel, 8);
        viewsWithIds.put(R.id.imageview_portfolio_edit, 9);
        viewsWithIds.put(R.id.imageview_portfolio_delete, 10);
        viewsWithIds.put(R.id.portfolio_first_item_container, 11);
    }

    // views
    private final LinearLayout rootLayout;
    private final CustomTextView titleLabel;
    private final CustomTextView nameLabel;
    private final CustomTextView bodyLabel;
    private final CustomTextView yearLabel;

    /**
     * Reads the body input's current text and stores it in the bound certification. The field is
     * looked up on every change, so after a later setCertification the edits go to the new object.
     * When no certification is bound, the edit is dropped.
     */
    private InverseBindingListener certifyingBodyListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nameInput = TextViewBindingAdapter.getTextString(certifyingBodyInput);
            Certification certification = CertificationFormBindingImpl.this.certification;
            if (certification != null) certification.setCertifying_body(nameInput);
        }
    };

    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String titleInputStr = TextViewBindingAdapter.getTextString(titleInput);
            Certification certification = CertificationFormBindingImpl.this.certification;
            if (certification != null) certification.setTitle(titleInputStr);
        }
    };

    private InverseBindingListener yearListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String yearInputStr = TextViewBindingAdapter.getTextString(yearInput);
            Certification certification = CertificationFormBindingImpl.this.certification;
            if (certification != null) certification.setYear(yearInputStr);
        }
    };

    // variables
    private long dirtyFlags = -1L;

    public CertificationFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array, one slot for each index from 0 to 11 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    private CertificationFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes localFieldId 0 and the views taken from their slots. The icon and container slots
        // (10, 9, 11, 8) match the ids registered in viewsWithIds.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[10]
                , (AppCompatImageView) bindings[9]
                , (CustomEditText) bindings[5]
                , (CustomEditText) bindings[3]
                , (CustomEditText) bindings[7]
                , (LinearLayout) bindings[11]
                , (RelativeLayout) bindings[8]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLabel = (CustomTextView) bindings[1];
        this.titleLabel.setTag(null);
        this.nameLabel = (com.dradavik.dradavik.custom.CustomTextView) bindings[2];
        this.nameLabel.setTag(null);
        this.bodyLabel = (com.dradavik.dradavik.custom.CustomTextView) bindings[4];
        this.bodyLabel.setTag(null);
        this.yearLabel = (com.dradavik.dradavik.custom.CustomTextView) bindings[6];
        this.yearLabel.setTag(null);
        this.certifyingBodyInput.setTag(null);
        this.titleInput.setTag(null);
        this.yearInput.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the initial
        // all-bits value with 0x4, so the first pass binds every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, from construction until a pass has run and found
        // nothing new.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids match the ones the setters pass to notifyPropertyChanged: 31 goes to
        // setCertification and 22 to setMandatoryField. Any other id returns false, telling the
        // caller the variable is not part of this layout. A value of the wrong type throws
        // ClassCastException at the cast.
        if (31 == variableId) {
            setCertification((Certification) variable);
        }
        else if (22 == variableId) {
            setMandatoryField((MandatoryField) variable);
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

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so pending 0x1 and 0x2 bits are dropped. Nothing is lost,
            // because 0x4 lies in both masks in executeBindings and every branch runs.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and clear happen under the lock. A setter that runs during this pass
            // sets its bit again and gets its own later pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Certification certification = this.certification;
        MandatoryField mandatoryField = this.mandatoryField;

        java.lang.String cCertifying_body = null;
        java.lang.String cYear = null;
        java.lang.String cTitle = null;
        // 0x5 means the certification bit or a full rebind, and 0x6 means the mandatory bit or a
        // full rebind. Example: after only setCertification the flags are 0x1. Then 0x1 & 0x5 =
        // 0x1 runs the certification branch, while 0x1 & 0x6 = 0 skips the labels.
        long dirtyFlagsForCertification = dirtyFlags & 0x5L;
        long dirtyFlagsForMandatory = dirtyFlags & 0x6L;

        // for certification
        if (dirtyFlagsForCertification != 0L) {
            // With no certification the three strings stay null, so the label and inputs are given
            // null text instead of keeping their old values.
            if (certification != null) {
                cCertifying_body = certification.getCertifying_body();
                cYear = certification.getYear();
                cTitle = certification.getTitle();
            }
            // refresh views
            TextViewBindingAdapter.setText(this.titleLabel, cTitle);
            TextViewBindingAdapter.setText(this.certifyingBodyInput, cCertifying_body);
            TextViewBindingAdapter.setText(this.titleInput, cTitle);
            TextViewBindingAdapter.setText(this.yearInput, cYear);
        }
        // for Mandatory
        if (dirtyFlagsForMandatory != 0L) {
            Spanned cNameLabel = null;
            Spanned cBodyLabel = null;
            Spanned cYearLabel = null;

            // isMandatory turns each label's string resource into a Spanned. Without a
            // MandatoryField all three labels get null text.
            if (mandatoryField != null) {
                cNameLabel = mandatoryField.isMandatory(nameLabel.getResources().getString(R.string.portfolio_qualification_label_cert_name));
                cBodyLabel = mandatoryField.isMandatory(bodyLabel.getResources().getString(R.string.portfolio_qualification_label_cert_body));
                cYearLabel = mandatoryField.isMandatory(yearLabel.getResources().getString(R.string.portfolio_qualification_label_cert_year));
            }
            // refresh views
            TextViewBindingAdapter.setText(this.nameLabel, cNameLabel);
            TextViewBindingAdapter.setText(this.bodyLabel, cBodyLabel);
            TextViewBindingAdapter.setText(this.yearLabel, cYearLabel);
        }
        // bit 0x4 is only set by invalidateAll(): attach the two-way text watchers
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.certifyingBodyInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, certifyingBodyListener);
            TextViewBindingAdapter.setTextWatcher(this.titleInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.yearInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, yearListener);
        }
    }

    @Override
    public void setCertification(Certification certification) {
        this.certification = certification;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setMandatoryField(MandatoryField mandatoryField) {
        this.mandatoryField = mandatoryField;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
}
