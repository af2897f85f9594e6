/*
 * Shows a login form that takes a country, a national mobile number and a password, and logs the
 * user in with them. setupListeners runs once, when the binding is first inflated: it fills the
 * country spinner, wires the field watchers and buttons, and prefills the number from the
 * arguments. A valid Login tap fetches the Firebase instance token. loginWithFcmToken then stores
 * that token and posts the number, password, token and any job id from the hosting LoginActivity.
 * If the reply holds a user, it saves the user and starts the dashboard in a new task. The chosen
 * country is handed to DradavikApp on pause and picked up again by selectDefaultCountry on resume.
 */
package com.dradavik.dradavik.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dradavik.dradavik.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.custom.CountrySpinnerAdapter;
import com.dradavik.dradavik.databinding.LoginViaPasswordBinding;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.dradavik.dradavik.model.LoginDetail;
import com.dradavik.dradavik.network.LoginWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.AppAnalytics;
import com.dradavik.dradavik.utils.SharedPreferencesEncryption;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.util.HashMap;

import country.picker.data.CountryInfo;
import country.picker.data.CountryRepository;

/**
 * onCreate casts the host to LoginActivity, so this fragment must be hosted by one; any other host
 * throws ClassCastException.
 */
public class LoginViaPasswordFragment extends BaseFragment {
    /**
     * Stays null until setupCountrySpinner creates it, which happens once per binding.
     */
    CountrySpinnerAdapter countryAdapter;

    /**
     * Starts false, so the password field begins masked; each tap on the eye icon flips it.
     */
    Boolean isPasswordVisible = false;

    /**
     * Filled from the "mobileNumber" argument and used only to prefill the number field.
     */
    String mobileNumber;

    /**
     * Read by buildPhoneNumber for the dial code and handed to DradavikApp in onPause; it is null
     * until a country is chosen.
     */
    private CountryInfo selectedCountry;
    /**
     * Loaded once in setupCountrySpinner; selectDefaultCountry depends on it being loaded, which
     * onCreateView does before onResume.
     */
    private CountryRepository.CountryList countries;

    LoginActivity activity;
    Context context;

    LoginViaPasswordBinding binding;

    /**
     * Keeps selectedCountry in step with the spinner; when nothing is selected, the previous
     * country is kept.
     */
    private AdapterView.OnItemSelectedListener countrySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedCountry = countryAdapter.getItem(position);
        }

        @Override
        public void onNothingSelected(android.widget.AdapterView<?> parent) {
        }
    };

    /**
     * Joins "+", the dial code and the raw field text. For example, dial code 44 and "7700900123"
     * give "+447700900123". With no country chosen, the dial code part is 0, giving
     * "+07700900123". Before inflation it returns null.
     */
    private String buildPhoneNumber() {
        if(binding == null) return null;
        return "+"+ ( selectedCountry!=null? selectedCountry.getDialCode():0) + binding.mobileET.getText();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept when the view is recreated, such as on a return from the back stack,
        // so inflation and listener setup happen only once per fragment instance.
        if(binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_via_password, container, false);
            setupListeners();
        }

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Cached here so the network callbacks and click handlers can call showProgress,
        // showScreen and read jobId.
        activity = (LoginActivity) getActivity();
    }

    /**
     * Each field hides its own error label on any edit, so an error shown by a Login tap stays
     * only until the next keystroke in that field.
     */
    void addTextWatchers() {
        binding.mobileET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.mailError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.passwordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.passwordError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The adapter is filled before the listener is attached and before a default is picked,
     * because selectDefaultCountry reads positions from the loaded list.
     */
    void setupCountrySpinner() {
        countryAdapter = new CountrySpinnerAdapter(getContext());
        binding.countryPIV.setAdapter(countryAdapter);

        countries = CountryRepository.loadCountries(getContext());
        countryAdapter.addAll(countries);
        binding.countryPIV.setOnItemSelectedListener(countrySelectedListener);
        selectDefaultCountry();
    }

    /**
     * Picks the country in three steps: the network ISO code, or "US" if there is none; its list
     * position, or 0 if it is not found; then a country saved in DradavikApp, if its ISO code is
     * in the list. It runs on setup and on every onResume.
     */
    public void selectDefaultCountry() {

        String countryCode = Utils.getNetworkCountryIso();

        if (countryCode == null || countryCode.isEmpty()) {
            countryCode = "US";
        }

        int countryPosition = countries.positionOf(countryCode);
        // A country not in the list falls back to the first one, as on the OTP screen.
        if (countryPosition < 0 || countryPosition >= countries.size()) {
            countryPosition = 0;
        }

        // With an empty list, neither the field nor the spinner is touched.
        if (countries.size() > 0) {
            selectedCountry = countries.get(countryPosition);
            binding.countryPIV.setSelection(countryPosition);
        }

        // a country kept from an earlier visit wins over the network one
        if(DradavikApp.getSdkInstance()!=null){
            // The saved country is found by its ISO code, as the network country above, so
            // countries sharing a dial code are not confused. It may come from another screen's
            // country list, so it is matched by code rather than as the same entry.
            int savedPosition = countries.positionOf(DradavikApp.getSdkInstance().getIsoCode());
            if (savedPosition >= 0) {
                selectedCountry = countries.get(savedPosition);
                binding.countryPIV.setSelection(savedPosition);
            }
        }
    }

    /**
     * Stores the token in encrypted preferences before any check, so it is kept even when the
     * login is skipped.
     */
    void loginWithFcmToken(String fcmToken){

        Context appContext = DradavikApp.getAppContext();
        SharedPreferences sharedPreferences = new SharedPreferencesEncryption(appContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("fcm_token", fcmToken);
        editor.apply();

        String mobileNumber = buildPhoneNumber();
        String password = binding.passwordET.getText().toString();

        if(mobileNumber.length() <= 0 && password.length() <= 0) return;

        HashMap<String, String> mobileNumberValues = new HashMap<>();
        mobileNumberValues.put("mobile_number", mobileNumber);
        mobileNumberValues.put("password", password);
        mobileNumberValues.put("device_type", "ANDROID");
        mobileNumberValues.put("device_token", fcmToken);

        // The job id comes from the host activity and is sent as apply_for_job only when it is
        // non-empty.
        String jobId = activity.jobId;
        // add job to apply
        if(jobId != null && jobId.length() >0)
            mobileNumberValues.put("apply_for_job", jobId);

        // true selects password login; the OTP screen calls the same method with false.
        LoginWS.login(true, mobileNumberValues, new ResponseCallback<LoginDetail>() {
            @Override
            public void onStart() {
                activity.showProgress();
            }

            @Override
            public void onSuccess(@Nullable LoginDetail loginDetail) {
                hideKeyboard(binding.mobileET);
                hideKeyboard(binding.passwordET);

                AppAnalytics.logEvent(AppAnalytics.Event.loginViaPassword, null);

                // Progress is hidden before the null checks, so every successful reply clears it,
                // even one without a user.
                activity.hideProgress();

                if(loginDetail == null) return;

                if(loginDetail.getUserDetails() == null) return;

                // The user is marked logged in before saving, so the stored record carries the
                // flag.
                loginDetail.getUserDetails().setLoggedIn(true);
                UserRegistry.saveUserDetails(loginDetail.getUserDetails());
                Log.i("UserDetail", String.valueOf(loginDetail.getUserDetails().getUser().getFirstName()));
                Intent intent = new Intent(activity, MainDashboardActivity.class);

                // A job application in the reply is passed on to the dashboard.
                if (loginDetail.getJobApplication() != null){
                    intent.putExtra("job_application", loginDetail.getJobApplication());
                }
                // CLEAR_TASK together with NEW_TASK removes the login activity from the stack, so
                // Back from the dashboard does not return to this form.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onFailure() {
                // On failure only the progress indicator is hidden; no error text is set here.
                activity.hideProgress();

            }
        });
    }

    void setupListeners(){

        if(binding == null) return;

        setupCountrySpinner();

        addTextWatchers();

        binding.mailError.setVisibility(View.GONE);
        binding.passwordError.setVisibility(View.GONE);

        // The prefill can come from the OTP screen, which passes only the national part of the
        // number.
        Bundle args = getArguments();

        if(args != null){
            mobileNumber = args.getString("mobileNumber");
        }

        if(mobileNumber != null && mobileNumber.length() > 0)
            binding.mobileET.setText(mobileNumber);

        binding.passwordVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the text plainly, and
                // PasswordTransformationMethod masks it again. Moving the selection keeps the
                // cursor at the end after each switch.
                isPasswordVisible = !isPasswordVisible;
                if (isPasswordVisible) {
                    binding.passwordET.setTransformationMethod(new HideReturnsTransformationMethod());
                    binding.passwordET.setSelection(binding.passwordET.getText().length());
                    binding.passwordVisible.setImageResource(R.mipmap.ic_hide_password);
                } else {
                    binding.passwordET.setTransformationMethod(new PasswordTransformationMethod());
                    binding.passwordET.setSelection(binding.passwordET.getText().length());
                    binding.passwordVisible.setImageResource(R.mipmap.ic_show_password);
                }
            }
        });

        binding.loginBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run before returning, so the number and password errors can show
                // together.
                boolean isValid = true;


                // An empty field gets the "enter number" message; text that fails validation gets
                // the "invalid number" message.
                if(!Utils.isValidPhoneNumber(buildPhoneNumber())){
                    isValid = false;
                    if(binding.mobileET.getText().toString().isEmpty())
                        binding.mailError.setText(getString(R.string.enter_mobile_number));
                    else
                        binding.mailError.setText(getString(R.string.invalid_mobile_number));
                    binding.mailError.setVisibility(View.VISIBLE);
                }

                if (binding.passwordET.length() <= 0) {
                    isValid = false;
                    binding.passwordError.setText(getResources().getString(R.string.please_enter_password));
                    binding.passwordError.setVisibility(View.VISIBLE);
                }

                if(isValid){
                    // The login request is sent only from the token's success listener, so it
                    // waits for the token.
                    FirebaseMessaging.getInstance().setAutoInitEnabled(true);

                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {

                            String fcmToken = instanceIdResult.getToken();

                            loginWithFcmToken(fcmToken);
                        }
                    });
                }
            }
        });

        binding.forgotPasswordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The number is passed exactly as typed in the field, without the dial code.
                args.putString("mobileNumber", binding.mobileET.getText().toString());
                activity.showScreen(LoginActivity.LoginScreen.FORGOT_PASSWORD, args);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the current country so the next selectDefaultCountry, on this screen or on
        // another, can restore it by its ISO code.
        DradavikApp.setSdkInstance(this.selectedCountry);
    }


    @Override
    public void onResume() {
        if(activity != null) {
            activity.showTitle(getResources().getString(R.string.log_in));
        }
        super.onResume();
        // Because onPause saved the country, rerunning this restores the user's choice rather than
        // the network default.
        selectDefaultCountry();
        activity.showTitle(getResources().getString(R.string.log_in));
    }
}
