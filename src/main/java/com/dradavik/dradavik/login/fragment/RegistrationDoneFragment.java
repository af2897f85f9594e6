/*
 * Shows a registration-complete screen and opens the dashboard either after five seconds or when
 * the button is pressed, whichever comes first. The binding and the timer are created once,
 * through initViews from onCreateView. The button cancels the timer before navigating, so the
 * dashboard is not launched a second time. onDestroy also cancels the timer, so it cannot fire
 * after the fragment is gone. onCreate hides the host LoginActivity's toolbar.
 */
package com.dradavik.dradavik.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.databinding.ModuleCompleteBindingBase;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.dradavik.dradavik.model.JobApplication;

import java.io.Serializable;

public class RegistrationDoneFragment extends BaseFragment {
  ModuleCompleteBindingBase binding;
  Context context;
  LoginActivity activity;
  CountDownTimer redirectTimer;
  /**
   * Multiplied by 1000 in startRedirectTimer, this gives 5000 ms with 1000 ms ticks. The ticks do
   * nothing; only onFinish acts.
   */
  Integer redirectDelaySeconds = 5;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (binding == null) {
      binding = DataBindingUtil.inflate(inflater, R.layout.fragment_registration_done, container,
          false);
      initViews();
    }
    return binding.getRoot();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();
    activity = (LoginActivity) getActivity();
    if (activity != null) {
      activity.toolbar.setVisibility(View.GONE);
    }
  }


  void startRedirectTimer() {
    if (binding == null) {
      return;
    }
    redirectTimer = new CountDownTimer(redirectDelaySeconds * 1000, 1000) {
      public void onTick(long millisUntilFinished) {
      }

      public void onFinish() {
        // After registration completion go to dashboard
        goToDashboard();
      }
    };
    redirectTimer.start();
  }

  void cancelRedirectTimer() {
    if (redirectTimer != null) {
      redirectTimer.cancel();
    }
  }

  /**
   * The job application is forwarded only when getArguments() carries one under "job_application".
   */
  void goToDashboard(){
    JobApplication jobApplication = null;
    if(getArguments() != null){
      Serializable seriJobApplication = getArguments().getSerializable("job_application");
      if(seriJobApplication != null){
        jobApplication = (JobApplication) seriJobApplication;
      }
    }

    Intent intent = new Intent(activity, MainDashboardActivity.class);

    if(jobApplication != null) {
      intent.putExtra("job_application", jobApplication);
    }

    // Clearing the task removes the login flow, so back from the dashboard does not return to this
    // screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  void initViews() {
    if (binding == null) {
      return;
    }
    startRedirectTimer();
    // On click done button
    binding.gotoDashboardButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        cancelRedirectTimer();
        goToDashboard();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    cancelRedirectTimer();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    activity.findRootView();
  }
}
