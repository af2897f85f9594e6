/*
 * Runs one timed assessment module on screen. Questions are paged one at a time, and each move
 * (next, previous, later, drawer jump, finish) first sends the current selection to the server.
 * Only a successful reply updates the question's local flags and moves the pager. A countdown
 * timer and a one-second background ticker drive the timer text and the coloured progress bar;
 * when time runs out, a timeout dialog finishes the module by itself after five seconds. A side
 * drawer lists the questions with per-status counts and filters. While proctoringActive is set,
 * every pause that is not a close or rotation is reported to the server as a screen switch.
 */
package com.dradavik.dradavik.assessment.activities;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dradavik.dradavik.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.assessment.AssessmentState;
import com.dradavik.dradavik.assessment.OnQuestionSelectedListener;
import com.dradavik.dradavik.assessment.adapters.AssessmentQuestionsAdapter;
import com.dradavik.dradavik.assessment.question.AssessmentQuestionFragment;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.converse.adapter.FragmentListPagerAdapter;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.databinding.AssessmentActivityBinding;
import com.dradavik.dradavik.model.ProctoringReport;
import com.dradavik.dradavik.model.assessment.AssessmentModule;
import com.dradavik.dradavik.model.assessment.AssessmentOption;
import com.dradavik.dradavik.model.assessment.AssessmentQuestion;
import com.dradavik.dradavik.network.AssessmentWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.NotificationCenter;
import com.dradavik.dradavik.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Screen for answering the current module held by AssessmentState. onQuestionSelected is the way
 * to jump to a question by its zero-based index; it applies the same skip rules as the buttons.
 */
public class AssessmentQuestionsListActivity extends BaseActivity implements OnQuestionSelectedListener {
    /**
     * Each action decides two things: the attempt_status sent in submitAnswer, and what navigation
     * follows the server's reply in handleSubmitResponse.
     */
    enum QuestionAction {NEXT, PREVIOUS, LATER, DRAWER_CHANGE, FINISH}
    private AssessmentActivityBinding binding;
    private DrawerLayout drawerLayout;
    private AssessmentModule assessmentModule;
    /**
     * Gate read by onPause. It is cleared when a call rings, when the module is finished, and when
     * the module opens already out of time. It is set again in onResume, and three seconds after a
     * call goes idle.
     */
    private boolean proctoringActive = true;

    FragmentListPagerAdapter pagerAdapter;
    /**
     * Read only when the proctoring dialog is first built. It is written only by a refusing
     * proctoring reply, which sets it to 4.
     */
    private Integer switchScreenCount = 0;
    /**
     * Volatile because the ticker thread in startProgress reads it while updateProgressBar writes
     * it on the UI thread.
     */
    private volatile long elapsedSeconds = 0;
    /**
     * Created when the activity is constructed, so runnables posted from the ticker thread run on
     * the main thread and may touch views.
     */
    private Handler progressHandler = new Handler();

    PhoneStateListener phoneStateListener;
    private AssessmentQuestionFragment questionFragment;
    AssessmentQuestionsAdapter questionsAdapter;
    CountDownTimer countDownTimer;
    CustomDialog finishDialog;
    CustomDialog proctoringDialog;
    CustomDialog timeoutDialog;
    /**
     * Holds the pending five-second auto-finish posted by showTimeoutDialog. It is null when
     * nothing is pending.
     */
    private Handler timeoutHandler;

    /**
     * Any earlier timer is cancelled first, so only one timer ever writes the timer texts or
     * raises the timeout. The start value is the module's seconds left, converted to milliseconds.
     */
    private void startCountdownTimer() {
        long timeLeftInMillis = TimeUnit.SECONDS.toMillis(assessmentModule.getModuleDetails().getSettings().getTimeLeftInSeconds());

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: 3,725,400 ms left gives 3725 s % 60 = 5 seconds, 62 min % 60 = 2
                // minutes and 1 hour, shown as 01:02:05. Because hours are taken % 24, 25 hours
                // left would show as 01.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                // The main header and the drawer show the same string, so both always read the
                // same time.
                binding.timerText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
                binding.drawerTimerText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
            }

            @Override
            public void onFinish() {
                // On expiry the bar is forced red whatever the ticker reached, and the module goes
                // to the timeout dialog and its auto-finish.
                binding.progressBar.setProgressDrawable(getDrawable(R.drawable.horizontal_progress_bar_red));
                showTimeoutDialog();
            }
        };
        countDownTimer.start();
    }

    /**
     * Navigation Drawer
     */
    private void onMenuClicked(View view) {
        // Opening the drawer fires onDrawerOpened from onCreate, which recounts and refreshes the
        // question list.
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Auto path, run five seconds after the timeout dialog is first built, unless the user's
     * button cancelled it first. The dialog is hidden and the module is finished on the server.
     */
    private void onTimeoutDelayElapsed() {
        timeoutDialog.hide();
        finishModule();
    }

    /**
     * @param view
     * Called when finish module clicked
     * If the current question is the last one and an option is selected, submit it with FINISH
     * Otherwise call onFinishClicked() to ask for finishing the module
     */
    private void onNextClicked(View view) {
        // Handler of the finish-module button. Only on the last page with an option selected is
        // the answer sent first (FINISH); the finish dialog is then opened from the reply. In
        // every other case the dialog opens at once, and the current page's selection is not sent.
        int position = binding.viewPager.getCurrentItem();
        if (position == assessmentModule.getQuestions().size() - 1) {
            //Check if the question fragment is terminal question
            if (assessmentModule.getQuestions().get(position).isOptionSelected()) {
                submitAnswer(QuestionAction.FINISH);
            } else {
                onFinishClicked();
            }
        }else {
            onFinishClicked();
        }
    }

    private void startProgress(long currentRemInSec, long targetInSec) {

        // The ticker resumes from where the module already is. Example: duration 600 s with 450 s
        // left gives elapsedSeconds 150, so about 450 one-second posts bring it to 600 and end the
        // loop.
        elapsedSeconds = targetInSec - currentRemInSec;
        // Start the background thread to update progress
        new Thread(() -> {
            // elapsedSeconds only grows inside updateProgressBar on the UI thread. This loop posts
            // one tick per second and stops once those ticks reach targetInSec, or once the screen
            // is destroyed.
            while (elapsedSeconds < targetInSec && !isDestroyed()) {
                // Update progress bar on UI thread
                progressHandler.post(() -> AssessmentQuestionsListActivity.this.updateProgressBar(targetInSec));

                try {
                    // Sleep for 1 second (1000 milliseconds)
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt only prints the trace; the loop keeps running until its own
                    // condition ends it.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Called on question selected
     * @param position
     */

    @Override
    public void	onQuestionSelected(int position) {
        // Previous is dimmed and disabled on index 0 and enabled everywhere else.
        if (position < 1) {
            binding.buttonPrevious.setEnabled(false);
            binding.buttonPrevious.setAlpha((float) 0.2);
        } else {
            binding.buttonPrevious.setEnabled(true);
            binding.buttonPrevious.setAlpha((float) 1.0);
        }
        // When skipping is off, a locked index other than 0 shows a toast and the pager stays
        // where it is.
        if (!assessmentModule.getModuleDetails().getSettings().isSkipAllowed() && !isQuestionAccessible(position) && position != 0) {
            Utils.showToastMessage(getResources().getString(R.string.attempt_previous_question_to_proceed));
            return;
        }

        // The answer must be sent before the pager moves, because submitAnswer reads the pager's
        // current item right away. The submission is therefore for the page being left. A
        // DRAWER_CHANGE reply only updates flags and never moves the pager.
        if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            binding.drawerLayout.closeDrawer(binding.navigationView);
            submitAnswer(QuestionAction.DRAWER_CHANGE);
        }
        // Guards against a missing list or an index outside it before the pager is moved.
        if (assessmentModule.getQuestions() == null || position < 0 || position >= assessmentModule.getQuestions().size()) {
            return;
        }
        binding.viewPager.setCurrentItem(position, true);
    }

    /**
     * Index 0 and out-of-range indices return false; onQuestionSelected lets 0 through on its own.
     * A question is open when skipping is allowed, when later is allowed and it is marked later,
     * or when skipping is off and it has been answered.
     */
    public boolean isQuestionAccessible(int i) {

        if (i <= 0 || i >= assessmentModule.getQuestions().size()) {
            return false;
        }
        AssessmentQuestion question = assessmentModule.getQuestions().get(i);

        Boolean isSkipped = assessmentModule.getModuleDetails().getSettings().isSkipAllowed();
        Boolean isLaterAllowed = assessmentModule.getModuleDetails().getSettings().isLaterAllowed();
        Boolean accessible = ((isLaterAllowed && question.isAttemptLater()) || (!isSkipped && question.getAnswered()) || (assessmentModule.getModuleDetails().getSettings().isSkipAllowed()));

        // With the All filter selected, the question just after the unbroken run of handled
        // questions from the start is also opened. Example: if 0 and 1 are answered and 2 is not,
        // questionNumber ends at 1, so index 2 opens and 3 stays locked. The numbers are the
        // zero-based indices set by updateQuestionCounts.
        if(!accessible && binding.allQuestionsLayout.isSelected()){
            int questionNumber = -1;
            for (AssessmentQuestion questionObj : assessmentModule.getQuestions()) {
                if (questionObj.getAnswered() || questionObj.isOptionSelected() || questionObj.isAttemptLater()) {
                    questionNumber = questionObj.getQuestionNumber();
                } else {
                    break;
                }
            }
            if (i == questionNumber + 1) {
                accessible = true;
            }
        }
        return accessible;
    }

    /**
     * Update time progrees bar
     * Set color of progress bar according to time elapsed
     * For 1st one-third time set progress bar to green color
     * Up to two-third time set progress bar to yellow color
     * For remaining time set progress bar to red color
     * @param targetInSec
     */
    private void updateProgressBar(long targetInSec) {
        // Each call adds one second. Colour bands, for a target of 600 s: green while elapsed <
        // 198, red once it is above 396, yellow between.
        elapsedSeconds++; // Increment elapsed time by 1 second

        // Update progress bar
        if (elapsedSeconds < ((double) targetInSec) * (0.33)) {               //green
            binding.progressBar.setProgressDrawable(getDrawable(R.drawable.horizontal_progress_bar_green));
        } else if (elapsedSeconds > (targetInSec * 0.66)) {    //red
            binding.progressBar.setProgressDrawable(getDrawable(R.drawable.horizontal_progress_bar_red));
        } else {
            binding.progressBar.setProgressDrawable(getDrawable(R.drawable.horizontal_progress_bar_yellow));
        }
        // Progress is set to 0 and then to the real value, so it always changes after the drawable
        // swap.
        binding.progressBar.setProgress (0);
        // Integer percentage: 300 s elapsed of 600 gives 50. Multiplying before dividing keeps the
        // precision.
        binding.progressBar.setProgress((int) ((elapsedSeconds * 100) / targetInSec));
    }

    /**
     * Save the answer for the current questions
     * Mark the question answered, skipped or attempt later
     * @param action
     */
    void submitAnswer(final QuestionAction action) {
        // Without a round uuid nothing is sent and nothing changes. The index and question are
        // captured now, so the reply updates this question even if the pager has moved meanwhile.
        try {
            String uuid = AssessmentState.getInstance().getUuid();
            if (uuid == null) {
                return;
            }
            final int currentQuestionIndex = binding.viewPager.getCurrentItem();
            final AssessmentQuestion question = assessmentModule.getQuestions().get(currentQuestionIndex);

            final AnswerSubmission submission = new AnswerSubmission();
            submission.moduleUuid = assessmentModule.getModuleDetails().getUuid();
            submission.questionUuid = question.getUuid();
            // Every selected option's uuid is sent; an empty list means nothing is chosen.
            for (AssessmentOption option : question.getOptionList()) {
                if (option.isSelected()) {
                    submission.answers.add(option.getOptionUUid());
                }
            }
            // Status rules: LATER always sends ATTEMPT_LATER. A drawer jump away from a question
            // already marked later keeps ATTEMPT_LATER. Every other case sends ATTEMPTED when at
            // least one option is selected and SKIP_AND_UNATTEMPTED when none is. All five actions
            // are covered, so a status is always set.
            if (action == QuestionAction.LATER) {
                submission.attemptStatus = "ATTEMPT_LATER";
            } else if (action == QuestionAction.NEXT || action == QuestionAction.PREVIOUS || action == QuestionAction.DRAWER_CHANGE || action == QuestionAction.FINISH) {

                if (action == QuestionAction.DRAWER_CHANGE && question.isAttemptLater()) {
                    submission.attemptStatus = "ATTEMPT_LATER";
                } else {
                    submission.attemptStatus = submission.answers.size() > 0 ? "ATTEMPTED" : "SKIP_AND_UNATTEMPTED";
                }
            }
            // Gson takes the JSON keys from the @SerializedName names on AnswerSubmission, such as
            // module_uuid and attempt_status.
            Gson gson = new Gson();
            String jsonString = gson.toJson(submission);
            // onStart shows the progress dialog and both outcomes dismiss it. On failure the flags
            // and the page stay as they were, so the user can try again.
            AssessmentWS.submitAnswers(uuid, new JSONObject(jsonString), new ResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                     // The reply is cast to String, but only its arrival matters;
                     // handleSubmitResponse does not read the text.
                     handleSubmitResponse((String) o);
                }

                @Override
                public void onFailure() {
                    dismissProgressDialog();
                }

                @Override
                public void onStart() {
                    showProgressDialog();
                }

                // Flags mirror the status that was sent. A question kept as later gets answered
                // only if options were chosen. Otherwise no options marks it skipped and any
                // option marks it answered.
                public void handleSubmitResponse(String response) {
                    dismissProgressDialog();
                    if (action == QuestionAction.NEXT || action == QuestionAction.PREVIOUS || action == QuestionAction.DRAWER_CHANGE || action == QuestionAction.FINISH) {

                        if (action == QuestionAction.DRAWER_CHANGE && question.isAttemptLater()) {
                            if (submission.answers.size() > 0) {
                                question.setAnswered(true);
                            }
                            question.setAttemptLater(true);
                        } else {
                            if (submission.answers.size() <= 0) {
                                question.setSkipped(true);
                            } else {
                                question.setAnswered(true);
                            }
                        }
                    } else  if (action == QuestionAction.LATER) {
                        if (submission.answers.size() > 0) {
                            question.setAnswered(true);
                        }
                        question.setAttemptLater(true);
                    }
                    // NEXT and LATER move one page forward and re-enable Previous. On the last
                    // page, NEXT opens the finish prompt and LATER stays put.
                    if (action == QuestionAction.NEXT || action == QuestionAction.LATER) {
                        if (currentQuestionIndex < assessmentModule.getQuestions().size() - 1) {
                            binding.viewPager.setCurrentItem(currentQuestionIndex + 1, true);
                            binding.buttonPrevious.setEnabled(true);
                            binding.buttonPrevious.setAlpha((float) 1.0);
                        } else {
                            if (action == QuestionAction.NEXT) {
                                onFinishOnAttemptingAll();
                            }
                        }
                    } else if (action == QuestionAction.PREVIOUS) {
                        // PREVIOUS steps back and disables Previous again when it lands on index
                        // 0. On index 0 nothing moves.
                        if (currentQuestionIndex > 0) {
                            binding.viewPager.setCurrentItem(currentQuestionIndex - 1, true);
                            if (currentQuestionIndex - 1 < 1) {
                                binding.buttonPrevious.setEnabled(false);
                                binding.buttonPrevious.setAlpha((float) 0.2);
                            }
                        } else {
                            return;
                        }
                    }  else if (action == QuestionAction.FINISH) {
                        // FINISH comes from onNextClicked on the last page. Once the answer is
                        // saved, the regular finish prompt is shown.
                        if (currentQuestionIndex >= assessmentModule.getQuestions().size() - 1) {
                            onFinishClicked();
                        }
                    }
                }
            });
        } catch (Exception exception) {

        }
    }


    /**
     * The adapter and its layout manager are built once, on first use; later calls only swap in
     * the full or filtered list. A failure is logged and the list shown is left unchanged.
     */
    private void updateQuestionsList(List<AssessmentQuestion> questions) {
        try {
            if (questionsAdapter == null) {
                questionsAdapter = new AssessmentQuestionsAdapter(this, questions, assessmentModule.getModuleDetails().getSettings());
                binding.questionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                binding.questionsRecyclerView.setAdapter(questionsAdapter);
            } else {
                questionsAdapter.setQuestions(questions);
            }
        } catch (Exception exception) {
            Log.i(tag, "updateQuestionsListAdapter: " + exception);
        }
    }
    /**
     * Besides counting, this stamps each question's zero-based index as its question number, which
     * isQuestionAccessible and the drawer's highlight depend on. A question counts in one bucket
     * only: answered and not later is attempted, any later is later, skipped only if neither.
     */
    void updateQuestionCounts() {
        if (assessmentModule.getQuestions() == null) {
            return;
        }
        int attemptedCount = 0;
        int attemptLaterCount = 0;
        int skippedCount = 0;
        int totalQuestionCount = assessmentModule.getQuestions().size();
        for (int questionIndex = 0; questionIndex < assessmentModule.getQuestions().size(); questionIndex++) {
            AssessmentQuestion question = assessmentModule.getQuestions().get(questionIndex);
            question.setQuestionNumber(questionIndex);
            if (question.getAnswered() && !question.isAttemptLater()) {
                attemptedCount ++;
            } else if (question.isAttemptLater()) {
                attemptLaterCount ++;
            } else if (question.getSkipped()) {
                skippedCount ++;
            }
        }
        // The unattempted count view shows the number of questions marked for later.
        binding.allQuestionsCount.setText(String.valueOf(totalQuestionCount));
        binding.attemptedQuestionsCount.setText(String.valueOf(attemptedCount));
        binding.unattemptedQuestionsCount.setText(String.valueOf(attemptLaterCount));
        binding.skippedQuestionsCount.setText(String.valueOf(skippedCount));
    }
    /**
     * The selected state of these four rows is the filter state, read again by onDrawerOpened and
     * isQuestionAccessible. Clearing all four before setting one keeps exactly one selected.
     */
    void clearFilterSelection() {
        binding.allQuestionsLayout.setSelected(false);
        binding.attemptedQuestionsLayout.setSelected(false);
        binding.unattemptedQuestionsLayout.setSelected(false);
        binding.skippedQuestionsLayout.setSelected(false);
    }
    void showAllQuestions() {
        updateQuestionsList(assessmentModule.getQuestions());
        // A missing list shows 0 here, although updateQuestionsList has already been given it.
        int totalQuestionCount = assessmentModule.getQuestions() != null ? assessmentModule.getQuestions().size() : 0;
        binding.allQuestionsCount.setText(String.valueOf(totalQuestionCount));
        clearFilterSelection();
        binding.allQuestionsLayout.setSelected(true);
    }
    /**
     * Uses the same answered-and-not-later rule as updateQuestionCounts, so the filtered list
     * length matches the attempted count.
     */
    void showAnsweredQuestions() {
        List<AssessmentQuestion> questions = new ArrayList<>();
        for (int questionIndex = 0; questionIndex < assessmentModule.getQuestions().size(); questionIndex++) {
            if (assessmentModule.getQuestions().get(questionIndex).getAnswered() && !assessmentModule.getQuestions().get(questionIndex).isAttemptLater()) {
                questions.add(assessmentModule.getQuestions().get(questionIndex));
            }
        }
        int attemptedCount = questions.size();
        binding.attemptedQuestionsCount.setText(String.valueOf(attemptedCount));
        updateQuestionsList(questions);
        clearFilterSelection();
        binding.attemptedQuestionsLayout.setSelected(true);
    }
    /**
     * Lists every question flagged for later, answered or not.
     */
    void showAttemptLaterQuestions() {
        List<AssessmentQuestion> questions = new ArrayList<>();
        for (int questionIndex = 0; questionIndex < assessmentModule.getQuestions().size(); questionIndex++) {
            if (assessmentModule.getQuestions().get(questionIndex).isAttemptLater()) {
                questions.add(assessmentModule.getQuestions().get(questionIndex));
            }
        }
        int attemptLaterCount = questions.size();
        binding.unattemptedQuestionsCount.setText(String.valueOf(attemptLaterCount));
        updateQuestionsList(questions);
        clearFilterSelection();
        binding.unattemptedQuestionsLayout.setSelected(true);
    }
    /**
     * Lists questions by their skipped flag alone.
     */
    void showSkippedQuestions() {
        List<AssessmentQuestion> questions = new ArrayList<>();
        for (int questionIndex = 0; questionIndex < assessmentModule.getQuestions().size(); questionIndex++) {
            if (assessmentModule.getQuestions().get(questionIndex).getSkipped()) {
                questions.add(assessmentModule.getQuestions().get(questionIndex));
            }
        }
        int skippedCount = questions.size();
        binding.skippedQuestionsCount.setText(String.valueOf(skippedCount));
        updateQuestionsList(questions);
        clearFilterSelection();
        binding.skippedQuestionsLayout.setSelected(true);
    }


    /**
     * Called when user selects the finish module button
     * Call finishModuleWS
     */
    public void finishModule() {
        // Without a round uuid the request is not made. Only module_uuid is sent.
        String uuid = AssessmentState.getInstance().getUuid();
        if (uuid == null) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put("module_uuid", assessmentModule.getModuleDetails().getUuid());

        AssessmentWS.finishModuleWS(uuid, values, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                    handleFinishResponse((String) o);
            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            public void handleFinishResponse(String response) {
                // On success the module-finished notification is posted and the shared state moves
                // to the next module. Proctoring is turned off before the screen closes, so the
                // resulting pause is not reported. On failure the screen stays open.
                NotificationCenter.postNotification(AssessmentQuestionsListActivity.this, NotificationCenter.NotificationType.AssessmentModuleFinished, null);

                AssessmentState.getInstance().advanceToNextModule();
                proctoringActive = false;
                dismissProgressDialog();
                findRootView();
            }
        });
    }



    /**
     * Dialog to show the timeout to user
     */
    void showTimeoutDialog() {

        // The bar is shown full and red whatever the ticker had reached.
        binding.progressBar.setProgressDrawable(getDrawable(R.drawable.horizontal_progress_bar_red));
        binding.progressBar.setProgress(0);
        binding.progressBar.setProgress (100);
        // The dialog and its five-second auto-finish are created only once. Later calls just show
        // the same dialog again, without a new delay.
        if (timeoutDialog == null) {
            timeoutDialog = new CustomDialog(this, getResources().getString(R.string.module_timeout), CustomDialog.DialogMode.MESSAGE);
            timeoutDialog.setMessage(getString(R.string.module_time_expire));
            // The button cancels the pending auto-finish before finishing, so finishModule is not
            // sent twice.
            timeoutDialog.setPositiveButton(getResources().getString(R.string.module_finished), view -> onCancelUpdateClicked(view));

            cancelTimeoutHandler();
            timeoutHandler = new Handler();
            // 5000 ms: the delay before the module is finished without any tap.
            timeoutHandler.postDelayed(() -> onTimeoutDelayElapsed(), 5000);
        }
        timeoutDialog.show();
    }
    private void onCancelUpdateClicked(View view) {
        cancelTimeoutHandler();
        timeoutDialog.hide();
        finishModule();
    }
    /**
     * Passing null removes every pending callback on this handler. Calling it again with nothing
     * pending does nothing.
     */
    void cancelTimeoutHandler() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    /**
     * Create a finish modal
     * Module will not finished immediately
     * Create an alert pop up with message
     * Ask for confirmation to finish module if skip or finishing is allowed,
     * otherwise show the message as a toast
     * @param message
     * @param isFinishAllowed
     */
    void showFinishDialog(String message, Boolean isFinishAllowed) {
        // A null message falls back to the plain finish question. Any earlier dialog is hidden and
        // dropped, so only one finish dialog exists at a time.
        if (message == null) {
            message = getString(R.string.want_to_finish_module);
        }

        if (finishDialog != null) {
            finishDialog.hide();
            finishDialog = null;
        }
        finishDialog = new CustomDialog(this, getResources().getString(R.string.finish_module), CustomDialog.DialogMode.MESSAGE);

        finishDialog.setMessage(message);
        // When skipping is allowed, finishing is always offered. Callers set isFinishAllowed false
        // only when skipping is off, so a refusal never reaches this first branch.
        if (assessmentModule.getModuleDetails().getSettings().isSkipAllowed()) {
            finishDialog.setPositiveButton(getResources().getString(R.string.finish), view -> onSkipConfirmClicked(view));
            finishDialog.setNegativeButton(getResources().getString(R.string.general_cancel), view -> onSkipCancelClicked(view));
        } else if (!isFinishAllowed) {
            // Finishing is refused: the message appears as a toast, and the dialog just built is
            // never shown.
            Utils.showToastMessage(message);
            return;
        } else {
            // Both confirm paths end in finishModule and both cancel paths just cancel the dialog;
            // only the handler names differ.
            finishDialog.setPositiveButton(getResources().getString(R.string.finish), view -> onUpdateCriticalClicked(view));
            finishDialog.setNegativeButton(getResources().getString(R.string.general_cancel), view -> onUpdateOptionalClicked(view));
        }
        finishDialog.show();
    }
    private void onUpdateOptionalClicked(View view) {
        finishDialog.cancel();
    }
    private void onUpdateCriticalClicked(View view) {
        finishModule();
    }
    private void onSkipCancelClicked(View view) {
        finishDialog.cancel();
    }
    private void onSkipConfirmClicked(View view) {
        finishModule();
    }

    /**
     * Check if option is selected or not
     * @return
     */
    public boolean isCurrentQuestionAnswered() {
        // Reads the live option selection on the current page, not the answered flag set by a
        // server reply. The Next button uses it when skipping is off.
        boolean anyOptionSelected = false;
        int position = binding.viewPager.getCurrentItem();
        for (AssessmentOption option : assessmentModule.getQuestions().get(position).getOptionList()) {
            if (option.isSelected()) {
                anyOptionSelected = true;
                break;
            }
        }
        return anyOptionSelected;
    }

    /**
     * Chooses the prompt text and whether finishing is allowed. Example: all attempted with 2
     * answered questions still marked later puts "2" in place of {count}. If not all are
     * attempted, finishing is allowed only when skipping is.
     */
    public void onFinishClicked() {
        String message;
        Boolean isFinishAllowed = true;
        if (assessmentModule.isAllQuestionsAttempted()) {
            int count = assessmentModule.getTotalNumberOfAnsweredQuestionsMarkedAsAttemptLater();
            if (count > 0) {
                message = getString(R.string.want_to_finish_module_with_answered_attempt_later).replace("{count}", "" + count);
            } else {
                message = getString(R.string.want_to_finish_module);
            }
        } else {
            if (assessmentModule.getModuleDetails().getSettings().isSkipAllowed()) {
                message = getString(R.string.finish_module_with_not_attempted_questions);
            } else {
                isFinishAllowed = false;
                message = getString(R.string.not_attempted_all_questions);
            }
        }
        showFinishDialog(message, isFinishAllowed);
    }

    /**
     * Same rules as onFinishClicked; only the no-later-count message differs. It is reached when
     * NEXT is saved on the last page.
     */
    public void onFinishOnAttemptingAll() {
        String message;
        Boolean isFinishAllowed = true;
        if (assessmentModule.isAllQuestionsAttempted()) {
            int count = assessmentModule.getTotalNumberOfAnsweredQuestionsMarkedAsAttemptLater();
            if (count > 0) {
                message = getString(R.string.want_to_finish_module_with_answered_attempt_later).replace("{count}", "" + count);
            } else {
                message = getString(R.string.finish_module_on_attempting_all_questions);
            }
        } else {
            if (assessmentModule.getModuleDetails().getSettings().isSkipAllowed()) {
                message = getString(R.string.finish_module_with_not_attempted_questions);
            } else {
                isFinishAllowed = false;
                message = getString(R.string.not_attempted_all_questions);
            }
        }
        showFinishDialog(message, isFinishAllowed);
    }

    public void reportProctoring() {
        String uuid = AssessmentState.getInstance().getUuid();
        // Nothing is reported or shown without a module and a round uuid.
        if (assessmentModule == null || uuid == null) {
            return;
        }

        // A dialog already on screen is hidden before it is shown again below.
        if (proctoringDialog != null && proctoringDialog.isShowing()) {
            proctoringDialog.hide();
        }

        // The dialog is built only on the first report, with its message and buttons chosen from
        // switchScreenCount at that moment. Later reports show the same dialog again; a refusing
        // reply turns it into the quit-only one.
        if (proctoringDialog == null) {
            proctoringDialog = new CustomDialog(this, getResources().getString(R.string.proctoring), CustomDialog.DialogMode.MESSAGE);
            if (switchScreenCount > 3) {
                proctoringDialog.setMessage(getResources().getString(R.string.proctoring_limit_reached));
                proctoringDialog.setPositiveButton(getResources().getString(R.string.quit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Quit only cancels the timer and closes the screen; it does not send
                        // finishModule.
                        findRootView();
                    }
                });
            } else {
                proctoringDialog.setMessage(getResources().getString(R.string.proctoring_message));
                proctoringDialog.setPositiveButton(getResources().getString(R.string.quit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        findRootView();
                    }
                });

                proctoringDialog.setNegativeButton(getResources().getString(R.string.general_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        proctoringDialog.cancel();
                    }
                });
            }
        }
        proctoringDialog.show();

        // The report carries the round and module uuids and the fixed type UMC_SWITCH_SCREEN. A
        // failed report changes nothing.
        HashMap<String, String> values = new HashMap<>();
        values.put("round_uuid", uuid);
        values.put("module_uuid", assessmentModule.getModuleDetails().getUuid());
        values.put("umc_type", "UMC_SWITCH_SCREEN");
        AssessmentWS.reportSwitchScreen(uuid, values, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleProctoringReport((ProctoringReport) o);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onStart() {

            }

            public void handleProctoringReport(final ProctoringReport report) {

                if (!report.getIsAllowedToProceed()) {
                    // When the server refuses to let the user proceed, the count is pushed past
                    // the limit of 3, and the dialog, shown now and again later, offers only Quit.
                    switchScreenCount = 4;
                    if (proctoringDialog != null) {
                        proctoringDialog.setMessage(getResources().getString(R.string.proctoring_limit_reached));
                        // The cancel button is hidden by its view id, so the reused dialog offers
                        // only Quit.
                        proctoringDialog.findViewById(R.id.dialog_negative_button).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Common for back navigation
     * called when user clicks on cancel/quit action
     */
    public void findRootView() {
        // The countdown is cancelled before finishing so its ticks stop writing to the views. The
        // progress thread stops on its own once isDestroyed is true.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        finish();
    }

    /**
     * LISTEN_NONE stops call-state callbacks. The listener object is kept, so
     * registerPhoneStateListener can register it again.
     */
    public void unregisterPhoneListener() {
        if (phoneStateListener != null) {
            // Unregister the PhoneStateListener
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }

    }

    void onCallStarted() {
    }

    /**
     * Without a call to super, the back key does nothing on this screen; leaving takes a finish,
     * Quit or timeout path.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog is created before any web call, because every request's onStart
        // shows it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_assessment_questions_list);
        createProgressDialog();

        // With no current module the screen closes at once.
        assessmentModule = AssessmentState.getInstance().getCurrentModule();
        if (assessmentModule == null) {
            findRootView();
            return;
        }
        try {
            // A module with no time left opens straight into the timeout dialog, with proctoring
            // off. The return skips the pager, timers and listeners, so the only way out is
            // through that dialog. An exception while reading the settings is logged, and setup
            // continues.
            if (assessmentModule.getModuleDetails().getSettings().getTimeLeftInSeconds() <= 0) {
                proctoringActive = false;
                showTimeoutDialog();
                return;
            }
        } catch (Exception exception) {
            Log.i(tag, "onCreate: " + exception);
        }
        // This field is used only by onMenuClicked; the drawer listener is attached through the
        // binding.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View v) {
                // Counts and question numbers are refreshed on every opening, before any list is
                // built from them.
                updateQuestionCounts();
                // The chosen filter is applied again to the fresh flags. If neither All nor
                // Attempted is selected, the filters are cleared, All is selected and the full
                // list is shown.
                if (binding.allQuestionsLayout.isSelected()) {
                    showAllQuestions();
                } else if (binding.attemptedQuestionsLayout.isSelected()) {
                    showAnsweredQuestions();
                } else {
                    clearFilterSelection();
                    binding.allQuestionsLayout.setSelected(true);
                    updateQuestionsList(assessmentModule.getQuestions());
                }
                // The skipped and later rows are made visible only when the module's settings
                // allow those actions.
                if (assessmentModule.getModuleDetails().getSettings().isSkipAllowed()) {
                    binding.skippedQuestionsLayout.setVisibility(View.VISIBLE);
                    if (binding.skippedQuestionsLayout.isSelected()) {
                        showSkippedQuestions();
                    }
                }

                if (assessmentModule.getModuleDetails().getSettings().isLaterAllowed()) {
                    binding.unattemptedQuestionsLayout.setVisibility(View.VISIBLE);
                    if (binding.unattemptedQuestionsLayout.isSelected()) {
                        showAttemptLaterQuestions();
                    }
                }

                // Highlights the current page's question in the list. questionsAdapter exists here
                // because every branch above goes through updateQuestionsList, which creates it on
                // first use.
                int currQuePos = binding.viewPager.getCurrentItem();
                if (currQuePos >= 0 && currQuePos < assessmentModule.getQuestions().size()) {
                    AssessmentQuestion currQuestion = assessmentModule.getQuestions().get(currQuePos);
                    questionsAdapter.setSelectedQuestionNumber(currQuestion.getQuestionNumber());
                }

                questionsAdapter.notifyDataSetChanged();

            }

            @Override
            public void onDrawerClosed(View v) {
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }

        });

        // The Later button is made visible only when the settings allow attempting later.
        if (assessmentModule.getModuleDetails().getSettings().isLaterAllowed()) {
            binding.buttonLater.setVisibility(View.VISIBLE);
        }

        questionFragment = new AssessmentQuestionFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_question_container, questionFragment).commit();
        setupQuestionPager(binding.viewPager);
        // Timer and ticker are started after the pager, so the first tick and the first post find
        // their views bound.
        startCountdownTimer();
        binding.buttonNavigation.setOnClickListener(view -> onMenuClicked(view));
        binding.buttonFinishModule.setOnClickListener(view -> onNextClicked(view));

        binding.progressBar.setProgress (0);
        // The ticker is given time left and total duration; startProgress works out the time
        // already used.
        startProgress(assessmentModule.getModuleDetails().getSettings().getTimeLeftInSeconds(), assessmentModule.getModuleDetails().getSettings().getDurationInSeconds());

        clearFilterSelection();

        // All is the initial filter, matching the default used in onDrawerOpened.
        binding.allQuestionsLayout.setSelected(true);
        binding.allQuestionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllQuestions();
            }
        });
        binding.attemptedQuestionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnsweredQuestions();
            }
        });
        binding.unattemptedQuestionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAttemptLaterQuestions();
            }
        });
        binding.skippedQuestionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkippedQuestions();
            }
        });
    }

    private void setupQuestionPager(ViewPager pager) {
        // One fragment per question, in list order, so a pager index equals a question index.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());

        int count = assessmentModule.getQuestions().size();
        for(int index = 0; index < count; index++) {
            final AssessmentQuestion question = assessmentModule.getQuestions().get(index);
            final AssessmentQuestionFragment questionPage = new AssessmentQuestionFragment();
            // Display numbers start at 1: index 0 is shown as question 1.
            questionPage.questionNumber = index + 1;
            questionPage.setQuestion(question);
            pagerAdapter.addFragment(questionPage);
        }
        pager.setAdapter(pagerAdapter);
        binding.executePendingBindings();
        // A new pager starts on index 0, so Previous starts disabled.
        if (binding.viewPager.getCurrentItem() == 0) {
            binding.buttonPrevious.setEnabled(false);
            binding.buttonPrevious.setAlpha((float) 0.2);
        }
        binding.buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer(QuestionAction.PREVIOUS);
            }
        });
        binding.buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With skipping off, Next sends nothing until an option is selected and shows a
                // toast instead. With skipping allowed, an empty page is sent as
                // SKIP_AND_UNATTEMPTED.
                if (!assessmentModule.getModuleDetails().getSettings().isSkipAllowed()) {
                    if (!isCurrentQuestionAnswered()) {
                        Utils.showToastMessage(getResources().getString(R.string.select_option));
                        return;
                    }
                }
                submitAnswer(QuestionAction.NEXT);
            }
        });

        binding.buttonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer(QuestionAction.LATER);
            }
        });
    }

    //checks if it is phone call

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The framework can call this once per inflated view, so registration runs often.
        // registerPhoneStateListener creates its listener only once and just registers it again.
        registerPhoneStateListener();
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // The listener and timer are stopped before super.onDestroy, and a pending auto-finish is
        // dropped with the timeout dialog it hides.
        unregisterPhoneListener();
        // Cancelling the handler drops a pending auto-finish, so finishModule cannot run after the
        // screen is gone.
        cancelTimeoutHandler();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();

        // Dialogs are cancelled and cleared after super.onDestroy, so none of them outlives the
        // activity's window.
        if (timeoutDialog != null) {
            timeoutDialog.cancel();
            timeoutDialog = null;
        }
        if (finishDialog != null) {
            finishDialog.cancel();
            finishDialog = null;
        }
        if (proctoringDialog != null) {
            proctoringDialog.cancel();
            proctoringDialog = null;
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen is reported only while proctoring is on. It is off after a timeout,
        // after finishing, and while a call is ringing. A pause because the screen is closing or
        // turning is no leaving.
        if(proctoringActive && !isFinishing() && !isChangingConfigurations()) {
            // Each qualifying pause sends a report and shows the proctoring dialog again.
            reportProctoring();
        }
        super.onPause();
        Log.i(tag, "onPause: reportProctoring : " + proctoringActive);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any return to the foreground turns proctoring back on, even before the three-second
        // delay after a call.
        proctoringActive = true;
        Log.i(tag, "onResume: ");
    }

    /**
     * Body of the submit request. Gson writes the fields under the annotated keys. answers starts
     * as an empty list, so the size checks in submitAnswer never see null.
     */
    private class AnswerSubmission {
        @SerializedName(value = "module_uuid")
        String moduleUuid;
        @SerializedName(value = "question_uuid")
        String questionUuid;
        @SerializedName(value = "attempt_status")
        String attemptStatus;
        @SerializedName(value = "answers")
        ArrayList<String> answers = new ArrayList<>();
    }

    public void registerPhoneStateListener() {
        /**
         * Implementation of PhoneStateListener with check in onCallStateChanged
         */
        if (phoneStateListener == null) {
            // Ringing turns proctoring off, so the pause caused by the call screen is not
            // reported. Idle turns it back on after a delay.
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        // Incoming call is ringing
                        proctoringActive = false;

                        onCallStarted();
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                        // Call is ended
                        Handler handler = new Handler();
                        // 3000 ms after the call state goes idle, proctoring is set again, unless
                        // onResume has already done so.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                proctoringActive = true;
                            }
                        }, 3000); // 3000 milliseconds = 3 seconds

                    }

                    super.onCallStateChanged(state, incomingNumber);
                }
            };
        }

        // Registration asks only for call-state changes. A missing telephony service leaves the
        // listener unregistered, and proctoring then runs without the call exception.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
