/*
 * Collects a new candidate's registration form, checks it and submits it, then sends the user to
 * the dashboard or to a completion screen. onCreateView inflates the binding once and reads a
 * LoginDetail from the arguments. initViews uses that LoginDetail to constrain the reference
 * field, fill the source dropdown and attach listeners. Pressing register runs validateAndSubmit,
 * which on a valid form fetches a Firebase instance token and passes it to registerCandidate.
 * registerCandidate stores the token, builds the request and, on a reply carrying user details,
 * saves the user and navigates, using the host LoginActivity for the job id, progress display and
 * screen switching.
 */
package com.dradavik.dradavik.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.dradavik.dradavik.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.databinding.RegisterBindingBase;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.dradavik.dradavik.model.ApplicantSource;
import com.dradavik.dradavik.model.LoginDetail;
import com.dradavik.dradavik.network.LoginWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.AppAnalytics;
import com.dradavik.dradavik.utils.MandatoryField;
import com.dradavik.dradavik.utils.SharedPreferencesEncryption;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegisterInfoFragment extends BaseFragment {
  RegisterBindingBase binding;
  Context context;
  LoginActivity activity;
  String mobileNumber;
  LoginDetail loginDetail;
  /**
   * Starts false, so the password begins masked. togglePasswordVisibility flips it and sets the
   * field's transformation method and icon to match.
   */
  Boolean passwordVisible = false;


  /**
   * Wraps text in an HTML font tag for Html.fromHtml; for example, colorText("x", "#878787")
   * returns <font color=#878787>x</font>.
   */
  private String colorText(String text, String colorCode) {
    return "<font color=" + colorCode + ">" + text + "</font>";
  }

/**
 * The label is reset to the plain reference_id string first, so the mandatory or optional marking
 * is always applied to the base text. The argument is the dropdown position: position 0 marks the
 * reference as mandatory, and any other position marks it optional and hides a shown reference
 * error.
 */
private void updateReferenceMandatory(int referenceIdentifier) {
  binding.referenceText.setText(getResources().getString(R.string.reference_id));
  if(referenceIdentifier == 0){

binding.referenceText.setText(MandatoryField.isMandatory(true,binding.referenceText.getText().toString()));
  }else{
    binding.referenceText.setText(MandatoryField.isMandatory(false,binding.referenceText.getText().toString()));
    binding.referenceErrorText.setVisibility(View.GONE);
  }

}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The binding survives view recreation, so the getArguments() values are read and listeners attached only
    // once per fragment instance.
    if (binding == null) {
      binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_info, container, false);
      if (getArguments() != null) {
        mobileNumber = getArguments().getString("mobileNumber");
        // login_details carries the server settings that the form reads: the UID length range and
        // type, whether email is required, the applicant sources and the mandatory reference
        // identifiers.
        Serializable serializableData = getArguments().getSerializable("login_details");
        if (serializableData != null) {
          loginDetail = (LoginDetail) serializableData;
        }
      }
      // Runs after the arguments are read because initViews and setupSourceDropdown depend on
      // loginDetail.
      initViews();
    }
    return binding.getRoot();

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();
    // The cast requires the host to be a LoginActivity; otherwise it throws ClassCastException.
    // onCreate runs before onCreateView, so activity is already set when initViews attaches
    // listeners that use it.
    activity = (LoginActivity) getActivity();
  }

  /**
   * Closes the soft keyboard for the window the given field belongs to. It is used before opening
   * the source dropdown, which takes no typed input.
   */
  @Override
  protected void hideKeyboard(EditText editText) {
    InputMethodManager imm = (InputMethodManager) getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }
  void registerCandidate(String token, ApplicantSource source) {
    Context context = DradavikApp.getAppContext();
    SharedPreferencesEncryption sharedPref = new SharedPreferencesEncryption(context);
    SharedPreferences.Editor sharePrefEditor = sharedPref.edit();
    // The token is written to encrypted preferences under fcm_token before the request starts, so
    // it is stored whether or not registration then succeeds.
    sharePrefEditor.putString("fcm_token", token);
    sharePrefEditor.apply();
    String reference_id = binding.referenceEditText.getText().toString();
    String email = binding.emailEditText.getText().toString();
    String uidCheck = "";
    if (this.loginDetail != null) {
      uidCheck = this.loginDetail.getUidCheck();
    }
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("full_name", binding.fullNameEditText.getText().toString());
    params.put("password", binding.passwordEditText.getText().toString());
    // Both password and conf_password take the value of the single password field.
    params.put("conf_password", binding.passwordEditText.getText().toString());
    params.put("device_token", token);
    params.put("device_type", "ANDROID");
    if (email != null) {
      params.put("email", email);
    }
    if (source != null) {
      params.put("reference_source", source.getIdentifier());
    }
    // reference_id is sent only when loginDetail has a non-empty UID check type. Without a
    // loginDetail, uidCheck stays "" and the reference is left out.
    if (reference_id != null && (uidCheck != null && !uidCheck.isEmpty())) {
      params.put("reference_id", reference_id);
    }

    String jobId = activity.jobId;
    // A null or empty job id from the host leaves apply_for_job out of the request.
    if(jobId!=null && jobId.length()>0)
    {
      params.put("apply_for_job",jobId);
    }
    LoginWS.createCandidate(params, new ResponseCallback() {
      @Override
      public void onStart() {
        // Progress shown here is hidden in onFailure or in onLoginDetailReceived, whichever
        // callback follows.
        activity.showProgress();
      }

      @Override
      public void onSuccess(Object response) {
        // The cast assumes createCandidate delivers a LoginDetail on success.
        LoginDetail loginDetail = (LoginDetail) response;
        onLoginDetailReceived(loginDetail);
      }

      @Override
      public void onFailure() {
        activity.hideProgress();
      }

      public void onLoginDetailReceived(LoginDetail loginDetails) {
        activity.hideProgress();
        // A null reply, or one without user details, only hides the progress; the form stays on
        // screen and no message is shown.
        if (loginDetails == null) {
          return;
        }
        if (loginDetails.getUserDetails() == null) {
          return;
        }

        AppAnalytics.logEvent(AppAnalytics.Event.signUp,null);

        // The user is marked as logged in before saving, so the stored record reads as signed in.
        loginDetails.getUserDetails().setLoggedIn(true);
        UserRegistry.saveUserDetails(loginDetails.getUserDetails());
        Log.i("UserDetail", String.valueOf(loginDetails.getUserDetails().getUser().getFirstName()));
        // Redirect to Dashboard when a job application came back,
        // else go to registration complete screen for fresh registration
        Bundle bundle = new Bundle();
        if(loginDetails.getJobApplication() != null){
          bundle.putSerializable("job_application",loginDetails.getJobApplication());
          Intent mainDashboard = new Intent(activity, MainDashboardActivity.class);
          mainDashboard.putExtra("job_application",loginDetails.getJobApplication());
          // NEW_TASK together with CLEAR_TASK removes the login task, so pressing back from the
          // dashboard does not return to registration.
          mainDashboard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          startActivity(mainDashboard);
        }
        else activity.showScreen(LoginActivity.LoginScreen.REGISTRATION_DONE, bundle);
      }
    });
  }

  void togglePasswordVisibility() {
    passwordVisible = !passwordVisible;
    if (passwordVisible) {
      binding.passwordEditText.setTransformationMethod(new HideReturnsTransformationMethod());
      // After each swap the cursor is moved to the end of the text, so it stays after what the
      // user has typed.
      binding.passwordEditText.setSelection(binding.passwordEditText.getText().length());
      binding.btnShowPassword.setImageResource(R.mipmap.ic_hide_password);
    } else {
      binding.passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
      binding.passwordEditText.setSelection(binding.passwordEditText.getText().length());
      binding.btnShowPassword.setImageResource(R.mipmap.ic_show_password);
    }
  }

  /**
   * Dropdown entries follow the order of loginDetail's applicant source list, so a dropdown
   * position equals that list's index; updateReferenceMandatory relies on this for position 0.
   * This requires loginDetail to be non-null.
   */
  public void setupSourceDropdown() {

    List<String> sourceNames = new ArrayList<String>();
    for (ApplicantSource source : loginDetail.getApplicantSourceList()) {
      sourceNames.add(source.getSourceName());
    }
    ArrayAdapter<String> sourceNamesAdapter = new ArrayAdapter<String>(
        getActivity(),R.layout.spinner_layout, sourceNames);


    binding.referenceSourceText.setText(MandatoryField.isMandatory(true,binding.referenceSourceText.getText().toString()));
    binding.referenceSourceAutoCompleteText.setEnabled(true);
    // TYPE_NULL stops typing, so the field acts as a picker. Both a click and gaining focus open
    // the list, so the dropdown opens whether it is tapped or focused from another field.
    binding.referenceSourceAutoCompleteText.setInputType(InputType.TYPE_NULL);
    binding.referenceSourceAutoCompleteText.setAdapter(sourceNamesAdapter);
    binding.referenceSourceAutoCompleteText
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            hideKeyboard(binding.referenceSourceAutoCompleteText);
            binding.referenceSourceAutoCompleteText.showDropDown();
          }
        });

    binding.referenceSourceAutoCompleteText
        .setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
              hideKeyboard(binding.referenceSourceAutoCompleteText);
              binding.referenceSourceAutoCompleteText.showDropDown();
            }
          }
        });

    binding.referenceSourceAutoCompleteText
        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String selectedOption = (String) parent.getAdapter().getItem(position);
            updateReferenceMandatory(position);
           // The chosen name is stored as the hint, not the text. validateAndSubmit treats a
           // non-empty hint as a chosen source and looks it up by name.
           binding.referenceSourceAutoCompleteText.setHint(selectedOption);
          }
        });
  }

  /**
   * Each watcher hides its field's error as soon as the text changes. An error shows again only on
   * the next validateAndSubmit.
   */
  void setupTextWatchers() {
    binding.fullNameEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        binding.fullNameErrorText.setVisibility(View.GONE);
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    binding.emailEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        binding.emailErrorText.setVisibility(View.GONE);
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    binding.passwordEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        binding.passwordErrorText.setVisibility(View.GONE);
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    binding.referenceEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        binding.referenceErrorText.setVisibility(View.GONE);
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  /**
   * Every check runs before anything is decided, so all field errors appear together. For example,
   * a filled email that is also mandatory goes to the else branch and is still checked for format.
   */
  void validateAndSubmit() {
    Boolean formValid = true;
    if (binding.fullNameEditText.getText().length() <= 0) {
      formValid = false;
      binding.fullNameErrorText.setVisibility(View.VISIBLE);
    }
    if (loginDetail != null && (loginDetail.getIsEmailMandatory())
        && binding.emailEditText.getText().length() <= 0) {
      formValid = false;
      binding.emailErrorText.setText(getResources().getString(R.string.please_enter_email_id));
      binding.emailErrorText.setVisibility(View.VISIBLE);
    } else {
      if (binding.emailEditText.getText().length() > 0) {
        boolean validEmail = Utils.isValidEmail(binding.emailEditText.getText());
        if (!validEmail) {
          formValid = false;
          binding.emailErrorText.setText(getResources().getString(R.string.please_provide_valid_email_id));
          binding.emailErrorText.setVisibility(View.VISIBLE);
        }
      }
    }
    Boolean isMandatory = false;
    // The source is found by its name (first match), and the reference becomes required if that
    // source's identifier appears in the mandatory reference list. With a minimum of 1, a required
    // but empty reference then fails the length check below.
    if (binding.referenceSourceAutoCompleteText.getHint() != null && !binding.referenceSourceAutoCompleteText.getHint().toString().isEmpty()) {
       String selectedSource = binding.referenceSourceAutoCompleteText.getHint().toString();

        ApplicantSource applicantSource = null;
        if (this.loginDetail != null) {
          for (ApplicantSource source : this.loginDetail.getApplicantSourceList()) {
            if (source.getSourceName().equals(selectedSource)) {
              applicantSource = source;
              break;
            }
          }
          if (applicantSource != null && this.loginDetail.getMandatoryReferenceList() != null) {
            for (String mandatoryReference : this.loginDetail.getMandatoryReferenceList()) {
              if (mandatoryReference.equals(applicantSource.getIdentifier())) {
                isMandatory = true;
              }
            }
          }
        }
      binding.referenceSourceErrorText.setVisibility(View.GONE);
      // The bounds are inclusive: a minimum of 6 and a maximum of 10 accept lengths 6 to 10. A
      // minimum or maximum that is not a number throws NumberFormatException, which is logged, and
      // then this check does not invalidate the form.
      if (binding.referenceEditText.getText().length() > 0 || isMandatory) {
          try {
            if (loginDetail != null) {
              Integer referenceIdLength = binding.referenceEditText.getText().length();
              Integer uidMinCriteria = Integer.parseInt(loginDetail.getUidMinCriteria());
              Integer uidMaxCriteria = Integer.parseInt(loginDetail.getUidMaxCriteria());
              if (referenceIdLength < uidMinCriteria || referenceIdLength > uidMaxCriteria) {
                formValid = false;
                binding.referenceErrorText.setVisibility(View.VISIBLE);
              }
            }
          } catch (Exception err) {
            Log.i(tag, "registerInfo: " + err.getLocalizedMessage());
          }
      }
      if (binding.passwordEditText.getText().toString().isEmpty()) {
        formValid = false;
        binding.passwordErrorText.setText(getResources().getString(R.string.please_enter_password));
        binding.passwordErrorText.setVisibility(View.VISIBLE);
      } else {
        // Validate the password with strength
        if (!Utils.isStrongPassword(binding.passwordEditText.getText().toString())) {
          formValid = false;
          binding.passwordErrorText.setText(getResources().getString(R.string.strong_password_error));
          binding.passwordErrorText.setVisibility(View.VISIBLE);
        }
      }
      // If valid submit the data
      if (formValid) {
        // The source is copied to a final local for the listener. FCM auto-init is enabled before
        // the token is requested, and registration is sent only from the success listener once a
        // token arrives.
        final ApplicantSource finalApplicantSource = applicantSource;
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
              @Override
              public void onSuccess(InstanceIdResult instanceIdResult) {
                String deviceToken = instanceIdResult.getToken();
                registerCandidate(deviceToken, finalApplicantSource);
              }
            });
      }
     } else {
      // When no source has been chosen, only the source error is added. The name and email checks
      // above have already run, but the reference and password checks and submission are skipped.
      binding.referenceSourceErrorText.setVisibility(View.VISIBLE);
    }
  }

  void initViews() {
    if (binding == null) {
      return;
    }
    // Gives the layout binding a MandatoryField set to true for its mandatory markers.
    binding.setMandatoryField(new MandatoryField(true));
    try {
      if (this.loginDetail != null) {
        // The maximum UID length becomes a LengthFilter cap. NUMERIC and ALPHA_NUMERIC choose the
        // keyboard, and any other value keeps the field's defaults. A parse failure jumps to the
        // catch, which skips both the filter and the email marker, but the setup below still runs.
        Integer referenceIdLength = Integer.parseInt(loginDetail.getUidMaxCriteria());
        if (loginDetail.getUidCheck() != null) {
          if (loginDetail.getUidCheck().equals("NUMERIC")) {
            binding.referenceEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            binding.referenceEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(referenceIdLength)});
          } else if (loginDetail.getUidCheck().equals("ALPHA_NUMERIC")) {
            binding.referenceEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.referenceEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(referenceIdLength)});
          }
        }

        if (loginDetail.getIsEmailMandatory()) {
          if (binding.emailText.getText() != null) {
            binding.emailText.setText(MandatoryField.isMandatory(true, binding.emailText.getText().toString()));
          }
        }
      }
    } catch (Exception err) {
      Log.i(tag, "init: " + err.getLocalizedMessage());
    }
    // Setup source name dropdown
    setupSourceDropdown();
    // Hide error texts while typing
    setupTextWatchers();
    // On btn show password click
    binding.btnShowPassword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        togglePasswordVisibility();
      }
    });
    // Listener for register button
    binding.btnRegister.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        validateAndSubmit();
      }
    });
    // Set text for privacy policy
    String termsText = colorText(" and ", "#878787");
    // The text view shows a grey " and " followed by a blue "Privacy Policy.". A tap anywhere on
    // it opens the privacy policy screen.
    String privacyPolicyText = colorText("Privacy Policy.", "#00c9ff");
      binding.privacyPolicyText.setText(Html.fromHtml(termsText + " " + privacyPolicyText));
    // Navigate to privacy policy fragment

      binding.privacyPolicyText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          activity.showScreen(LoginActivity.LoginScreen.PRIVACY_POLICY, null);
        }
      });
      binding.termsText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          activity.showScreen(LoginActivity.LoginScreen.TERMS_AND_CONDITIONS, null);
        }
      });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    activity.findRootView();
  }
}
