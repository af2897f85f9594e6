/*
 * Declares the shape shared by question bindings: two inputs, an Integer count and an
 * AssessmentQuestion, plus the four views a subclass hands over from its layout. The abstract
 * setters are how callers feed the inputs, and the subclass decides how they reach the views.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradavik.dradavik.model.assessment.AssessmentQuestion;

public abstract class AssessmentQuestionBindingBase extends ViewDataBinding {
    // variables
    protected Integer count;
    protected AssessmentQuestion question;
    // views
    public final TextView questionCount;
    public final ImageButton questionImage;
    public final TextView questionTitle;
    public final TextView questionType;

    /**
     * localFieldCount is passed straight through to ViewDataBinding, and the views arrive already
     * cast by the subclass.
     */
    protected AssessmentQuestionBindingBase(DataBindingComponent _bindingComponent, View _root, int localFieldCount
        , TextView questionCount
        , ImageButton questionImage
        , TextView questionTitle
        , TextView questionType
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.questionCount = questionCount;
        this.questionImage = questionImage;
        this.questionTitle = questionTitle;
        this.questionType = questionType;
    }
    public abstract void setCount(Integer count);
    public abstract void setQuestion(AssessmentQuestion question);
}
