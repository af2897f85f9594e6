/*
 * Checks a one-time code sent to a mobile number and logs the user in with it. The number comes
 * from the arguments. A two-minute countdown keeps Resend disabled, and the countdown is paused
 * and resumed across onStop and onStart. While the fragment is resumed, an SMS listener fills in
 * an incoming code and submits it. verifyOtp fetches the Firebase token; loginWithOtp stores it
 * and posts the number, code, token and any job id. A new account is sent to registration, and an
 * existing one to the dashboard in a new task. Switching to password login passes along only the
 * national part of the number.
 */
package com.dradavik.dradavik.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.i18n.phonenumbers.Phonenumber;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.databinding.BaseOtpVerificationBinding;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.dradavik.dradavik.model.LoginDetail;
import com.dradavik.dradavik.network.LoginWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.AppAnalytics;
import com.dradavik.dradavik.utils.SMSReceiver;
import com.dradavik.dradavik.utils.SharedPreferencesEncryption;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.util.HashMap;

/**
 * The host must be a LoginActivity, because onCreate casts to it.
 */
public class OtpVerificationFragment extends BaseFragment {

    BaseOtpVerificationBinding binding;

    /**
     * Read from arguments without a null check, so arguments carrying "mobileNumber" are required.
     * It is shown in the info text and sent on resend and login.
     */
    String mobileNumber;

    LoginActivity activity;
    Context context;

    /**
     * Replaced by each startResendTimer; it stays null until the first start.
     */
    CountDownTimer resendTimer;

    /**
     * True only between onStop cancelling a running countdown and the next startResendTimer, which
     * resumes from remainingSeconds.
     */
    boolean resendTimerPaused;

    /**
     * The full countdown length in seconds. remainingSeconds falls by one per tick and is 0 after
     * the countdown finishes or is cancelled.
     */
    Integer resendDelaySeconds = 2 * 60;
    Integer remainingSeconds = resendDelaySeconds;

    /**
     * Held in a final field so the same instance is registered in onResume and unregistered in
     * onPause.
     */
    private final SMSReceiver.OnSMSReceivedListener smsListener = new SMSReceiver.OnSMSReceivedListener() {
        @Override
        public void onSMSReceived(String otp) {
            // An SMS can arrive before the view is inflated, and is then ignored.
            if(binding == null) return;

            binding.otpET.setText(otp);
            verifyOtp();
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_otp_verification, container, false);
            // getArguments() must not be null here.
            mobileNumber = getArguments().getString("mobileNumber");
            setupListeners();
            startResendTimer();
        }
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = (LoginActivity) getActivity();
    }

    void startResendTimer() {

        if(binding == null) return;

        // Resend stays disabled and gray while the countdown shows.
        binding.countDownCTV.setVisibility(View.VISIBLE);
        binding.resendBTN.setEnabled(false);
        binding.resendBTN.setTextColor(getResources().getColor(R.color.gray));

        // Reset so that every resend counts again from the full 120 seconds. A countdown paused in
        // onStop carries on from where it stopped.
        if(resendTimerPaused) resendTimerPaused = false;
        else remainingSeconds = resendDelaySeconds;

        // The remaining seconds × 1000 ms in total, 120000 ms for a full count, with a tick every 1000 ms.
        resendTimer = new CountDownTimer(remainingSeconds*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The counter is decremented per tick rather than read from millisUntilFinished.
                // With 119 seconds left the label reads "1:59", with 65 "1:05".
                remainingSeconds = remainingSeconds - 1;

                Integer minutes = remainingSeconds/60;
                Integer seconds = remainingSeconds % 60;

                binding.countDownCTV.setText(minutes + ":" + (seconds < 10 ? "0" : "") + seconds);
            }

            @Override
            public void onFinish() {
                // Setting 0 makes onStop treat the countdown as finished rather than pause it.
                remainingSeconds = 0;
                binding.countDownCTV.setVisibility(View.GONE);
                binding.resendBTN.setEnabled(true);
                binding.resendBTN.setTextColor(getResources().getColor(R.color.blue_clickable));
            }
        };

        resendTimer.start();
    }

    /**
     * Re-enables resend at once. It runs on Back, on switching to password login and in onStop when
     * no countdown is running.
     */
    void cancelResendTimer(){
        // Does nothing if no countdown has ever started. Setting remainingSeconds to 0 keeps a
        // later onStop from pausing it again.
        if(resendTimer != null) {
            resendTimer.cancel();
            remainingSeconds = 0;
            binding.resendBTN.setEnabled(true);
            binding.resendBTN.setTextColor(getResources().getColor(R.color.blue_clickable));
        }
    }

    /**
     * The timer restarts only on success; after a failure the button keeps whatever state it had
     * before.
     */
    void resendOtp(){

        if(mobileNumber == null) return;

        HashMap<String, Object> mobileNumberValues = new HashMap<>();
        mobileNumberValues.put("mobile_number", mobileNumber);
        mobileNumberValues.put("resend", true);

        LoginWS.sendOtp(mobileNumberValues, new ResponseCallback<Object>() {
            @Override
            public void onStart() {
                activity.showProgress();
            }

            @Override
            public void onSuccess(@Nullable Object o) {
                // Each successful resend restarts the full 120-second countdown, unless a paused
                // countdown is waiting.
                startResendTimer();
                activity.hideProgress();
            }

            @Override
            public void onFailure() {
                activity.hideProgress();
            }
        });
    }

    void verifyOtp(){
        // An empty code does nothing, and no progress indicator is shown.
        if(binding.otpET.getText().toString().length() <= 0) return;

        activity.showProgress();

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

            // Success continues to loginWithOtp, which hides progress itself; failure only hides
            // the progress shown above.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {

                    String fcmToken = instanceIdResult.getToken();

                    loginWithOtp(fcmToken);

                }
            });


            FirebaseInstanceId.getInstance().getInstanceId().addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                activity.hideProgress();
                }
            });
    }

    void loginWithOtp(String fcmToken){

        // The tag text differs from the class name and is kept as it is.
        Log.d("OTPVerificationFragment", "loginWithOtp FCM TOKEN received");

        Context appContext = DradavikApp.getAppContext();
        SharedPreferences sharedPreferences = new SharedPreferencesEncryption(appContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("fcm_token", fcmToken);
        editor.apply();

        String otp = binding.otpET.getText().toString();
        // The code is checked again because the field can change while the token fetch is pending.
        if(otp.length() <= 0) {
            activity.hideProgress();
            return;
        }

        HashMap<String, String> mobileNumberValues = new HashMap<>();
        mobileNumberValues.put("mobile_number", mobileNumber);
        mobileNumberValues.put("otp", otp);
        mobileNumberValues.put("device_type", "ANDROID");
        mobileNumberValues.put("device_token", fcmToken);

        String jobId = activity.jobId;
        // add job to apply
        if(jobId != null && jobId.length() >0)
            mobileNumberValues.put("apply_for_job", jobId);

        // false selects OTP login; the password screen passes true.
        LoginWS.login(false, mobileNumberValues, new ResponseCallback<LoginDetail>() {
            @Override
            public void onStart() {
                activity.showProgress();
            }

            @Override
            public void onSuccess(@Nullable LoginDetail loginDetail) {
                hideKeyboard(binding.otpET);

                activity.hideProgress();

                if(loginDetail == null) return;

                if(loginDetail.getUserDetails() == null) return;

                // Stops if the fragment has left its activity while the request was running,
                // before any screen switch.
                if(getActivity() == null) return;

                // A new account's details are saved without the logged-in flag. The registration
                // screen gets the number and the whole reply.
                if(loginDetail.getUserDetails().getNewAccount()){
                    Bundle args = new Bundle();
                    args.putString("mobileNumber", mobileNumber);
                    args.putSerializable("login_details", loginDetail);
                    UserRegistry.saveUserDetails(loginDetail.getUserDetails());
                    activity.showScreen(LoginActivity.LoginScreen.REGISTER_INFO, args);
                }
                else{
                    AppAnalytics.logEvent(AppAnalytics.Event.loginViaOtp, null);

                    loginDetail.getUserDetails().setLoggedIn(true);
                    UserRegistry.saveUserDetails(loginDetail.getUserDetails());
                    Log.i("UserDetail", String.valueOf(loginDetail.getUserDetails().getUser().getFirstName()));
                    Intent intent = new Intent(activity, MainDashboardActivity.class);
                    if (loginDetail.getJobApplication() != null){
                        intent.putExtra("job_application", loginDetail.getJobApplication());
                    }
                    // Clearing the task keeps Back on the dashboard from returning to the login
                    // flow.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure() {
                activity.hideProgress();
            }
        });
    }

    void setupListeners(){

        if(binding == null) return;

        // Shows the prompt followed by the full number from the arguments.
        binding.otpInfoTV.setText(getResources().getString(R.string.enter_6_digit_otp) + " " + mobileNumber);

        binding.backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is cancelled before leaving, so Resend is enabled and nothing is
                // left paused.
                cancelResendTimer();
                activity.onBackPressed();
            }
        });

        binding.resendBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp();
            }
        });

        binding.loginBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });

        binding.loginViaPasswordBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with Back, the countdown is cancelled so Resend is enabled again.
                cancelResendTimer();

                String mobileNumber = OtpVerificationFragment.this.mobileNumber;

                // hand over only the national part when the number can be parsed
                Phonenumber.PhoneNumber phoneNumberUtil = Utils.getPhoneNumberUtil(OtpVerificationFragment.this.mobileNumber);
                // A parsed "+447700900123" becomes "7700900123", which the password screen joins
                // with its own dial code. If the call returns null, the full number is passed
                // unchanged.
                if(phoneNumberUtil != null){
                    mobileNumber = "" + phoneNumberUtil.getNationalNumber();
                }

                Bundle args = new Bundle();
                args.putString("mobileNumber", mobileNumber);
                activity.showScreen(LoginActivity.LoginScreen.LOGIN_VIA_PASSWORD, args);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // A countdown still running is paused, and onStart resumes it. Otherwise the timer is
        // cancelled and Resend is enabled.
        if(resendTimer != null && remainingSeconds > 0) {
            resendTimer.cancel();
            resendTimerPaused = true;
        } else {
            cancelResendTimer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resumes a paused countdown from the seconds that were left.
        if(resendTimerPaused) startResendTimer();
    }

    @Override
    public void onPause() {
        super.onPause();

        // SMS codes are received only between onResume and onPause.
        SMSReceiver.stop();
        SMSReceiver.unRegisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        SMSReceiver.registerListener(smsListener);
        SMSReceiver.start();

        // Sets the shared title, since the password screen sets the same title in its own
        // onResume.
        activity.showTitle(getResources().getString(R.string.log_in));
    }
}
