/*
 * Declares the view holder for the camera question screen. It keeps final references to the
 * shutter button, texture view, overlay layouts and four text views, plus one Question variable. A
 * subclass finds these views in the inflated layout and passes them to the constructor. That
 * subclass must also implement setQuestion, which stores the value and schedules a rebind.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.oneway.camera.CameraTextureView;

public abstract class CameraQuestionBinding extends ViewDataBinding {
    public final ImageButton shutterButton;
    public final ConstraintLayout cameraOverlay;
    public final CameraTextureView textureView;
    public final ConstraintLayout topQuestionView;
    public final TextView countdownTimer;
    public final TextView overlayMessageText;
    public final TextView secondaryText;
    public final TextView questionCountdownText;
    /**
     * Holds the current Question. It is protected so the subclass setter can store it and the
     * subclass binding pass can read it.
     */
    protected Question mQuestion;

    /**
     * Each view argument goes into the public field of the same role, so callers must pass views
     * in this parameter order. The localFieldCount value is passed on to ViewDataBinding
     * unchanged.
     */
    protected CameraQuestionBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageButton shutterButton, ConstraintLayout cameraOverlay, CameraTextureView textureView, ConstraintLayout topQuestionView, TextView countdownTimer, TextView overlayMessageText, TextView secondaryText, TextView questionCountdownText) {
        super(bindingComponent, root_, localFieldCount);
        this.shutterButton = shutterButton;
        this.cameraOverlay = cameraOverlay;
        this.textureView = textureView;
        this.topQuestionView = topQuestionView;
        this.countdownTimer = countdownTimer;
        this.overlayMessageText = overlayMessageText;
        this.secondaryText = secondaryText;
        this.questionCountdownText = questionCountdownText;
    }

    public abstract void setQuestion(Question question);
}
