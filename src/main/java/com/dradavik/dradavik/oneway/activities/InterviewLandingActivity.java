/*
 * Offers a choice between a practice run and the real interview, using video-pitch texts when the
 * shared flow name is "var_flow". The practice path fetches practice questions and stamps them
 * with the uuid, round id and media path from OneWayFlowConfig. It then opens QuestionActivity for
 * a result, with is_practice_interview set. When that activity returns with
 * FINISHED_PRACTICE_INTERVIEW as both the request and the result code, a done dialog appears. Its
 * Continue button, like the proceed button, goes through findRootView to
 * InterviewInstructionsActivity and finishes this screen. Unlike the real flow, practice questions
 * get no upload tracking rows.
 */
package com.dradavik.dradavik.oneway.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.network.OneWayWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.oneway.OneWayFlowConfig;
import com.dradavik.dradavik.utils.Constants;

import java.util.ArrayList;

public class InterviewLandingActivity extends BaseActivity {
    Context context;


    /**
     * Shared by the proceed button and the dialog's Continue button. finish() keeps this screen
     * off the back stack once the real interview starts.
     */
    void findRootView() {
        Intent intent = new Intent(context, InterviewInstructionsActivity.class);
        context.startActivity(intent);
        finish();
    }

    void startPracticeInterview() {
        // The ids are read on each press and captured by the callback. No null check guards them
        // here, so null values are stamped onto the questions unchanged.
        final String uuid = OneWayFlowConfig.getInstance().getUuid();
        final String roundId = OneWayFlowConfig.getInstance().getRoundId();
        final String jobAppUuid = OneWayFlowConfig.getInstance().getJobAppUuid();
        // onStart shows the progress dialog and both outcomes dismiss it. A null or empty list
        // leaves the user on this screen.
        OneWayWS.practiceInterviewQuestions(null, new ResponseCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(Object response) {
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
                    for (Question question : questions) {
                        question.setJob_app_uuid(uuid);
                        question.setRoundId(roundId);
                        question.setOneWayMediaPath(jobAppUuid);
                    }

                    //launch the question activity with the questions Array list
                    Intent intent = new Intent(context, QuestionActivity.class);
                    intent.putExtra("is_practice_interview", true);
                    intent.putExtra("question_list", questions);
                    // Started for a result rather than finishing this screen, so this activity
                    // stays under QuestionActivity and receives onActivityResult when it ends.
                    startActivityForResult(intent, Constants.FINISHED_PRACTICE_INTERVIEW);
                }
            }
        });
    }

    /**
     * The title and message depend on the flow name. The buttons are attached the same way in both
     * branches.
     */
    void showPracticeDoneDialog() {
        CustomDialog customDialog;
        if (OneWayFlowConfig.getInstance().getFlowName().equals("var_flow")) {
            customDialog = new CustomDialog(this, getResources().getString(R.string.practice_video_pitch_done), CustomDialog.DialogMode.MESSAGE);
            customDialog.setMessage(getResources().getString(R.string.practice_video_pitch_done_message));
        } else {
            customDialog = new CustomDialog(this, getResources().getString(R.string.practice_interview_done), CustomDialog.DialogMode.MESSAGE);
            customDialog.setMessage(getResources().getString(R.string.practice_interview_done_message));
        }
        customDialog.setPositiveButton(getResources().getString(R.string.Continue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findRootView();
            }
        });

        // A final copy is needed because the anonymous listener can only capture effectively final
        // locals, and customDialog is assigned in two branches.
        final CustomDialog finalCustomDialog = customDialog;
        customDialog.setNegativeButton(getString(R.string.Cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only hides the dialog, leaving the user here to practise again or
                // proceed.
                finalCustomDialog.hide();
            }
        });
        customDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must equal the same constant. A practice run that returns any other result
        // code shows no dialog.
        if(requestCode == Constants.FINISHED_PRACTICE_INTERVIEW && resultCode == Constants.FINISHED_PRACTICE_INTERVIEW) {
            showPracticeDoneDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interview_landing);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        context = this;

        // The texts switch only for the exact name "var_flow". Every other flow keeps the layout's
        // default interview wording.
        if (OneWayFlowConfig.getInstance().getFlowName().equals("var_flow")) {
            TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
            toolbar_title.setText(R.string.practice_video_pitch);
            ((TextView) findViewById(R.id.tv_practice_interview_message)).setText(R.string.practice_video_pitch_message);
            ((Button) findViewById(R.id.btnPracticeInterview)).setText(R.string.practice_video_pitch);
            ((Button) findViewById(R.id.btnProceedInterview)).setText(R.string.proceed_to_video_pitch);
        }

        // The dialog is created before the buttons are wired, so startPracticeInterview can show
        // it.
        createProgressDialog();


        findViewById(R.id.btnPracticeInterview)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startPracticeInterview();
                            }
                        }
                );

        findViewById(R.id.btnProceedInterview)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                findRootView();
                            }
                        }
                );
    }
}
