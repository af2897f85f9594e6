/*
 * Defines the shape of an education row binding: twenty-two views passed once through the
 * protected constructor, plus the two bound inputs educationDetail and mandatoryField held for the
 * subclass. Most entry fields come as a CustomAutoCompleteTextView followed by the LinearLayout
 * that wraps it, and the constructor keeps that pairing in its parameter order. The subclass casts
 * the mapped views, calls this constructor, then implements the two setters; only educationDetail
 * can be read back, through getEducationDetail.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.model.portfolio.EducationDetail;
import com.dradavik.dradavik.utils.MandatoryField;

/**
 * Base class for an education row. detailsContainer is the read-only header with the edit and
 * delete icons, listContainer the qualification entry shown in edit mode. percentInput is the
 * editable score, written back to the model; scoreInput shows the score read-only in the list.
 */
public abstract class EducationDetailBinding extends ViewDataBinding {

    /**
     * The two icons are AppCompatImageView; every field below is final and keeps the view it
     * received for the binding's whole life.
     */
    public final AppCompatImageView imageviewPortfolioDelete;
    public final AppCompatImageView imageviewPortfolioEdit;
    /**
     * Each input field is directly followed by its container field: batchYearInput by the batch
     * year container here, instituteInput by the college container, and so on down to streamInput.
     */
    public final CustomAutoCompleteTextView batchYearInput;
    public final LinearLayout portfolioEduValueBatchYearContainer;
    public final CustomAutoCompleteTextView instituteInput;
    public final LinearLayout portfolioEduValueCollegeContainer;
    public final CustomAutoCompleteTextView courseTypeInput;
    public final LinearLayout portfolioEduValueCourseTypeContainer;
    public final CustomAutoCompleteTextView degreeInput;
    public final LinearLayout portfolioEduValueDegreeContainer;
    public final CustomAutoCompleteTextView passingYearInput;
    public final LinearLayout portfolioEduValuePassYearContainer;
    /**
     * percentInput and scoreInput are CustomEditText, unlike the other inputs, which are all
     * CustomAutoCompleteTextView.
     */
    public final CustomEditText percentInput;
    public final LinearLayout portfolioEduValuePercentContainer;
    /**
     * scoreInput has no container field of its own, and neither does qualificationInput below.
     */
    public final CustomEditText scoreInput;
    public final CustomAutoCompleteTextView qualificationInput;
    public final LinearLayout listContainer;
    /**
     * The only RelativeLayout among the fields.
     */
    public final RelativeLayout detailsContainer;
    public final CustomAutoCompleteTextView startYearInput;
    public final LinearLayout portfolioEduValueStartYearContainer;
    public final CustomAutoCompleteTextView streamInput;
    public final LinearLayout portfolioEduValueStreamContainer;
    /**
     * Protected so that the subclass's inverse listener and executeBindings can read the current
     * values.
     */
    protected EducationDetail educationDetail;
    /**
     * Held beside educationDetail but with no getter in this class, so only subclasses and classes
     * in this package can read it.
     */
    protected MandatoryField mandatoryField;
    /**
     * The views arrive in exactly this order from the subclass, which casts them out of the
     * mapBindings array. localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected EducationDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatImageView imageviewPortfolioDelete
            , AppCompatImageView imageviewPortfolioEdit
            , CustomAutoCompleteTextView batchYearInput
            , LinearLayout portfolioEduValueBatchYearContainer
            , CustomAutoCompleteTextView instituteInput
            , LinearLayout portfolioEduValueCollegeContainer
            , CustomAutoCompleteTextView courseTypeInput
            , LinearLayout portfolioEduValueCourseTypeContainer
            , CustomAutoCompleteTextView degreeInput
            , LinearLayout portfolioEduValueDegreeContainer
            , CustomAutoCompleteTextView passingYearInput
            , LinearLayout portfolioEduValuePassYearContainer
            , CustomEditText percentInput
            , LinearLayout portfolioEduValuePercentContainer
            , CustomEditText scoreInput
            , CustomAutoCompleteTextView qualificationInput
            , LinearLayout listContainer
            , RelativeLayout detailsContainer
            , CustomAutoCompleteTextView startYearInput
            , LinearLayout portfolioEduValueStartYearContainer
            , CustomAutoCompleteTextView streamInput
            , LinearLayout portfolioEduValueStreamContainer
    ) {
        // Runs before any field below is assigned; if the base constructor calls into an override,
        // these views are still null at that moment.
        super(bindingComponent, root, localFieldCount);
        this.imageviewPortfolioDelete = imageviewPortfolioDelete;
        this.imageviewPortfolioEdit = imageviewPortfolioEdit;
        this.batchYearInput = batchYearInput;
        this.portfolioEduValueBatchYearContainer = portfolioEduValueBatchYearContainer;
        this.instituteInput = instituteInput;
        this.portfolioEduValueCollegeContainer = portfolioEduValueCollegeContainer;
        this.courseTypeInput = courseTypeInput;
        this.portfolioEduValueCourseTypeContainer = portfolioEduValueCourseTypeContainer;
        this.degreeInput = degreeInput;
        this.portfolioEduValueDegreeContainer = portfolioEduValueDegreeContainer;
        this.passingYearInput = passingYearInput;
        this.portfolioEduValuePassYearContainer = portfolioEduValuePassYearContainer;
        this.percentInput = percentInput;
        this.portfolioEduValuePercentContainer = portfolioEduValuePercentContainer;
        this.scoreInput = scoreInput;
        this.qualificationInput = qualificationInput;
        this.listContainer = listContainer;
        this.detailsContainer = detailsContainer;
        this.startYearInput = startYearInput;
        this.portfolioEduValueStartYearContainer = portfolioEduValueStartYearContainer;
        this.streamInput = streamInput;
        // The last assignment, so all twenty-two fields are set by here; the constructor binds no
        // values and leaves both bound inputs unset.
        this.portfolioEduValueStreamContainer = portfolioEduValueStreamContainer;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind.
     */
    public abstract void setEducationDetail(EducationDetail educationDetail);

    /**
     * Abstract like setEducationDetail, so every concrete binding must provide it.
     */
    public abstract void setMandatoryField(MandatoryField mandatoryField);

    /**
     * The object last given to setEducationDetail, including the score typed since.
     */
    public EducationDetail getEducationDetail() {
        // Nothing in this class assigns the field, so this returns null until a subclass sets it.
        return educationDetail;
    }

}
