/*
 * Runs a speak-the-missing-word module. It loads the current module from the server, shows each
 * sentence with a three-column grid of word options, and records one spoken WAV answer per
 * question. Starting a recording advances questionIndex, and the recorder's onStop uploads the
 * file for questionIndex - 1 through ConverseAudioUploader; cancel or failure step the index back.
 * Stopping a recording reshuffles the words and shows the next sentence. A countdown for each
 * recording stops it when time runs out, and once the last answer stops, the activity is told the
 * module is finished.
 */
package com.dradavik.dradavik.converse.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.transition.Slide;
import android.support.transition.TransitionManager;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.converse.ConverseAudioUploader;
import com.dradavik.dradavik.converse.activities.ConverseAssessmentActivity;
import com.dradavik.dradavik.converse.adapter.MissingWordGridAdapter;
import com.dradavik.dradavik.databinding.ReadAndRepeatListBinding;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.network.TxConverseWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.Constants;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.Utils;
import com.dradavik.dradavik.utils.audioRecorder.WaveAudioRecorder;

import java.util.HashMap;

public class ConverseSpeakMissingWordFragment extends BaseFragment {


    ReadAndRepeatListBinding binding;
    ConverseModule module;
    ConverseAssessmentActivity activity;
    WaveAudioRecorder recorder;
    /**
     * Created once by bindOptions and then updated in place for later questions.
     */
    MissingWordGridAdapter optionAdapter;
    CountDownTimer countDownTimer;
    long remainingSeconds;
    /**
     * The next question to record. While a recording runs it is one ahead of the question being
     * answered.
     */
    int questionIndex = 0;

    ObservableField<String> questionText = new ObservableField<>();

    WaveAudioRecorder.RecorderEventListener recorderListener = new WaveAudioRecorder.RecorderEventListener() {
        @Override
        public void onStart() {
            binding.btnRecord.setImageResource(R.drawable.ic_stop);
            setWaveVisible(true);
            startTimer();
        }

        @Override
        public void onStop(String path) {
            // For example, after the fifth answer of a five-question module, the module is
            // reported finished before that answer's upload is queued.
            if (questionIndex == module.getQuestionCount()) {
                activity.onModuleFinished(module, false);
            }
            // The recording was started for the index before its increment, so questionIndex - 1
            // names the question that was answered.
            ConverseAudioUploader.getInstance().uploadAnswerAudio(path, questionIndex - 1);
            binding.btnRecord.setImageResource(R.mipmap.ic_microphone);
            setWaveVisible(false);
            stopTimer();
        }

        @Override
        public void onCancel() {
            // Undoes the increment from the start tap, so the same question is recorded again, and
            // never goes below zero.
            if (questionIndex > 0) {
                questionIndex--;
            }
        }

        @Override
        public void onFailed() {
            if (questionIndex > 0) {
                questionIndex--;
            }
            binding.btnRecord.setSelected(false);
            binding.btnRecord.setImageResource(R.mipmap.ic_microphone);
            setWaveVisible(false);
            stopTimer();
        }
    };

    private void showNextQuestion() {
        // Does nothing past the last question, so progress is only reported for questions that are
        // actually shown.
        if (binding != null && questionIndex < module.getQuestionCount()) {
            questionText.set(module.getQuestionList().get(questionIndex).getQuestion());
            binding.setText(questionText);
            // The options are rebound together with the text, so the grid follows the module's
            // option list.
            bindOptions();
            binding.executePendingBindings();
            activity.updateProgress(questionIndex);
        }
    }

    private void loadModule() {
        // When no current module is found, no request is sent and module stays null, so taps on
        // the record button are ignored.
        ConverseModule currentModule = ConverseAudioUploader.getInstance().findCurrentModule();
        if (currentModule != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("job_application_uuid", ConverseAudioUploader.getInstance().getSessionId());
            params.put("round_uuid", ConverseAudioUploader.getInstance().getPendingId());
            params.put("converse_media_path", ConverseAudioUploader.getInstance().getSecondaryId());
            params.put("module_uuid", currentModule.getId());
            TxConverseWS.startModule(params, new ResponseCallback() {

                @Override
                public void onStart() {
                    activity.showProgressDialog();
                }

                @Override
                public void onSuccess(Object modelObject) {
                    onModuleLoaded((ConverseModule) modelObject);
                }

                @Override
                public void onFailure() {
                    activity.dismissProgressDialog();
                }

                public void onModuleLoaded(ConverseModule module) {
                    if (!isAdded()) return; // the screen was left before the reply came

                    activity.dismissProgressDialog();
                    // Stored in the uploader and read back, so uploads and this fragment share one
                    // module object. Its type is then taken from the module found before the
                    // request.
                    ConverseAudioUploader.getInstance().setCurrentModule(module);
                    ConverseSpeakMissingWordFragment.this.module = ConverseAudioUploader.getInstance().getCurrentModule();
                    ConverseSpeakMissingWordFragment.this.module.setModuleType(currentModule.getModuleType());

                    activity.initProgress(ConverseSpeakMissingWordFragment.this.module.getType(),
                            ConverseSpeakMissingWordFragment.this.module.getQuestionCount(),
                            ConverseSpeakMissingWordFragment.this.module.getTimeAllocated());

                    showNextQuestion();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_converse_speak_missing_word, container, false);
        }

        // Tighter margins on small screens
        if (Utils.getScreenHeightInDp() < Constants.SMALL_DEVICE_HEIGHT_IN_DP)
        {
            // All three margins are set to Utils.getPixelValue(getContext(), 10). Each view must have
            // ConstraintLayout parameters for these casts to work.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.btnRecord.getLayoutParams();
            params.bottomMargin = Utils.getPixelValue(getContext(), 10);
            binding.btnRecord.setLayoutParams(params);
            params = (ConstraintLayout.LayoutParams) binding.tvRecordInstructions.getLayoutParams();
            params.bottomMargin = Utils.getPixelValue(getContext(), 10);
            binding.tvRecordInstructions.setLayoutParams(params);
            params = (ConstraintLayout.LayoutParams) binding.tvSecondaryTitle.getLayoutParams();
            params.topMargin = Utils.getPixelValue(getContext(), 10);
            binding.tvSecondaryTitle.setLayoutParams(params);
        }

        binding.btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (module == null) {
                    return;
                }
                // The selected state is the recording flag: selected starts a recording,
                // unselected stops it.
                binding.btnRecord.setSelected(!binding.btnRecord.isSelected());

                if (binding.btnRecord.isSelected()) {
                    binding.btnRecord.setImageResource(R.drawable.ic_stop);

                    if (questionIndex < module.getQuestionList().size()) {
                        String fileName = FileManager.getUniqueFileName("wav");
                        String path = FileManager.createTxConverseAudioFilePathWithFileNameExtension(fileName);
                        recorder.startWithListener(recorderListener, path);
                        // Incremented after the recorder starts; the stop callback later uploads
                        // under the previous index.
                        questionIndex++;
                    }
                } else {

                    recorder.stop();
                    // The option grid is reshuffled before the next sentence appears, so word
                    // positions change between questions.
                    optionAdapter.shuffleWords();
                    showNextQuestion();
                    // Hiding these views and showing them again inside a delayed transition makes
                    // them slide in for the next question. This is skipped after the last one.
                    if (questionIndex < module.getQuestionCount()) {
                        binding.tvSecondaryTitle.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.btnRecord.setVisibility(View.GONE);
                        TransitionManager.beginDelayedTransition(binding.rootLayout, new Slide(5));
                        binding.tvSecondaryTitle.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.btnRecord.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof ConverseAssessmentActivity) {
            activity = (ConverseAssessmentActivity) getActivity();
        }

        recorder = new WaveAudioRecorder();

        loadModule();

    }

    /**
     * Does nothing when the waves view has no animator.
     */
    public void setWaveVisible(Boolean visible) {
        if (binding.recordWavesView.getWaveAnimator() == null) {
            return;
        }

        if (visible) {
            binding.recordWavesView.setVisibility(View.VISIBLE);
            binding.recordWavesView.getWaveAnimator().start();
        } else {
            binding.recordWavesView.setVisibility(View.GONE);
            binding.recordWavesView.getWaveAnimator().pause();
        }
    }

    /**
     * The first call creates the adapter with a vertical three-column grid; later calls only hand
     * the new option list to setWords. Nothing happens when the module has no option list.
     */
    void bindOptions() {
        if (module.getOptionList() != null) {
            if (optionAdapter == null && binding.recyclerView != null) {
                optionAdapter = new MissingWordGridAdapter(module.getOptionList());
                GridLayoutManager gridLayoutManager = new GridLayoutManager(
                        getContext(), 3, GridLayoutManager.VERTICAL, false);
                binding.recyclerView.setLayoutManager(gridLayoutManager);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setAdapter(optionAdapter);

                if(Utils.getScreenHeightInDp() < Constants.SMALL_DEVICE_HEIGHT_IN_DP)
                {
                    // Smaller word text on small screens, matching the tighter margins set in
                    // onCreateView.
                    optionAdapter.setTextSize(13.0f);
                }

            } else {
                optionAdapter.setWords(module.getOptionList());
            }
        }
    }

    /**
     * Cancels any recording and its timer, then reports the module as finished with the flag set
     * to true, along with the current progress.
     */
    public void abandon() {
        recorder.cancel();
        stopTimer();
        activity.onModuleFinished(this.module, true);
        activity.updateProgress(questionIndex);
    }

    /**
     * At most one timer exists. Example: 90 seconds left gives 58, while 30 left gives 30, and the
     * bar's maximum is set to the same value.
     */
    void startTimer() {
        if (countDownTimer == null) {
            // A recording lasts at most 58 seconds or the time left, whichever is less
            long duration = activity.getRemainingSeconds() <= 58 ? activity.getRemainingSeconds() : 58;
            remainingSeconds = duration;

            binding.progressBar.setProgress(0);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setMax((int) duration);

            countDownTimer = new CountDownTimer(duration * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingSeconds--;
                    binding.progressBar.setProgress((int) (duration - remainingSeconds));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends during a recording, a simulated tap runs the normal
                    // stop path, so the answer is uploaded and the next sentence shown.
                    if (binding.btnRecord.isSelected()) {
                        binding.btnRecord.performClick();
                    }
                }
            }.start();
        }
    }

    void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so that startTimer can create a fresh timer for the next recording.
            countDownTimer = null;
            binding.progressBar.setProgress(0);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and the recorder so that neither keeps running after the fragment is
        // destroyed.
        stopTimer();
        recorder.cancel();
    }

    /**
     * Acts only when the view exists and a recording is running. It cancels the recording and puts
     * the button, timer and wave back to idle without moving to another question.
     */
    public void stopRecording() {
        if (binding == null) {
            return;
        }
        if (recorder != null && recorder.isRecording()) {
            recorder.cancel();
            binding.btnRecord.setSelected(false);
            stopTimer();
            setWaveVisible(false);
            binding.btnRecord.setImageResource(R.mipmap.ic_microphone);
        }
    }

}
