/*
 * Lists the modules of the current assessment round in a horizontal list, shows the selected
 * module's numbered instructions, and starts the round. The take-assessment button asks for
 * confirmation, starts the round on the server, copies the returned assessment into the
 * AssessmentState singleton, refreshes the list and fetches the next module, which it stores as
 * the current module before opening AssessmentQuestionsListActivity. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, raises moduleFinished; onResume reloads the
 * assessment from the singleton and then shows either the completed dialog or the next-module
 * dialog. The completed dialog returns FINISH_ASSESSMENT_INFO_ACTIVITY=true so the calling info
 * screen closes too.
 */
package com.dradavik.dradavik.assessment.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.assessment.AssessmentState;
import com.dradavik.dradavik.assessment.adapters.AssessmentModuleAdapter;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.databinding.AssessmentModuleBinding;
import com.dradavik.dradavik.model.assessment.Assessment;
import com.dradavik.dradavik.model.assessment.AssessmentModule;
import com.dradavik.dradavik.model.converse.Instruction;
import com.dradavik.dradavik.network.AssessmentWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.NotificationCenter;
import com.dradavik.dradavik.utils.Utils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssessmentModuleInfoActivity extends BaseActivity {
	AssessmentModuleBinding binding;
	Toolbar mToolbar;
	CustomDialog startDialog, completedDialog, nextModuleDialog;
	AssessmentModuleAdapter moduleAdapter;
	AssessmentModule module;
	Assessment assessment;
	Context context;
	/**
	 * Raised by moduleFinishedReceiver while another screen is in front and consumed once in
	 * onResume.
	 */
	Boolean moduleFinished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_assessment_module_info);
		mToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		context=this;

		createProgressDialog();

		// Paired with removeObserver in onDestroy; the receiver must stay registered while the
		// question screens run so the flag is set when they finish.
		NotificationCenter.addObserver(context, NotificationCenter.NotificationType.AssessmentModuleFinished, moduleFinishedReceiver);

		findViewById(R.id.button_take_assessment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AssessmentModuleInfoActivity.this.showStartDialog();
			}
		});
	}

	/**
	 * Shows the assessment-complete dialog, built once. Its button returns this activity's own
	 * intent with FINISH_ASSESSMENT_INFO_ACTIVITY=true as RESULT_OK, which AssessmentInfoActivity
	 * checks under request code 101 to close itself, then posts UpdateStageDetails.
	 */
	void findRootView() {
		if (completedDialog == null) {
			completedDialog = new CustomDialog(this, getResources().getString(R.string.assessment_completed), CustomDialog.DialogMode.MESSAGE);
			completedDialog.setMessage(getResources().getString(R.string.assessment_complete_thanks));
			completedDialog.setPositiveButton(getResources().getString(R.string.goto_dashboard), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = getIntent();
					intent.putExtra("FINISH_ASSESSMENT_INFO_ACTIVITY", true);
					// setResult has to come before finish() for the result to reach the calling
					// activity.
					setResult(RESULT_OK, intent);

					finish();
					NotificationCenter.postNotification(AssessmentModuleInfoActivity.this, NotificationCenter.NotificationType.UpdateStageDetails, null);
				}
			});
		}
		completedDialog.show();
	}

	/**
	 * The confirmation dialog is built once; Start calls startAssessment without hiding the
	 * dialog, Cancel only hides it.
	 */
	void showStartDialog() {
		if (startDialog == null) {
			startDialog = new CustomDialog(this, getResources().getString(R.string.start_assessment), CustomDialog.DialogMode.MESSAGE);
			startDialog.setMessage(getResources().getString(R.string.start_assessment_confirmation_message));
			startDialog.setPositiveButton(getResources().getString(R.string.start), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startAssessment();
				}
			});
			startDialog.setNegativeButton(getResources().getString(R.string.general_cancel), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startDialog.hide();
				}
			});
		}
		startDialog.show();
	}

	void showNextModuleDialog() {
		// Any earlier dialog is hidden and dropped, so a fresh one is built on every call; Proceed
		// only hides it.
		if (nextModuleDialog != null) {
			nextModuleDialog.hide();
			nextModuleDialog = null;
		}

		if (nextModuleDialog == null) {
			nextModuleDialog = new CustomDialog(this, getResources().getString(R.string.module_completed), CustomDialog.DialogMode.MESSAGE);
			nextModuleDialog.setMessage(getResources().getString(R.string.start_next_assessment_module_message));
			nextModuleDialog.setPositiveButton(getResources().getString(R.string.proceed), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					nextModuleDialog.hide();
				}
			});
		} else {
			nextModuleDialog.setMessage(getResources().getString(R.string.start_next_assessment_module_message));
		}
		nextModuleDialog.show();
	}

	void startAssessment() {
		String uuid = AssessmentState.getInstance().getUuid();

		HashMap<String, String> assessmentParams = new HashMap<>();
		assessmentParams.put("round_id", uuid);
		AssessmentWS.startAssessment(uuid, assessmentParams, new ResponseCallback() {
			@Override
			public void onStart() {
				showProgressDialog();
			}

			@Override
			public void onSuccess(Object assessmentObject) {
				handleAssessment((Assessment) assessmentObject);
			}

			public void handleAssessment(Assessment assessment) {
				// A null result leaves all state untouched and skips the module fetch.
				if(assessment==null)
					return;

				AssessmentState.getInstance().setAssessment(assessment);
				// setAssessment selects the current module before the list and instructions
				// refresh; fetchNextModule then keeps the progress dialog up until the question
				// list opens.
				setAssessment(assessment);
				refreshModuleList();
				displayModuleInstructions();
				fetchNextModule();

			}

			@Override
			public void onFailure() {
				dismissProgressDialog();
			}
		});
	}

	// Fetches the next module and opens its question list
	void fetchNextModule() {
		String uuid = AssessmentState.getInstance().getUuid();

		HashMap<String, String> assessmentParams = new HashMap<>();
		// This request sends the uuid under round_uuid, while the start and end requests use
		// round_id.
		assessmentParams.put("round_uuid", uuid);

		AssessmentWS.fetchNextModuleWS(uuid, assessmentParams, new ResponseCallback() {
			@Override
			public void onSuccess(Object assessmentObject) {
				handleModule((AssessmentModule)assessmentObject);
			}

			@Override
			public void onStart() {
				showProgressDialog();
			}

			@Override
			public void onFailure() {
				// A failed module fetch closes this screen as well.
				dismissProgressDialog();
				finish();
			}

			public void handleModule(AssessmentModule module) {
				// Stored before startActivity, so the module is already in the singleton when the
				// new screen is created.
				AssessmentState.getInstance().setCurrentModule(module);

				Intent intent = new Intent(AssessmentModuleInfoActivity.this, AssessmentQuestionsListActivity.class);
				startActivity(intent);

				dismissProgressDialog();
			}
		});
	}

	void setAssessment(Assessment assessment) {
		if (assessment == null) {
			return;
		}
		this.assessment = assessment;

		// The server's current index is used only inside 0..size-1; for example index 2 with two
		// modules leaves the previously shown module in place.
		int index = assessment.getCurrentModuleIndex();
		if (index >= 0 && assessment.getModules() != null && (index < assessment.getModules().size())) {
			AssessmentModule module = assessment.getModules().get(index);
			assessment.selectModuleAtIndex(index);
			setModule(module);
		}
	}

	void setModule(AssessmentModule module) {
		if (module == null) {
			return;
		}
		this.module = module;

		binding.setModule(module);

		displayModuleInstructions();

		binding.buttonTakeAssessment.setText(getResources().getString(R.string.take_assessment));
		// Only a CURRENT module enables the button; a COMPLETED module shows the completed label,
		// and any other status keeps the take-assessment label but is disabled.
		if (module.getStatus().equals("ASSESSMENT_MODULE_CURRENT")) {
			binding.buttonTakeAssessment.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			binding.buttonTakeAssessment.setEnabled(true);
		} else {
			if (module.getStatus().equals("ASSESSMENT_MODULE_COMPLETED")) {
				binding.buttonTakeAssessment.setText(getResources().getString(R.string.module_completed));
			}
			binding.buttonTakeAssessment.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDisabled));
			binding.buttonTakeAssessment.setEnabled(false);
		}
	}

	/**
	 * Same numbering and spacing as the assessment-level instructions, but from the selected
	 * module and into tvStageTitle; nothing changes until a module is set.
	 */
	private void displayModuleInstructions() {
		if (module == null || module.getInstructions() == null) {
			return;
		}

		String instructionsText = "";
		int count = 1;
		for (Instruction instruction : module.getInstructions()) {
			String instructionText = Utils.convertUTF8ToString(instruction.getInstruction());

			if (instruction.getInstructionType().equals("INSTRUCTION_TYPE_HTML") || instruction.getInstructionType().equals("INSTRUCTION_TYPE_PLAINTEXT")) {
				instructionText = String.valueOf(count).concat(". ").concat(instructionText) + "\n";
				count++;
				instructionsText = instructionsText.concat(instructionText);
			}
		}

		// Doubled newlines are matched in pairs, and the 1dp span on the second one shrinks the
		// gap between items.
		instructionsText = instructionsText.replaceAll("\n", "\n\n");
		Spannable spannable = new SpannableString(instructionsText);
		Pattern pattern = Pattern.compile("\n\n");
		Matcher matcher = pattern.matcher(instructionsText);
		while (matcher.find()) {
			spannable.setSpan(new AbsoluteSizeSpan(1, true), matcher.start()+1, matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		binding.tvStageTitle.setText(spannable);
	}

	void refreshModuleList() {
		if (assessment != null && assessment.getModules() != null) {
			// The adapter and horizontal layout manager are created once; later calls only hand
			// the current module list to the existing adapter.
			if (moduleAdapter == null) {
				moduleAdapter = new AssessmentModuleAdapter(assessment.getModules(), (view, position) -> onModuleClicked(view, position));

				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
				binding.moduleRecyclerView.setLayoutManager(linearLayoutManager);
				binding.moduleRecyclerView.setHasFixedSize(true);
				binding.moduleRecyclerView.setAdapter(moduleAdapter);
			} else {
				moduleAdapter.setModules(assessment.getModules());
			}
		}
	}

	private void onModuleClicked(View view, int position) {
		try {
			// Scrolling happens only for an in-range position; an out-of-range position or missing
			// assessment throws in the lines below and is caught, leaving the selection unchanged.
			if (position >= 0 && position < assessment.getModules().size()) {
				binding.moduleRecyclerView.scrollToPosition(position);

			}
			AssessmentModule module = assessment.getModules().get(position);
			assessment.selectModuleAtIndex(position);
			setModule(module);
			refreshModuleList();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Removing the observer here stops the receiver from updating a destroyed activity;
		// dialogs are cancelled and cleared afterwards.
		NotificationCenter.removeObserver(this, moduleFinishedReceiver);
		super.onDestroy();

		if (startDialog != null) {
			startDialog.cancel();
			startDialog = null;
		}

		if (completedDialog != null) {
			completedDialog.cancel();
			completedDialog = null;
		}

		if (nextModuleDialog != null) {
			nextModuleDialog.cancel();
			nextModuleDialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// finish() does not stop this method; with no assessment, setAssessment returns early and
		// the try block below catches the null access.
		if (AssessmentState.getInstance().getAssessment() == null) {
			finish();
		}

		setAssessment(AssessmentState.getInstance().getAssessment());
		refreshModuleList();
		displayModuleInstructions();
		// A completed assessment takes precedence, and in that case moduleFinished is left set.
		if (assessment != null && assessment.getAssessmentCompleted()) {
			findRootView();
		} else if (moduleFinished) {
			showNextModuleDialog();
			moduleFinished = false;
		}
		// Brings the current module into view; a missing assessment or module list throws and is
		// ignored.
		try{
			int index=assessment.getCurrentModuleIndex();
			if (index>=0 && (index<assessment.getModules().size())){
				binding.moduleRecyclerView.scrollToPosition(assessment.getCurrentModuleIndex());
			}
		}catch (Exception e){}
	}

	/**
	 * Only records the event; the dialog is shown later in onResume, once this screen is in front
	 * again.
	 */
	private BroadcastReceiver moduleFinishedReceiver =new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			moduleFinished = true;
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
