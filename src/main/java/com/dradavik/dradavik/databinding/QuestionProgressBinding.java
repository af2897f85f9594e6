/*
 * Declares the view holder for a question progress header. It keeps a recycler view, a question
 * text view and a question number text view, plus three variables: total questions, current
 * question and question number. The subclass implements the three setters, and each stores its
 * value and schedules a rebind.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.model.Question;

public abstract class QuestionProgressBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView questionText;
    public final TextView questionNumberText;
    /**
     * The two Integer fields may be null, and the subclass joins them into a label as they are.
     */
    protected Integer mTotalQuestions;
    protected Question mQuestion;
    protected Integer mQuestionNumber;

    /**
     * Views are stored in this parameter order, so the recycler view comes first.
     */
    protected QuestionProgressBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , RecyclerView recyclerView, TextView questionText, TextView questionNumberText) {
        super(bindingComponent, root_, localFieldCount);
        this.recyclerView = recyclerView;
        this.questionText = questionText;
        this.questionNumberText = questionNumberText;
    }

    public abstract void setTotalQuestions(Integer totalQuestions);

    public abstract void setQuestion(Question question);

    public abstract void setQuestionNumber(Integer questionNumber);
}
