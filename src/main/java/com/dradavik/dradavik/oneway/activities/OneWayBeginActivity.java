/*
 * Shows the job behind a one-way interview, together with the date the application entered its
 * APPLIED stage, and records which flow is running. The flow name from the which_flow extra is
 * stored in OneWayFlowConfig; for the video pitch it also switches the button and title texts. The
 * begin button copies the job application uuid, the current stage's round uuid and the media path
 * into OneWayFlowConfig, where later screens read them. It then opens PermissionsActivity and
 * finishes this screen.
 */
package com.dradavik.dradavik.oneway.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.databinding.JobApplicationBaseBinding;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.model.JobApplicationStage;
import com.dradavik.dradavik.oneway.OneWayFlowConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OneWayBeginActivity extends BaseActivity {
    JobApplicationBaseBinding binding;
    JobApplication jobApplication;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_one_way_begin);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;

        // Without the extra, the stored flow name is left untouched, so a value from an earlier
        // run stays in effect.
        if (getIntent().hasExtra("which_flow")) {
            String flowName = getIntent().getStringExtra("which_flow");
            // The condition reduces to this: anything other than exactly "var_flow", null
            // included, selects "oneway_flow". For example, "VAR_FLOW" selects the one-way flow.
            if ((flowName != null && flowName.equals("oneway_flow")) || flowName == null || !flowName.equals("var_flow")) {
                OneWayFlowConfig.getInstance().setFlowName("oneway_flow");
            } else {
                OneWayFlowConfig.getInstance().setFlowName("var_flow");
                binding.btnBegin.setText(R.string.begin_video_pitch);
                binding.tvTitle.setText(R.string.video_pitch);
            }
        }

        jobApplication = (JobApplication) getIntent().getSerializableExtra("job_application");
        if (jobApplication != null) {
            binding.setJob(jobApplication.getJob());
            List<JobApplicationStage> stages = jobApplication.getStages();
            JobApplicationStage appliedStage = null;
            // The first stage whose ATS stage title is exactly "APPLIED" is used. If none matches,
            // the applied date stays empty.
            for (JobApplicationStage stage : stages) {
                if (stage.getCompany_ats_stage().getTitle().equals("APPLIED")) {
                    appliedStage = stage;
                    break;
                }
            }
            // Set to empty first, so a missing stage or an unparseable timestamp still leaves a
            // defined value in the layout.
            binding.setAppliedDate("");
            if (appliedStage != null) {
                String dateTime = appliedStage.getCreated_date();
                // Only the text up to the seconds is parsed, as UTC; the fraction and trailing 'Z'
                // are ignored. The output is day, full month name and year in the device's zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    Date date = simpleDateFormat.parse(dateTime);
                    // Uses the device's default zone and locale, so the month name follows the
                    // device language.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM, yyyy");
                    String dateStr = sdf.format(date);
                    binding.setAppliedDate(dateStr);
                } catch (ParseException e) {
                    // A parse failure is only printed, and the empty date set above remains.
                    e.printStackTrace();
                }
            }

        }

        binding.btnBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These three values are the ones InterviewInstructionsActivity checks for null
                // before requesting questions.
                OneWayFlowConfig.getInstance().setUuid(jobApplication.getJob_app_uuid());
                OneWayFlowConfig.getInstance().setRoundId(jobApplication.getCurrent_stage().getRoundInfo().getRoundUUId());
                OneWayFlowConfig.getInstance().setJobAppUuid(jobApplication.getOne_way_media_path());
                Intent intent = new Intent(context, PermissionsActivity.class);
                // The extra is always "oneway_flow", whichever flow was chosen. The chosen flow
                // stays available through OneWayFlowConfig.
                intent.putExtra("which_flow", "oneway_flow");
                startActivity(intent);
                finish();
            }
        });
    }
}
