/*
 * Base for a question row binding: it exposes the row's views as final fields filled at
 * construction and holds the question and its number, which implementations store and mark dirty
 * in the abstract setters.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.model.Question;

public abstract class AbstractQuestionBinding extends ViewDataBinding {
    public final View bulletView;
    public final ProgressBar progressBar;
    public final View separator;
    public final ConstraintLayout rootLayout;
    public final TextView percentText;
    public final TextView questionNumberText;
    public final TextView progressPercentage;
    public final TextView retryText;
    public final TextView uploadStatusText;
    protected Question question;
    /**
     * Boxed, so it can be null; QuestionBindingImpl then renders it as "Question null".
     */
    protected Integer questionNumber;

    protected AbstractQuestionBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View bulletView, ProgressBar progressBar, View separator, ConstraintLayout rootLayout, TextView percentText, TextView questionNumberText, TextView progressPercentage, TextView retryText, TextView uploadStatusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bulletView = bulletView;
        this.progressBar = progressBar;
        this.separator = separator;
        this.rootLayout = rootLayout;
        this.percentText = percentText;
        this.questionNumberText = questionNumberText;
        this.progressPercentage = progressPercentage;
        this.retryText = retryText;
        this.uploadStatusText = uploadStatusText;
    }

    /**
     * Implementations store the value and schedule a rebind, so the views update on the next
     * binding pass and not inside this call.
     */
    public abstract void setQuestion(Question question);

    public abstract void setQuestionNumber(Integer questionNumber);

}
