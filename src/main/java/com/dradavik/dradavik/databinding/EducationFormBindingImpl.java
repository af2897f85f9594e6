/*
 * Binds an education entry form: it fills the inputs and labels from an EducationDetail and a
 * MandatoryField, and writes only the score back to the model. setEducationDetail and
 * setMandatoryField set dirty bits 0x1 and 0x2 and request a rebind, while invalidateAll sets 0x4
 * for a full rebind. executeBindings snapshots and clears the bits, copies the detail's values and
 * the names of its nested Stream, Degree, Institute and Qualification into views, and rebuilds
 * three mandatory labels. On a full rebind it also attaches the score watcher.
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
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.custom.CustomTextView;
import com.dradavik.dradavik.model.portfolio.EducationDetail;
import com.dradavik.dradavik.model.staticdata.Degree;
import com.dradavik.dradavik.model.staticdata.Institute;
import com.dradavik.dradavik.model.staticdata.Qualification;
import com.dradavik.dradavik.model.staticdata.Stream;
import com.dradavik.dradavik.utils.MandatoryField;

public class EducationFormBindingImpl extends EducationDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * These ids fill slots 14 to 26 of the bindings array: the containers, the two icons and the
     * read-only percent field. Slots 0 to 13 hold the other views collected by mapBindings.
     */
    private static final SparseIntArray viewsWithIds;


    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.portfolio_edu_value_qualification_container_rel, 14);
        viewsWithIds.put(R.id.imageview_portfolio_edit, 15);
        viewsWithIds.put(R.id.imageview_portfolio_delete, 16);
        viewsWithIds.put(R.id.portfolio_edu_value_qualification_container, 17);
        viewsWithIds.put(R.id.portfolio_edu_value_degree_container, 18);
        viewsWithIds.put(R.id.portfolio_edu_value_stream_container, 19);
        viewsWithIds.put(R.id.portfolio_edu_value_college_container, 20);
        viewsWithIds.put(R.id.portfolio_edu_value_course_type_container, 21);
        viewsWithIds.put(R.id.portfolio_edu_value_start_year_container, 22);
        viewsWithIds.put(R.id.portfolio_edu_value_pass_year_container, 23);
        viewsWithIds.put(R.id.portfolio_edu_value_batch_year_container, 24);
        viewsWithIds.put(R.id.portfolio_edu_value_percent_container, 25);
        viewsWithIds.put(R.id.portfolio_edu_value_percent_read_only, 26);
    }

    /**
     * The only two-way link in this form. On each change it reads the percent input's text and
     * stores it as the score of the currently bound detail, dropping it when none is bound. All
     * other inputs are one-way, so edits to them never reach the EducationDetail through this
     * binding.
     */
    private InverseBindingListener scoreListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String scoreInput = TextViewBindingAdapter.getTextString(percentInput);
            EducationDetail educationDetail = EducationFormBindingImpl.this.educationDetail;
            if (educationDetail != null) educationDetail.setScore(scoreInput);
        }
    };

    /**
     * Bits: 0x1 education detail, 0x2 mandatory field, 0x4 full rebind. The constructor's
     * invalidateAll replaces the starting value of -1.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;
    private final CustomTextView qualificationValue;
    private final CustomTextView qualificationLabel;
    private final CustomTextView degreeLabel;
    private final CustomTextView streamLabel;

    public EducationFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 27 is the size of the bindings array, slots 0 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includes, viewsWithIds));
    }

    private EducationFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass constructor declares them. The icons (16,
        // 15), the containers (14 and 17 to 25) and the read-only field (26) match viewsWithIds.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[16]
                , (AppCompatImageView) bindings[15]
                , (CustomAutoCompleteTextView) bindings[12]
                , (LinearLayout) bindings[24]
                , (CustomAutoCompleteTextView) bindings[8]
                , (LinearLayout) bindings[20]
                , (CustomAutoCompleteTextView) bindings[9]
                , (LinearLayout) bindings[21]
                , (CustomAutoCompleteTextView) bindings[5]
                , (LinearLayout) bindings[18]
                , (CustomAutoCompleteTextView) bindings[11]
                , (LinearLayout) bindings[23]
                , (CustomEditText) bindings[13]
                , (LinearLayout) bindings[25]
                , (CustomEditText) bindings[26]
                , (CustomAutoCompleteTextView) bindings[3]
                , (LinearLayout) bindings[17]
                , (RelativeLayout) bindings[14]
                , (CustomAutoCompleteTextView) bindings[10]
                , (LinearLayout) bindings[22]
                , (CustomAutoCompleteTextView) bindings[7]
                , (LinearLayout) bindings[19]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.qualificationValue = (com.dradavik.dradavik.custom.CustomTextView) bindings[1];
        this.qualificationValue.setTag(null);
        this.qualificationLabel = (CustomTextView) bindings[2];
        this.qualificationLabel.setTag(null);
        this.degreeLabel = (com.dradavik.dradavik.custom.CustomTextView) bindings[4];
        this.degreeLabel.setTag(null);
        this.streamLabel = (com.dradavik.dradavik.custom.CustomTextView) bindings[6];
        this.streamLabel.setTag(null);
        this.batchYearInput.setTag(null);
        this.instituteInput.setTag(null);
        this.courseTypeInput.setTag(null);
        this.degreeInput.setTag(null);
        this.passingYearInput.setTag(null);
        this.percentInput.setTag(null);
        this.qualificationInput.setTag(null);
        this.startYearInput.setTag(null);
        this.streamInput.setTag(null);
        setRootTag(root);
        // After setRootTag links the root to this binding, invalidateAll queues the first pass,
        // which binds every view and attaches the score watcher.
        invalidateAll();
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 19 goes to setEducationDetail and 22 to setMandatoryField, and any other id returns
        // false. A value of another type throws ClassCastException at the cast.
        if (19 == variableId) {
            setEducationDetail((com.dradavik.dradavik.model.portfolio.EducationDetail) variable);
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
            // Replaces any pending bits with 0x4. Nothing is lost, because 0x4 lies in both masks
            // in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and cleared under the lock, so a bit that a setter sets during
            // this pass stays for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EducationDetail educationDetail = this.educationDetail;
        MandatoryField mandatoryField = this.mandatoryField;

        java.lang.String cCourse_type = null;
        java.lang.String cScore = null;
        java.lang.String cDegree_name = null;
        java.lang.String cStart_year = null;
        Stream cStream = null;
        Degree cDegree = null;
        Institute cInstitute = null;
        java.lang.String cPassing_year = null;
        Qualification cQualification = null;
        java.lang.String cBatch_year = null;
        java.lang.String cInstitute_name = null;
        java.lang.String cStream_name = null;
        java.lang.String cQualification_name = null;
        // Example: setMandatoryField alone leaves 0x2. Then 0x2 & 0x5 = 0 skips the detail views,
        // while 0x2 & 0x6 = 0x2 rebuilds the labels. After invalidateAll, 0x4 passes both masks.
        long dirtyFlagsForEducation = dirtyFlags & 0x5L;
        long dirtyFlagsForMandatory = dirtyFlags & 0x6L;

        // for education details
        if (dirtyFlagsForEducation != 0L) {

            // Degree is checked here, and stream, institute and qualification below, before their
            // names are read. A detail missing any of them yields null text instead of a
            // NullPointerException.
            if (educationDetail != null) {
                cCourse_type = educationDetail.getCourse_type();
                cStream = educationDetail.getStream();
                cStart_year = educationDetail.getStart_year();
                cDegree = educationDetail.getDegree();
                cDegree_name = cDegree != null ? cDegree.getName() : null;
                cScore = educationDetail.getScore();
                cInstitute = educationDetail.getInstitute();
                cPassing_year = educationDetail.getPassing_year();
                cQualification = educationDetail.getQualification();
                cBatch_year = educationDetail.getBatch_year();
            }
            // When educationDetail is null, these nested references keep their null declarations,
            // so the checks here also cover that case.
            if (null != cStream)
                cStream_name = cStream.getName();

            cInstitute_name = cInstitute != null ? cInstitute.getName() : null;
            cQualification_name = cQualification != null ? cQualification.getName() : null;

            // Refresh Views
            TextViewBindingAdapter.setText(this.qualificationValue, cQualification_name);
            // Batch, course type, passing and start year are applied with setHint, not as text.
            // The stored value therefore shows only while the field's own text is empty.
            this.batchYearInput.setHint(cBatch_year);
            TextViewBindingAdapter.setText(this.instituteInput, cInstitute_name);
            this.courseTypeInput.setHint(cCourse_type);
            TextViewBindingAdapter.setText(this.degreeInput, cDegree_name);
            this.passingYearInput.setHint(cPassing_year);
            TextViewBindingAdapter.setText(this.percentInput, cScore);
            TextViewBindingAdapter.setText(this.qualificationInput, cQualification_name);
            this.startYearInput.setHint(cStart_year);
            TextViewBindingAdapter.setText(this.streamInput, cStream_name);
        }
        // for Mandatory fields
        if (dirtyFlagsForMandatory != 0L) {

            Spanned cQualificationLabel = null;
            Spanned cDegreeLabel = null;
            Spanned cStreamLabel = null;

            // Each label's string resource passes through isMandatory to produce a Spanned.
            // Without a MandatoryField all three labels get null text.
            if (mandatoryField != null) {
                cDegreeLabel = mandatoryField.isMandatory(degreeLabel.getResources().getString(R.string.portfolio_education_details_label_degree));
                cStreamLabel = mandatoryField.isMandatory(streamLabel.getResources().getString(R.string.portfolio_education_details_label_stream));
                cQualificationLabel = mandatoryField.isMandatory(qualificationLabel.getResources().getString(R.string.portfolio_education_details_label_qualification));
            }
            // Refresh views
            TextViewBindingAdapter.setText(this.qualificationLabel, cQualificationLabel);
            TextViewBindingAdapter.setText(this.degreeLabel, cDegreeLabel);
            TextViewBindingAdapter.setText(this.streamLabel, cStreamLabel);
        }
        // bit 0x4 is only set by invalidateAll(): attach the two-way text watcher
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.percentInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, scoreListener);
        }
    }

    @Override
    public void setEducationDetail(com.dradavik.dradavik.model.portfolio.EducationDetail educationDetail) {
        this.educationDetail = educationDetail;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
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
