/*
 * Requests a one-time login code by SMS for a mobile number made from the selected country's dial
 * code and the typed digits. The view is inflated once, and setupViews wires the country spinner,
 * the field watcher, the submit button and a link to password login. For a valid number, submit
 * registers permissionCallback with LoginActivity and requests RECEIVE_SMS. The callback then
 * calls requestOtp, which sends the number to LoginWS.sendOtp and on success opens the OTP
 * verification screen with that number. The country is saved in onPause and selected again in
 * onResume.
 */
package com.dradavik.dradavik.login.fragment;

import android.Manifest;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.custom.CountrySpinnerAdapter;
import com.dradavik.dradavik.databinding.LoginFormBinding;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.dradavik.dradavik.network.LoginWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.PermissionHelper;
import com.dradavik.dradavik.utils.Utils;

import java.util.HashMap;

import country.picker.data.CountryInfo;
import country.picker.data.CountryRepository;

public class LoginViaOtpFragment extends BaseFragment {

    /**
     * Inflated once in onCreateView and reused each time the view is recreated.
     */
    LoginFormBinding binding;
    Context context;
    CountrySpinnerAdapter countryAdapter;
    private CountryRepository.CountryList countryCodes;
    /**
     * Supplies the dial code for getFullMobileNumber; set by selectDefaultCountry and by the
     * spinner listener.
     */
    private CountryInfo selectedCountry;
    LoginActivity loginActivity;

    /**
     * Gives "+" followed by selectedCountry.getDialCode() and then the typed digits, e.g. "+919876543210".
     * There is no null check on the binding, so this may only be called after inflate.
     */
    private String getFullMobileNumber() {
        return "+" + (selectedCountry != null ? selectedCountry.getDialCode() : 0) + binding.etMobileNumber.getText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_via_otp, container, false);
            setupViews();
        }

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        // getActivity() must be a LoginActivity, since progress and screen changes go through it.
        this.loginActivity = (LoginActivity)getActivity();
    }

    /**
     * The OTP request follows the permission reply, and grantResult is not read here.
     */
    PermissionHelper.OnPermissionCallBack permissionCallback = new PermissionHelper.OnPermissionCallBack() {
        @Override
        public void onPermissionCallBack(int requestCode, String[] permission, int[] grantResult) {
            requestOtp();
        }
    };

    /**
     * Sends the full number under mobile_number. On success the verification screen gets the
     * number, rebuilt from the current fields, under mobileNumber. Progress is hidden on success
     * and on failure.
     */
    void requestOtp() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile_number", getFullMobileNumber());

        LoginWS.sendOtp(params, new ResponseCallback<Object>() {
            @Override
            public void onStart() {
                loginActivity.showProgress();
            }

            @Override
            public void onSuccess(Object responseObject) {
                Bundle bundle = new Bundle();
                bundle.putString("mobileNumber", getFullMobileNumber());
                // showScreen is called before hideProgress, so the progress stays up until the
                // verification screen has been requested.
                loginActivity.showScreen(LoginActivity.LoginScreen.OTP_VERIFICATION, bundle);
                loginActivity.hideProgress();
            }

            @Override
            public void onFailure() {
                loginActivity.hideProgress();
            }
        });
    }

    void watchMobileField() {
        binding.etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.mobileNumberErrorText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * countryCodes has to be loaded before selectDefaultCountry, which looks positions up in it.
     * The listener is attached first, so later picks reach selectedCountry.
     */
    void setupCountryPicker() {
        countryAdapter = new CountrySpinnerAdapter(getContext());
        binding.countryCodeSpinner.setAdapter(countryAdapter);
        countryCodes = CountryRepository.loadCountries(getContext());
        countryAdapter.addAll(countryCodes);
        binding.countryCodeSpinner.setOnItemSelectedListener(countrySelectedListener);

        //set selected country
        selectDefaultCountry();
    }

    private AdapterView.OnItemSelectedListener countrySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                   long id) {
            selectedCountry = countryAdapter.getItem(position);
            // A new country can make the number valid, so an error left from the last submit is
            // hidden.
            binding.mobileNumberErrorText.setVisibility(View.GONE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Picks the network country, or "US" when none is known. A code that is not in the list
     * selects the first entry, and an empty list selects nothing. If a country saved in
     * DradavikApp is in the list, it then replaces that choice. For example, a network country of
     * "IN" with "US" saved ends on US.
     */
    public void selectDefaultCountry() {
        String currentCountry = Utils.getNetworkCountryIso();
        if (currentCountry == null || currentCountry.isEmpty()) {
            currentCountry = "US";
        }

        int position = countryCodes.positionOf(currentCountry);
        if (position < 0 || position >= countryCodes.size()) {
            if (countryCodes.size() > 0) {
                position = 0;
                selectedCountry = countryCodes.get(position);
                binding.countryCodeSpinner.setSelection(position);
            }
        } else {
            selectedCountry = countryCodes.get(position);
            binding.countryCodeSpinner.setSelection(position);
        }

        // A country saved by onPause() of either login screen overrides the network default.
        if (DradavikApp.getSdkInstance() != null) {
            position = countryCodes.positionOf(DradavikApp.getSdkInstance().getIsoCode());
            if (position >= 0) {
                selectedCountry = countryCodes.get(position);
                binding.countryCodeSpinner.setSelection(position);
            }
        }
    }

    /**
     * Runs once, right after inflate.
     */
    void setupViews() {
        if (binding == null) {
            return;
        }

        setupCountryPicker();
        watchMobileField();

        binding.mobileNumberErrorText.setVisibility(View.GONE);

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = getFullMobileNumber();

                // The check runs on the number with its country code. When it fails, the message
                // tells an empty field apart from an invalid number.
                if (Utils.isValidPhoneNumber(mobile)) {

                    // ask for the SMS receive permission; the OTP is requested in the callback
                    loginActivity.addPermissionCallback(permissionCallback);
                    PermissionHelper.requestPermissions(context, loginActivity, new String[]{Manifest.permission.RECEIVE_SMS}, permissionCallback);

                } else {
                    if (binding.etMobileNumber.getText().toString().isEmpty()) {
                        binding.mobileNumberErrorText.setText(getString(R.string.enter_mobile_number));
                    } else {
                        binding.mobileNumberErrorText.setText(getString(R.string.invalid_mobile_number));
                    }
                    binding.mobileNumberErrorText.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.tvLoginViaPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The password screen gets only the typed digits under mobileNumber, without the
                // country code. The country reaches that screen through DradavikApp, where onPause
                // saves it.
                bundle.putString("mobileNumber", binding.etMobileNumber.getText().toString());
                loginActivity.showScreen(LoginActivity.LoginScreen.LOGIN_VIA_PASSWORD, bundle);
            }
        });
    }

    @Override
    public void onPause(){
        super.onPause();
        // Saves the country so that onResume() and the other login screen can restore it.
        DradavikApp.setSdkInstance(selectedCountry);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reapplies the default or saved country each time onResume() runs.
        selectDefaultCountry();
        loginActivity.findRootView();
    }
}
