/*
 * Runs the listen-and-repeat module: once the server starts the module, each question's audio is
 * downloaded to a local MP3 file, and the progress display starts only when every file is on disk.
 * For each question the user can play the audio up to two times, with the count kept on the
 * Question, and the record button is enabled only after a playback completes. Recording works by
 * toggling: a start raises questionIndex, recorderListener uploads the answer with questionIndex -
 * 1, and a countdown of at most 58 seconds presses the button when it runs out. A single
 * MediaPlayer is reset between plays and released in onDestroy. stopRecordingAndPlayback lets the
 * host interrupt a recording or a playback.
 */
package com.dradavik.dradavik.converse.fragments;

import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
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
import com.dradavik.dradavik.databinding.PlayRecordBinding;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.network.TxConverseWS;
import com.dradavik.dradavik.network.wsmanager.FileDownloader;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.audioRecorder.WaveAudioRecorder;

import java.util.HashMap;

//Plays question audio and records answers for the listen and repeat module.
public class ListenRepeatFragment extends BaseFragment {
    /**
     * Inflated only on the first onCreateView, so a recreated view reuses the same binding.
     */
    PlayRecordBinding binding;

    /**
     * Set in the start request's onSuccess; the downloads and the progress display begin only
     * after that.
     */
    ConverseModule converseModule;
    ConverseAssessmentActivity assessmentActivity;
    WaveAudioRecorder audioRecorder;
    /**
     * Created on the first playAudio call, reset between plays, and released and set to null in
     * onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Counts the recordings started. Before the record tap it is the question being heard; during
     * a recording it points one past the question being answered.
     */
    int questionIndex = 0; //current audio

    CountDownTimer timer;
    /**
     * Seconds remaining in the running countdown. It drops by one per tick and drives the
     * countdown bar.
     */
    long secondsLeft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_converse_listen_repeat, container, false);
        }

        binding.listenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is allowed only while the index is inside the question list.
                if(questionIndex < converseModule.getQuestionList().size()) {

                    //users can listen to an audio a maximum of 2 times
                    if(converseModule.getQuestionList().get(questionIndex).getQuestionListenedCount() >= 2) {
                        return;
                    }

                    //get question audio at current question index
                    converseModule.getQuestionList().get(questionIndex).incrementQuestionListenedCount();
                    // The count was raised just above, before playback. The error and exception
                    // paths of playAudio and stopRecordingAndPlayback lower it again, so only a
                    // playback that completes uses up one of the two listens.
                    final String audioFilePath = converseModule.getQuestionList().get(questionIndex).getQuestionAudioFilePath();
                    playAudio(audioFilePath);
                }
            }
        });

        binding.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the selection is flipped at the end of the handler, so a selected button at
                // this point means a recording is running.
                if (binding.recordButton.isSelected()) {
                    // After stop, advanceQuestion disables recording for the next question until
                    // its audio has been played.
                    audioRecorder.stop();
                    advanceQuestion();

                    // The listen, prompt and record views slide back in, and only while questions
                    // remain.
                    if(questionIndex < converseModule.getQuestionCount()) {
                        binding.listenButton.setVisibility(View.GONE);
                        binding.promptView.setVisibility(View.GONE);
                        binding.recordButton.setVisibility(View.GONE);
                        TransitionManager.beginDelayedTransition(binding.contentLayout, new Slide(5));
                        binding.listenButton.setVisibility(View.VISIBLE);
                        binding.promptView.setVisibility(View.VISIBLE);
                        binding.recordButton.setVisibility(View.VISIBLE);
                    }
                } else {

                    if(questionIndex < converseModule.getQuestionList().size()) {
                        String fileName = FileManager.getUniqueFileName("wav");
                        String filePath = FileManager.createTxConverseAudioFilePathWithFileNameExtension(fileName);
                        audioRecorder.startWithListener(recorderListener, filePath);
                        // The index is raised as soon as the recording is requested, and onCancel
                        // or onFailed lower it again.
                        questionIndex++;
                    }

                }

                // Flips the state after both branches so the next tap takes the other branch.
                binding.recordButton.setSelected(!binding.recordButton.isSelected());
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
        // The request is sent before the view exists, which is why advanceQuestion checks binding.
        loadModule();
    }

    private void loadModule() {

        final ConverseModule module = ConverseAudioUploader.getInstance().findCurrentModule();

        // With no current module nothing is requested, and the progress dialog is never shown.
        if(module != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("job_application_uuid", ConverseAudioUploader.getInstance().getSessionId());
            hashMap.put("round_uuid", ConverseAudioUploader.getInstance().getPendingId());
            hashMap.put("converse_media_path", ConverseAudioUploader.getInstance().getSecondaryId());
            hashMap.put("module_uuid", module.getId());

            TxConverseWS.startModule(hashMap, new ResponseCallback<ConverseModule>() {
                @Override
                public void onStart() {
                    assessmentActivity.showProgressDialog(); //show screen blocker
                }

                @Override
                public void onSuccess(ConverseModule responseObject) {
                    if (!isAdded()) return; // the screen was left before the reply came
                    ConverseAudioUploader.getInstance().setCurrentModule(responseObject);
                    converseModule = ConverseAudioUploader.getInstance().getCurrentModule();
                    // Keeps the module type of the module found locally, in place of the type in
                    // the response.
                    converseModule.setModuleType(module.getModuleType());

                    // The dialog is not dismissed here; downloadQuestionAudio keeps it up until
                    // every question's audio is on disk.
                    downloadQuestionAudio();
                }

                @Override
                public void onFailure() {
                    assessmentActivity.dismissProgressDialog(); //hide screen blocker
                    // A failed start closes the host activity.
                    assessmentActivity.finish();
                }
            });

        }
    }

    /**
     * Disables recording and resets the listen color, so every question needs a completed playback
     * before it can be answered.
     */
    private void advanceQuestion() {
        if(binding != null && questionIndex < converseModule.getQuestionCount()) {
            binding.executePendingBindings();
            assessmentActivity.updateProgress(questionIndex);
            setRecordButtonState(false);
            setListenButtonState(false);
        }
    }

    WaveAudioRecorder.RecorderEventListener recorderListener = new WaveAudioRecorder.RecorderEventListener() {
        @Override
        public void onStart() {
            binding.recordButton.setImageResource(R.drawable.ic_stop);
            setRecordWaveAnimating(true);
            startCountdown();
            // Listening is disabled while a recording runs, so playback and recording never
            // overlap.
            binding.listenButton.setEnabled(false);
        }

        @Override
        public void onStop(String mp3FilePath) {
            // The index equals the count only after the last question's recording. For example,
            // with 2 questions the second stop sees 2 == 2 and reports the module finished before
            // that upload.
            if(questionIndex == converseModule.getQuestionCount()) {
                //upload module complete call
                assessmentActivity.onModuleFinished(converseModule, false);
            }
            // Subtracts one because the index was raised when this recording started.
            ConverseAudioUploader.getInstance().uploadAnswerAudio(mp3FilePath, questionIndex - 1);

            binding.recordButton.setImageResource(R.mipmap.ic_microphone);
            setRecordWaveAnimating(false);
            stopCountdown();

            //re-enable listen button
            binding.listenButton.setEnabled(true);
        }

        @Override
        public void onCancel() {
            // Only the index is rolled back here; stopRecordingAndPlayback resets the buttons when
            // it cancels.
            if(questionIndex > 0) {
                questionIndex--;
            }
        }

        @Override
        public void onFailed() {
            // Rolls back the index and restores the buttons, wave and countdown, so the same
            // question can be recorded again.
            if(questionIndex > 0) {
                questionIndex--;
            }
            binding.recordButton.setSelected(false);
            binding.recordButton.setImageResource(R.mipmap.ic_microphone);
            setRecordWaveAnimating(false);
            stopCountdown();
            binding.listenButton.setEnabled(true);
        }
    };

    /**
     * Green marks that both listens are used up and blue that one may remain. Only the color
     * changes; the listen handler's count check is what blocks a third play.
     */
    void setListenButtonState(Boolean isLastListen) {

        if(isLastListen) {
            binding.listenButton.setBackground(getResources().getDrawable(R.drawable.circle_green));
        } else {
            binding.listenButton.setBackground(getResources().getDrawable(R.drawable.circle_blue));
        }
    }

    /**
     * Enabled pairs with a blue background and disabled with light gray.
     */
    void setRecordButtonState(Boolean state) {
        if(state) {
            binding.recordButton.setEnabled(true);
            binding.recordButton.setBackground(getResources().getDrawable(R.drawable.circle_blue));
        } else {
            binding.recordButton.setEnabled(false);
            binding.recordButton.setBackground(getResources().getDrawable(R.drawable.circle_light_gray));
        }
    }

    /**
     * Stops and resets the player so it can take a new data source, but keeps the instance. A full
     * release happens only in onDestroy.
     */
    void releasePlayer() {
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    /**
     * Plays the file synchronously prepared from a local path, then locks both buttons until the
     * completion or error listener unlocks them.
     */
    void playAudio(String audioFilePath) {
        if(mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            releasePlayer();
        }

        try {
            mediaPlayer.setDataSource(audioFilePath);
            // prepare blocks until the local file is ready, so start can follow right away.
            mediaPlayer.prepare();

            mediaPlayer.start();

            //disable listen button and record button
            binding.listenButton.setEnabled(false);
            binding.recordButton.setEnabled(false);
            setPlayWaveAnimating(true);

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    binding.listenButton.setEnabled(true);

                    // Recolors the listen button by the count only while the index is inside the
                    // list.
                    if(questionIndex < converseModule.getQuestionList().size()) {

                        if(converseModule.getQuestionList().get(questionIndex).getQuestionListenedCount() >= 2) {
                            setListenButtonState(true);
                        } else {
                            setListenButtonState(false);
                        }
                    }

                    // A completed playback is the only place that enables recording for the
                    // current question.
                    setRecordButtonState(true);
                    setPlayWaveAnimating(false);
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    //enable listen button to use again
                    binding.listenButton.setEnabled(true);
                    setListenButtonState(false);
                    // The failed listen is given back, as for an interrupted playback.
                    converseModule.getQuestionList().get(questionIndex).decrementQuestionListenedCount();
                    // Recording stays disabled because no playback has completed.
                    setRecordButtonState(false);
                    setPlayWaveAnimating(false);

                    // Returning true marks the error as handled, so MediaPlayer does not call the
                    // completion listener afterwards.
                    return true;
                }
            });

        } catch (Exception e) {
            // Errors from setDataSource or prepare are only logged. The buttons keep their
            // previous state, because they are changed only after start(). The listen is given back.
            e.printStackTrace();
            converseModule.getQuestionList().get(questionIndex).decrementQuestionListenedCount();
        }
    }

    /**
     * Starts one download per question at once, each to its own unique MP3 path. Because they
     * finish in any order, every success checks allAudioReady, and whichever finishes last sets up
     * the progress display and the first question.
     */
    public void downloadQuestionAudio() {
        // Shown again here because this method also runs the checks that may close the activity.
        assessmentActivity.showProgressDialog(); //show screen blocker

        //converse module is null or empty
        if(converseModule == null || (converseModule.getQuestionList() == null || converseModule.getQuestionList().size() <= 0)) {
            assessmentActivity.dismissProgressDialog(); //hide screen blocker
            assessmentActivity.finish();
            return;
        }

        for(final Question question : converseModule.getQuestionList()) {
            // A unique name per question keeps parallel downloads from writing to the same file.
            final String fileName = FileManager.getUniqueFileName("mp3");
            final String audioFilePath = FileManager.createTxConverseAudioFilePathWithFileNameExtension(fileName);

            // The question's text value is used as the download source.
            FileDownloader.downloadFile(question.getQuestion(), audioFilePath, null, new ResponseCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String filePath) {
                    if (!isAdded()) return; // the screen was left before the audio came
                    // Stores the locally computed path, not the filePath passed back by the
                    // callback.
                    question.setQuestionAudioFilePath(audioFilePath);

                    if(allAudioReady()) {
                        assessmentActivity.initProgress(converseModule.getType(), converseModule.getQuestionCount(), converseModule.getTimeAllocated());
                        advanceQuestion();
                        assessmentActivity.dismissProgressDialog(); //hide screen blocker
                    }
                }

                @Override
                public void onFailure() {
                    // Any single failed download closes the host activity.
                    assessmentActivity.finish();
                }
            });
        }
    }

    /**
     * Returns false when any question lacks a path, has an empty path, or has no file at that
     * path; a list with no questions gives true.
     */
    public boolean allAudioReady() {
        for(Question question : converseModule.getQuestionList()) {

            if(question.getQuestionAudioFilePath() == null || question.getQuestionAudioFilePath().isEmpty()
                    || !FileManager.isFileExistAtPath(question.getQuestionAudioFilePath())) {
                return false;
            }

        }

        return true;
    }

    public void setPlayWaveAnimating(Boolean animate) {
        // Without an animator the wave view's visibility is left unchanged as well.
        if(binding.playWaveView.getWaveAnimator() == null) {
            return;
        }
        if(animate) {
            binding.playWaveView.setVisibility(View.VISIBLE);
            binding.playWaveView.getWaveAnimator().start();
        }
        else {
            binding.playWaveView.setVisibility(View.GONE);
            binding.playWaveView.getWaveAnimator().pause();
        }
    }

    public void setRecordWaveAnimating(Boolean animate) {
        // Without an animator the wave view's visibility is left unchanged as well.
        if(binding.recordWaveView.getWaveAnimator() == null) {
            return;
        }
        if(animate) {
            binding.recordWaveView.setVisibility(View.VISIBLE);
            binding.recordWaveView.getWaveAnimator().start();
        }
        else {
            binding.recordWaveView.setVisibility(View.GONE);
            binding.recordWaveView.getWaveAnimator().pause();
        }
    }

    /**
     * Cancels recording and playback and ends the module with the skip flag set to true. Listen
     * counts are not given back here.
     */
    public void skipQuestion() {
        audioRecorder.cancel();
        stopCountdown();
        releasePlayer();
        assessmentActivity.onModuleFinished(converseModule, true);
        assessmentActivity.updateProgress(questionIndex);
    }

    /**
     * The countdown length is the remaining seconds capped at 58: 200 seconds left gives 58, and
     * 40 seconds left gives 40.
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
                // With a duration of 58, after 10 ticks secondsLeft is 48 and the progress is 10.
                int currentProgress = (int) (roundTotalDuration - secondsLeft);
                binding.countdownProgressBar.setProgress(currentProgress);
            }

            @Override
            public void onFinish() {
                // Stops the recording through the same click handler a tap uses, when the button
                // is still in its recording state (the countdown may skip its last tick).
                if(binding.recordButton.isSelected()) {
                    // This onFinish does not clear timer itself. The field is cleared when
                    // stopCountdown runs, and until then startCountdown returns early.
                    binding.recordButton.performClick();
                }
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

        // The countdown is stopped first so that it cannot press the button during teardown.
        stopCountdown();
        audioRecorder.cancel();
        releasePlayer();
        if(mediaPlayer != null) {
            // release frees the player's native resources, and the null lets a later playAudio
            // create a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Cancels a running recording or an active playback and restores the buttons. A stopped
     * playback gives its listen back and leaves recording disabled, because no playback completed.
     */
    public void stopRecordingAndPlayback() {
        if(binding == null) {
            return;
        }

        if(audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.cancel();
            binding.recordButton.setSelected(false);
            stopCountdown();
            setRecordWaveAnimating(false);
            binding.recordButton.setImageResource(R.mipmap.ic_microphone);
            binding.listenButton.setEnabled(true);
        }

        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            releasePlayer();
            // Each button is disabled while the other action runs, so a playback never overlaps a
            // recording, and questionIndex still points at the question being played.
            converseModule.getQuestionList().get(questionIndex).decrementQuestionListenedCount();
            binding.listenButton.setEnabled(true);
            setListenButtonState(false);
            setRecordButtonState(false);
            setPlayWaveAnimating(false);
        }
    }
}
