/*
 * Lets the user enter a mobile number, checks it, and sends it to LoginWS.forgotPassword. The view
 * is inflated once. setupViews fills the country spinner, prefills the number passed in the
 * arguments and wires the submit button, which either shows an inline error or calls
 * sendResetLink. Progress and the screen title go through the hosting LoginActivity. On success a
 * dialog confirms the request, and its OK button returns to the login screen by popping the back
 * stack. The country is written out in onPause and applied again by selectDefaultCountry in
 * onResume.
 */
package com.dradavik.dradavik.login.fragment;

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
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.databinding.MobileEntryBinding;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.dradavik.dradavik.network.LoginWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.AppAnalytics;
import com.dradavik.dradavik.utils.Utils;

import java.util.HashMap;

import country.picker.data.CountryInfo;
import country.picker.data.CountryRepository;

/**
 * Takes a mobile number with a country code and asks the server to send a password reset link. The
 * chosen country is stored in DradavikApp for the other login screens.
 */
public class ForgotPasswordFragment extends BaseFragment {

    /**
     * Inflated once. setupViews returns early and getFullMobileNumber returns null while it does
     * not exist yet.
     */
    MobileEntryBinding binding;
    Context context;
    CountrySpinnerAdapter countryAdapter;
    private CountryRepository.CountryList countryCodes;
    /**
     * Country whose dial code is put in front of the number; set by selectDefaultCountry and by
     * the spinner listener.
     */
    private CountryInfo selectedCountry;
    /**
     * Prefill read from the "mobileNumber" argument in setupViews; it fills only the digits field.
     */
    String mobileNumber;
    LoginActivity loginActivity;

    /**
     * Gives "+" followed by selectedCountry.getDialCode() and then the typed digits. For example, 91 and
     * "9876543210" give "+919876543210". With no country the code part is 0. Returns null before
     * the binding exists.
     */
    private String getFullMobileNumber() {
        if (binding == null) {
            return null;
        }
        return "+" + (selectedCountry != null ? selectedCountry.getDialCode() : 0) + binding.etMobileNumber.getText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once keeps the typed number and the spinner state when the view is
        // recreated.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password, container, false);
            setupViews();
        }

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        // getActivity() must be a LoginActivity, since progress and titles are routed through it.
        this.loginActivity = (LoginActivity)getActivity();
    }

    /**
     * Sends the full number under mobile_no. The progress shown in onStart is hidden again on both
     * success and failure. Only success logs the analytics event and opens the confirmation
     * dialog.
     */
    void sendResetLink() {
        String mobile = getFullMobileNumber();

        if (mobile.length() <= 0) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile_no", mobile);

        LoginWS.forgotPassword(params, new ResponseCallback<Object>() {
            @Override
            public void onStart() {
                loginActivity.showProgress();
            }

            @Override
            public void onSuccess(Object resposneObject) {
                AppAnalytics.logEvent(AppAnalytics.Event.forgotPassword, null);

                loginActivity.hideProgress();
                showResetDialog();
            }

            @Override
            public void onFailure() {
                loginActivity.hideProgress();
            }
        });

    }

    /**
     * The OK button closes the dialog, restores the login title and pops this fragment off the
     * back stack. Any exception from those calls is ignored, for example the IllegalStateException
     * getResources() throws once the fragment is detached, so the dialog still closes.
     */
    void showResetDialog() {
        final CustomDialog dialog = new CustomDialog(getContext(), getResources().getString(R.string.password), CustomDialog.DialogMode.MESSAGE);
        dialog.setMessage(getResources().getString(R.string.password_reset_link_sent));
        dialog.setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    loginActivity.showTitle(getResources().getString(R.string.log_in));
                    getFragmentManager().popBackStack();
                } catch (Exception e) {
                }
            }
        });

        dialog.show();
    }

    /**
     * Any edit hides the error left by the last failed submit.
     */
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
     * countryCodes has to be loaded before selectDefaultCountry runs, because it looks positions
     * up in that list. The listener is attached first, so later picks by the user update
     * selectedCountry.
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

    /**
     * Keeps selectedCountry in step with the spinner, so the dial code follows the user's pick.
     */
    private AdapterView.OnItemSelectedListener countrySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                   long id) {
            selectedCountry = countryAdapter.getItem(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Uses the network country, or "US" when there is none. A country saved in DradavikApp by onPause()
     * of either login screen then overrides it. This also runs from onResume(), so returning to the
     * screen reapplies it.
     */
    public void selectDefaultCountry() {
        String currentCountry = Utils.getNetworkCountryIso();


        if (currentCountry == null || currentCountry.isEmpty()) {
            currentCountry = "US";
        }

        // A negative position means the code is not in the list.
        int position = countryCodes.positionOf(currentCountry);
        // A country not in the list falls back to the first one, as on the OTP screen.
        if (position < 0 || position >= countryCodes.size()) {
            position = 0;
        }
        // With an empty list nothing is selected and selectedCountry keeps its previous value.
        if (countryCodes.size() > 0) {
            selectedCountry = countryCodes.get(position);
            binding.countryCodeSpinner.setSelection(position);
        }

        // A saved country that is not in the list leaves the network choice in place. For example,
        // with a network country of "IN" and "US" saved earlier, the spinner ends on US.
        if (DradavikApp.getSdkInstance() != null) {
            position = countryCodes.positionOf(DradavikApp.getSdkInstance().getIsoCode());
            if (position >= 0) {
                selectedCountry = countryCodes.get(position);
                binding.countryCodeSpinner.setSelection(position);
            }
        }
    }

    /**
     * Runs once from onCreateView after inflate.
     */
    void setupViews() {
        if (binding == null) {
            return;
        }

        setupCountryPicker();
        watchMobileField();

        binding.mobileNumberErrorText.setVisibility(View.GONE);

        Bundle args = getArguments();
        if (args != null) {
            mobileNumber = args.getString("mobileNumber");
        }

        if (mobileNumber != null && mobileNumber.length() > 0) {
            binding.etMobileNumber.setText(mobileNumber);
        }

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The check runs on the number with its country code. The message tells an empty
                // field apart from a badly formed number, and only a valid number reaches
                // sendResetLink.
                Boolean isValid = true;
                String mobileNumber = getFullMobileNumber();

                if (!Utils.isValidPhoneNumber(mobileNumber)) {
                    isValid = false;
                    if (binding.etMobileNumber.getText().toString().isEmpty()) {
                        binding.mobileNumberErrorText.setText(getString(R.string.enter_mobile_number));
                    } else {
                        binding.mobileNumberErrorText.setText(getString(R.string.invalid_mobile_number));
                    }
                    binding.mobileNumberErrorText.setVisibility(View.VISIBLE);
                }

                if (isValid) {
                    sendResetLink();
                }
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
        // The title is set on every resume, so it comes back after the user returns from another
        // screen.
        selectDefaultCountry();
        loginActivity.showTitle(getResources().getString(R.string.forgot_password_title));
    }
}
