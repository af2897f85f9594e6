/*
 * Shows an assessment's summary and numbered instructions before the user starts it. On creation
 * it reads the round uuid from the AssessmentState singleton, fetches the assessment with it,
 * stores the result back in that singleton and binds it to the layout. If the fetched assessment
 * is in progress with no time left, it ends the round on the server and shows a finish dialog that
 * closes the screen. The take-assessment button opens AssessmentModuleInfoActivity with request
 * code 101, and a result carrying FINISH_ASSESSMENT_INFO_ACTIVITY=true closes this screen as well.
 */
package com.dradavik.dradavik.assessment.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.assessment.AssessmentState;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.databinding.AbstractAssessmentBinding;
import com.dradavik.dradavik.model.assessment.Assessment;
import com.dradavik.dradavik.model.converse.Instruction;
import com.dradavik.dradavik.network.AssessmentWS;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.NotificationCenter;
import com.dradavik.dradavik.utils.Utils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssessmentInfoActivity extends BaseActivity {
	AbstractAssessmentBinding binding;
	Toolbar toolbar;
	CustomDialog finishDialog;
	Assessment assessment;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_assessment_info);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// finish() only schedules the close, so onCreate keeps running; findRootView then returns
		// early on the same null uuid.
		if (AssessmentState.getInstance().getUuid() == null) {
			finish();
		}

		// Content stays hidden until handleAssessment runs, which makes it visible even when the
		// fetched result is null.
		binding.layoutContent.setVisibility(View.GONE);

		context=this;

		createProgressDialog();

		findViewById(R.id.button_take_assessment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (assessment != null ) {
					assessment.resetSettings();
				}
				Intent intent = new Intent(AssessmentInfoActivity.this, AssessmentModuleInfoActivity.class);

				// Request code 101 must match the check in onActivityResult, which is how the
				// module screen can close this one.
				startActivityForResult(intent, 101);
			}
		});

		findRootView();
	}

	void findRootView() {
		String uuid = AssessmentState.getInstance().getUuid();
		if (uuid == null) {
			return;
		}

		HashMap<String, String> assessmentParams = new HashMap<>();
		assessmentParams.put("round_id", uuid);
		// The progress dialog opens in onStart and is dismissed only after binding and instruction
		// rendering; a failed fetch closes the screen.
		AssessmentWS.fetchAssessment(uuid, assessmentParams, new ResponseCallback() {
			@Override
			public void onStart() {
				showProgressDialog();
			}

			@Override
			public void onSuccess(Object assessmentObject) {
				handleAssessment((Assessment) assessmentObject);
			}

			public void handleAssessment(Assessment assessment) {
				binding.layoutContent.setVisibility(View.VISIBLE);

				if(assessment==null)
					return;

				AssessmentState.getInstance().setAssessment(assessment);

				binding.setAssessment(assessment);
				AssessmentInfoActivity.this.assessment = assessment;
				// An in-progress round whose time left is below 1 (zero or negative) is ended at
				// once, while binding and instructions still render during that request.
				if (AssessmentInfoActivity.this.assessment.getStatus().equals("ASSESSMENT_INPROGRESS") && AssessmentInfoActivity.this.assessment.getAssessmentTimeLeft() < 1) {
					endAssessment();
				}

				displayInstructions();

				dismissProgressDialog();
			}

			@Override
			public void onFailure() {
				finish();
				dismissProgressDialog();
			}
		});
	}

	void showFinishDialog() {
		// Observers of UpdateStageDetails are notified with no payload; the dialog itself is built
		// once and reused on later calls.
		NotificationCenter.postNotification(this, NotificationCenter.NotificationType.UpdateStageDetails, null);

		if (finishDialog == null) {
			finishDialog = new CustomDialog(this, getResources().getString(R.string.assessment_finished_title), CustomDialog.DialogMode.MESSAGE);
			finishDialog.setMessage(getString(R.string.assessment_finish_message));
			finishDialog.setPositiveButton(getResources().getString(R.string.assessment_finish_button), view -> onCancelUpdateClicked(view));
		}
		finishDialog.show();
	}

	void endAssessment() {
		String uuid = AssessmentState.getInstance().getUuid();

		HashMap<String, String> assessmentParams = new HashMap<>();
		assessmentParams.put("round_id", uuid);
		AssessmentWS.endAssessment(uuid, assessmentParams, new ResponseCallback() {
			@Override
			public void onStart() {
				showProgressDialog();
			}

			@Override
			public void onSuccess(Object responseObject) {
				// The response content is never read; any success shows the finish dialog.
				handleResponse((Response) responseObject);
			}

			public void handleResponse(Response response) {
				showFinishDialog();
			}

			@Override
			public void onFailure() {
				dismissProgressDialog();
			}
		});
	}

	private void onCancelUpdateClicked(View view) {
		finishDialog.hide();
		finish();
	}

	/**
	 * Joins the assessment's instructions into one numbered list. Example: instructions "A" and
	 * "B" become "1. A\n2. B\n", then "1. A\n\n2. B\n\n", and the second newline of each pair gets
	 * a 1dp size span, so items are separated by a very small gap instead of a full blank line.
	 */
	private void displayInstructions() {
		if (assessment.getInstructions() == null) {
			return;
		}

		String instructionsText = "";
		int count = 1;
		for (Instruction instruction : assessment.getInstructions()) {
			String instructionText = Utils.convertUTF8ToString(instruction.getInstruction());

			// Only HTML and plain-text instructions are included; other types are skipped without
			// using up a number, so numbering stays consecutive.
			if (instruction.getInstructionType().equals("INSTRUCTION_TYPE_HTML") || instruction.getInstructionType().equals("INSTRUCTION_TYPE_PLAINTEXT")) {
				instructionText = String.valueOf(count).concat(". ").concat(instructionText) + "\n";
				count++;
				instructionsText = instructionsText.concat(instructionText);
			}
		}

		// Every newline is doubled, including ones inside instruction text, so newline runs always
		// have even length and the pattern below matches them in whole pairs.
		instructionsText = instructionsText.replaceAll("\n", "\n\n");
		Spannable spannable = new SpannableString(instructionsText);
		Pattern pattern = Pattern.compile("\n\n");
		Matcher matcher = pattern.matcher(instructionsText);
		while (matcher.find()) {
			// The span covers only the second character of each pair (start+1 to end), keeping the
			// first as the real line break.
			spannable.setSpan(new AbsoluteSizeSpan(1, true), matcher.start()+1, matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		binding.tvInstructions.setText(spannable);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result from the module screen carrying the finish flag closes this
		// activity; back navigation returns no data and keeps it open.
		if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
			Boolean sholdFinish = data.getBooleanExtra("FINISH_ASSESSMENT_INFO_ACTIVITY", false);
			if (sholdFinish) {
				finish();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog window is not left attached to a
		// destroyed activity.
		if (finishDialog != null) {
			finishDialog.dismiss();
		}
		super.onDestroy();
	}
}
