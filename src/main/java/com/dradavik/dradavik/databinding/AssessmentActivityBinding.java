/*
 * Holds the assessment screen's view references as public final fields, set once by a subclass
 * constructor and never reassigned. The type declares no bindable variables and no setters.
 * Callers reach the screen's widgets only through these fields, and the inherited ViewDataBinding
 * machinery handles scheduling and rebinding. A concrete subclass finds each view in the inflated
 * hierarchy and passes it to the protected constructor in the order that constructor declares.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.custom.WrapContentHeightSwipeDisabledViewPager;

/**
 * Abstract, so every instance is built by a subclass that resolves the views. Code holding the
 * binding can use this type and read the fields directly.
 */
public abstract class AssessmentActivityBinding extends ViewDataBinding {
  /**
   * The question summary views come in four parallel sets: all, attempted, unattempted and
   * skipped. Each set is a label TextView, a count TextView and a LinearLayout, declared next to
   * each other.
   */
  public final TextView allQuestions;

  public final TextView allQuestionsCount;

  public final LinearLayout allQuestionsLayout;

  public final TextView attemptedQuestions;

  public final TextView attemptedQuestionsCount;

  public final LinearLayout attemptedQuestionsLayout;

  public final Button buttonFinishModule;

  public final Button buttonLater;

  public final ConstraintLayout buttonLayout;

  public final ImageButton buttonNavigation;

  public final Button buttonNext;

  public final Button buttonPrevious;

  public final DrawerLayout drawerLayout;

  /**
   * This is a separate TextView from timerText. Both have to be written if they are meant to show
   * the same value.
   */
  public final TextView drawerTimerText;

  public final FrameLayout frameQuestionContainer;

  public final NavigationView navigationView;

  public final ProgressBar progressBar;

  public final View progressView;

  public final TextView questionHeader;

  public final ConstraintLayout questionLayout;

  public final View questionView;

  public final RecyclerView questionsRecyclerView;

  public final View selectView;

  public final TextView skippedQuestions;

  public final TextView skippedQuestionsCount;

  public final LinearLayout skippedQuestionsLayout;

  public final ConstraintLayout timerBar;

  public final TextView timerText;

  public final View timerView;

  public final TextView unattemptedQuestions;

  public final TextView unattemptedQuestionsCount;

  public final LinearLayout unattemptedQuestionsLayout;

  /**
   * Typed as the app's own pager class rather than a plain ViewPager, so its extra behaviour is
   * available through this field without a cast.
   */
  public final WrapContentHeightSwipeDisabledViewPager viewPager;

  /**
   * Stores each argument unchanged and checks none of them for null. Because the fields are final,
   * a null passed here leaves that field null for the binding's whole life. The argument order
   * must match the subclass's call exactly, since many neighbouring parameters share a type and a
   * swap would still compile. _localFieldCount goes to ViewDataBinding, which sizes its table of
   * observable-field listeners from it.
   */
  protected AssessmentActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView allQuestions, TextView allQuestionsCount, LinearLayout allQuestionsLayout,
      TextView attemptedQuestions, TextView attemptedQuestionsCount,
      LinearLayout attemptedQuestionsLayout, Button buttonFinishModule, Button buttonLater,
      ConstraintLayout buttonLayout, ImageButton buttonNavigation, Button buttonNext,
      Button buttonPrevious, DrawerLayout drawerLayout, TextView drawerTimerText,
      FrameLayout frameQuestionContainer, NavigationView navigationView, ProgressBar progressBar,
      View progressView, TextView questionHeader, ConstraintLayout questionLayout, View questionView,
      RecyclerView questionsRecyclerView, View selectView, TextView skippedQuestions,
      TextView skippedQuestionsCount, LinearLayout skippedQuestionsLayout,
      ConstraintLayout timerBar, TextView timerText, View timerView,
      TextView unattemptedQuestions, TextView unattemptedQuestionsCount,
      LinearLayout unattemptedQuestionsLayout, WrapContentHeightSwipeDisabledViewPager viewPager) {
    // Must come first in the constructor, so the base binding is initialised before any field of
    // this class is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.allQuestions = allQuestions;
    this.allQuestionsCount = allQuestionsCount;
    this.allQuestionsLayout = allQuestionsLayout;
    this.attemptedQuestions = attemptedQuestions;
    this.attemptedQuestionsCount = attemptedQuestionsCount;
    this.attemptedQuestionsLayout = attemptedQuestionsLayout;
    this.buttonFinishModule = buttonFinishModule;
    this.buttonLater = buttonLater;
    this.buttonLayout = buttonLayout;
    this.buttonNavigation = buttonNavigation;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.drawerLayout = drawerLayout;
    this.drawerTimerText = drawerTimerText;
    this.frameQuestionContainer = frameQuestionContainer;
    this.navigationView = navigationView;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.questionHeader = questionHeader;
    this.questionLayout = questionLayout;
    this.questionView = questionView;
    this.questionsRecyclerView = questionsRecyclerView;
    this.selectView = selectView;
    this.skippedQuestions = skippedQuestions;
    this.skippedQuestionsCount = skippedQuestionsCount;
    this.skippedQuestionsLayout = skippedQuestionsLayout;
    this.timerBar = timerBar;
    this.timerText = timerText;
    this.timerView = timerView;
    this.unattemptedQuestions = unattemptedQuestions;
    this.unattemptedQuestionsCount = unattemptedQuestionsCount;
    this.unattemptedQuestionsLayout = unattemptedQuestionsLayout;
    this.viewPager = viewPager;
  }
}
