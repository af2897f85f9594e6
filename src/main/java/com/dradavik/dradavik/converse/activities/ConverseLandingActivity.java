/*
 * Lists the assessment modules in a two-column grid and acts as the hub between modules. onCreate
 * subscribes to finishConverseLandingActivity, which the assessment screen posts on Quit, and asks
 * the server to start the assessment. populateModules draws from ConverseAudioUploader's module
 * list both immediately and after the response. Next opens the guidelines in current-module mode.
 * Each resume refreshes the grid and, once all modules are complete, shows a thank-you dialog
 * leading to the dashboard.
 */
package com.dradavik.dradavik.converse.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.converse.ConverseAudioUploader;
import com.dradavik.dradavik.converse.adapter.ConverseModuleAdapter;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.network.TxConverseWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ConstantConditions")
public class ConverseLandingActivity extends BaseActivity {

	RecyclerView recyclerView;
	Toolbar toolbar;
	ConverseModuleAdapter moduleAdapter;
	Context context;
	/**
	 * proctoringDialog is built on the first back press and reused afterwards. completionDialog is
	 * rebuilt on each qualifying resume.
	 */
	CustomDialog completionDialog, proctoringDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tx_converse_landing);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		context = this;
		createProgressDialog();

		// Paired with removeObserver in onDestroy.
		NotificationCenter.addObserver(this, NotificationCenter.NotificationType.finishConverseLandingActivity, finishReceiver);

		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConverseLandingActivity.this, ConverseGuidelinesActivity.class);
				intent.putExtra("SHOW_CURRENT_MODULE_INSTRUCTIONS",true);
				startActivity(intent);
			}
		});

		recyclerView = findViewById(R.id.recycler_view);
		// The grid is drawn at once from any modules already held, and is redrawn when the start
		// request succeeds.
		startAssessment();
		populateModules();
	}

	@Override
	public void onBackPressed() {
    	// Back does not leave directly. It asks for confirmation, and only Quit finishes this
    	// screen.
    	findRootView();
	}

	void findRootView() {
		if (proctoringDialog == null) {
			proctoringDialog = new CustomDialog(ConverseLandingActivity.this, getResources().getString(R.string.proctoring), CustomDialog.DialogMode.MESSAGE);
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
		proctoringDialog.show();
	}

	/**
	 * Sends the session and pending ids set by the begin screen. Progress shows while the request
	 * runs, and a failure closes this screen.
	 */
	void startAssessment() {
		String sessionUUID = ConverseAudioUploader.getInstance().getSessionId();
		String pendingUUID = ConverseAudioUploader.getInstance().getPendingId();

		HashMap<String, String> map = new HashMap<>();
		map.put("job_application_uuid", sessionUUID);
		map.put("round_uuid", pendingUUID);
		TxConverseWS.startAssessment(map, new ResponseCallback() {
			@Override
			public void onStart() {
				showProgressDialog();
			}

			@Override
			public void onSuccess(Object o) {
				onModulesLoaded((ArrayList<ConverseModule>) o);
			}

			@Override
			public void onFailure() {
				dismissProgressDialog();
				finish();
			}

			// Redraws from ConverseAudioUploader's list rather than from the list passed in.
			void onModulesLoaded(ArrayList<ConverseModule> moduleList) {
				dismissProgressDialog();
				populateModules();
			}
		});
	}

	/**
	 * The adapter and grid are set up once, when the RecyclerView exists. Later calls only hand
	 * the adapter the current list. With no modules held, nothing changes.
	 */
	void populateModules() {
		if (ConverseAudioUploader.getInstance().getModules() != null) {
			if (moduleAdapter == null && recyclerView != null) {
				moduleAdapter = new ConverseModuleAdapter(ConverseAudioUploader.getInstance().getModules());
				GridLayoutManager lLayout = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
				recyclerView.setLayoutManager(lLayout);
				recyclerView.setHasFixedSize(true);
				recyclerView.setAdapter(moduleAdapter);
			}
			else {
				moduleAdapter.setModules(ConverseAudioUploader.getInstance().getModules());
			}

		}
	}

	/**
	 * Shows the dialog only when every module is complete. Its button closes this screen and posts
	 * UpdateStageDetails.
	 */
	void showCompletionDialog() {

		if (ConverseAudioUploader.getInstance().allModulesComplete()) {
			completionDialog = new CustomDialog(context, null, CustomDialog.DialogMode.MESSAGE);
			completionDialog.setMessage(getResources().getString(R.string.assessment_complete_thanks));
			completionDialog.setPositiveButton(getResources().getString(R.string.goto_dashboard), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ConverseLandingActivity) context).finish();
					NotificationCenter.postNotification(context, NotificationCenter.NotificationType.UpdateStageDetails, null);
				}
			});
			completionDialog.show();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		populateModules();
		// The grid is refreshed before the completion check, so the finished state is visible
		// behind the dialog.
		showCompletionDialog();
	}

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Lets the assessment screen's Quit close this list as well.
			ConverseLandingActivity.this.finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NotificationCenter.removeObserver(this, finishReceiver);
	}

}
