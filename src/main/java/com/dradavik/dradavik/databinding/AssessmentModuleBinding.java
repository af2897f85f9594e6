/*
 * Declares the views of an assessment module details layout together with one bindable variable,
 * the AssessmentModule whose data fills several of the TextViews. The protected constructor stores
 * the views once in final fields. The module is held in mModule and changed only through the
 * abstract setModule, which a subclass implements to record the change and schedule a rebind.
 * Callers set the module and read the view fields, while the displayed text comes from the
 * subclass's executeBindings.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavik.dradavik.model.assessment.AssessmentModule;

public abstract class AssessmentModuleBinding extends ViewDataBinding {
  /**
   * Written through setModule so the subclass can mark it dirty. Assigning it directly would not
   * set any dirty bit, so no rebind would follow.
   */
  protected AssessmentModule mModule;

  public final AppBarLayout appBarLayout;

  public final TextView description;

  public final TextView assessmentHeader;

  public final Button buttonTakeAssessment;

  public final View buttonView;

  public final TextView duration;

  public final LinearLayout durationLayout;

  public final TextView durationText;

  public final TextView guidelines;

  public final RecyclerView instructionsRecyclerView;

  public final TextView keyPointers;

  /**
   * Despite its name, this field is typed ConstraintLayout.
   */
  public final ConstraintLayout linearLayout;

  /**
   * cutOffMarks, numberOfQuestions and totalMarks receive the module's settings values as text.
   * The similarly named marksText, questionsText and durationText are separate, unbound views.
   */
  public final TextView cutOffMarks;

  public final LinearLayout marksLayout;

  public final TextView marksText;

  public final TextView numberOfQuestions;

  public final TextView moduleHeader;

  public final LinearLayout moduleLayout;

  public final RecyclerView moduleRecyclerView;

  public final TextView moduleText;

  public final TextView totalMarks;

  public final LinearLayout questionsLayout;

  public final TextView questionsText;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView tvAssessmentTitle;

  public final TextView tvNoGuideline;

  public final TextView tvStageTitle;

  public final View view;

  public final View viewGuidelines;

  public final View viewKeyPointers;

  /**
   * Stores each view argument in the field of the same name, in declaration order. Several
   * neighbouring parameters share the TextView type, so an argument swapped in the subclass call
   * would still compile but feed the wrong field. mModule is not set here and stays null until
   * setModule runs.
   */
  protected AssessmentModuleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, TextView description, TextView assessmentHeader,
      Button buttonTakeAssessment, View buttonView, TextView duration,
      LinearLayout durationLayout, TextView durationText, TextView guidelines,
      RecyclerView instructionsRecyclerView, TextView keyPointers, ConstraintLayout linearLayout,
      TextView cutOffMarks, LinearLayout marksLayout, TextView marksText, TextView numberOfQuestions,
      TextView moduleHeader, LinearLayout moduleLayout, RecyclerView moduleRecyclerView,
      TextView moduleText, TextView totalMarks, LinearLayout questionsLayout, TextView questionsText,
      TextView title, Toolbar toolbar, TextView tvAssessmentTitle, TextView tvNoGuideline,
      TextView tvStageTitle, View view, View viewGuidelines, View viewKeyPointers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.description = description;
    this.assessmentHeader = assessmentHeader;
    this.buttonTakeAssessment = buttonTakeAssessment;
    this.buttonView = buttonView;
    this.duration = duration;
    this.durationLayout = durationLayout;
    this.durationText = durationText;
    this.guidelines = guidelines;
    this.instructionsRecyclerView = instructionsRecyclerView;
    this.keyPointers = keyPointers;
    this.linearLayout = linearLayout;
    this.cutOffMarks = cutOffMarks;
    this.marksLayout = marksLayout;
    this.marksText = marksText;
    this.numberOfQuestions = numberOfQuestions;
    this.moduleHeader = moduleHeader;
    this.moduleLayout = moduleLayout;
    this.moduleRecyclerView = moduleRecyclerView;
    this.moduleText = moduleText;
    this.totalMarks = totalMarks;
    this.questionsLayout = questionsLayout;
    this.questionsText = questionsText;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAssessmentTitle = tvAssessmentTitle;
    this.tvNoGuideline = tvNoGuideline;
    this.tvStageTitle = tvStageTitle;
    this.view = view;
    this.viewGuidelines = viewGuidelines;
    this.viewKeyPointers = viewKeyPointers;
  }

  /**
   * Implementations must both store the module and flag it for rebinding. Otherwise the bound
   * texts keep showing the previous module.
   */
  public abstract void setModule(AssessmentModule module);
}
