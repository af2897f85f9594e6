/*
 * Shows and edits a candidate's basic portfolio details through a data-bound form, and saves them
 * to the portfolio web service. A "data_object" argument read in onCreate turns on edit mode;
 * setDetails can also supply the details later. populateView binds whatever details are present
 * once the view exists, so it runs from both onCreateView and setDetails in either order. In edit
 * mode the inputs are enabled and the date-of-birth, gender and marital-status pickers are wired.
 * collectAndProcessData reads the bound object back, validates it and posts it, then hands the
 * server's copy to the hosting PortfolioEditActivity.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.PortfolioBaseFragment;
import com.dradavik.dradavik.databinding.BasePortfolioBasicDetailsBinding;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.model.portfolio.PortfolioBasicDetails;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.PortfolioEditActivity;
import com.dradavik.dradavik.utils.MandatoryField;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicDetailFragment extends PortfolioBaseFragment
{

    /**
     * Cached root view, inflated once and returned again on later onCreateView calls so the bound
     * state survives view recreation.
     */
    private View rootView = null;
    private BasePortfolioBasicDetailsBinding binding = null;
    private PortfolioBasicDetails basicDetails = null;
    /**
     * Set only when a "data_object" argument was supplied; setDetails does not change it, so
     * details given that way are shown read-only.
     */
    private boolean isEditing = false;
    private CustomAutoCompleteTextView maritalStatusView = null;
    private EditText dobField;
    private DatePickerDialog datePickerDialog;
    /**
     * Initial date offered by the date picker, with the month zero-based as Calendar and
     * DatePicker use it; filled in by setupInputFields.
     */
    private int dobYear, dobMonth, dobDay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates and populates only on the first call; later calls reuse the same view and
        // binding.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_portfolio_basic_detail, container, false);
            rootView = binding.getRoot();
            populateView();
        }

        // A view can have only one parent, so the cached view is detached from its previous
        // container before being returned; adding it again would otherwise throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);

        return rootView;
    }

    private void populateView() {

        // setDetails may arrive before onCreateView, when binding is still null; in that case
        // nothing is bound here and the later call from onCreateView does it.
        if ((binding != null) && (rootView != null) && (basicDetails != null)) {
            binding.setPortfolioBasicDetails(basicDetails);
            if (isEditing) {
                binding.setMandatoryField(new MandatoryField(true));
                setupInputFields();
                setupGenderField();
            } else
                binding.setMandatoryField(new MandatoryField(false));
        }
        // Runs once the view exists, even when nothing was bound, so the four hidden field groups
        // stay hidden in every mode. Before onCreateView there is no binding to hide in.
        if (binding != null)
            hideUnusedFields();
    }

    /**
     * The argument is cast directly, so a "data_object" of any other Serializable type fails with
     * a ClassCastException in onCreate.
     */
    private void loadArguments() {

        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable("data_object");

            if (serializable != null) {
                basicDetails = (PortfolioBasicDetails) serializable;
                isEditing = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public void collectAndProcessData() {
        Log.i("Basicdetailfragment", "inside collectAndProcessData");
        // Reads the object held by the binding, which is what populateView set or what a previous
        // save put back, and passes it to validation and saving.
        PortfolioBasicDetails basicDetails = binding.getPortfolioBasicDetails();
        saveBasicDetails(basicDetails);
    }

    /**
     * Can be called at any time; populateView does the binding only once the view has been
     * inflated.
     */
    public void setDetails(PortfolioBasicDetails details) {
        basicDetails = details;
        populateView();
    }

    /**
     * Hides the label, input and separator of the date-of-birth, gender, father's name and
     * marital-status groups.
     */
    void hideUnusedFields() {
        binding.dobField.setVisibility(View.GONE);
        binding.dobLabel.setVisibility(View.GONE);
        binding.dobSeparator.setVisibility(View.GONE);

        binding.genderField.setVisibility(View.GONE);
        binding.genderLabel.setVisibility(View.GONE);
        binding.genderSeparator.setVisibility(View.GONE);

        binding.fathersNameField.setVisibility(View.GONE);
        binding.fathersNameLabel.setVisibility(View.GONE);
        binding.fathersNameSeparator.setVisibility(View.GONE);

        binding.maritalStatusField.setVisibility(View.GONE);
        binding.maritalStatusLabel.setVisibility(View.GONE);
        binding.maritalStatusSeparator.setVisibility(View.GONE);

        // Gender, father's name and marital status are blanked on the object given to the binding,
        // so a save sends empty strings for them. The date of birth is hidden but not cleared.
        if (basicDetails != null) {
            basicDetails.setGender("");
            basicDetails.setFather_name("");
            basicDetails.setMarital_status("");
        }
    }

    private void setupInputFields() {

        binding.firstNameField.setEnabled(true);
        binding.lastNameField.setEnabled(true);
        dobField = binding.dobField;
        dobField.setEnabled(true);
        // TYPE_NULL keeps the soft keyboard from editing the field; its text is set only from the
        // date picker.
        dobField.setInputType(InputType.TYPE_NULL);
        binding.emailField.setEnabled(true);
        binding.fathersNameField.setEnabled(true);
        maritalStatusView = binding.maritalStatusField;
        maritalStatusView.setEnabled(true);
        // Like the date field, marital status is picked from the dropdown rather than typed.
        maritalStatusView.setInputType(InputType.TYPE_NULL);
        binding.bioField.setEnabled(true);


        String[] stringArray = getResources().getStringArray(R.array.marital_status);
        List<String> stringList = new ArrayList<>(Arrays.asList(stringArray));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, stringList);
        maritalStatusView.setAdapter(adapter);
        maritalStatusView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(maritalStatusView);
                maritalStatusView.showDropDown();
            }
        });


        // Returning false leaves the touch unconsumed, so the view still handles it after the
        // dropdown is shown.
        maritalStatusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(maritalStatusView);
                maritalStatusView.showDropDown();
                return false;
            }
        });
        maritalStatusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen entry is shown as the hint.
                String s = (String) parent.getAdapter().getItem(position);
                maritalStatusView.setHint(s);
            }
        });
        try {

            // A stored date such as "1990-03-05" is parsed as yyyy-MM-dd and gives dobYear 1990,
            // dobMonth 2 and dobDay 5, because Calendar months start at 0.
            if (basicDetails.getDob() != null && !basicDetails.getDob().trim().equals("")) {
                Calendar c = Calendar.getInstance();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date date = sdf.parse(basicDetails.getDob());
                c.setTime(date);
                dobYear = c.get(Calendar.YEAR);
                dobMonth = c.get(Calendar.MONTH);
                dobDay = c.get(Calendar.DAY_OF_MONTH);
            } else {


                // With no stored date, the picker opens on today's day and month eighteen years
                // back.
                Calendar c = Calendar.getInstance();
                dobYear = c.get(Calendar.YEAR) - 18;
                dobMonth = c.get(Calendar.MONTH);
                dobDay = c.get(Calendar.DAY_OF_MONTH);
            }
        } catch (Exception e) {

            // A stored date that fails to parse falls back to the same eighteen-years-back default
            // instead of aborting the setup.
            Calendar c = Calendar.getInstance();
            dobYear = c.get(Calendar.YEAR) - 18;
            dobMonth = c.get(Calendar.MONTH);
            dobDay = c.get(Calendar.DAY_OF_MONTH);
        }
        // Opens the picker only when the field gains focus, not when it loses it. The click
        // listener below covers taps on a field that already has focus.
        dobField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideKeyboard(dobField);
                    showDatePicker();
                }
            }
        });
        dobField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(dobField);
                showDatePicker();
            }
        });

    }


    private void showDatePicker() {

        // Creates a new dialog on every call, starting at dobYear, dobMonth and dobDay; a date
        // picked earlier does not update those fields.
        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(
                            DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added and single digits are
                        // zero-padded. For example, year 1990, monthOfYear 2 and day 5 become
                        // "1990-03-05", the same format setupInputFields parses.
                        String month = (monthOfYear + 1) + "";
                        String day = dayOfMonth + "";

                        if ((monthOfYear + 1) < 10)
                            month = "0" + (monthOfYear + 1);

                        if (dayOfMonth < 10)
                            day = "0" + dayOfMonth;

                        dobField.setText(year + "-" + month + "-" + day);
                        // Both picking and cancelling move focus on to the gender field.
                        binding.genderField.requestFocus();

                    }
                }, dobYear, dobMonth, dobDay);
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                binding.genderField.requestFocus();
            }
        });

        long millisInSecond = 1000;
        long secondsIn18Years = 567993600L; // 6574 days

        // latest selectable date of birth lies 18 years back
        long maxDate = System.currentTimeMillis() / millisInSecond; //get in seconds
        maxDate -= secondsIn18Years;
        maxDate *= millisInSecond;

        datePickerDialog.getDatePicker().setMaxDate(maxDate);


        datePickerDialog.show();

    }

    /**
     * Public, but it uses getResources and getActivity, so it needs the fragment attached and the
     * binding inflated. populateView calls it only in edit mode.
     */
    public void setupGenderField() {

        String[] stringArray = getResources().getStringArray(R.array.gender);
        List<String> stringList = new ArrayList<>(Arrays.asList(stringArray));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, stringList);
        binding.genderField.setEnabled(true);
        // TYPE_NULL blocks typing; a value comes only from the dropdown, and the selection is
        // echoed into the hint.
        binding.genderField.setInputType(InputType.TYPE_NULL);
        binding.genderField.setAdapter(adapter);
        binding.genderField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(binding.genderField);
                binding.genderField.showDropDown();
            }
        });
        binding.genderField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideKeyboard(binding.genderField);
                    binding.genderField.showDropDown();
                }
            }
        });
        binding.genderField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = (String) parent.getAdapter().getItem(position);
                binding.genderField.setHint(s);
            }
        });
    }

    /**
     * Validates before sending. A missing first name yields the mandatory-fields message;
     * otherwise a non-empty email must pass Utils.isValidEmail. An empty or null email is allowed.
     */
    private void saveBasicDetails(final PortfolioBasicDetails basicDetails) {

        List<String> stringList = new ArrayList<>();

        // First name is the only mandatory field; its label is collected for
        // Utils.mandatoryFieldsErrorStringFrom.
        if (basicDetails.getFirst_name() == null || basicDetails.getFirst_name().isEmpty())
            stringList.add(getResources().getString(R.string.portfolio_basic_details_label_name));

        String errorString;
        if (stringList.size() > 0) {
            errorString = Utils.mandatoryFieldsErrorStringFrom(stringList);
        } else {
            if ((basicDetails.getEmail() != null && !basicDetails.getEmail().isEmpty()) && !Utils.isValidEmail(basicDetails.getEmail())) {
                errorString = getResources().getString(R.string.please_provide_valid_email_id);
            } else {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                JSONObject jsonObject;
                try {
                    // The string from toJson() is parsed as JSON and sent wrapped under
                    // "basic_details". The response is read back from the same key.
                    jsonObject = new JSONObject(gson.toJson(basicDetails));
                    Log.i("BasicDetailFragment", jsonObject.toString());
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("basic_details", jsonObject);
                    // The request is asynchronous; its ResponseCallback runs onStart, then
                    // onSuccess or onFailure.
                    PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveBasicDetails, jsonObject1, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // Every outcome of the request hides the progress dialog opened in
                            // onStart, while the fragment is still attached to PortfolioEditActivity.
                            com.google.gson.JsonObject response = (com.google.gson.JsonObject) result;
                            if (response != null) {
                                UserRegistry.updateCompletionPercentageFrom(response);
                                com.google.gson.Gson gson = new com.google.gson.Gson();

                                // The server's copy under "basic_details" replaces the bound
                                // object and is what returnResult passes back to the activity.
                                PortfolioBasicDetails details = gson.fromJson(response.getAsJsonObject("basic_details"), PortfolioBasicDetails.class);
                                binding.setPortfolioBasicDetails(details);
                                if (getActivity() instanceof PortfolioEditActivity) {
                                    ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                                    ((PortfolioEditActivity) getActivity()).returnResult(details);
                                }
                            } else if (getActivity() instanceof PortfolioEditActivity) {
                                ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (getActivity() instanceof PortfolioEditActivity)
                                ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                        }

                        @Override
                        public void onStart() {
                            ((PortfolioEditActivity) getActivity()).showProgressDialog();
                        }

                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns once the request is sent, or after a JSONException is logged, so the
                // failure toast below appears only for a validation error.
                return;
            }
        }

        Utils.showFailureToastMessage(errorString);
    }
}
