/*
 * Shows a candidate's employment entries either as a list or as a single edit form, chosen by
 * whether the arguments carry a "data_object" entry. onCreate reads the arguments before
 * onCreateView, so employmentDetails decides which layout is inflated. In list mode, setData
 * supplies the entries and setupView builds a RecyclerView. Its edit buttons pass an entry to the
 * parent PortfolioMainFragment, and its delete buttons call the delete service after a
 * confirmation. In form mode, setupView wires the dropdown, date pickers and present checkbox.
 * collectAndProcessData then validates the fields, writes them into the shared employmentDetails
 * model and posts it through saveEmploymentDetails, with results going back to the hosting
 * PortfolioEditActivity.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import com.dradavik.dradavik.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dradavik.dradavik.base.PortfolioBaseFragment;
import com.dradavik.dradavik.databinding.EmploymentFormBinding;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.model.portfolio.EmploymentDetails;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.PortfolioEditActivity;
import com.dradavik.dradavik.portfolio.adapters.EmploymentAdapter;
import com.dradavik.dradavik.utils.ClickListener;
import com.dradavik.dradavik.utils.MandatoryField;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmploymentDetailsFragment extends PortfolioBaseFragment {

    /**
     * Cached across view recreation, so fields and listeners set up once stay attached to the same
     * views.
     */
    private View rootView = null;
    /**
     * Only used in list mode; the adapter indexes this same list by row position.
     */
    private ArrayList<EmploymentDetails> employmentDetailsList = null;
    /**
     * Non-null only in form mode; the form binds to it and collectAndProcessData edits it in place
     * before saving.
     */
    private EmploymentDetails employmentDetails = null;
    private boolean editing = false;
    private CustomEditText joiningDateField;
    private CustomEditText relievingDateField;
    /**
     * Null in list mode, so any method touching the form must only run when employmentDetails was
     * supplied.
     */
    private EmploymentFormBinding binding = null;
    private CustomAutoCompleteTextView natureOfEmploymentField;
    private ClickListener clickListener = null;
    /**
     * Non-null only once a non-empty list has been shown, which deleteEmploymentDetails uses to
     * tell list mode from form mode.
     */
    private EmploymentAdapter adapter = null;
    private DatePickerDialog datePickerDialog;


    /**
     * The layout is chosen once from employmentDetails, which onCreate has already set from the
     * arguments; later calls reuse the cached view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            if (employmentDetails == null) {
                // Inflated without a parent, so the layout's root layout params are not applied
                // here.
                rootView = inflater.inflate(R.layout.fragment_portfolio_multi_item_container, null, false);
            } else {
                binding = DataBindingUtil.inflate(inflater, R.layout.portfolio_employment_details_item_layout, container, false);
                rootView = binding.getRoot();

            }

            // Also shows a list stored by an earlier setData call, since setupView could not build
            // it before the view existed.
            setupView();
        }

        // Check if rootView's parent already exists. If yes then remove
        // first before returning
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * readArguments has to run here, before onCreateView, or the list layout would be inflated
     * even for an edit.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    /**
     * Builds the list when there is a view and at least one entry; otherwise prepares the form in
     * form mode. In list mode with a null or empty list, nothing is changed.
     */
    private void setupView() {
        if (rootView != null && employmentDetailsList != null && employmentDetailsList.size() > 0) {
            // In order to show multiple values we are using a list
            RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.portfolios_section_item_list);
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            listView.setHasFixedSize(true);
            // Both callbacks receive adapter positions and index employmentDetailsList with them,
            // which holds because the adapter is built on this same list.
            clickListener = new ClickListener() {
                @Override
                public void onEditButtonClicked(int position) {
                    Bundle bundle = new Bundle();
                    // Stored under "data_object", the key readArguments reads, so a fragment
                    // created with this bundle starts in form mode with this entry.
                    bundle.putSerializable("data_object", employmentDetailsList.get(position));
                    bundle.putString("portfolio_edit_activity_title_key",
                            Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_employment_details_label_title)));

                    ((PortfolioMainFragment) getParentFragment()).openEditActivity(bundle);
                }

                @Override
                public void onDeleteButtonClicked(int position) {
                    // The delete request is only sent from the confirm action of the dialog, never
                    // directly from the button.
                    showDeleteConfirmDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteEmploymentDetails(employmentDetailsList.get(position), position);
                        }
                    });
                }
            };
            adapter = new EmploymentAdapter(employmentDetailsList, clickListener);
            listView.setAdapter(adapter);
        } else {
            if (employmentDetails != null && binding != null) {
                // Form mode: swaps the read-only employer container for the editable one and
                // enables the text inputs before the model is bound.
                binding.setMandatoryField(new MandatoryField(true));
                rootView.findViewById(R.id.portfolio_ed_value_employer_name_container_rel).setVisibility(View.GONE);
                rootView.findViewById(R.id.portfolio_ed_value_employer_name_container).setVisibility(View.VISIBLE);
                binding.jobTitleInput.setEnabled(true);
                binding.companyNameInput.setEnabled(true);
                binding.descriptionInput.setEnabled(true);
                binding.descriptionContainer.setVisibility(View.GONE);
                binding.skillsContainer.setVisibility(View.VISIBLE);
                // Field setup runs before binding.setEmploymentDetails, so bound values land in
                // fields already configured. setupPresentCheckbox also reads employmentDetails
                // directly, so the model must be set first.
                setupNatureOfEmploymentField();
                setupJoiningDateField();
                setupPresentCheckbox();
                binding.setEmploymentDetails(employmentDetails);
            }
        }
    }

    /**
     * Any non-null "data_object" is cast to EmploymentDetails, so a different type there throws
     * ClassCastException.
     */
    private void readArguments() {
        if (getArguments() != null) {
            Serializable obj = getArguments().getSerializable("data_object");
            if (obj != null) {
                employmentDetails = (EmploymentDetails) obj;
                editing = true;
            }
        }
    }

    /**
     * Gson turns the model into a JSON string, which is reparsed as an org.json JSONObject and
     * nested under "employment_detail" as the request body. A JSONException from that step is only
     * printed, and no request is sent.
     */
    private void saveEmploymentDetails(final EmploymentDetails employmentDetails) {

        Gson gson = new Gson();

        try {
            JSONObject eResp = new JSONObject(gson.toJson(employmentDetails));
            Log.i("JobExpectationFragment", eResp.toString());


            JSONObject response = new JSONObject();
            response.put("employment_detail", eResp);
            Log.i("JobExpectationFragment", eResp.toString());

            // onStart casts the host to PortfolioEditActivity, so saving is only reached
            // from the edit form hosted there.
            PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveEmploymentDetail, response, new ResponseCallback<JsonObject>() {
                @Override
                public void onStart() {
                    ((PortfolioEditActivity) getActivity()).showProgressDialog();
                }

                @Override
                public void onSuccess(JsonObject responseData) {
                    if (responseData != null) {
                        UserRegistry.updateCompletionPercentageFrom(responseData);
                        Gson gson = new Gson();
                        // The saved copy returned under "employment" replaces the form's bound
                        // model and is handed to the activity as the result; the field
                        // employmentDetails itself is not replaced.
                        EmploymentDetails employmentDetails = gson.fromJson(responseData.getAsJsonObject("employment"), EmploymentDetails.class);
                        binding.setEmploymentDetails(employmentDetails);
                        if (getActivity() instanceof PortfolioEditActivity) {
                            ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                            ((PortfolioEditActivity) getActivity()).returnResult(employmentDetails);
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
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same "employment_detail" body as saveEmploymentDetails, sending the whole entry
     * rather than an id.
     */
    private void deleteEmploymentDetails(final EmploymentDetails employmentDetails, final int position) {
        Gson gson = new Gson();
        try {
            JSONObject eResp = new JSONObject(gson.toJson(employmentDetails));
            Log.i("JobExpectationFragment", eResp.toString());

            JSONObject response = new JSONObject();
            response.put("employment_detail", eResp);
            Log.i("JobExpectationFragment", eResp.toString());

            Map<String, String> employmentDetailsMap = new HashMap<>();
            employmentDetailsMap.put("employment_detail", eResp.toString());

            PortfolioWS.deleteCandidatePortfolioSections(AppUrls.portfolioDeleteEmploymentDetail, response, new ResponseCallback<JsonObject>() {
                @Override
                public void onStart() {
                    // The progress indicator goes to whichever host is present: the edit
                    // activity's dialog or the parent fragment's loading view.
                    if (getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) getActivity()).showProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment) getParentFragment()).showLoading();
                    }
                }

                @Override
                public void onSuccess(JsonObject responseData) {
                    UserRegistry.updateCompletionPercentageFrom(responseData);
                    Utils.showToastMessage(getString(R.string.employment_details_deleted));
                    // Only list mode has an adapter. The row at the position captured when delete
                    // was tapped is removed only after the server succeeds, so a failed delete
                    // leaves the list as it was.
                    if (adapter != null) {
                        employmentDetailsList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    if (getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment) getParentFragment()).dismissLoading();
                    }
                }

                @Override
                public void onFailure() {
                    if (getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment) getParentFragment()).dismissLoading();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called before or after the view exists; with a null or empty list, setupView leaves
     * the RecyclerView untouched.
     */
    public void setData(ArrayList<EmploymentDetails> employmentDetails) {
        Log.i("EmploymentDetailFrag : ", "inside setDataToView");
        this.employmentDetailsList = employmentDetails;
        setupView();
    }

    /**
     * Fills the nature-of-employment field from the string array resource and makes it behave as a
     * pick-only dropdown.
     */
    public void setupNatureOfEmploymentField() {
        String natureOfEmploymentArary[] = getResources().getStringArray(R.array.nature_of_employment);
        //create a list of items for the spinner.
        ArrayList<String> nature_of_employment = new ArrayList<String>(Arrays.asList(natureOfEmploymentArary));
        ArrayAdapter<String> locationDataAdapter =
                new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, nature_of_employment);


        // This is binding.locationInput, the same view collectAndProcessData reads for the nature
        // of employment.
        natureOfEmploymentField = binding.locationInput;
        natureOfEmploymentField.setEnabled(true);
        // TYPE_NULL stops the soft keyboard from editing the field, so values come from the
        // dropdown list.
        natureOfEmploymentField.setInputType(InputType.TYPE_NULL);
        natureOfEmploymentField.setAdapter(locationDataAdapter);
        natureOfEmploymentField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(natureOfEmploymentField);
                natureOfEmploymentField.showDropDown();
            }
        });

        // Focus changes also open the list, so reaching the field by focus rather than a tap still
        // shows the choices.
        natureOfEmploymentField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(natureOfEmploymentField);
                natureOfEmploymentField.showDropDown();

            }
        });

        natureOfEmploymentField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The chosen label is put in the hint. collectAndProcessData converts that hint
                // into a key, so the hint carries the selection that gets saved.
                String item = (String) parent.getAdapter().getItem(position);
                natureOfEmploymentField.setHint(item);

            }
        });
    }

    /**
     * The joining date cannot be typed; both gaining focus and a click open the date picker.
     */
    private void setupJoiningDateField(){
        joiningDateField = binding.startYearInput;
        joiningDateField.setEnabled(true);
        joiningDateField.setInputType(InputType.TYPE_NULL);
        joiningDateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus fires this listener too, so the check keeps the picker from
                // reopening when the user leaves the field.
                if (hasFocus) {
                    showJoiningDatePicker();
                }
            }
        });

        joiningDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showJoiningDatePicker();
            }
        });
    }

    private void setupPresentCheckbox(){
        final AppCompatCheckBox presentCheckBox = binding.currentlyWorkingCheckBox;
        // The listener only changes the checkbox text and the relieving field's visibility; it
        // sets nothing on employmentDetails, while collectAndProcessData reads the present flag
        // from the model.
        presentCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.logDebug("EmploymentDetailsFragment", "Ispresent ON Clicked");
                boolean ischecked = presentCheckBox.isChecked();
                Utils.logDebug("EmploymentDetailsFragment", "ischecked = " + ischecked);
                if (ischecked) {
                    binding.currentlyWorkingCheckBox.setText(getString(R.string.yes));
                    // INVISIBLE rather than GONE keeps the field's space in the layout.
                    relievingDateField.setVisibility(View.INVISIBLE);
                } else {
                    binding.currentlyWorkingCheckBox.setText(getString(R.string.no));
                    relievingDateField.setVisibility(View.VISIBLE);
                }
            }
        });

        // Assigned after the checkbox listener is registered; that works because the listener only
        // runs on a later click.
        relievingDateField = binding.endYearInput;
        relievingDateField.setEnabled(true);
        relievingDateField.setInputType(InputType.TYPE_NULL);
        relievingDateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showRelievingDatePicker();
                }
            }
        });

        relievingDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRelievingDatePicker();
            }
        });

        // The initial visibility follows the stored flag; when the flag is false, the field keeps
        // its layout visibility.
        if (employmentDetails.isIs_present()) {
            relievingDateField.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A new dialog is created on each call, and the picked date is written into the given field as
     * text.
     */
    private void showDatePicker(final CustomEditText dateField, int yearOfMonth, int monthOfYear, int dayOfMonth) {
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearOfMonth, int monthOfYear, int dayOfMonth) {
                view.clearFocus();
                // Picker months are zero-based, hence the +1, and parts are not zero-padded.
                // Picking 5 March 2021 gives monthOfYear 2 and writes "2021-3-5".
                dateField.setText(yearOfMonth + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }, yearOfMonth, monthOfYear, dayOfMonth);
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing focus on cancel lets the next focus gain fire the focus listener and
                // open the picker again.
                dateField.clearFocus();
            }
        });
        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    /**
     * Opens on the model's stored joining date, not the field text, so after picking a date a
     * reopened picker starts from the stored date again.
     */
    private void showJoiningDatePicker() {
        hideKeyboard(joiningDateField);
        int day, month, year;
        Calendar calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // For a stored "2018-07-15", year is 2018, month is 6 (Calendar months are zero-based
            // like the picker's) and day is 15. A null or unparseable date throws into the empty
            // catch, and the picker opens on today.
            cal.setTime(sdf.parse(employmentDetails.getJoining_date()));
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        } catch (Exception ignored) {
        }
        showDatePicker(joiningDateField, year, month, day);
    }

    private void showRelievingDatePicker() {
        hideKeyboard(relievingDateField);
        int day, month, year;
        Calendar calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Same as the joining date: the stored relieving date is used if it parses, otherwise
            // today.
            cal.setTime(sdf.parse(employmentDetails.getRelieving_date()));
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        } catch (Exception ignored) {
        }
        showDatePicker(relievingDateField, year, month, day);
    }

    /**
     * Form mode only: it uses binding and the date fields from setupView, which are null in list
     * mode.
     */
    @Override
    public void collectAndProcessData() {
        Log.i("Basicdetailfragment", "inside collectAndProcessData");
        // The alias edits the fragment's own model in place, and that same object is serialized by
        // saveEmploymentDetails.
        EmploymentDetails employmentDetails = this.employmentDetails;
        String organization = binding.companyNameInput.getText().toString();
        // An empty or whitespace-only organization shows an error toast, and nothing is saved.
        if (organization != null && !organization.trim().equals("")) {
            String sdate;
            String edate;
            // An empty field falls back to its hint, which may be the placeholder string cleared
            // just below.
            if (joiningDateField.getText().toString().isEmpty()) {
                sdate = joiningDateField.getHint().toString();
            } else {
                sdate = joiningDateField.getText().toString();
            }
            if (relievingDateField.getText().toString().isEmpty()) {
                edate = relievingDateField.getHint().toString();
            } else {
                edate = relievingDateField.getText().toString();
            }
            if (sdate.equals(getString(R.string.tap_to_pick_date))) {
                sdate = "";
            }
            if (edate.equals(getString(R.string.tap_to_pick_date))) {
                edate = "";
            }
            // When the model is marked present, the date check is skipped and the relieving value
            // is sent as it is.
            if (!employmentDetails.isIs_present()) {
                // If either date is set, both must parse and the start must be strictly earlier.
                // "2020-5-1" for both is rejected as equal, a start with an empty end fails
                // parsing "" and is rejected, and two empty dates pass with no check.
                if (!sdate.isEmpty() || !edate.isEmpty()) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date sDate = sdf.parse(sdate);
                        Date eDate = sdf.parse(edate);
                        if (sDate.after(eDate) || sDate.equals(eDate)) {
                            Utils.showFailureToastMessage(getString(R.string.select_proper_date));
                            return;
                        }
                    } catch (Exception e) {
                        Utils.showFailureToastMessage(getString(R.string.select_proper_date));
                        return;
                    }
                }
            }
            employmentDetails.setOrganization(organization);
            employmentDetails.setDesignation(binding.jobTitleInput.getText().toString());
            employmentDetails.setNature_of_employment(binding.locationInput.getText().toString());
            employmentDetails.setSummary(binding.descriptionInput.getText().toString());
            // The checked dates: a date left untouched lives only in the hint, so the field's text
            // alone would send it as empty.
            employmentDetails.setJoining_date(sdate);
            employmentDetails.setRelieving_date(edate);

            // The label text set above is replaced whenever the field has a hint. The hint, the
            // label array and the key array go to Utils.getKeyFromKeyArray, and its return value
            // is stored.
            if (binding.locationInput.getHint() != null) {
                employmentDetails.setNature_of_employment(Utils.getKeyFromKeyArray(getResources().getStringArray(R.array.nature_of_employment),
                        getResources().getStringArray(R.array.nature_of_employment_key), binding.locationInput.getHint().toString()));
            }

            Log.i("Basicdetailfragment", employmentDetails.toString());
            // Reached only after every validation passes, since each failing branch returns or
            // shows an error first.
            this.saveEmploymentDetails(employmentDetails);
        } else {
            Utils.showFailureToastMessage(getString(R.string.error_compulsary_employer_name));
        }
    }

}
