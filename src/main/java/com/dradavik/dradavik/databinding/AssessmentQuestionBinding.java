/*
 * Declares the views and the two bindable variables, a question and its number, for an assessment
 * question layout. A subclass resolves the views, passes them to the constructor and implements
 * both setters so that each stores its value and schedules a display update. The view fields are
 * final and set only in the constructor, so every view must be resolved before super is called.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradavik.dradavik.model.assessment.AssessmentQuestion;

public abstract class AssessmentQuestionBinding extends ViewDataBinding {

    public final RecyclerView optionsRecycler;

    public final TextView questionText;

    public final ConstraintLayout questionLayout;

    public final TextView questionTypeText;

    public final ScrollView scrollView;

    public final TextView optionsLabel;

    public final View divider;

    public final View questionDivider;
    // variables
    protected Integer questionNumber;
    protected AssessmentQuestion question;

    // bind methods
    public abstract void setQuestionNumber(Integer questionNumber);

    public abstract void setQuestion(AssessmentQuestion question);

    /**
     * localFieldCount goes straight to ViewDataBinding. AssessmentQuestionContentBinding passes 0,
     * so it tracks no observable fields and reacts only to the setters.
     */
    protected AssessmentQuestionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                        RecyclerView optionsRecycler, TextView questionText, ConstraintLayout questionLayout,
                                        TextView questionTypeText, ScrollView scrollView, TextView optionsLabel, View divider,
                                        View questionDivider) {
        super(bindingComponent, root, localFieldCount);
        this.optionsRecycler = optionsRecycler;
        this.questionText = questionText;
        this.questionLayout = questionLayout;
        this.questionTypeText = questionTypeText;
        this.scrollView = scrollView;
        this.optionsLabel = optionsLabel;
        this.divider = divider;
        this.questionDivider = questionDivider;
    }

}
