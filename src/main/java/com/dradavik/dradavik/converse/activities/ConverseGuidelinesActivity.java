/*
 * Shows the guidelines fragment under a Next button. The button's target depends on the
 * SHOW_CURRENT_MODULE_INSTRUCTIONS extra: when true, it opens ConverseAssessmentActivity;
 * otherwise, it opens ConverseLandingActivity. Either way, this screen closes.
 * ConverseLandingActivity opens it with the extra set to true.
 */
package com.dradavik.dradavik.converse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.converse.fragments.GuidelinesFragment;

public class ConverseGuidelinesActivity extends BaseActivity {

	Toolbar toolbar;
	private GuidelinesFragment currentFragment;
	/**
	 * False unless the launching intent sets the extra. It also gates setToolbarTitle.
	 */
	public Boolean showCurrentInstructions = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tx_converse_guidelines);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		createProgressDialog();

		// If the extra is missing, the flag stays false, so Next leads to the module list.
		if(getIntent()!=null && getIntent().hasExtra("SHOW_CURRENT_MODULE_INSTRUCTIONS")){
			showCurrentInstructions = getIntent().getBooleanExtra("SHOW_CURRENT_MODULE_INSTRUCTIONS",false);
		}

		showGuidelineStage(GuidelineStage.GUIDELINE_LIST, null);

		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showCurrentInstructions) {
					goToAssessment();
				}
				else {
					findRootView();
				}
			}
		});
	}

	/**
	 * Opens the module list and closes this screen; it does nothing else.
	 */
	private void findRootView() {
		startActivity(new Intent(ConverseGuidelinesActivity.this, ConverseLandingActivity.class));
		finish();
	}

	private void goToAssessment() {

		startActivity(new Intent(ConverseGuidelinesActivity.this, ConverseAssessmentActivity.class));
		finish();
	}


	/**
	 * GUIDELINE_LIST is the only stage, and onCreate passes null args, so the fragment gets no
	 * arguments.
	 */
	public void showGuidelineStage(GuidelineStage stage, Bundle args) {

		switch (stage) {
			case GUIDELINE_LIST:
				currentFragment = new GuidelinesFragment();
				break;
		}

		if (currentFragment != null) {
			if(args != null) {
				currentFragment.setArguments(args);
			}

			FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
			beginTransaction.replace(R.id.fragmentContainer, currentFragment);
			beginTransaction.commit();
		}
	}

	/**
	 * Outside current-module mode, title changes are ignored.
	 */
	public void setToolbarTitle(String title) {
		if (showCurrentInstructions) {
			((TextView) findViewById(R.id.toolbar_title)).setText(title);
		}
	}


	public enum GuidelineStage
	{
		GUIDELINE_LIST
	}



}
