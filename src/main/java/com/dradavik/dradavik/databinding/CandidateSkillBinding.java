/*
 * Declares the shared shape of a skill list item binding. It keeps public references to thirteen
 * views of the layout, which callers can reach directly, and two protected bound values, a
 * CandidateSkill and a MandatoryField. A concrete subclass passes the view instances in through
 * the constructor and implements both setters. Each setter stores its value for the subclass's
 * executeBindings pass to read.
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
import com.dradavik.dradavik.model.portfolio.CandidateSkill;
import com.dradavik.dradavik.utils.MandatoryField;

public abstract class CandidateSkillBinding extends ViewDataBinding {

    public final AppCompatImageView deleteImage;
    public final AppCompatImageView editImage;
    public final LinearLayout firstItemContainer;
    public final RelativeLayout firstItemContainerRel;
    public final CustomEditText firstEditText;
    public final CustomEditText secondEditText;
    public final CustomAutoCompleteTextView firstAutoComplete;
    public final CustomAutoCompleteTextView secondAutoComplete;
    public final CustomAutoCompleteTextView thirdAutoComplete;
    public final CustomAutoCompleteTextView fourthAutoComplete;
    public final CustomAutoCompleteTextView fifthAutoComplete;
    public final LinearLayout durationDisplayContainer;
    public final LinearLayout durationEditContainer;
    /**
     * Written only through the abstract setters. Null is accepted: in CandidateSkillItemBinding a
     * null skill leaves every skill text and hint null.
     */
    protected CandidateSkill candidateSkill;
    protected MandatoryField mandatoryField;
    /**
     * The view arguments are stored as given. localFieldCount is handed to ViewDataBinding
     * unchanged; CandidateSkillItemBinding passes 0 because it observes no fields.
     */
    protected CandidateSkillBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatImageView deleteImage
            , AppCompatImageView editImage
            , LinearLayout firstItemContainer
            , RelativeLayout firstItemContainerRel
            , CustomEditText firstEditText
            , CustomEditText secondEditText
            , CustomAutoCompleteTextView firstAutoComplete
            , CustomAutoCompleteTextView secondAutoComplete
            , CustomAutoCompleteTextView thirdAutoComplete
            , CustomAutoCompleteTextView fourthAutoComplete
            , CustomAutoCompleteTextView fifthAutoComplete
            , LinearLayout durationDisplayContainer
            , LinearLayout durationEditContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.deleteImage = deleteImage;
        this.editImage = editImage;
        this.firstItemContainer = firstItemContainer;
        this.firstItemContainerRel = firstItemContainerRel;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.firstAutoComplete = firstAutoComplete;
        this.secondAutoComplete = secondAutoComplete;
        this.thirdAutoComplete = thirdAutoComplete;
        this.fourthAutoComplete = fourthAutoComplete;
        this.fifthAutoComplete = fifthAutoComplete;
        this.durationDisplayContainer = durationDisplayContainer;
        this.durationEditContainer = durationEditContainer;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind instead of updating
     * views at once.
     */
    public abstract void setCandidateSkill(CandidateSkill candidateSkill);

    public abstract void setMandatoryField(MandatoryField mandatoryField);

}
