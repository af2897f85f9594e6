/*
 * Holds typed references to the voice assessment screen's views: a floating action button, an
 * action button, a microphone level bar, a message text, an icon, and a WavesView with an overlay
 * image. The subclass finds the views and passes them to the protected constructor, which stores
 * them in final fields; no variables are bound.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.custom.WavesView;

public abstract class BaseVoiceAssessmentBinding extends ViewDataBinding {
  public final FloatingActionButton fab;

  public final Button actionButton;

  public final ConstraintLayout contentLayout;

  public final ImageView iconImage;

  public final ProgressBar microphoneMonitorBar;

  public final TextView messageText;

  public final WavesView wavesView;

  public final ImageView wavesHidingOverlay;

  /**
   * The arguments arrive already cast by the subclass, so a layout view of the wrong type fails
   * there, before this body runs; this body only stores them.
   */
  protected BaseVoiceAssessmentBinding(android.databinding.DataBindingComponent bindingComponent,
      View root_, int localFieldCount, FloatingActionButton fab,
      Button actionButton, ConstraintLayout contentLayout,
      ImageView iconImage, ProgressBar microphoneMonitorBar,
      TextView messageText, WavesView wavesView,
      ImageView wavesHidingOverlay) {
    super(bindingComponent, root_, localFieldCount);
    this.fab = fab;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.microphoneMonitorBar = microphoneMonitorBar;
    this.messageText = messageText;
    this.wavesView = wavesView;
    this.wavesHidingOverlay = wavesHidingOverlay;
  }
}
