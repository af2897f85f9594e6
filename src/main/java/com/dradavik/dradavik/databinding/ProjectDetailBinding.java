/*
 * Abstract binding base for one project entry that keeps twenty view references and two protected
 * variables, projectDetail and mandatoryField. A subclass constructor locates the views and passes
 * them in a fixed order. Its implementations of setProjectDetail and setMandatoryField fill the
 * variables. getProjectDetail reads back the projectDetail field, so it reflects whatever the
 * subclass last stored there.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.model.portfolio.ProjectDetail;
import com.dradavik.dradavik.utils.MandatoryField;

/**
 * Base class for a project row. Each part has a read-only view for the list and an editable view
 * for the form: the name header (readOnlyViewOne) and the name entry (editableViewOne), the
 * duration (readOnlyViewTwo, editableViewTwo), the onsite answer (onsiteLabel, onsiteCheckBox)
 * and the skills (skillsReadOnlyView, and skillsInput with keySkillsList).
 */
public abstract class ProjectDetailBinding extends ViewDataBinding {

    /**
     * The delete and edit icons are only stored here; this class sets no listener on them.
     */
    public final AppCompatImageView imageviewPortfolioDelete;
    public final AppCompatImageView imageviewPortfolioEdit;
    public final LinearLayout portfolioEduValueCourseTypeContainer;
    public final LinearLayout editableViewOne;
    /**
     * readOnlyViewOne is a RelativeLayout while the other three numbered read-only and editable
     * views are LinearLayouts, so a cast or a constructor argument must use the matching type.
     */
    public final RelativeLayout readOnlyViewOne;
    public final LinearLayout readOnlyViewTwo;
    public final LinearLayout editableViewTwo;
    public final CustomAutoCompleteTextView skillsInput;
    /**
     * Start and end dates are CustomEditText fields, unlike the CustomAutoCompleteTextView pickers
     * for skills, project nature and job role.
     */
    public final CustomEditText startDateEdit;
    public final CustomEditText endDateEdit;
    public final CustomAutoCompleteTextView natureOfProjectInput;
    public final CustomEditText projectDetailInput;
    public final CustomEditText projectLocationInput;
    public final CustomEditText projectNameInput;
    public final CustomAutoCompleteTextView jobRoleInput;
    /**
     * onsiteLabel is typed CustomEditText, like skillsReadOnlyView below.
     */
    public final CustomEditText onsiteLabel;
    public final AppCompatCheckBox onsiteCheckBox;
    public final CustomEditText skillsReadOnlyView;
    public final CustomEditText teamSizeInput;
    /**
     * keySkillsList is only stored; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView keySkillsList;
    /**
     * Protected so that the subclass's inverse listeners and executeBindings can read the current
     * values.
     */
    protected ProjectDetail projectDetail;
    /**
     * No getter is declared for mandatoryField here.
     */
    protected MandatoryField mandatoryField;
    /**
     * Arguments are positional, and many share the CustomEditText or CustomAutoCompleteTextView
     * type, so a swapped pair still compiles but binds the wrong view.
     */
    protected ProjectDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatImageView imageviewPortfolioDelete
            , AppCompatImageView imageviewPortfolioEdit
            , LinearLayout portfolioEduValueCourseTypeContainer
            , LinearLayout editableViewOne
            , RelativeLayout readOnlyViewOne
            , LinearLayout readOnlyViewTwo
            , LinearLayout editableViewTwo
            , CustomAutoCompleteTextView skillsInput
            , CustomEditText startDateEdit
            , CustomEditText endDateEdit
            , CustomAutoCompleteTextView natureOfProjectInput
            , CustomEditText projectDetailInput
            , CustomEditText projectLocationInput
            , CustomEditText projectNameInput
            , CustomAutoCompleteTextView jobRoleInput
            , CustomEditText onsiteLabel
            , AppCompatCheckBox onsiteCheckBox
            , CustomEditText skillsReadOnlyView
            , CustomEditText teamSizeInput
            , RecyclerView keySkillsList
    ) {
        // Must run first; the base class takes localFieldCount as the number of observable fields
        // the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.imageviewPortfolioDelete = imageviewPortfolioDelete;
        this.imageviewPortfolioEdit = imageviewPortfolioEdit;
        this.portfolioEduValueCourseTypeContainer = portfolioEduValueCourseTypeContainer;
        this.editableViewOne = editableViewOne;
        this.readOnlyViewOne = readOnlyViewOne;
        this.readOnlyViewTwo = readOnlyViewTwo;
        this.editableViewTwo = editableViewTwo;
        this.skillsInput = skillsInput;
        this.startDateEdit = startDateEdit;
        this.endDateEdit = endDateEdit;
        this.natureOfProjectInput = natureOfProjectInput;
        this.projectDetailInput = projectDetailInput;
        this.projectLocationInput = projectLocationInput;
        this.projectNameInput = projectNameInput;
        this.jobRoleInput = jobRoleInput;
        this.onsiteLabel = onsiteLabel;
        this.onsiteCheckBox = onsiteCheckBox;
        this.skillsReadOnlyView = skillsReadOnlyView;
        this.teamSizeInput = teamSizeInput;
        this.keySkillsList = keySkillsList;
    }

    /**
     * Implementations must store the value in projectDetail, because getProjectDetail reads that
     * field; until then it returns null.
     */
    public abstract void setProjectDetail(ProjectDetail projectDetail);

    public abstract void setMandatoryField(MandatoryField mandatoryField);

    /**
     * The object last given to setProjectDetail, including the edits typed since.
     */
    public ProjectDetail getProjectDetail() {
        // The same instance is returned, not a copy, so a caller changing it changes the object
        // behind the views.
        return projectDetail;
    }

}
