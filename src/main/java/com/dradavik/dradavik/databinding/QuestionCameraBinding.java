/*
 * Declares the views of a camera question screen and a single Question variable whose setter a
 * subclass implements. The views are a shutter button, an overlay layout, a TextureView, a top
 * question panel and four text views. The countdown and overlay texts have no variable in this
 * class, so only the question is bindable data.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradavik.dradavik.model.Question;

public abstract class QuestionCameraBinding extends ViewDataBinding {

    public final ImageButton shutterButton;

    public final ConstraintLayout cameraOverlay;

    public final TextureView textureView;

    public final ConstraintLayout topQuestionView;

    public final TextView countdownText;

    public final TextView overlayMessageText;

    public final TextView questionText;

    public final TextView questionCountdownText;
    // variables
    protected Question question;

    // bind methods
    public abstract void setQuestion(Question question);

    /**
     * The views bind by position, so a subclass must pass them in exactly this order before the
     * final fields can be set.
     */
    protected QuestionCameraBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                    ImageButton shutterButton, ConstraintLayout cameraOverlay, TextureView textureView,
                                    ConstraintLayout topQuestionView, TextView countdownText, TextView overlayMessageText,
                                    TextView questionText, TextView questionCountdownText) {
        super(bindingComponent, root, localFieldCount);
        this.shutterButton = shutterButton;
        this.cameraOverlay = cameraOverlay;
        this.textureView = textureView;
        this.topQuestionView = topQuestionView;
        this.countdownText = countdownText;
        this.overlayMessageText = overlayMessageText;
        this.questionText = questionText;
        this.questionCountdownText = questionCountdownText;
    }

}
