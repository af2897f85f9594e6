/*
 * Shows the instructions screen before a recorded interview, switching its texts to the
 * video-pitch wording when the shared flow name is "var_flow". Pressing start calls findRootView,
 * which reads the job application uuid, round id and media path stored earlier in
 * OneWayFlowConfig. Only when all three are non-null does it request the round's questions from
 * OneWayWS. On success it deletes the round's old upload rows, upserts one not-yet-uploaded row
 * per question, starts QuestionActivity with the stamped question list and finishes this screen. A
 * failed request, or a null or empty list, only closes the progress dialog and leaves the user
 * here.
 */
package com.dradavik.dradavik.oneway.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.databinding.InterviewInstructionsBinding;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.network.OneWayWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.oneway.OneWayFlowConfig;
import com.dradavik.dradavik.workmanager.WorkerHelper;

import java.util.ArrayList;

public class InterviewInstructionsActivity extends BaseActivity {
    InterviewInstructionsBinding binding;
    /**
     * Holds this activity so the anonymous callback can build the Intent and start
     * QuestionActivity.
     */
    Context context;


    /**
     * Runs on each press of the start button. If any of the three ids is missing it does nothing
     * at all, not even show the progress dialog.
     */
    void findRootView() {
        final String uuid = OneWayFlowConfig.getInstance().getUuid();
        final String roundId = OneWayFlowConfig.getInstance().getRoundId();
        final String jobAppUuid = OneWayFlowConfig.getInstance().getJobAppUuid();

        if (uuid != null && roundId != null && jobAppUuid != null) {
            // onStart shows the progress dialog, and both onFailure and handleQuestions dismiss
            // it, so each reported outcome closes it.
            OneWayWS.interviewQuestions(roundId, null, new ResponseCallback() {
                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onSuccess(Object response) {
                    // The cast is unchecked: a response that is not an ArrayList throws a
                    // ClassCastException here.
                    final ArrayList<Question> questions = (ArrayList<Question>) response;
                    handleQuestions(questions);
                }

                @Override
                public void onFailure() {
                    dismissProgressDialog();
                }

                private void handleQuestions(ArrayList<Question> questions) {
                    dismissProgressDialog();
                    if (questions != null && questions.size() > 0) {


                        // clear earlier upload entries of this round and wait for it to finish
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                WorkerHelper.getInstance().getVideoInterviewUploadRepo().deleteBy(uuid, roundId);
                            }
                        };
                        thread.start();
                        // The calling thread spins until the delete thread ends, so the upserts
                        // below cannot start before the old rows for this uuid and round are gone.
                        // Without the wait, a delete that finished late could remove the freshly
                        // written rows.
                        while (thread.isAlive()) {

                        }

                        // Each question is stamped with the three ids, so QuestionActivity
                        // receives them along with the list. The same ids, plus the question's
                        // uuid, answer order and text, go into its tracking row with
                        // isVideoUploaded false.
                        for (Question question : questions) {
                            question.setJob_app_uuid(uuid);
                            question.setRoundId(roundId);
                            question.setOneWayMediaPath(jobAppUuid);

                            //saving Db after questions have been set

                            VideoInterviewUploadEntity videoInterviewUpload = new VideoInterviewUploadEntity();
                            videoInterviewUpload.setJobApplicationId(uuid);
                            videoInterviewUpload.setRoundId(roundId);
                            videoInterviewUpload.setQuestionId(question.getUuid());
                            videoInterviewUpload.setAnswerOrderId(question.getAnswerOrderId());
                            videoInterviewUpload.setQuestion(question.getQuestion());
                            videoInterviewUpload.setIsVideoUploaded(false);
                            videoInterviewUpload.setOneWayMediaPath(jobAppUuid);
                            // These writes run on the calling thread, and only after the delete
                            // above has finished.
                            WorkerHelper.getInstance().getVideoInterviewUploadRepo().upsert(videoInterviewUpload);
                        }


                        //launch the question activity with the questions Array list
                        Intent intent = new Intent(context, QuestionActivity.class);
                        // The whole ArrayList goes under "question_list". finish() then removes
                        // this screen, so back does not return to it.
                        intent.putExtra("question_list", questions);
                        context.startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (binding == null) {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_interview_instructions);
        }
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;

        // Only the exact name "var_flow" switches the texts. getFlowName must not return null
        // here, or equals throws.
        if (OneWayFlowConfig.getInstance().getFlowName().equals("var_flow")) {
            binding.tvTitle.setText(R.string.video_pitch);
            binding.tvInstructionsHeader.setText(R.string.please_take_care_following_before_you_start_video_pitch);
            binding.tvAmpleTime.setText(R.string.make_sure_you_have_ample_time_for_video_pitch);
            binding.tvNoPhoneCalls.setText(R.string.make_sure_not_attend_any_phone_calls_while_video_pitch);
            binding.tvNoNewTab.setText(R.string.make_sure_not_open_new_tab_while_video_pitch);
            binding.btnStart.setText(R.string.start_my_video_pitch);
        }

        // The dialog is created here, before any button press can lead to showProgressDialog.
        createProgressDialog();


        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findRootView();
            }
        });
    }
}
