package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradavik.dradavik.model.Question;

/**
 * Views and inputs of the one-way interview question screen: the session title in the toolbar,
 * the question text, a label built from questionNumber and totalQuestions, and the button that
 * starts recording the answer.
 */
public abstract class InterviewQuestionBinding extends ViewDataBinding {
    public final Button btnBeginInterview;
    public final TextView questionNumberText;
    public final TextView questionText;
    public final Toolbar toolbar;
    public final TextView tvSessionTitle;
    /**
     * Boxed, so the value may be null. A null number or total is printed as "null" inside the
     * label.
     */
    protected Integer mTotalQuestions;
    protected Question mQuestion;
    protected Integer mQuestionNumber;

    protected InterviewQuestionBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button btnBeginInterview, TextView questionNumberText, TextView questionText, Toolbar toolbar
        , TextView tvSessionTitle) {
        super(bindingComponent, root_, localFieldCount);
        this.btnBeginInterview = btnBeginInterview;
        this.questionNumberText = questionNumberText;
        this.questionText = questionText;
        this.toolbar = toolbar;
        this.tvSessionTitle = tvSessionTitle;
    }

    public abstract void setTotalQuestions(Integer totalQuestions);

    public abstract void setQuestion(Question question);

    public abstract void setQuestionNumber(Integer questionNumber);
}
