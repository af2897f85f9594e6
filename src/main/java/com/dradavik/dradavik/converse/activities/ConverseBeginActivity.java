/*
 * Shows the job details before the spoken assessment and starts it. onCreate downloads a sample
 * audio file into the converse audio folder if it is not already there, with the result only
 * logged. It then fills the binding with the job and the date of its "APPLIED" stage. The begin
 * button stores the session, pending and media ids in ConverseAudioUploader, opens
 * PermissionsActivity with the converse flow flag and closes this screen.
 */
package com.dradavik.dradavik.converse.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.converse.ConverseAudioUploader;
import com.dradavik.dradavik.databinding.JobDetailBindingBase;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.model.JobApplicationStage;
import com.dradavik.dradavik.network.wsmanager.FileDownloader;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.oneway.activities.PermissionsActivity;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ConverseBeginActivity extends BaseActivity {

	JobDetailBindingBase binding;
	Context context;
    JobApplication jobApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_converse_assessment_begin);
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		context = this;

		// The base comes from a system property, with a built-in default. If no file name can be
		// taken from the URL, a fixed fallback name is used.
		String url = System.getProperty("dradavik.media.base", "https://media.example/") + "test_audio.mp3";
		String fileName = Utils.getFileNameFromURL(url);
		if (fileName.isEmpty()) {
			fileName = "sample-audio-file.mp3";
		}

		Log.i(tag, "onCreate: " + fileName);

		String ConverseAudioFilePath = FileManager.createTxConverseAudioFilePathWithFileNameExtension(fileName);
		File file = new File(ConverseAudioFilePath);
		// Downloads only when the file is missing. Success and failure are only logged, so nothing
		// here waits on the download.
		if (!file.exists()) {

			FileDownloader.downloadFile(url, ConverseAudioFilePath, null, new ResponseCallback() {
				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(Object o) {
					showLoadingMessage((String) o);
				}

				public void showLoadingMessage(String msg) {
					Log.i(ConverseBeginActivity.this.tag, "onSuccess: " + msg);
				}

				@Override
				public void onFailure() {
					Log.i(ConverseBeginActivity.this.tag, "onFailure: ");
				}


			});
		}
		// get all data from jobApplication and populate
		jobApplication = (JobApplication) getIntent().getSerializableExtra("job_application");
		if (jobApplication != null) {
			binding.setJob(jobApplication.getJob());

			JobApplicationStage jobApplicationStage = null;
			// Takes the first stage whose ATS stage title is exactly "APPLIED". With none, the
			// date stays empty.
			for (JobApplicationStage stage : jobApplication.getStages()) {
				if (stage.getCompany_ats_stage().getTitle().equals("APPLIED")) {
					jobApplicationStage = stage;
					break;
				}
			}

			// Cleared first, so a missing stage or a parse failure shows an empty date rather than
			// a stale one.
			binding.setAppliedDate("");
			if (jobApplicationStage != null) {
				String appliedDateString = jobApplicationStage.getCreated_date();

				// The input is UTC with a fraction and a literal Z; the fraction is cut to milliseconds.
				// Any other shape throws ParseException and leaves the date empty.
				SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
				inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

				Date date = null;
				try {
					// Keeps only the first three fraction digits, so ".123456Z" becomes ".123Z"
					// and fits the SSS pattern.
					date = inputFormat.parse(appliedDateString.replaceFirst("(\\.\\d{3})\\d+", "$1"));
					// No time zone is set on this format, so the UTC instant is printed in the
					// device's default zone and locale, as day, full month name and year.
					SimpleDateFormat outputFormat   =   new SimpleDateFormat("dd MMMM, yyyy");
					String goal                     =   outputFormat.format(date);
					binding.setAppliedDate(goal);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		binding.btnBeginInterview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// These ids must be set before the following screens run; ConverseLandingActivity
				// reads the session and pending ids for its start request.
				ConverseAudioUploader.getInstance().setSessionId(jobApplication.getJob_app_uuid());
				ConverseAudioUploader.getInstance().setPendingId(jobApplication.getCurrent_stage().getRoundInfo().getRoundUUId());
				ConverseAudioUploader.getInstance().setSecondaryId(jobApplication.getConverseMediaPath());

				String which_flow = "tx_converse_flow";
				Intent intent = new Intent(context, PermissionsActivity.class);
				intent.putExtra("which_flow", which_flow);
				startActivity(intent);
				// Closing here means back from the permissions screen does not return to this
				// page.
				finish();

			}
		});
	}
}
