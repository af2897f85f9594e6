/*
 * Walks a candidate through the interview questions received in the launch intent, one at a time,
 * and starts the camera screen to record each answer. Each RESULT_OK from the camera advances
 * questionIndex and redraws the screen. Once the index passes the end, a practice run returns
 * FINISHED_PRACTICE_INTERVIEW and closes, while a real run forwards the list to the upload screen.
 * A phone-state listener marks incoming rings, so that a cancelled recording during a call is not
 * reported as a screen switch. Other flagged cancellations are reported to the server, and the
 * proctoring report it returns decides whether the candidate may go on or must quit.
 */
package com.dradavik.dradavik.oneway.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.databinding.InterviewQuestionBinding;
import com.dradavik.dradavik.model.ProctoringReport;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.network.OneWayWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.oneway.OneWayFlowConfig;
import com.dradavik.dradavik.oneway.camera.CameraActivity;
import com.dradavik.dradavik.utils.Constants;
import com.dradavik.dradavik.utils.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionActivity extends BaseActivity
{
    /**
     * Holds this instance, set in onCreate. The listeners use it as the Intent context and cast it
     * back to QuestionActivity to finish.
     */
    Context        activity;
    CustomDialog                proctoringDialog;
    InterviewQuestionBinding    binding;
    ArrayList<Question>         questions;
    /**
     * Zero-based position of the question on screen. Only a RESULT_OK camera result advances it,
     * and a value equal to questions.size() means every question has been answered.
     */
    int                         questionIndex = 0;
    Question                    currentQuestion;
    CustomDialog                exitDialog;
    /**
     * Read from the "is_practice_interview" extra. When true, the end of the list finishes this
     * screen with a result instead of going to upload.
     */
    Boolean practiceInterview = false;
    PhoneStateListener phoneStateListener;
    /**
     * Set to true by the phone listener when a call rings and cleared when the begin button is
     * pressed. While it is true, a cancelled recording is not reported as a screen switch.
     */
    private boolean wasInterruptedByCall = false;

    /**
     * A null report is ignored. When the candidate may proceed, the dialog offers Quit (finish) or
     * Cancel (close the dialog and stay). Otherwise Quit is the only button, and it also posts an
     * UpdateStageDetails notification.
     */
    void showProctoringDialog(ProctoringReport report) {
        if(report == null) {
            return;
        }
        // Hides any dialog that is already open before replacing it, so only one proctoring dialog
        // is referenced at a time.
        if(proctoringDialog != null) {
            proctoringDialog.hide();
            proctoringDialog = null;
        }
        proctoringDialog = new CustomDialog(this, getResources().getString(R.string.proctoring), CustomDialog.DialogMode.MESSAGE);
        if(report.getIsAllowedToProceed()) {
            proctoringDialog.setMessage(getResources().getString(R.string.proctoring_message));
            proctoringDialog.setPositiveButton(getResources().getString(R.string.quit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            proctoringDialog.setNegativeButton(getResources().getString(R.string.general_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proctoringDialog.cancel();
                }
            });
        }
        else {
            // Shows proctoring report. Candidate is no more eligibile to give this interview
            proctoringDialog.setMessage(getResources().getString(R.string.proctoring_limit_reached));
            proctoringDialog.setPositiveButton(getResources().getString(R.string.quit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    NotificationCenter.postNotification(getApplication(), NotificationCenter.NotificationType.UpdateStageDetails, null);
                }
            });
        }
        proctoringDialog.show();
    }

    /**
     * With 3 questions, index 2 gives true and index 3 gives false. A null or empty list always
     * gives false.
     */
    Boolean hasPendingQuestion() {
        return questions != null && questions.size() > 0 && questionIndex < questions.size();
    }

    /**
     * Always false in practice mode and for a null or empty list. An empty real list therefore
     * neither shows a question nor uploads.
     */
    Boolean allQuestionsAnswered() {
        return (!practiceInterview &&  questions != null && questions.size() > 0 && questionIndex >= questions.size());
    }

        /**
         * Picks one of three outcomes: draw the pending question, end a practice run, or move to
         * upload. The number shown is 1-based, so index 0 of 3 is drawn as question 1 of 3.
         * currentQuestion is kept for the begin button and for reportScreenSwitch.
         */
        void showCurrentQuestion() {
        if(hasPendingQuestion()) {
            binding.setQuestion(questions.get(questionIndex));
            binding.setQuestionNumber(questionIndex+1);
            binding.setTotalQuestions(questions.size());
            currentQuestion = questions.get(questionIndex);
        }
        else if(practiceInterview) {
            Intent intent=new Intent();
            setResult(Constants.FINISHED_PRACTICE_INTERVIEW,intent);
            finish();
        }
        else if(allQuestionsAnswered()) {
            navigateToUpload();
        }
    }

    /**
     * Sends the whole list, plus the job application id and round uuid taken from the first
     * question that has both values. If no question has both, those two extras are left out.
     * Finishing here keeps back navigation from returning to the questions.
     */
    void navigateToUpload(){
        Intent intent = new Intent(this.activity, UploadInterviewActivity.class);
        intent.putExtra("question_list", questions);
        for(Question question : questions){
            String jobApplicationUUID = question.getJob_app_uuid();
            String roundUUID = question.getRoundId();
            if(jobApplicationUUID != null && roundUUID != null){
                intent.putExtra("job_application_id", jobApplicationUUID);
                intent.putExtra("round_uuid", roundUUID);
                break;
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK means the answer was recorded, so the next question is shown. A cancellation
        // is reported only when the camera screen set the proctoring extra to true and no call
        // rang during the recording.
        if(requestCode == Constants.CAMERA_ACTIVITY_RESULT) {
            if(resultCode == RESULT_OK) {
                questionIndex++;
                showCurrentQuestion();
            } else if(resultCode == RESULT_CANCELED && data != null && data.hasExtra("check_proctoring_in_onw_way") && data.getBooleanExtra("check_proctoring_in_onw_way", false) && !wasInterruptedByCall) {
                reportScreenSwitch();
                wasInterruptedByCall = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Built on first use and reused afterwards. The message depends on whether the flow is
        // "var_flow". OK finishes the activity and Cancel only hides the dialog.
        if(exitDialog == null) {
            exitDialog = new CustomDialog(this, null, CustomDialog.DialogMode.MESSAGE);
            if(OneWayFlowConfig.getInstance().getFlowName().equals("var_flow")){
                exitDialog.setMessage(getResources().getString(R.string.do_you_want_to_exit_video_pitch));
            }
            else{
                exitDialog.setMessage(getResources().getString(R.string.do_you_want_to_exit_interview));
            }

            exitDialog.setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((QuestionActivity)activity).finish();
                }
            });
            exitDialog.setNegativeButton(getResources().getString(R.string.Cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.hide();
                }
            });
        }
        exitDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(binding == null) {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_question);
        }

        // set toolbar
        setSupportActionBar(binding.toolbar);
        // Valid only after setSupportActionBar above, because otherwise there is no support action
        // bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must be set before showCurrentQuestion below, which may call navigateToUpload, and that
        // method uses this.activity as its Intent context.
        this.activity = this;

        createProgressDialog();

        if(getIntent()!= null) {
            // If the extra is missing, questions stays null, so hasPendingQuestion is false and
            // nothing is drawn.
            questions = (ArrayList<Question>) getIntent().getSerializableExtra("question_list");
            practiceInterview = getIntent().getBooleanExtra("is_practice_interview",false);
        }

        // The title comes from two choices, the "var_flow" flow name and the practice flag, giving
        // four possible strings.
        if(OneWayFlowConfig.getInstance().getFlowName().equals("var_flow")){
            if(practiceInterview){
                binding.tvSessionTitle.setText(R.string.practice_video_pitch_session);
            }
            else {
                binding.tvSessionTitle.setText(R.string.video_pitch_session);
            }
        }
        else {
            if (practiceInterview) {
                binding.tvSessionTitle.setText(R.string.practice_interview_session);
            } else {
                binding.tvSessionTitle.setText(R.string.interview_session);
            }
        }
        // Draws the first question. With an empty list in practice mode, this finishes the screen
        // at once with the practice result.
        showCurrentQuestion();

        // Clears the call flag for the new attempt, then records the current question through the
        // camera under CAMERA_ACTIVITY_RESULT. With nothing pending, it mirrors the end-of-list
        // handling in showCurrentQuestion.
        findViewById(R.id.btnBeginInterview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wasInterruptedByCall = false;
                if(hasPendingQuestion()) {
                    Intent intent = new Intent(activity, CameraActivity.class);
                    intent.putExtra("question", currentQuestion);
                    intent.putExtra("is_practice_interview", practiceInterview);
                    startActivityForResult(intent, Constants.CAMERA_ACTIVITY_RESULT);
                }
                else if(practiceInterview) {
                    finish();
                }
                else if(allQuestionsAnswered()) {
                    navigateToUpload();
                }
            }
        });

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Runs for each inflated view. The null check inside registerPhoneStateListener keeps a
        // single listener instance across these calls.
        registerPhoneStateListener();
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy () {
        // Stops call-state updates with LISTEN_NONE before the activity is torn down.
        unregisterPhoneStateListener();
        super.onDestroy();
    }

    public void reportScreenSwitch() {
        // Reports only when the current question has a uuid and the flow config has a round id;
        // otherwise it does nothing.
        if(currentQuestion != null && currentQuestion.getUuid() != null && OneWayFlowConfig.getInstance().getRoundId() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("question_uuid", currentQuestion.getUuid());
            params.put("round_uuid", OneWayFlowConfig.getInstance().getRoundId());
            // Shows the progress dialog on start and dismisses it on both success and failure. On
            // success, the result is cast to ProctoringReport and shown in the proctoring dialog.
            OneWayWS.reportSwitchScreen( params, new ResponseCallback() {
                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onSuccess(Object object) {
                    handleProctoringReport((ProctoringReport) object);
                }

                @Override
                public void onFailure() {
                    dismissProgressDialog();
                }

                public void handleProctoringReport(ProctoringReport proctoringReport) {
                    dismissProgressDialog();
                    showProctoringDialog(proctoringReport);
                }
            });
        }
    }

    public void registerPhoneStateListener(){
        if (phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber){
                    // Only RINGING sets the flag, and no other state clears it. Clearing happens
                    // in the begin button handler.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        // call is being received
                        wasInterruptedByCall = true;
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
        }

        TelephonyManager telecomManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telecomManager != null) {
            telecomManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void unregisterPhoneStateListener(){
        if (phoneStateListener != null) {
            TelephonyManager telecomManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telecomManager != null) {
                telecomManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
    }
}
