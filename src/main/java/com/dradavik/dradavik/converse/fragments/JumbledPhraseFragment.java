/*
 * Runs the jumbled phrase module: it asks the server to start the module, shows the current
 * question's options in a two-column grid, and records one WAV answer per question. onCreate takes
 * the current module from the ConverseAudioUploader singleton and calls TxConverseWS.startModule.
 * On success the returned module becomes converseModule, and advanceQuestion fills the grid. The
 * record button toggles between starting the recorder, which also advances questionIndex, and
 * stopping it. recorderListener then uploads the answer and starts or stops a countdown of at most
 * 58 seconds, which presses the button itself when it runs out. The click handler, the recorder
 * callbacks and the timer all share questionIndex, and the cancel and failure callbacks step it
 * back.
 */
package com.dradavik.dradavik.converse.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.transition.Slide;
import android.support.transition.TransitionManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.converse.ConverseAudioUploader;
import com.dradavik.dradavik.converse.adapter.MissingWordGridAdapter;
import com.dradavik.dradavik.converse.activities.ConverseAssessmentActivity;
import com.dradavik.dradavik.databinding.ReadAndRepeatBinding;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.network.TxConverseWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.Constants;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.Utils;
import com.dradavik.dradavik.utils.audioRecorder.WaveAudioRecorder;

import java.util.HashMap;

//Records audio answers for the jumbled phrase module.
public class JumbledPhraseFragment extends BaseFragment {
    /**
     * Inflated only on the first onCreateView, so a recreated view reuses the same binding and
     * root view.
     */
    ReadAndRepeatBinding binding;

    /**
     * Stays null when the host is not a ConverseAssessmentActivity.
     */
    ConverseAssessmentActivity assessmentActivity;
    /**
     * Null until the start request succeeds, and record taps are ignored until then.
     */
    ConverseModule converseModule;
    WaveAudioRecorder audioRecorder;
    /**
     * Counts the recordings started, not the recordings finished. While a recording runs it points
     * one past the question being answered. For example, on question 0 a tap makes it 1, the stop
     * tap shows the options of question 1, and the answer is uploaded with index 0.
     */
    int questionIndex = 0; //current audio

    /**
     * Created by the first populateOptions call and reused afterwards through setWords.
     */
    MissingWordGridAdapter optionAdapter;

    /**
     * Non-null only while a countdown runs, and startCountdown uses it as a guard against a second
     * timer.
     */
    CountDownTimer timer;
    /**
     * Seconds remaining in the running countdown. It drops by one per tick and drives the
     * countdown bar.
     */
    long secondsLeft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates only once; the listener set below is attached again on each call.
        if(binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_converse_jumbled_phrase, container, false);
        }

        //reduce button bottom margin on small devices
        if(Utils.getScreenHeightInDp() < Constants.SMALL_DEVICE_HEIGHT_IN_DP) {
            // Both the record button and the footer get a 10 dp bottom margin, converted to
            // pixels.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.recordButton.getLayoutParams();
            layoutParams.bottomMargin = Utils.getPixelValue(getContext(), 10);
            binding.recordButton.setLayoutParams(layoutParams);

            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.footerView.getLayoutParams();
            layoutParams1.bottomMargin = Utils.getPixelValue(getContext(), 10);
            binding.footerView.setLayoutParams(layoutParams1);
        }

        binding.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Early taps return before the selection is flipped, so the button stays in its
                // idle state.
                if(converseModule == null) {
                    return;
                }
                // The selection is flipped first, so after this line a selected button means
                // recording should now run.
                binding.recordButton.setSelected(!binding.recordButton.isSelected());

                if(binding.recordButton.isSelected()) {
                    binding.recordButton.setImageResource(R.drawable.ic_stop);

                    // A recording starts only while a question is left to answer.
                    if(questionIndex < converseModule.getQuestionList().size()) {
                        String fileName = FileManager.getUniqueFileName("wav");
                        String filePath = FileManager.createTxConverseAudioFilePathWithFileNameExtension(fileName);
                        audioRecorder.startWithListener(recorderListener, filePath);
                        // The index is raised as soon as the recording is requested, and onCancel
                        // or onFailed lower it again if the recording does not complete.
                        questionIndex++;
                    }
                }
                else {
                    // The recorder reports the result through recorderListener.onStop, which does
                    // the upload.
                    audioRecorder.stop();
                    // Uses the index that was already raised, so the options of the next question
                    // are shown.
                    advanceQuestion();

                    // The views are hidden before beginDelayedTransition and shown after it, so
                    // the transition animates them sliding back in. This happens only while
                    // questions remain.
                    if(questionIndex < converseModule.getQuestionCount()) {
                        binding.optionsRecyclerView.setVisibility(View.GONE);
                        binding.recordButton.setVisibility(View.GONE);
                        TransitionManager.beginDelayedTransition(binding.contentLayout, new Slide(5));
                        binding.optionsRecyclerView.setVisibility(View.VISIBLE);
                        binding.recordButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getActivity() instanceof ConverseAssessmentActivity) {
            assessmentActivity = (ConverseAssessmentActivity) getActivity();
        }
        audioRecorder = new WaveAudioRecorder();

        // The request is sent before any view exists, which is why advanceQuestion checks binding
        // for null.
        startModule();
    }

    private void startModule() {
        // If no current module is found, no request is made and the screen stays without options.
        final ConverseModule module = ConverseAudioUploader.getInstance().findCurrentModule();
        if(module != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("job_application_uuid", ConverseAudioUploader.getInstance().getSessionId());
            hashMap.put("round_uuid", ConverseAudioUploader.getInstance().getPendingId());
            hashMap.put("converse_media_path", ConverseAudioUploader.getInstance().getSecondaryId());
            hashMap.put("module_uuid", module.getId());
            hashMap.put("CONVERSE_JUMBLED_PHRASE_CHECK", "CONVERSE_JUMBLED_PHRASE_CHECK");

            TxConverseWS.startModule(hashMap, new ResponseCallback<ConverseModule>() {
                @Override
                public void onStart() {
                    assessmentActivity.showProgressDialog();
                }

                @Override
                public void onSuccess(ConverseModule responseObject) {
                    if (!isAdded()) return; // the screen was left before the reply came
                    assessmentActivity.dismissProgressDialog(); //hide screen blocker

                    // The response is stored in the singleton and read back, so converseModule is
                    // the object the singleton holds.
                    ConverseAudioUploader.getInstance().setCurrentModule(responseObject);
                    converseModule = ConverseAudioUploader.getInstance().getCurrentModule();
                    // Keeps the module type of the module found locally, in place of the type in
                    // the response.
                    converseModule.setModuleType(module.getModuleType());

                    // Progress is set up before advanceQuestion, which calls updateProgress.
                    assessmentActivity.initProgress(converseModule.getType(), converseModule.getQuestionCount(), converseModule.getTimeAllocated());
                    advanceQuestion();
                }

                @Override
                public void onFailure() {
                    // On failure only the dialog is hidden, and converseModule stays null, so
                    // record taps keep being ignored.
                    assessmentActivity.dismissProgressDialog();
                }
            });

        }

    }

    /**
     * Returns without change when there is no question list, when the index is past the end, or
     * when the question has no options, so the grid keeps its previous words.
     */
    void populateOptions() {
        if(converseModule.getQuestionList() == null
                || questionIndex >= converseModule.getQuestionList().size()
                || converseModule.getQuestionList().get(questionIndex).getOptionList() == null) {
            return;
        }
        Question question = converseModule.getQuestionList().get(questionIndex);
        // The first call builds a vertical staggered grid with two columns and uses text size 13
        // on small screens. Later calls only swap the words.
        if(optionAdapter == null && binding.optionsRecyclerView != null) {
            optionAdapter = new MissingWordGridAdapter(question.getOptionList());
            StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            binding.optionsRecyclerView.setLayoutManager(staggeredLayoutManager);
            binding.optionsRecyclerView.setHasFixedSize(true);
            binding.optionsRecyclerView.setAdapter(optionAdapter);

            if(Utils.getScreenHeightInDp() < Constants.SMALL_DEVICE_HEIGHT_IN_DP) {
                optionAdapter.setTextSize(13);
            }
        }
        else {
            optionAdapter.setWords(question.getOptionList());
        }
    }

    private void advanceQuestion() {
        // Does nothing before the view exists or after the last question has been started.
        if(binding != null && questionIndex < converseModule.getQuestionCount()) {
            populateOptions();
            // Applies pending binding changes at once, not on the next frame.
            binding.executePendingBindings();
            // Passes the number of questions started so far.
            assessmentActivity.updateProgress(questionIndex);
        }
    }

    /**
     * Receives WaveAudioRecorder events for every recording started by the record button.
     */
    WaveAudioRecorder.RecorderEventListener recorderListener = new WaveAudioRecorder.RecorderEventListener() {
        @Override
        public void onStart() {
            binding.recordButton.setImageResource(R.drawable.ic_stop);
            setWaveAnimating(true);
            // The countdown starts when the recorder reports that it started, not when the button
            // is tapped.
            startCountdown();
        }

        @Override
        public void onStop(String mp3FilePath) {
            // The index equals the count only after the last question's recording. For example,
            // with 3 questions the third stop sees 3 == 3, and the module is reported finished
            // before that answer is uploaded.
            if(questionIndex == converseModule.getQuestionCount()) {
                //upload module complete call
                assessmentActivity.onModuleFinished(converseModule, false);
            }
            // Subtracts one because the index was raised when this recording started.
            ConverseAudioUploader.getInstance().uploadAnswerAudio(mp3FilePath, questionIndex - 1);

            binding.recordButton.setImageResource(R.mipmap.ic_microphone);
            setWaveAnimating(false);
            stopCountdown();
        }

        @Override
        public void onCancel() {
            // Only the index is rolled back here; the caller that cancels resets the button, as
            // stopRecording does.
            if(questionIndex > 0) {
                questionIndex--;
            }
        }

        @Override
        public void onFailed() {
            // Rolls back the index and resets the button, wave and countdown, so the same question
            // can be recorded again.
            if(questionIndex > 0) {
                questionIndex--;
            }
            binding.recordButton.setSelected(false);
            binding.recordButton.setImageResource(R.mipmap.ic_microphone);
            setWaveAnimating(false);
            stopCountdown();
        }
    };

    public void setWaveAnimating(Boolean animate) {
        // Without an animator the wave view's visibility is left unchanged as well.
        if(binding.waveView.getWaveAnimator() == null) {
            return;
        }
        if(animate) {
            binding.waveView.setVisibility(View.VISIBLE);
            binding.waveView.getWaveAnimator().start();
        }
        else {
            binding.waveView.setVisibility(View.GONE);
            binding.waveView.getWaveAnimator().pause();
        }
    }

    /**
     * Cancels any recording and ends the module with the skip flag set to true, then reports the
     * current index to the progress display.
     */
    public void skipQuestion() {
        audioRecorder.cancel();
        stopCountdown();
        assessmentActivity.onModuleFinished(converseModule, true);
        assessmentActivity.updateProgress(questionIndex);
    }

    /**
     * The countdown length is the activity's remaining seconds, capped at 58. With 120 seconds
     * left it runs for 58, and with 30 left it runs for 30.
     */
    void startCountdown() {

        if(timer != null) {
            return;
        }

        long roundTotalDuration;

        if(assessmentActivity.getRemainingSeconds() > 58L) {
            roundTotalDuration = 58L;
        }
        else {
            roundTotalDuration = assessmentActivity.getRemainingSeconds();
        }

        secondsLeft = roundTotalDuration;

        //init progress bar
        binding.countdownProgressBar.setProgress(0);
        binding.countdownProgressBar.setVisibility(View.VISIBLE);
        // The bar's maximum is the duration in seconds, and its progress counts the seconds that
        // have passed.
        binding.countdownProgressBar.setMax((int)roundTotalDuration);
        timer = new CountDownTimer(roundTotalDuration * 1000, 1000) {
            @Override
            public void onTick(long l) {
                secondsLeft--;
                // With a duration of 58, after 3 ticks secondsLeft is 55 and the progress is 3.
                int currentProgress = (int) (roundTotalDuration - secondsLeft);
                binding.countdownProgressBar.setProgress(currentProgress);
            }

            @Override
            public void onFinish() {
                // Stops the recording through the same click handler a tap uses when the button is
                // still in its recording state, then clears the countdown.
                if(binding.recordButton.isSelected()) {
                    binding.recordButton.performClick();
                }
                // stopCountdown checks timer for null, so this call does nothing if the click path
                // has already cleared it.
                stopCountdown();
            }
        }.start();
    }

    void stopCountdown() {
        // Clearing the field lets a later startCountdown create a new timer.
        if(timer != null) {
            timer.cancel();
            timer = null;
            binding.countdownProgressBar.setProgress(0);
            binding.countdownProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is stopped first so that it cannot press the button on a screen that is
        // going away.
        stopCountdown();
        audioRecorder.cancel();
    }

    /**
     * Cancels a recording in progress and resets the button, countdown and wave. It does nothing
     * before the view exists or when no recording runs.
     */
    public void stopRecording() {
        if(binding == null) {
            return;
        }

        if(audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.cancel();
            binding.recordButton.setSelected(false);
            stopCountdown();
            setWaveAnimating(false);
            binding.recordButton.setImageResource(R.mipmap.ic_microphone);
        }
    }
}
