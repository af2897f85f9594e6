/*
 * Shows and edits a candidate's job expectation: functional area, industry, job role, job type,
 * nature of employment, preferred shift, currency and three salary amounts. onCreate reads a
 * passed JobExpectation and turns on edit mode when one is present, and initFormFromExpectation
 * then either binds read-only text or wires dropdown fields fed by repository LiveData. Each
 * dropdown pick writes straight into the one shared expectation object. A functional area pick
 * loads its job roles, and a currency pick rebuilds the six salary dropdowns in that currency's
 * units. On save, collectAndProcessData maps the shown labels to keys, validateAndSave checks the
 * required fields and the salary order, then posts the JSON and hands the server's copy to
 * PortfolioEditActivity.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.PortfolioBaseFragment;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.adapter.SearchableCountryAdapter;
import com.dradavik.dradavik.custom.model.Country;
import com.dradavik.dradavik.databinding.FragmentPortfolioJobExpectationBinding;
import com.dradavik.dradavik.database.staticData.CountryEntity;
import com.dradavik.dradavik.database.staticData.CurrencyUnitEntity;
import com.dradavik.dradavik.database.staticData.CurrencyUnitRepo;
import com.dradavik.dradavik.database.staticData.FunctionalAreaEntity;
import com.dradavik.dradavik.database.staticData.FunctionalAreaRepo;
import com.dradavik.dradavik.database.staticData.IndustryEntity;
import com.dradavik.dradavik.database.staticData.IndustryRepo;
import com.dradavik.dradavik.database.staticData.JobRoleEntity;
import com.dradavik.dradavik.database.staticData.JobRoleRepo;
import com.dradavik.dradavik.model.portfolio.JobExpectation;
import com.dradavik.dradavik.model.staticdata.FunctionalArea;
import com.dradavik.dradavik.model.staticdata.Industry;
import com.dradavik.dradavik.model.staticdata.JobRole;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.PortfolioEditActivity;
import com.dradavik.dradavik.utils.MandatoryField;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form's state lives in fields shared by every setup method and listener. expectation is the
 * single model that all picks write into, and binding reaches every view, so both must be set
 * before initFormFromExpectation does any work.
 */
public class JobExpectationFragment extends PortfolioBaseFragment
{
    //########################################
    // ###PRIVATE FIELDS###
    //########################################
    private CustomAutoCompleteTextView functionalAreaField;
    private CustomAutoCompleteTextView industryField;
    private CustomAutoCompleteTextView jobRoleField;
    private CustomAutoCompleteTextView currencyField;
    private CustomAutoCompleteTextView jobTypeField;
    private CustomAutoCompleteTextView natureOfEmploymentField;
    private CustomAutoCompleteTextView preferredShiftField;

    /**
     * Inflated once and cached, so a later onCreateView returns the same view, with its listeners
     * and chosen values, instead of building a new one.
     */
    private View rootView = null;
    /**
     * The model being shown or edited. It is set from the arguments in onCreate or by
     * setDataToView, and is changed in place by each dropdown pick until it is saved.
     */
    private JobExpectation expectation = null;
    private FragmentPortfolioJobExpectationBinding binding = null;
    private AppCompatSpinner spinner = null;
    private String notApplicableText = "";
    /**
     * Becomes true only when the arguments carry a data_object in onCreate. setDataToView leaves
     * it as it is, so a model given that way is shown read-only unless the arguments had already
     * switched edit mode on.
     */
    private boolean isEditMode = false;

    //others
    private FunctionalAreaRepo functionalAreaRepo = null;
    private IndustryRepo industryRepo = null;
    private JobRoleRepo jobRoleRepo = null;
    private CurrencyUnitRepo currencyUnitRepo = null;

    //functional areas
    private ArrayAdapter<String> functionalAreaAdapter = null;
    private ArrayList<String> functionalAreaNames = new ArrayList<>();

    //industries
    private ArrayAdapter<String> industryAdapter = null;
    private ArrayList<String> industryNames = new ArrayList<>();

    //jobRoleItems
    private SearchableCountryAdapter jobRoleAdapter = null;
    /**
     * Backing list of jobRoleAdapter. It is cleared and refilled in place on each repository
     * emission, so the adapter keeps holding the same list object.
     */
    private ArrayList<Country> jobRoleItems = new ArrayList<>();

    //country items
    private ArrayAdapter<String> countryAdapter = null;
    /**
     * Backing list of the currency dropdown. Each entry's name is a currency unit id as text,
     * which loadCurrencyUnit parses back into a number.
     */
    private ArrayList<Country> countryItems = new ArrayList<>();
    /**
     * ISO3 code of the country whose currency is in use. It is set from the saved expectation and
     * by each currency load, compared in loadCurrencyUnit to detect a change of country, and added
     * to the save request only when it is not null.
     */
    private String countryIso3 = null;

   //########################################
    // ###'ALL THE STUFF OVERRIDDEN'###
    //########################################
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The first call inflates through data binding and fills the form. Later calls skip this
        // and reuse the cached view.
        if(rootView == null)
        {
            binding = (FragmentPortfolioJobExpectationBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_portfolio_job_expectation, container, false);
            rootView = binding.getRoot();
            Log.i("JobExpectationFrag : ","inside onCreateView");
            initFormFromExpectation();
        }

        // A cached view may still be attached to the container from an earlier call. Android
        // throws when a view that already has a parent is added again, so it is detached before
        // being returned.
        ViewGroup vg = (ViewGroup)rootView.getParent();
        if(vg != null)
        {
            vg.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        notApplicableText = getResources().getString(R.string.not_applicable);
        // This runs before onCreateView, so expectation and isEditMode are already known when the
        // form is first built.
        readExpectationArgument();
    }

    /**
     * Fills the job role dropdown for one functional area and enables it. It is called after a
     * functional area pick and, in edit mode, once the saved area has been resolved by name. Each
     * call creates a new repository and adapter and sets jobRoleField's listeners again, so the
     * dropdown shows the roles of the most recent area.
     */
    public void loadJobRoles(FunctionalAreaEntity functionalAreaEntity)
    {
        jobRoleRepo = new JobRoleRepo(getActivity());
        jobRoleRepo.getJobRolesForFunctionalArea(functionalAreaEntity.getId()).observe(JobExpectationFragment.this, new Observer<List<JobRoleEntity>>() {
            @Override
            public void onChanged(List<JobRoleEntity> jobRoleEntities)
            {
                // The list is rebuilt from scratch on every emission, so an area with no roles
                // leaves the dropdown empty.
                jobRoleItems.clear();
                for(int i = 0; i < jobRoleEntities.size(); i++)
                {
                    Country country = new Country();
                    // Country is reused as an id and label pair: name holds the job role id as
                    // text and code holds the label shown.
                    country.setName("" + jobRoleEntities.get(i).getId());
                    country.setCode(jobRoleEntities.get(i).getName());
                    jobRoleItems.add(country);
                }
                jobRoleAdapter.notifyDataSetChanged();
            }
        });

        // The adapter wraps jobRoleItems itself. This is why the observer's clear and add calls,
        // followed by notifyDataSetChanged, are enough to update the dropdown.
        jobRoleAdapter = new SearchableCountryAdapter(getActivity(), R.layout.spinner_layout, jobRoleItems);
        jobRoleField = binding.jobRoleField;
        jobRoleField.setEnabled(true);
        jobRoleField.setAdapter(jobRoleAdapter);

        jobRoleField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jobRoleField.showDropDown();
            }
        });

        // The list opens only when the field gains focus. Because of this, the requestFocus call
        // that follows an industry pick opens the role list directly.
        jobRoleField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                if(b)
                {
                    jobRoleField.showDropDown();
                }
            }
        });

        jobRoleField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Focus moves on to job type at once, while the role lookup below reports back on
                // its own.
                jobTypeField.requestFocus();
                // The id was stored as text in name, so it is parsed back to an int for the
                // lookup. The item is read from the adapter, whose list is the filtered one.
                String jobRoleId = ((SearchableCountryAdapter) adapterView.getAdapter()).getCountry(i).getName();

                // When the entity arrives, it becomes the expectation's job role with its id, name
                // and active flag, and its name is shown as the hint. A null entity leaves the
                // model unchanged.
                jobRoleRepo.getJobRolesFromId(Integer.parseInt(jobRoleId)).observe(JobExpectationFragment.this, new Observer<JobRoleEntity>() {
                    @Override
                    public void onChanged(JobRoleEntity jobRoleEntity)
                    {
                        if(jobRoleEntity != null)
                        {
                            JobRole jobRole = new JobRole();
                            jobRole.setId(jobRoleEntity.getId());
                            jobRole.setName(jobRoleEntity.getName());
                            jobRole.setActive(jobRoleEntity.getActive());
                            expectation.setJob_role(jobRole);
                            jobRoleField.setHint(jobRole.getName());
                        }
                    }
                });
            }
        });
    }
    //########################################
    // ###FUNCTIONAL QUOTES###
    //########################################
    public void setDataToView(JobExpectation jobExpectation)
    {
        Log.i("JobExpectationFrag : ","inside setDataToView");
        // Replacing the model and running initFormFromExpectation again lets the host push new
        // data. If the view has not been created yet, the form is filled later by onCreateView.
        this.expectation = jobExpectation;
        initFormFromExpectation();
    }
    //########################################
    // ###PRIVATE QUOTES###
    //########################################
    private void initFormFromExpectation()
    {
        Log.i("JobExpectationFrag : ","reached inside init ");
        // Both checks are needed because the two callers run at different times. setDataToView may
        // come before the binding exists, and onCreateView may come before any model is set, so
        // whichever comes second fills the form.
        if(expectation != null && binding != null)
        {
            if(isEditMode)
            {
                // The setup order matters. setupFunctionalAreaField creates functionalAreaRepo,
                // which the saved-area lookup further down uses. The later setups assign the field
                // references that the item listeners move focus to.
                binding.setMandatoryField(new MandatoryField(true));
                setupFunctionalAreaField();
                setupIndustryField();
                setupJobTypeField();
                setupNatureOfEmploymentField();
                setupPreferredShiftField();
                setupCountryField();


                binding.viewModeContainer.setVisibility(View.GONE);
                binding.editModeContainer.setVisibility(View.VISIBLE);

                binding.secondViewModeContainer.setVisibility(View.GONE);
                binding.secondEditModeContainer.setVisibility(View.VISIBLE);

                // The saved currency's country is remembered so that a later currency pick can
                // tell whether the country changed, in which case the salary picks are cleared.
                if(expectation.getCurrencyUnit() != null)
                {
                    if(expectation.getCurrencyUnit().getCountry() != null)
                    {
                        countryIso3 = expectation.getCurrencyUnit().getCountry().getIso3();
                    }
                }

                // In edit mode, saved choices are shown as hints rather than text. The item
                // listeners overwrite these hints when a new value is picked.
                if(expectation.getFunctionalArea() != null)
                {
                    binding.functionalAreaField.setHint(expectation.getFunctionalArea().getName());
                }

                if(expectation.getIndustry() != null)
                {
                    binding.industryField.setHint(expectation.getIndustry().getName());
                }

                if(expectation.getJob_role() != null)
                {
                    binding.jobRoleField.setHint(expectation.getJob_role().getName());
                }

                String funcAreaString = null;

                if(expectation.getFunctionalArea() != null)
                {
                    funcAreaString = expectation.getFunctionalArea().getName();
                }

                // The saved area is matched by its name to get the entity and its id, which are
                // needed before its job roles can be loaded. An empty or missing name leaves the
                // job role dropdown unset.
                if(funcAreaString != null && !funcAreaString.isEmpty())
                {
                    functionalAreaRepo.getFunctionalAreaFromName(funcAreaString).observe(this, new Observer<FunctionalAreaEntity>() {
                        @Override
                        public void onChanged(FunctionalAreaEntity functionalAreaEntity)
                        {
                            if(functionalAreaEntity != null)
                            {
                                try
                                {
                                    FunctionalArea functionalArea = new FunctionalArea();
                                    functionalArea.setId(functionalAreaEntity.getId());
                                    functionalArea.setName(functionalAreaEntity.getName());
                                    functionalArea.setActive(functionalAreaEntity.getActive());

                                    loadJobRoles(functionalAreaEntity);
                                }
                                catch(Exception e)
                                {

                                }

                            }
                        }
                    });
                }
            }
            else
            {
                // View mode marks no field as required. Saved names go into the field text rather
                // than the hint, so the fields read as plain values.
                binding.setMandatoryField(new MandatoryField(false));
                binding.functionalAreaField.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0); /// removing the drawable
                binding.industryField.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                binding.jobRoleField.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

                if(expectation.getFunctionalArea() != null)
                {
                    binding.functionalAreaField.setText(expectation.getFunctionalArea().getName());
                }

                if(expectation.getIndustry() != null)
                {
                    binding.industryField.setText(expectation.getIndustry().getName());
                }

                // For example, with min 5 and 20 and max 8 and 0, this builds "5 P, 20 C To 8 P, 0
                // C", where P and C are the currency unit's parent and child names and "To" is
                // drawn in grey. A missing currency unit throws inside the try, and the salary
                // text is then left empty.
                try
                {
                    String min = expectation.getExpected_ctc_salary_min_range_parent() + " " +  expectation.getCurrencyUnit().getUnit_parent() + ", "
                            + expectation.getExpected_ctc_salary_min_range_child() + " " + expectation.getCurrencyUnit().getUnit_child();
                    String max = expectation.getExpected_ctc_salary_max_range_parent() + " " +  expectation.getCurrencyUnit().getUnit_parent() + ", "
                            + expectation.getExpected_ctc_salary_max_range_child() + " " + expectation.getCurrencyUnit().getUnit_child();
                    Spanned text = Html.fromHtml(min + "&nbsp;&nbsp;<font color=#86868a> To </font>&nbsp;&nbsp;" + max);
                    binding.salaryRangeText.setText(text);

                }
                catch (Exception e)
                {
                    binding.salaryRangeText.setText("");
                }
            }

            // Bound last in both modes, so layout expressions read the same object that the code
            // above prepared.
            binding.setJobExpectation(expectation);

            Log.i("JobExpectationFrag : ","reached inside init IF Condition");
        }
    }

    private void readExpectationArgument()
    {
        // The data_object argument is cast to JobExpectation. Any other Serializable stored under
        // that key fails the cast with a ClassCastException.
        if(getArguments() != null)
        {
            Serializable serializable = getArguments().getSerializable("data_object");
            if(serializable != null)
            {
                expectation = (JobExpectation) serializable;
                isEditMode = true;
            }
        }
    }

    /**
     * Checks the model and then either posts it or shows one toast. The required ids are checked
     * first. The salary amounts are compared only when all three ids exist, and the request is
     * sent only when the salaries pass as well.
     */
    private void validateAndSave(final JobExpectation object)
    {
        String errorMessage;
        List<String> fieldsToValidate = new ArrayList<>();

        // An area, industry or role counts as missing when either the object or its id is null.
        // All missing labels are collected so that one message can name them together.
        if(object.getFunctionalArea() == null || object.getFunctionalArea().getId() == null)
        {
            fieldsToValidate.add(getResources().getString(R.string.portfolio_job_expectations_label_functional_area));

        }
        if(object.getIndustry() == null || object.getIndustry().getId() == null)
        {
            fieldsToValidate.add(getResources().getString(R.string.portfolio_job_expectations_label_industry));
        }

        if(object.getJob_role() == null || object.getJob_role().getId() == null)
        {
            fieldsToValidate.add(getResources().getString(R.string.portfolio_job_expectations_label_job_role));
        }

        if(fieldsToValidate.size() > 0)
            errorMessage = Utils.mandatoryFieldsErrorStringFrom(fieldsToValidate);
        else
        {
            // The amounts are stored as text such as "12", and each one defaults to 0. Because the
            // whole block shares one try, if one parse fails the values before it keep what they
            // parsed and the rest stay 0.
            Integer minParent = 0, minChild = 0, maxParent = 0, maxChild = 0, monthlyParent = 0, monthlyChild = 0;
            try {
                minParent = Integer.parseInt(object.getExpected_ctc_salary_min_range_parent());
                minChild = Integer.parseInt(object.getExpected_ctc_salary_min_range_child());
                maxParent = Integer.parseInt(object.getExpected_ctc_salary_max_range_parent());
                maxChild = Integer.parseInt(object.getExpected_ctc_salary_max_range_child());
                monthlyParent = Integer.parseInt(object.getExpected_monthly_salary_min_parent());
                monthlyChild = Integer.parseInt(object.getExpected_monthly_salary_min_child());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            boolean salaryValid = true;
            String salaryMessage = "";

            // Parent amounts are compared first, and child amounts only settle a tie. For example,
            // min 5 and 30 against max 5 and 20 fails on the children. Min 5 and 20 against max 5
            // and 20 fails because an equal range is refused. Min 4 and 90 against max 5 and 0
            // passes.
            if(minParent > maxParent)
            {
                salaryMessage = getResources().getString(R.string.annual_salary_range_correction);
                salaryValid = false;
            }
            else
            {
                if(minParent.equals(maxParent))
                {
                    if(minChild > maxChild)
                    {
                        salaryMessage = getResources().getString(R.string.annual_salary_range_correction);
                        salaryValid = false;
                    }
                    else if(minChild.equals(maxChild))
                    {
                        // the minimum must be strictly below the maximum
                        salaryMessage = getResources().getString(R.string.annual_salary_range_correction);
                        salaryValid = false;
                    }
                }
            }

            // the annual range error takes priority over the monthly one
            if(salaryValid)
            {
                // The monthly minimum must not go above the annual maximum. With max 10 and 50,
                // monthly 11 and 0 fails at once, and monthly 10 and 60 reaches the child check
                // and fails. Monthly 10 and 50 passes, and so does monthly 9 and 99. A zero max
                // parent or zero max child skips its comparison, so with max 0 and 0 every monthly
                // value passes.
                if(monthlyParent > maxParent && maxParent > 0)
                {
                    salaryMessage = getResources().getString(R.string.monthly_salary_range_correction);
                    salaryValid = false;
                }
                else if(monthlyParent >= maxParent)
                {
                    if(monthlyChild > maxChild && maxChild > 0)
                    {
                        salaryMessage = getResources().getString(R.string.monthly_salary_range_correction);
                        salaryValid = false;
                    }
                }
            }

            if(salaryValid)
            {
                Gson gson = new Gson();
                try
                {
                    // Gson serializes the whole model. The ids of the area, industry and role are
                    // then put under functional_area, industry and job_role, replacing any entries
                    // of those names that Gson wrote.
                    final JSONObject jsonObject = new JSONObject(gson.toJson(object));
                    Log.i("JobExpectationFragment", jsonObject.toString());
                    jsonObject.put("functional_area", object.getFunctionalArea().getId());
                    jsonObject.put("industry", object.getIndustry().getId());
                    jsonObject.put("job_role",object.getJob_role().getId());

                    if(countryIso3 != null)
                    {
                        jsonObject.put("country_code_iso3", countryIso3);
                    }

                    // The request body nests the model under a single job_expectation member.
                    JSONObject finalParam = new JSONObject();
                    finalParam.put("job_expectation", jsonObject);

                    Log.i("JobExpectationFragment", jsonObject.toString());

                    // onStart shows the progress dialog and every outcome hides it. onStart
                    // casts getActivity() to PortfolioEditActivity, so the fragment must be hosted
                    // there. A null response hides the dialog without returning a result.
                    PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveJobExpectation, finalParam, new ResponseCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject response)
                        {
                            if(response != null)
                            {
                                // On a response, the completion percentage is updated first. The
                                // server's copy, read from the response's job_expectation member,
                                // is then bound to the view and passed to the activity as the
                                // result.
                                UserRegistry.updateCompletionPercentageFrom(response);

                                Gson gson = new Gson();
                                final JobExpectation object = gson.fromJson(response.getAsJsonObject("job_expectation"), JobExpectation.class);
                                binding.setJobExpectation(object);
                                if(getActivity() instanceof PortfolioEditActivity)
                                {
                                    ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                                    ((PortfolioEditActivity) getActivity()).returnResult(object);
                                }
                            }
                            else if(getActivity() instanceof PortfolioEditActivity)
                                ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                        }

                        @Override
                        public void onFailure()
                        {
                            if(getActivity() instanceof PortfolioEditActivity)
                                ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                        }

                        @Override
                        public void onStart()
                        {
                            ((PortfolioEditActivity) getActivity()).showProgressDialog();
                        }
                    });
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Returning here skips the toast. This also happens when building the JSON failed,
                // in which case only the stack trace is printed.
                return;
            }
            else
            {
                errorMessage = salaryMessage;
            }
        }


        // This line is reached only with a message, which is either the list of missing fields or
        // the salary correction text.
        Utils.showFailureToastMessage(errorMessage);
    }

    /**
     * Loads one currency unit by id and makes it the active currency. countryId is the id as
     * decimal text, taken from a dropdown entry or from the saved unit; non-numeric text makes
     * parseInt throw NumberFormatException. The repository is created here only if
     * setupCountryField has not already created it.
     */
    private void loadCurrencyUnit(String countryId)
    {
        if(currencyUnitRepo == null)
        {
            currencyUnitRepo = new CurrencyUnitRepo(getActivity());
        }
        currencyUnitRepo.getCurrencyAndUnitFromId(Integer.parseInt(countryId)).observe(this, new Observer<CurrencyUnitEntity>() {
            @Override
            public void onChanged(CurrencyUnitEntity currencyUnitEntity)
            {
                // A null emission leaves the form and countryIso3 unchanged.
                if(currencyUnitEntity == null)
                    return;

                // A different country means the chosen amounts are in the old units. All six
                // salary values and their texts are cleared, and the new unit names are copied
                // into the existing currency unit, when one exists. While countryIso3 is still
                // null, nothing is cleared.
                if(countryIso3 != null && currencyUnitEntity != null && !countryIso3.equals(currencyUnitEntity.getCountryEntity().getIso3()))
                {
                    clearSalaryValues();
                    clearSalaryTexts();
                    if(expectation.getCurrencyUnit() != null)
                    {
                        expectation.getCurrencyUnit().setUnit_parent(currencyUnitEntity.getUnitParent());
                        expectation.getCurrencyUnit().setUnit_child(currencyUnitEntity.getUnitChild());
                    }
                    binding.setJobExpectation(expectation);
                }

                if(currencyUnitEntity != null)
                {
                    // Recorded after the comparison above, so the next pick is compared with this
                    // country. The salary dropdowns are rebuilt on every emission, with labels in
                    // this unit's names.
                    countryIso3 = currencyUnitEntity.getCountryEntity().getIso3();
                    setupSalaryDropdowns(currencyUnitEntity);
                }
            }
        });

    }
    /**
     * Builds one list of parent amounts and one of child amounts, from 0 to the limit, labelled
     * with the unit names, and wires all six salary fields to them. The three parent fields share
     * parentAdapter and the three child fields share childAdapter. Each pick stores the chosen
     * number as text in its own expectation field, where validateAndSave later parses it.
     */
    private void setupSalaryDropdowns(CurrencyUnitEntity currencyUnitEntity)
    {
        String parent = currencyUnitEntity.getUnitParent();
        String child = currencyUnitEntity.getUnitChild();
        ArrayList<Country> parents = new ArrayList<>();
        ArrayList<Country> children = new ArrayList<>();

        // The top value is 99 for INR and 999 for any other currency code, and it is inclusive, so
        // each list has 100 or 1000 entries. A missing country entity or currency code keeps the
        // limit at 99.
        int limit = 99;
        if(currencyUnitEntity.getCountryEntity() != null && currencyUnitEntity.getCountryEntity().getCurrencyCode() != null &&
                !currencyUnitEntity.getCountryEntity().getCurrencyCode().equals("INR"))
        {
            limit = 999;
        }
        for(int i = 0; i <= limit; i++)
        {
            Country country = new Country();
            // Country is used as an id and label pair: name holds the number as text and code
            // holds the label shown.
            country.setName(""+i); // id
            country.setCode(i + " " + parent); //name
            parents.add(country);

            Country countryChild = new Country();
            countryChild.setName(""+i); // id
            countryChild.setCode(i + " " + child); //name
            children.add(countryChild);
        }

        final SearchableCountryAdapter parentAdapter = new SearchableCountryAdapter(getActivity(), R.layout.spinner_layout, parents);
        final SearchableCountryAdapter childAdapter = new SearchableCountryAdapter(getActivity(), R.layout.spinner_layout, children);

        final CustomAutoCompleteTextView maxSalaryParent = binding.maxSalaryParentField;
        // TYPE_NULL keeps the soft keyboard from typing into the field, so a value comes from the
        // dropdown. The click and focus listeners hide the keyboard and open the list.
        maxSalaryParent.setInputType(InputType.TYPE_NULL);
        maxSalaryParent.setEnabled(true);
        maxSalaryParent.setAdapter(parentAdapter);
        maxSalaryParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(maxSalaryParent);
                maxSalaryParent.showDropDown();
            }
        });

        // This runs on both focus gain and focus loss, because b is not checked here, unlike the
        // functional area, industry and job role fields.
        maxSalaryParent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(maxSalaryParent);
                maxSalaryParent.showDropDown();
            }
        });

        maxSalaryParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is read from the same adapter the field uses. The stored name is the
                // bare number, not the label with the unit.
                expectation.setExpected_ctc_salary_max_range_parent(parentAdapter.getCountry(i).getName());
            }
        });

        final CustomAutoCompleteTextView maxSalaryChild = binding.maxSalaryChildField;
        maxSalaryChild.setInputType(InputType.TYPE_NULL);
        maxSalaryChild.setEnabled(true);
        maxSalaryChild.setAdapter(childAdapter);

        maxSalaryChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(maxSalaryChild);
                maxSalaryChild.showDropDown();
            }
        });

        maxSalaryChild.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(maxSalaryChild);
                maxSalaryChild.showDropDown();
            }
        });

        maxSalaryChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                expectation.setExpected_ctc_salary_max_range_child(childAdapter.getCountry(i).getName());
            }
        });


        final CustomAutoCompleteTextView minSalaryParent = binding.minSalaryParentField;
        minSalaryParent.setInputType(InputType.TYPE_NULL);
        minSalaryParent.setAdapter(parentAdapter);
        minSalaryParent.setEnabled(true);
        minSalaryParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(minSalaryParent);
                minSalaryParent.showDropDown();
            }
        });

        minSalaryParent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(minSalaryParent);
                minSalaryParent.showDropDown();
            }
        });

        minSalaryParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                expectation.setExpected_ctc_salary_min_range_parent(parentAdapter.getCountry(i).getName());
            }
        });

        final CustomAutoCompleteTextView minSalaryChild = binding.minSalaryChildField;
        minSalaryChild.setInputType(InputType.TYPE_NULL);
        minSalaryChild.setAdapter(childAdapter);
        minSalaryChild.setEnabled(true);
        minSalaryChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(minSalaryChild);
                minSalaryChild.showDropDown();
            }
        });

        minSalaryChild.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(minSalaryChild);
                minSalaryChild.showDropDown();
            }
        });

        minSalaryChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                expectation.setExpected_ctc_salary_min_range_child(childAdapter.getCountry(i).getName());
            }
        });

        // The monthly fields reuse the annual adapters, so monthly amounts come from the same
        // range of 0 to the limit, in the same units.
        final CustomAutoCompleteTextView monthlySalaryParent = binding.monthlySalaryParentField;
        monthlySalaryParent.setInputType(InputType.TYPE_NULL);
        monthlySalaryParent.setAdapter(parentAdapter);
        monthlySalaryParent.setEnabled(true);
        monthlySalaryParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(monthlySalaryParent);
                monthlySalaryParent.showDropDown();
            }
        });

        monthlySalaryParent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(monthlySalaryParent);
                monthlySalaryParent.showDropDown();
            }
        });

        monthlySalaryParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                expectation.setExpected_monthly_salary_min_parent(parentAdapter.getCountry(i).getName());
            }
        });

        final CustomAutoCompleteTextView monthlySalaryChild = binding.monthlySalaryChildField;
        monthlySalaryChild.setInputType(InputType.TYPE_NULL);
        monthlySalaryChild.setAdapter(childAdapter);
        monthlySalaryChild.setEnabled(true);
        monthlySalaryChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(monthlySalaryChild);
                monthlySalaryChild.showDropDown();
            }
        });

        monthlySalaryChild.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(monthlySalaryChild);
                monthlySalaryChild.showDropDown();
            }
        });

        monthlySalaryChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                expectation.setExpected_monthly_salary_min_child(childAdapter.getCountry(i).getName());
            }
        });
    }

    /**
     * Loads every functional area name into the dropdown. On a pick, it resolves the name to an
     * entity, stores it in the expectation and loads its job roles. It also creates
     * functionalAreaRepo, which initFormFromExpectation uses right after this call.
     */
    public void setupFunctionalAreaField()
    {
        functionalAreaRepo = new FunctionalAreaRepo(getActivity());
        functionalAreaRepo.getAllFunctionalAreas().observe(this, new Observer<List<FunctionalAreaEntity>>() {
            @Override
            public void onChanged(List<FunctionalAreaEntity> functionalAreaEntities)
            {
                // Only names are listed, so a pick has to be looked up again by name to get its id
                // and active flag.
                functionalAreaNames.clear();

                for(int i = 0; i < functionalAreaEntities.size(); i++)
                {
                    functionalAreaNames.add(functionalAreaEntities.get(i).getName());
                }
                functionalAreaAdapter.notifyDataSetChanged();
            }
        });

        // The adapter wraps functionalAreaNames itself, so refilling that list and calling
        // notifyDataSetChanged updates the dropdown without creating a new adapter.
        functionalAreaAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, functionalAreaNames);

        functionalAreaField = binding.functionalAreaField;
        functionalAreaField.setEnabled(true);
        functionalAreaField.setAdapter(functionalAreaAdapter);

        functionalAreaField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                if(b)
                {
                    functionalAreaField.showDropDown();
                }
            }
        });

        functionalAreaField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                functionalAreaField.showDropDown();
            }
        });

        functionalAreaField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                final String name = functionalAreaAdapter.getItem(i).toString();
                functionalAreaRepo.getFunctionalAreaFromName(name).observe(JobExpectationFragment.this, new Observer<FunctionalAreaEntity>() {
                    @Override
                    public void onChanged(FunctionalAreaEntity functionalAreaEntity)
                    {
                        if(functionalAreaEntity != null)
                        {
                            FunctionalArea functionalArea = new FunctionalArea();
                            functionalArea.setId(functionalAreaEntity.getId());
                            functionalArea.setName(functionalAreaEntity.getName());
                            functionalArea.setActive(functionalAreaEntity.getActive());
                            expectation.setFunctionalArea(functionalArea);
                            loadJobRoles(functionalAreaEntity);
                            functionalAreaField.setHint(name);
                        }
                    }
                });

                // Focus moves on to industry right away, before the lookup above reports back.
                // Because the industry field opens its list on focus gain, the user goes straight
                // to the next choice.
                industryField.requestFocus();
            }
        });
    }

    /**
     * Follows the same pattern as the functional area field. Names are listed, a pick is resolved
     * by name and stored with its id, name and active flag, and its name becomes the hint. A pick
     * does not load anything further.
     */
    public void setupIndustryField()
    {
        industryRepo = new IndustryRepo(getActivity());
        industryRepo.getAllIndustries().observe(this, new Observer<List<IndustryEntity>>() {
            @Override
            public void onChanged(List<IndustryEntity> industryEntities) {
                industryNames.clear();

                for(int i = 0; i < industryEntities.size(); i++)
                {
                    industryNames.add(industryEntities.get(i).getName());
                }
                industryAdapter.notifyDataSetChanged();

            }
        });

        industryAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, industryNames);
        industryField = binding.industryField;
        industryField.setEnabled(true);
        industryField.setAdapter(industryAdapter);

        industryField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                industryField.showDropDown();
            }
        });

        industryField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                if(b)
                {
                    industryField.showDropDown();
                }
            }
        });

        industryField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                final String name = industryAdapter.getItem(i).toString();
                industryRepo.getIndustryFromName(name).observe(JobExpectationFragment.this, new Observer<IndustryEntity>() {
                    @Override
                    public void onChanged(IndustryEntity industryEntity)
                    {
                        if(industryEntity != null)
                        {
                            Industry industry = new Industry();
                            industry.setId(industryEntity.getId());
                            industry.setName(industryEntity.getName());
                            industry.setActive(industryEntity.getActive());
                            expectation.setIndustry(industry);
                            industryField.setHint(name);
                        }
                    }
                });

                // jobRoleField is assigned only once loadJobRoles has run, so before any
                // functional area has been resolved there is no field to move focus to.
                if(jobRoleField != null)
                    jobRoleField.requestFocus();
            }
        });
    }

    /**
     * Lists every currency unit as "ISO3 - currency code", with its id kept as text, and loads a
     * unit when one is picked. It also assigns currencyUnitRepo, which loadCurrencyUnit then
     * reuses.
     */
    public void setupCountryField()
    {
        currencyUnitRepo = new CurrencyUnitRepo(getActivity());
        currencyUnitRepo.getAllCountries().observe(this, new Observer<List<CurrencyUnitEntity>>() {
            @Override
            public void onChanged(List<CurrencyUnitEntity> currencyUnitEntityList)
            {
                countryItems.clear();

                for(int i = 0; i < currencyUnitEntityList.size(); i++)
                {
                    Country country = new Country();
                    CountryEntity countryEntity = currencyUnitEntityList.get(i).getCountryEntity();
                    country.setName("" + currencyUnitEntityList.get(i).getId());
                    country.setCode(countryEntity.getIso3() + " - " + countryEntity.getCurrencyCode());
                    countryItems.add(country);
                }
                countryAdapter.notifyDataSetChanged();
            }
        });

        countryAdapter = new SearchableCountryAdapter(getActivity(), R.layout.spinner_layout, countryItems);
        currencyField = binding.currencyField;
        currencyField.setEnabled(true);
        currencyField.setInputType(InputType.TYPE_NULL);
        currencyField.setAdapter(countryAdapter);

        currencyField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(currencyField);
                currencyField.showDropDown();
            }
        });

        currencyField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                hideKeyboard(currencyField);
                currencyField.showDropDown();
            }
        });

        currencyField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The id text of the picked entry is passed on, and loadCurrencyUnit parses it
                // back into an int.
                loadCurrencyUnit(countryItems.get(i).getName());
            }
        });

        // A saved unit with an id of 0 or more is loaded at once, so the salary dropdowns exist in
        // its units before the user picks anything.
        if(expectation.getCurrencyUnit() != null && expectation.getCurrencyUnit().getId() >= 0)
        {
            loadCurrencyUnit(""+expectation.getCurrencyUnit().getId());
        }
    }

    /**
     * Resets all six salary amounts to "0", which validateAndSave parses as 0. It is called when
     * the currency's country changes, so that no amount stays in the old units.
     */
    public void clearSalaryValues()
    {
        expectation.setExpected_ctc_salary_max_range_parent("0");
        expectation.setExpected_ctc_salary_max_range_child("0");
        expectation.setExpected_ctc_salary_min_range_parent("0");
        expectation.setExpected_ctc_salary_min_range_child("0");
        expectation.setExpected_monthly_salary_min_parent("0");
        expectation.setExpected_monthly_salary_min_child("0");
    }

    /**
     * Empties the text of the six salary fields to match the reset amounts. Hints are not touched.
     */
    public void clearSalaryTexts()
    {
        binding.minSalaryParentField.setText("");
        binding.minSalaryChildField.setText("");
        binding.maxSalaryParentField.setText("");
        binding.maxSalaryChildField.setText("");
        binding.monthlySalaryParentField.setText("");
        binding.monthlySalaryChildField.setText("");
    }

    /**
     * Fills the job type dropdown from the job_types string array. The labels shown come from that
     * array, and their keys are looked up only on save.
     */
    public void setupJobTypeField()
    {
        String[] jobTypeArray =  getResources().getStringArray(R.array.job_types);
        ArrayList<String> jobTypeList = new ArrayList<>(Arrays.asList(jobTypeArray));

        final ArrayAdapter<String> jobTypeAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, jobTypeList);
        jobTypeField = binding.jobTypeField;
        jobTypeField.setEnabled(true);
        jobTypeField.setInputType(InputType.TYPE_NULL);
        jobTypeField.setAdapter(jobTypeAdapter);


        jobTypeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(jobTypeField);
                jobTypeField.showDropDown();
            }

        });

        jobTypeField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(jobTypeField);
                jobTypeField.showDropDown();
            }
        });

        // The chosen label is kept as the hint and in the model. collectAndProcessData later maps
        // the hint to its key. Focus then moves on to the nature of employment.
        jobTypeField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                String selectedItem = (String) parent.getAdapter().getItem(pos);
                binding.jobTypeField.setHint(selectedItem);
                expectation.setJob_type(selectedItem);
                natureOfEmploymentField.requestFocus();
            }
        });
    }

    public void setupNatureOfEmploymentField()
    {
        String[] natureOfEmploymentArray =  getResources().getStringArray(R.array.nature_of_employment);
        ArrayList<String> natureOfEmploymentList = new ArrayList<>(Arrays.asList(natureOfEmploymentArray));

        final ArrayAdapter<String> natureOfEmploymentAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, natureOfEmploymentList);
        natureOfEmploymentField = binding.natureOfEmploymentField;
        natureOfEmploymentField.setEnabled(true);
        natureOfEmploymentField.setInputType(InputType.TYPE_NULL);
        natureOfEmploymentField.setAdapter(natureOfEmploymentAdapter);

        natureOfEmploymentField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(natureOfEmploymentField);
                natureOfEmploymentField.showDropDown();
            }
        });

        natureOfEmploymentField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(natureOfEmploymentField);
                natureOfEmploymentField.showDropDown();
            }
        });

        // The chosen label is kept as the hint and in the model, then mapped to a key on save.
        // Focus then moves on to the preferred shift.
        natureOfEmploymentField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                String selectedItem = (String) parent.getAdapter().getItem(pos);
                binding.natureOfEmploymentField.setHint(selectedItem);
                expectation.setNature_of_employment(selectedItem);
                preferredShiftField.requestFocus();
            }
        });
    }

    /**
     * Works like the job type and nature of employment fields, but a pick moves no focus onward,
     * because this field ends that chain of focus moves.
     */
    public void setupPreferredShiftField()
    {
        String[] preferredShiftArray =  getResources().getStringArray(R.array.preferred_shift);
        ArrayList<String> preferredShiftList = new ArrayList<>(Arrays.asList(preferredShiftArray));

        final ArrayAdapter<String> preferredShiftAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, preferredShiftList);
        preferredShiftField = binding.preferredShiftField;
        preferredShiftField.setEnabled(true);
        preferredShiftField.setInputType(InputType.TYPE_NULL);
        preferredShiftField.setAdapter(preferredShiftAdapter);

        preferredShiftField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(preferredShiftField);
                preferredShiftField.showDropDown();
            }
        });

        preferredShiftField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(preferredShiftField);
                preferredShiftField.showDropDown();
            }
        });

        preferredShiftField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                String selectedItem = (String) parent.getAdapter().getItem(pos);
                binding.preferredShiftField.setHint(selectedItem);
                expectation.setPreferred_shift(selectedItem);
            }
        });
    }

    //########################################
    // ###HELPING FUNCTIONS###
    //########################################
    @Override
    public void collectAndProcessData()
    {
        // The save entry point, declared by the base fragment. Each of the three fixed-list fields
        // shows a label in its hint; that label is looked up in its display array and replaced
        // with the entry at the same position in the matching key array, so the request carries
        // keys. A null hint leaves that model value unchanged.
        Log.i("Basicdetailfragment","inside collectAndProcessData");
        FunctionalArea functionalArea = expectation.getFunctionalArea();
        Industry industry = expectation.getIndustry();
        expectation.setFunctionalArea(functionalArea);
        expectation.setIndustry(industry);

        if(binding.jobTypeField.getHint() != null)
        {
            String key = Utils.getKeyFromKeyArray(getResources().getStringArray(R.array.job_types), getResources().getStringArray(R.array.job_types_key), binding.jobTypeField.getHint().toString());
            expectation.setJob_type(key);
        }
        if(binding.natureOfEmploymentField.getHint() != null)
        {
            String key = Utils.getKeyFromKeyArray(getResources().getStringArray(R.array.nature_of_employment), getResources().getStringArray(R.array.nature_of_employment_key), binding.natureOfEmploymentField.getHint().toString());
            expectation.setNature_of_employment(key);
        }
        if(binding.preferredShiftField.getHint() != null)
        {
            String key = Utils.getKeyFromKeyArray(getResources().getStringArray(R.array.preferred_shift), getResources().getStringArray(R.array.preferred_shift_key), binding.preferredShiftField.getHint().toString());
            expectation.setPreferred_shift(key);
        }

        Log.i("Basicdetailfragment",expectation.toString());
        // Validation runs on the same object the form edited, so a failed save keeps every pick
        // for another attempt.
        validateAndSave(expectation);
    }
}
