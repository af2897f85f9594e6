/*
 * Runs a read-and-repeat module. It asks the server to start the current module, shows one
 * question at a time, and records one WAV answer per question with a single toggle button. Each
 * tap that starts a recording advances questionIndex, and the recorder's onStop uploads the
 * finished file for questionIndex - 1 through ConverseAudioUploader; cancel and failure step the
 * index back. A countdown for each recording stops it automatically when time runs out. When the
 * answer to the last question has stopped, the activity is told the module is finished.
 */
package com.dradavik.dradavik.converse.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.transition.Slide;
import android.support.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.converse.ConverseAudioUploader;
import com.dradavik.dradavik.converse.activities.ConverseAssessmentActivity;
import com.dradavik.dradavik.databinding.RecordStatusBinding;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.network.TxConverseWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.audioRecorder.WaveAudioRecorder;

import java.util.HashMap;

public class ConverseReadRepeatFragment extends BaseFragment {

    RecordStatusBinding binding;
    ConverseModule module;
    ConverseAssessmentActivity activity;
    WaveAudioRecorder recorder;
    CountDownTimer countDownTimer;
    long remainingSeconds;
    /**
     * The next question to record. During a recording it is already one past the question being
     * answered: the first recording moves it from 0 to 1, and onStop uploads answer 0.
     */
    int questionIndex = 0;
    ObservableField<String> questionText = new ObservableField<>();
    WaveAudioRecorder.RecorderEventListener recorderListener = new WaveAudioRecorder.RecorderEventListener() {
        @Override
        public void onStart() {
            binding.actionButton.setImageResource(R.drawable.ic_stop);
            setWaveVisible(true);
            startTimer();
        }

        @Override
        public void onStop(String path) {
            // After the last question, for example index 3 of 3, the module is reported finished
            // before the final upload is queued.
            if (questionIndex == module.getQuestionCount()) {
                activity.onModuleFinished(module, false);
            }
            ConverseAudioUploader.getInstance().uploadAnswerAudio(path, questionIndex - 1);
            stopTimer();
        }

        @Override
        public void onCancel() {
            // Undoes the increment made when recording started, so the same question is recorded
            // again; the guard keeps the index from going below zero.
            if (questionIndex > 0) {
                questionIndex--;
            }
        }

        @Override
        public void onFailed() {
            if (questionIndex > 0) {
                questionIndex--;
            }
            binding.actionButton.setSelected(false);
            binding.actionButton.setImageResource(R.mipmap.ic_microphone);
            setWaveVisible(false);
            stopTimer();
        }
    };

    /**
     * Past the last question the text is left unchanged, but progress is still reported, so an
     * index equal to the count shows the module as complete.
     */
    private void showCurrentQuestion() {
        if (binding != null) {
            if (questionIndex < module.getQuestionCount()) {
                questionText.set(module.getQuestionList().get(questionIndex).getQuestion());
                binding.setStatus(questionText);
                binding.executePendingBindings();
            }
            activity.updateProgress(questionIndex);
        }
    }

    private void loadModule() {
        // When no current module is found, no request is sent and module stays null, which makes
        // the record button ignore taps.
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
                    // Stored in the uploader and read back, so this fragment works on the module
                    // the uploader holds. Its type is then copied from the module found before the
                    // request.
                    ConverseAudioUploader.getInstance().setCurrentModule(module);
                    ConverseReadRepeatFragment.this.module = ConverseAudioUploader.getInstance().getCurrentModule();
                    ConverseReadRepeatFragment.this.module.setModuleType(currentModule.getModuleType());

                    activity.initProgress(ConverseReadRepeatFragment.this.module.getType(),
                            ConverseReadRepeatFragment.this.module.getQuestionCount(),
                            ConverseReadRepeatFragment.this.module.getTimeAllocated());

                    showCurrentQuestion();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_converse_read_repeat, container, false);
        }

        // The wave animation stays off until a recording starts.
        setWaveVisible(false);

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (module == null) {
                    return;
                }
                // The selected state is the recording flag: selected means this tap starts a
                // recording, unselected means it stops one.
                binding.actionButton.setSelected(!binding.actionButton.isSelected());

                if (binding.actionButton.isSelected()) {
                    if (questionIndex < module.getQuestionList().size()) {
                        binding.actionButton.setImageResource(R.drawable.ic_stop);
                        setWaveVisible(true);
                        String fileName = FileManager.getUniqueFileName("wav");
                        String path = FileManager.createTxConverseAudioFilePathWithFileNameExtension(fileName);
                        // Incremented before the recorder starts, so its callbacks already see the
                        // advanced index.
                        questionIndex++;
                        recorder.startWithListener(recorderListener, path);
                    }
                } else {
                    binding.actionButton.setImageResource(R.mipmap.ic_microphone);
                    recorder.stop();

                    setWaveVisible(false);
                    // questionIndex was advanced when recording started, so this shows the
                    // following question.
                    showCurrentQuestion();

                    // Hiding the views and showing them again inside a delayed transition makes
                    // the new question and the button slide in. This is skipped after the last
                    // question.
                    if (questionIndex < module.getQuestionCount()) {
                        binding.bodyText.setVisibility(View.GONE);
                        binding.actionButton.setVisibility(View.GONE);
                        TransitionManager.beginDelayedTransition(binding.rootLayout, new Slide(5));
                        binding.bodyText.setVisibility(View.VISIBLE);
                        binding.actionButton.setVisibility(View.VISIBLE);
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

        if (binding.wavesView.getWaveAnimator() == null) {
            return;
        }

        if (visible) {
            binding.wavesView.setVisibility(View.VISIBLE);
            binding.wavesView.getWaveAnimator().start();
        } else {
            binding.wavesView.setVisibility(View.GONE);
            binding.wavesView.getWaveAnimator().pause();
        }
    }

    /**
     * Cancels any recording and its timer, then reports the module as finished with the flag set
     * to true, along with the current progress.
     */
    public void cancelAndFinish() {
        recorder.cancel();
        stopTimer();
        activity.onModuleFinished(this.module, true);
        activity.updateProgress(questionIndex);
    }

    /**
     * Only one timer runs at a time; stopTimer clears the field so the next recording can build a
     * new one.
     */
    void startTimer() {
        if (countDownTimer == null) {
            // A recording lasts at most 58 seconds or the time left, whichever is less
            long duration = activity.getRemainingSeconds() <= 58 ? activity.getRemainingSeconds() : 58;
            // Example: 40 seconds left gives a duration of 40 and a bar maximum of 40. Each
            // one-second tick lowers remainingSeconds and raises the progress by one.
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
                    // When time runs out during a recording, a simulated tap takes the normal stop
                    // path, so the answer is saved and the next question shown.
                    if (binding.actionButton.isSelected()) {
                        binding.actionButton.performClick();
                    }
                }
            }.start();
        }
    }

    void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so that startTimer creates a new timer for the next recording.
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
     * Acts only when the view exists and a recording is running. It cancels rather than stops the
     * recording, and resets the button, wave and timer to idle.
     */
    public void stopRecording() {
        if (binding == null) {
            return;
        }
        if (recorder != null && recorder.isRecording()) {
            recorder.cancel();
            binding.actionButton.setSelected(false);
            stopTimer();
            setWaveVisible(false);
            binding.actionButton.setImageResource(R.mipmap.ic_microphone);
        }
    }
}
