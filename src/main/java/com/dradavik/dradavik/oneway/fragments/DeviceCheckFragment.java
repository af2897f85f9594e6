/*
 * Runs one step of the device-check flow in PermissionsActivity: asking for storage, microphone or
 * camera access, checking that the microphone hears the user, or playing a sample clip to test the
 * speaker. onCreate reads the step as an index into PermissionStep. setupViews then shapes the
 * layout for that step and wires the main button to its action. Permission results arrive in
 * permissionCallback, which either asks the activity for another step or opens the next activity
 * and finishes this one. Handlers, a countdown timer, a MicrophoneMonitor and a MediaPlayer hold
 * delayed and running work; onPause and onDestroy stop or release them.
 */
package com.dradavik.dradavik.oneway.fragments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.databinding.BaseVoiceAssessmentBinding;
import com.dradavik.dradavik.converse.activities.ConverseGuidelinesActivity;
import com.dradavik.dradavik.network.wsmanager.FileDownloader;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.oneway.activities.PermissionsActivity;
import com.dradavik.dradavik.oneway.activities.SurroundingCheckActivity;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.MicrophoneMonitor;
import com.dradavik.dradavik.utils.PermissionHelper;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.io.File;
import java.util.Arrays;

public class DeviceCheckFragment extends BaseFragment {

    BaseVoiceAssessmentBinding binding;

    Context context;

    /**
     * micHandler holds the first one-second delay after a passed mic test and nextStepHandler the
     * second. Both are cleared in onDestroy so neither fires once the fragment is gone.
     */
    Handler micHandler, nextStepHandler;

    CountDownTimer audioCountDownTimer;

    PermissionsActivity activity;

    MediaPlayer mediaPlayer;

    /**
     * Holds the last status read for this step's permission. The request methods compare it with
     * STATUS_GRANTED to choose between asking again and moving straight on.
     */
    int permissionStatus;

    PermissionsActivity.PermissionStep fragmentType;

    MicrophoneMonitor microphoneMonitor;

    /**
     * These are the starting layout widths captured in setupViews. The mic circle and main button
     * are set back to them after the mic test, and maxCircleSize caps how far the circle can grow
     * while the user speaks.
     */
    double minCircleSize, buttonSize;

    int maxCircleSize;

    /**
     * Registered with the activity just before each request and removed once a result arrives, so
     * one callback object serves all three permission types.
     */
    PermissionHelper.OnPermissionCallBack permissionCallback = new PermissionHelper.OnPermissionCallBack() {
        @Override
        public void onPermissionCallBack(int requestCode, String[] permissions, int[] grantResults) {
            int status;
            // Only the first result is read, which matches the single permission each request asks
            // for.
            if (grantResults.length > 0) {
                status = grantResults[0];
            } else {
                // no result was delivered
                status = -1000;
            }
            // The branch is chosen by which permission was requested, not by fragmentType. The
            // -1000 fallback counts as denied.
            if (Arrays.asList(permissions).contains("android.permission.RECORD_AUDIO")) {
                if (status == PackageManager.PERMISSION_GRANTED) {
                    activity.showStep(PermissionsActivity.PermissionStep.MICROPHONE_TEST, null);
                } else {
                    showMicrophoneDenied();
                }
            } else if (Arrays.asList(permissions).contains("android.permission.CAMERA")) {
                if (status == PackageManager.PERMISSION_GRANTED) {
                    openSurroundingCheck();
                } else {
                    showCameraDenied();
                }
            } else if (Arrays.asList(permissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (status == PackageManager.PERMISSION_GRANTED) {
                    navigateAfterStoragePermission();
                } else {
                    showStorageDenied();
                }
            }
            // The status is stored after the navigation call, so a later tap on this step's button
            // compares against the newly returned result.
            permissionStatus = status;
            activity.removePermissionCallback(permissionCallback);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept when the view is recreated, so inflation and the step setup run only
        // once per fragment instance.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_permission, container, false);
            setupViews();
        }
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = (PermissionsActivity) getActivity();
        if (getArguments() != null) {
            // The argument is an ordinal into PermissionStep. Without arguments, fragmentType
            // stays null and setupViews returns at once.
            fragmentType = PermissionsActivity.PermissionStep.values()[getArguments().getInt("fragment_type")];
        }
    }

    /**
     * The check on the animator lets any step toggle the wave, including before an animator
     * exists, without failing.
     */
    public void showWave(Boolean shouldShow){
        if(binding.wavesView.getWaveAnimator() == null){
            return;
        }
        if(shouldShow){
            binding.wavesView.setVisibility(View.VISIBLE);
            binding.wavesView.getWaveAnimator().start();
        } else {
            binding.wavesView.setVisibility(View.GONE);
            binding.wavesView.getWaveAnimator().pause();
        }
    }

    void showStorageDenied() {
        binding.iconImage.setImageResource(R.mipmap.ic_access_denied);
        binding.messageText.setText(getResources().getString(R.string.storage_access_denied));
    }

    /**
     * Finishing the activity takes the permission screens off the back stack, so Back from the
     * surrounding check does not return here.
     */
    void openSurroundingCheck() {
        startActivity(new Intent(activity, SurroundingCheckActivity.class));
        activity.finish();
    }

    void openConverseGuidelines(){
        startActivity(new Intent(activity, ConverseGuidelinesActivity.class));
        activity.finish();
    }

    /**
     * Sets only the first icon and message for the step; the button actions are wired separately
     * in setupViews.
     */
    void configureForFragmentType() {
        switch (fragmentType) {
            case STORAGE_PERMISSION:
                checkStoragePermission();
                break;
            case MICROPHONE_PERMISSION:
                checkMicrophonePermission();
                break;
            case MICROPHONE_TEST:
                showMicrophoneTestStart();
                break;
            case AUDIO_TEST:
                showAudioTestScreen();
                break;
            case CAMERA_PERMISSION:
                checkCameraPermission();
                break;
        }
    }

    void checkStoragePermission() {
        permissionStatus = PermissionHelper.getPermissionStatus(context, getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
        // Any status but STATUS_DENIED shows the request prompt.
        if (permissionStatus == PermissionHelper.STATUS_DENIED) {
            showStorageDenied();
        } else {
            binding.iconImage.setImageResource(R.mipmap.ic_folder_black);
            binding.messageText.setText(getResources().getString(R.string.storage_access));
        }
    }

    void checkMicrophonePermission() {
        permissionStatus = PermissionHelper.getPermissionStatus(context, getActivity(), "android.permission.RECORD_AUDIO");
        if (permissionStatus == PermissionHelper.STATUS_DENIED) {
            showMicrophoneDenied();
        } else {
            binding.iconImage.setImageResource(R.mipmap.ic_microphone);
            binding.messageText.setText(getResources().getString(R.string.microphone_access));
        }
    }

    /**
     * The extra margin is added to the current top margin, so each call pushes the message lower.
     * For example, a margin of 16 plus a resource value of 40 gives 56. setupViews runs this once
     * per binding.
     */
    void showMicrophoneTestStart() {

        int  messageViewMarginTop = getResources().getInteger(R.integer.microphone_fragment_message_top_margin);

        // to push down the message text view

        ViewGroup.MarginLayoutParams messageViewParams = (ViewGroup.MarginLayoutParams) binding.messageText.getLayoutParams();

        messageViewParams.setMargins(messageViewParams.leftMargin, messageViewParams.topMargin + messageViewMarginTop,
                messageViewParams.rightMargin, messageViewParams.bottomMargin);

        // change others views
        binding.microphoneMonitorBar.setVisibility(View.VISIBLE);
        binding.iconImage.setImageResource(R.mipmap.ic_microphone);
        binding.messageText.setText(getResources().getString(R.string.microphone_speak_test));
        binding.fab.setEnabled(true);
    }

    /**
     * Sets the circle and button back to the sizes captured in setupViews. This undoes both the
     * growth during the test and the enlarged done button, and shows the next arrow in the primary
     * color.
     */
    void showMicrophoneTestPassed() {

        binding.microphoneMonitorBar.setVisibility(View.VISIBLE);
        binding.iconImage.setImageResource(R.mipmap.ic_microphone);
        binding.messageText.setText(getResources().getString(R.string.microphone_speak_test));

        ViewGroup.LayoutParams microphoneBarLayoutParams = binding.microphoneMonitorBar.getLayoutParams();
        microphoneBarLayoutParams.height = (int) minCircleSize;
        microphoneBarLayoutParams.width = (int) minCircleSize;
        binding.microphoneMonitorBar.setLayoutParams(microphoneBarLayoutParams);

        ViewGroup.LayoutParams fabLayoutParams = binding.fab.getLayoutParams();
        fabLayoutParams.height = (int) buttonSize;
        fabLayoutParams.width = (int) buttonSize;
        binding.fab.setLayoutParams(fabLayoutParams);
        binding.fab.setImageResource(R.mipmap.ic_next);
        binding.fab.setEnabled(true);
        binding.fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        showWave(false);
    }

    void showAudioTestScreen() {

        int  messageViewMarginTop = getResources().getInteger(R.integer.microphone_fragment_message_top_margin);
        // This is half the extra margin the mic step uses, with integer division: a resource value
        // of 41 gives 20.
        int messageViewFinalTopMargin  = messageViewMarginTop/2;

        // to push down the message text view
        ViewGroup.MarginLayoutParams messageViewParams = (ViewGroup.MarginLayoutParams) binding.messageText.getLayoutParams();
        messageViewParams.setMargins(messageViewParams.leftMargin, messageViewParams.topMargin + messageViewFinalTopMargin,
                messageViewParams.rightMargin, messageViewParams.bottomMargin);

        ViewGroup.LayoutParams layoutParams = binding.iconImage.getLayoutParams();
        // The icon shrinks by 20 and the circle by 30 from whatever size the layout gave them, so
        // each call shrinks them further.
        layoutParams.height = layoutParams.height - 20;
        layoutParams.width = layoutParams.width - 20;
        binding.iconImage.setLayoutParams(layoutParams);

        // change params of top circle
        ViewGroup.LayoutParams microphoneBarLayoutParams = binding.microphoneMonitorBar.getLayoutParams();
        microphoneBarLayoutParams.height = microphoneBarLayoutParams.height - 30;
        microphoneBarLayoutParams.width = microphoneBarLayoutParams.width - 30;
        binding.microphoneMonitorBar.setLayoutParams(microphoneBarLayoutParams);
        // Removing the progress drawable and using a blue circle turns the meter into a plain
        // badge for the speaker test. enableAudioContinue and the timer later turn it green.
        binding.microphoneMonitorBar.setProgressDrawable(null);
        binding.microphoneMonitorBar.setVisibility(View.VISIBLE);
        binding.microphoneMonitorBar.setBackground(getResources().getDrawable(R.drawable.circle_blue));

        // change others views
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.actionButton.setBackgroundColor(getResources().getColor(R.color.gray_light));
        // Continue starts disabled. It is enabled once playback starts or when the five-second
        // timer ends.
        binding.actionButton.setEnabled(false);
        binding.fab.setVisibility(View.GONE);
        binding.iconImage.setImageResource(R.mipmap.ic_microphone);
        binding.iconImage.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        binding.messageText.setText(getResources().getString(R.string.audio_speaker_test));
    }

    void checkCameraPermission() {
        permissionStatus = PermissionHelper.getPermissionStatus(context, getActivity(), "android.permission.CAMERA");
        if (permissionStatus == PermissionHelper.STATUS_DENIED) {
            showCameraDenied();
        } else {
            binding.iconImage.setImageResource(R.mipmap.ic_camera);
            binding.messageText.setText(getResources().getString(R.string.camera_access));
        }
    }

    void requestStoragePermission() {
        // When already granted, the system dialog is skipped and the flow moves on directly.
        if (permissionStatus != PermissionHelper.STATUS_GRANTED) {
            activity.addPermissionCallback(permissionCallback);
            PermissionHelper.requestPermissions(context, activity,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionCallback);
        } else {
            navigateAfterStoragePermission();
        }
    }

    /**
     * When RECORD_AUDIO is already granted, the microphone permission screen is skipped and the
     * mic test opens directly.
     */
    void navigateAfterStoragePermission() {
        if (PermissionHelper.getPermissionStatus(activity, activity, "android.permission.RECORD_AUDIO") == PermissionHelper.STATUS_GRANTED){
            activity.showStep(PermissionsActivity.PermissionStep.MICROPHONE_TEST, null);
        } else {
            activity.showStep(PermissionsActivity.PermissionStep.MICROPHONE_PERMISSION, null);
        }
    }

    /**
     * Follows the same pattern as the storage request, but an existing grant leads straight to the
     * mic test.
     */
    void requestMicrophonePermission() {
        if (permissionStatus != PermissionHelper.STATUS_GRANTED) {
            activity.addPermissionCallback(permissionCallback);
            PermissionHelper.requestPermissions(context, activity, new String[]{"android.permission.RECORD_AUDIO"}, permissionCallback);
        } else {
            activity.showStep(PermissionsActivity.PermissionStep.MICROPHONE_TEST, null);
        }
    }

    // -Microphone Testing Methods

    void startMicrophoneTest(){

        String message = getResources().getString(R.string.speak_loudly_to_activate_your_mic);
        Utils.showToastMessage(message);

        // A monitor left over from an earlier tap is stopped and dropped before a new one starts,
        // so only one monitor listens at a time.
        if (microphoneMonitor != null) {
            microphoneMonitor.stop();
            microphoneMonitor = null;
        }
        microphoneMonitor = new MicrophoneMonitor();
        showWave(true);
        microphoneMonitor.startWithListener(new MicrophoneMonitor.MediaRecorderEventListener() {
            @Override
            public void onMonitoringFailed() {

                String failureMessage = getResources().getString(R.string.microphone_speak_test_failed);
                Utils.showFailureToastMessage(failureMessage);
                showWave(false);
                if(microphoneMonitor != null) {
                    microphoneMonitor.stop();
                }
                Log.e("Amplitude--", "onMonitoringFailed: " );
                // Animating progress from 0 to 0 settles the bar at zero rather than leaving it at
                // a partial level.
                ObjectAnimator progressAnimator = ObjectAnimator.ofInt(binding.microphoneMonitorBar, "progress", 0, 0);
                progressAnimator.setDuration(200);
                progressAnimator.setInterpolator(new DecelerateInterpolator());
                progressAnimator.start();

            }

            @Override
            public void onMonitoringProgressed(double amplitude) {
                Log.i("Amplitude--", "amplitude: " + amplitude);

                // Starting a ChangeBounds transition before the params change animates the resize
                // of the circle instead of snapping it.
                TransitionManager.beginDelayedTransition(binding.contentLayout, new TransitionSet().addTransition(new ChangeBounds()));

                // Amplitude is scaled down by 10 and then clamped to the range from minCircleSize
                // to maxCircleSize. For example, an amplitude of 2500 gives 250, which is cut to
                // maxCircleSize when that is smaller.
                double minOffset = 10.0;

                double circleWidthHeight = amplitude / minOffset;

                if(circleWidthHeight < minCircleSize) {
                    circleWidthHeight = minCircleSize;
                } else if (circleWidthHeight > maxCircleSize) {
                    circleWidthHeight = maxCircleSize;
                }

                // Set the circle layout params (width, height)
                ViewGroup.LayoutParams microphoneBarLayoutParams = binding.microphoneMonitorBar.getLayoutParams();
                microphoneBarLayoutParams.width = (int) circleWidthHeight;
                microphoneBarLayoutParams.height = (int) circleWidthHeight;

                binding.microphoneMonitorBar.setLayoutParams(microphoneBarLayoutParams);


                // the mic test passes once the amplitude reaches the configured maximum
                if (amplitude >= getResources().getInteger(R.integer.microphone_max_amplitude)) {
                    microphoneMonitor.stop();
                    onMicrophoneTestPassed();
                }
            }
        });
    }

    /**
     * Runs the pass sequence as two one-second steps. After the first, the button turns green with
     * a done icon and grows by 50 each way. After the second, the layout is reset and the flow
     * moves on. The button stays disabled until showMicrophoneTestPassed enables it again.
     */
    void onMicrophoneTestPassed() {
        binding.fab.setEnabled(false);
        showWave(false);

        // Any pending sequence is removed first, so a second pass cannot stack another chain of
        // delays.
        if (micHandler != null) {
            micHandler.removeCallbacksAndMessages(null);
            micHandler = null;
        }
        micHandler = new Handler();
        micHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TransitionManager.beginDelayedTransition(binding.contentLayout, new TransitionSet().addTransition(new ChangeBounds()));

                binding.fab.setImageResource(R.mipmap.ic_done_white_48);
                binding.fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));

                ViewGroup.LayoutParams fabLayoutParams = binding.fab.getLayoutParams();
                fabLayoutParams.height = fabLayoutParams.height + 50;
                fabLayoutParams.width = fabLayoutParams.width + 50;
                binding.fab.setLayoutParams(fabLayoutParams);

                if(nextStepHandler != null) {
                    nextStepHandler.removeCallbacksAndMessages(null);
                    nextStepHandler = null;
                }
                nextStepHandler = new Handler();
                nextStepHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMicrophoneTestPassed();
                        // The converse flow tests the speaker next; every other flow goes on to
                        // the camera.
                        if(activity.whichFlow.equals("tx_converse_flow")) {
                            activity.showStep(PermissionsActivity.PermissionStep.AUDIO_TEST, null);
                        } else {
                            proceedToCameraStep();
                        }
                    }
                }, 1000);
            }
        }, 1000);
    }

    void proceedToCameraStep(){
        ViewGroup.LayoutParams microphoneBarLayoutParams = binding.microphoneMonitorBar.getLayoutParams();
        microphoneBarLayoutParams.height = (int) minCircleSize;
        microphoneBarLayoutParams.width = (int) minCircleSize;

        binding.microphoneMonitorBar.setLayoutParams(microphoneBarLayoutParams);

        // If camera access is already granted, the camera permission screen is skipped.
        if (PermissionHelper.getPermissionStatus(activity, activity, "android.permission.CAMERA") == PermissionHelper.STATUS_GRANTED) {
            openSurroundingCheck();
        } else {
            activity.showStep(PermissionsActivity.PermissionStep.CAMERA_PERMISSION, null);
        }
    }

    // -Audio Test Methods

    void playSampleAudio() {
        // The base address comes from a system property, with a built-in default. A non-empty
        // sample URL from UserRegistry replaces the whole address.
        String uploadUrl = System.getProperty("dradavik.media.base", "https://media.example/") + "test_audio.mp3";
        String converseSampleAudioUrl = UserRegistry.getConverseSampleAudioUrl();
        if (converseSampleAudioUrl != null && !converseSampleAudioUrl.isEmpty()){
            uploadUrl = converseSampleAudioUrl;
        }
        // The name taken from the URL names the local file, with a fixed name when none can be
        // taken. Two URLs ending in the same name share one local file.
        String fileExt = Utils.getFileNameFromURL(uploadUrl);
        if (fileExt.isEmpty()){
            fileExt = "sample-audio-file.mp3";
        }
        Log.i(tag, "onCreate: " + fileExt);
        final String filePath = FileManager.createTxConverseAudioFilePathWithFileNameExtension(fileExt);
        File file = new File(filePath);
        // A file already on disk plays without a new download, so each file name is downloaded
        // once unless it fails to play.
        if (file.exists()) {
            playAudio(filePath);
            return;
        }
        // The progress dialog covers the download. On failure the dialog is closed and the whole
        // activity finishes.
        FileDownloader.downloadFile(uploadUrl, filePath, null, new ResponseCallback<String>(){
            @Override
            public void onStart() {
                activity.showProgressDialog();
            }

            @Override
            public void onSuccess(String response) {
                activity.dismissProgressDialog();
                Log.i(tag, "onSuccess: " + response);
                playAudio(filePath);
            }

            @Override
            public void onFailure() {
                activity.dismissProgressDialog();
                activity.finish();
                Log.i(tag, "onFailure: ");
            }
        });

    }

    /**
     * reset puts the player back in its idle state, so setDataSource can be called on it again.
     * The player is kept here, not released.
     */
    void stopAudioPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        showWave(false);
    }

    // Cancel CountDownTimer
    void cancelAudioTimer() {
        // Only when a timer exists, Continue is also disabled and greyed out. It stays that way
        // until the next timer's onFinish enables it.
        if (audioCountDownTimer != null) {
            audioCountDownTimer.cancel();
            binding.actionButton.setEnabled(false);
            binding.actionButton.setBackgroundColor(getResources().getColor(R.color.gray_light));
        }
    }

    void enableAudioContinue(){
        binding.actionButton.setEnabled(true);
        binding.actionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        binding.microphoneMonitorBar.setBackground(getResources().getDrawable(R.drawable.circle_green));
    }

    /**
     * Stops playback before leaving for the guidelines screen, then cancels the timer so its
     * onFinish does not run afterwards.
     */
    void finishAudioTest(){
        stopAudioPlayback();
        openConverseGuidelines();
        if (audioCountDownTimer != null) {
            audioCountDownTimer.cancel();
        }
    }

    void requestCameraPermission() {
        if (permissionStatus != PermissionHelper.STATUS_GRANTED) {
            activity.addPermissionCallback(permissionCallback);
            PermissionHelper.requestPermissions(context, activity, new String[]{"android.permission.CAMERA"}, permissionCallback);
        } else {
            openSurroundingCheck();
        }
    }

    /**
     * The denied screens change only the icon and message. The button keeps its request action, so
     * a tap asks for the permission again.
     */
    void showMicrophoneDenied() {
        binding.iconImage.setImageResource(R.mipmap.ic_access_denied);
        binding.messageText.setText(getResources().getString(R.string.microphone_access_denied));
    }

    void showCameraDenied() {
        binding.iconImage.setImageResource(R.mipmap.ic_access_denied);
        binding.messageText.setText(getResources().getString(R.string.camera_access_denied));
    }

    // play Audio
    void playAudio(String filePath){

        try
        {
            // Playback needs at least half of the media stream's maximum volume; doubles keep the
            // division from truncating. For example, 7 of 15 gives about 46.7 and shows only a
            // hint, while 8 of 15 gives about 53.3 and plays. Any error while reading the volume
            // also stops here.
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            double currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            double volumeLevel = currentVolume / maxVolume * 100;

            if (volumeLevel < 50) {
                Utils.showToastMessage(getString(R.string.please_increase_device_volume));
                return;
            }
        }
        catch (Exception e)
        {
            Utils.showToastMessage(getString(R.string.unable_to_check_device_volume));
            return;
        }

        // The player is created when needed and reused; on a replay it is stopped and reset first.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            stopAudioPlayback();
        }
        try {
            mediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so start runs only once the file is ready. A failure here
            // shows a message and removes the file so the next tap downloads it again.
            mediaPlayer.prepare();
            mediaPlayer.start();
            binding.iconImage.setEnabled(false);
            enableAudioContinue();
            showWave(true);
            Utils.showToastMessage(getResources().getString(R.string.checking_audio));
            // Actions to perform after convo audio is finished
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    showWave(false);
                }
            });
            // Actions to perform after convo audio stops in error state
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Utils.showToastMessage(getResources().getString(R.string.unable_to_play_audio));
                    showWave(false);
                    // An error closes the whole activity. Returning false makes the player also
                    // call the completion listener, which hides the wave.
                    activity.finish();
                    return false;
                }
            });
            cancelAudioTimer();
            // Five seconds after playback starts, onFinish enables Continue, turns the circle
            // green and stops playback, so at most about five seconds of the clip is heard.
            audioCountDownTimer = new CountDownTimer(5000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    binding.actionButton.setEnabled(true);
                    binding.actionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    binding.microphoneMonitorBar.setBackground(getResources().getDrawable(R.drawable.circle_green));
                    stopAudioPlayback();
                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToastMessage(getResources().getString(R.string.unable_to_play_audio));
            // The player is released and set to null, so the next play builds a new one instead of
            // reusing one left in an error state.
            mediaPlayer.release();
            mediaPlayer = null;
            new File(filePath).delete();
        }
    }

    void setupViews() {

        // Returns early while the binding or step is missing. The step comes from the arguments in
        // onCreate, which runs before onCreateView.
        if (binding == null || fragmentType == null) {
            return;
        }

        showWave(false);
        // This runs before the sizes below are captured, so for the audio step minCircleSize is
        // the circle size after showAudioTestScreen has shrunk it by 30.
        configureForFragmentType();

        // microphone test views

        minCircleSize = binding.microphoneMonitorBar.getLayoutParams().width;
        maxCircleSize = getResources().getInteger(R.integer.microphone_progress_circle_max_width_height);
        buttonSize = binding.fab.getLayoutParams().width;


        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (fragmentType) {
                    case STORAGE_PERMISSION:
                        requestStoragePermission();
                        break;

                    case MICROPHONE_PERMISSION:
                        requestMicrophonePermission();
                        break;

                    case MICROPHONE_TEST:
                        startMicrophoneTest();
                        break;

                    case CAMERA_PERMISSION:
                        requestCameraPermission();
                        break;

                    case AUDIO_TEST:
                        finishAudioTest();
                        break;
                }
            }
        });

        // Only the speaker test uses the icon as a play button and the action button as Continue.
        // Both Continue and the main button end the test the same way.
        if (fragmentType == PermissionsActivity.PermissionStep.AUDIO_TEST) {
            binding.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playSampleAudio();
                }
            });

            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishAudioTest();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (microphoneMonitor != null) {
            microphoneMonitor.stop();
        }
        // Each permission step reads its status again here, so the message and the stored status
        // reflect any change made while the screen was covered. The test steps have no status to
        // refresh.
        switch (fragmentType) {
            case STORAGE_PERMISSION:
                checkStoragePermission();
                break;
            case MICROPHONE_PERMISSION:
                checkMicrophonePermission();
                break;
            case CAMERA_PERMISSION:
                checkCameraPermission();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler posts, the timer and the player are all cleared, so no delayed step or
        // playback touches the fragment after it is destroyed.
        if (micHandler != null) {
            micHandler.removeCallbacksAndMessages(null);
            micHandler = null;
        }
        if (nextStepHandler != null) {
            nextStepHandler.removeCallbacksAndMessages(null);
            nextStepHandler = null;
        }
        if(audioCountDownTimer != null) {
            cancelAudioTimer();
        }
        stopAudioPlayback();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
