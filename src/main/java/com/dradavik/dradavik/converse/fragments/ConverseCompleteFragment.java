/*
 * Finishes one assessment module. It checks that the module passed in the arguments matches the
 * one held by ConverseAudioUploader, waits for the answer audio uploads when needed, then posts
 * all answers as one JSON request and closes the activity after success. onCreate decides whether
 * to submit at once or to register an upload listener. Both paths, and the retry button, end in
 * submitAnswers, whose result leads to showSuccessState or showRetryState. The uploader singleton
 * is shared state: its current module, session id and pending id feed the payload, and its current
 * module is cleared before each call to activity.finish().
 */
package com.dradavik.dradavik.converse.fragments;

import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.converse.ConverseAudioUploader;
import com.dradavik.dradavik.converse.activities.ConverseAssessmentActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.databinding.UploadProgressBinding;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.model.converse.WordOption;
import com.dradavik.dradavik.network.TxConverseWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConverseCompleteFragment extends BaseFragment {

    /**
     * Reused across view recreations, because onCreateView inflates only while it is still null.
     */
    UploadProgressBinding binding;
    ConverseModule module;
    ConverseAssessmentActivity activity;
    /**
     * Never reset, so once one retry has been made, every later tap goes through the dialog.
     */
    int retryCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_converse_complete, container, false);
        }
        // module is resolved in onCreate, which runs before onCreateView, so the title comes from
        // the reconciled module.
        binding.moduleNameText.setText(module.getType());
        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                retryCount++;

                // From the second tap on, ask whether to retry or quit
                if (retryCount > 1) {
                    CustomDialog dialog = new CustomDialog(getContext(),
                            getString(R.string.retry).toUpperCase(),
                            CustomDialog.DialogMode.MESSAGE);
                    dialog.setMessage(getString(R.string.do_you_want_to_retry_uploading));
                    dialog.setPositiveButton(getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            retryUpload();
                        }
                    });
                    dialog.setNegativeButton(getString(R.string.quit), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Quitting deletes the local recordings and clears the uploader's
                            // current module before the activity closes.
                            deleteAudioFiles();
                            ConverseAudioUploader.getInstance().clearCurrentModule();
                            activity.finish();
                        }
                    });
                    dialog.show();
                } else {
                    retryUpload();
                }
            }
        });

        // Both stay hidden while work is in progress; showRetryState or showSuccessState reveals
        // them when a result arrives.
        binding.doneButton.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.GONE);

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof ConverseAssessmentActivity) {
            activity = (ConverseAssessmentActivity) getActivity();
        }

        // Also called from onPause() and onResume().
        activity.suspendProctoringReport();

        Bundle bundle = getArguments();
        // The uploader's current module is the default; the arguments can only confirm it or
        // supply it when the uploader has none.
        this.module = ConverseAudioUploader.getInstance().getCurrentModule();
        if (bundle.containsKey("converse_module_object")) {
            ConverseModule module = (ConverseModule) bundle.getSerializable("converse_module_object");
            try {
                // Here the local module is the one from the arguments. If both are null the screen
                // exits. If one is null it takes the other's value, so the id check below compares
                // a module with itself. Only when both are set can the ids differ.
                if (module == null && this.module == null) {
                    Utils.showToastMessage(getString(R.string.something_went_wrong_please_try_again));
                    ConverseAudioUploader.getInstance().clearCurrentModule();
                    activity.finish();
                    return;
                } else if (module == null) {
                    module = this.module;
                } else if (this.module == null) {
                    this.module = module;
                }

                // Example: an argument module with id A while the uploader holds id B leads to a
                // toast and finish, so answers are not submitted against a module other than the
                // one the uploader holds.
                if (module.getId().equals(this.module.getId())) {
                } else {
                    Utils.showToastMessage(getString(R.string.something_went_wrong_please_try_again));
                    ConverseAudioUploader.getInstance().clearCurrentModule();
                    activity.finish();
                    return;
                }
            } catch (Exception e) {
                Utils.showToastMessage(getString(R.string.something_went_wrong_please_try_again));
                ConverseAudioUploader.getInstance().clearCurrentModule();
                activity.finish();
                return;
            }
        }

        // Passage answers are chosen options, not recordings, so they need no upload wait. Other
        // modules submit only after the uploader reports success, and a failed upload shows the
        // retry button instead.
        if (ConverseAudioUploader.getInstance().allAnswersUploaded() ||
                module.getModuleType().equalsIgnoreCase("Comprehension Passage")) {
            submitAnswers();
        } else {
            // This listener is set to null again in onDestroyView().
            ConverseAudioUploader.getInstance().setListener(new ConverseAudioUploader.AudioUploadListener() {
                @Override
                public void onUploadSuccess() {
                    submitAnswers();
                }

                @Override
                public void onUploadFailed() {
                    showRetryState();
                }
            });
        }
    }

    public void submitAnswers() {
        try {
            SubmitPayload payload = new SubmitPayload();
            payload.jobApplicationUuid = ConverseAudioUploader.getInstance().getSessionId();
            payload.roundUuid = ConverseAudioUploader.getInstance().getPendingId();
            payload.moduleUuid = this.module.getId();
            // Sent as text, so 125 remaining seconds becomes "125".
            payload.timeLeft = activity.getRemainingSeconds() + "";

            payload.answers = new ArrayList<>();

            List<Question> questions = module.getQuestionList();
            for (int i = 0; i < questions.size(); i++) {
                // AnswerPayload is an inner, non-static class, so each instance is created through
                // its enclosing payload.
                SubmitPayload.AnswerPayload answerPayload = payload.new AnswerPayload();
                answerPayload.questionId = questions.get(i).getId();
                if (module.getModuleType().equalsIgnoreCase("Comprehension Passage")) {
                    WordOption wordOption = questions.get(i).getSelectedOption();
                    // A question without a selection is sent with an empty answer rather than left
                    // out, so the list keeps one entry per question.
                    answerPayload.answer = wordOption != null ? wordOption.getId() : "";
                } else {
                    // Recorded modules send the uploaded audio URL, and a missing URL becomes an
                    // empty string.
                    answerPayload.answer = questions.get(i).getAnswerAudioWebUrl() != null ? questions.get(i).getAnswerAudioWebUrl() : "";
                }
                payload.answers.add(answerPayload);
            }

            Gson gson = new Gson();
            // The Gson string is parsed again into a JSONObject, the type this web-service call
            // takes.
            TxConverseWS.converseSubmitAnswers(new JSONObject(gson.toJson(payload)), new ResponseCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object modelObject) {
                    onSubmitSuccess((String) modelObject);
                }

                @Override
                public void onFailure() {
                    showRetryState();
                }

                public void onSubmitSuccess(String result) {
                    // The local files are deleted and the uploader moves on to the next module
                    // before the success UI appears. The button is disabled so a tap during the
                    // delay cannot start another retry.
                    deleteAudioFiles();
                    ConverseAudioUploader.getInstance().advanceModule();
                    showSuccessState();
                    binding.doneButton.setEnabled(false);
                    // Waits 1000 ms so the success state is visible before the activity closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConverseAudioUploader.getInstance().clearCurrentModule();
                            activity.finish();
                        }
                    }, 1000);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows a red, enabled refresh button. Tapping it goes through the done-button listener, which
     * retries directly or shows the dialog.
     */
    void showRetryState() {
        binding.doneButton.setVisibility(View.VISIBLE);
        binding.statusText.setVisibility(View.VISIBLE);
        binding.statusText.setText(getResources().getString(R.string.RETRY));
        binding.doneButton.setImageResource(R.mipmap.ic_refresh);
        binding.doneButton.setBackgroundTintList(
                ColorStateList.valueOf(getResources().getColor(R.color.red_error)));
        binding.doneButton.setEnabled(true);
    }

    /**
     * The button is enabled here, but the submit success path disables it right after calling
     * this.
     */
    void showSuccessState() {
        binding.doneButton.setVisibility(View.VISIBLE);
        binding.statusText.setVisibility(View.VISIBLE);
        binding.statusText.setText(getResources().getString(R.string.upload_success));
        binding.doneButton.setImageResource(R.mipmap.ic_done_white_48);
        binding.doneButton.setBackgroundTintList(
                ColorStateList.valueOf(getResources().getColor(R.color.green)));
        binding.doneButton.setEnabled(true);
    }

    /**
     * Removes both the answer and the question audio files of each question, and does nothing when
     * no module was resolved.
     */
    void deleteAudioFiles() {
        if (module == null) {
            return;
        }
        for (Question question : module.getQuestionList()) {
            FileManager.deleteFileAtPath(question.getAnswerAudioFilePath());
            FileManager.deleteFileAtPath(question.getQuestionAudioFilePath());
        }
    }

    /**
     * Passage modules are submitted again directly. Other modules first re-send their failed
     * uploads, and they submit only when nothing is left to retry. Results of re-sent uploads
     * arrive through the listener set in onCreate(Bundle).
     */
    public void retryUpload() {
        if (module.getModuleType().equalsIgnoreCase("Comprehension Passage")) {
            submitAnswers();
        } else {
            if (ConverseAudioUploader.getInstance().hasRetryableUploads()) {
                ConverseAudioUploader.getInstance().retryFailedUploads();
            } else {
                submitAnswers();
            }
        }
        // Hidden again until the next upload or submit result calls one of the state methods.
        binding.doneButton.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener set in onCreate, so upload results no longer reach this fragment
        // once its view is gone.
        ConverseAudioUploader.getInstance().setListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.activity.suspendProctoringReport();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.activity.suspendProctoringReport();
    }

    /*
     * Submit Payload for sending data to the webservice
     */
    private class SubmitPayload {
        @SerializedName("job_application_uuid")
        String jobApplicationUuid;
        @SerializedName("round_uuid")
        String roundUuid;
        @SerializedName("module_uuid")
        String moduleUuid;
        @SerializedName("time_left")
        String timeLeft;
        @SerializedName("answers")
        ArrayList<AnswerPayload> answers;

        /*
         * Answer payload for converse answers.
         */
        class AnswerPayload {

            @SerializedName("question_id")
            String questionId;
            @SerializedName("answer")
            String answer;
        }
    }
}
