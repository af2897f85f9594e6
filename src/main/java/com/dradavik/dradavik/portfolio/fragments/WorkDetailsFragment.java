/*
 * Shows a portfolio's work details and, in edit mode, lets the user change them through dropdowns:
 * functional area, industry, job role, work status, notice period, years and months of experience,
 * and yearly and monthly salary split into major and minor currency units. readArguments decides
 * the mode in onCreate, and bindDetails fills the data-binding layout once both the binding and a
 * WorkDetails exist. In edit mode each dropdown is fed by LiveData from a local repo, and its
 * listeners write the choice straight into the shared workDetails field. Picking a functional area
 * reloads the job roles, and picking a currency country rebuilds the salary dropdowns and tracks
 * that country in countryIso3. collectAndProcessData checks the required selections and the notice
 * period, posts the details as JSON, and hands the server's copy back to PortfolioEditActivity.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dradavik.dradavik.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dradavik.dradavik.base.PortfolioBaseFragment;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.custom.adapter.SearchableCountryAdapter;
import com.dradavik.dradavik.custom.model.Country;
import com.dradavik.dradavik.database.staticData.CountryEntity;
import com.dradavik.dradavik.database.staticData.CurrencyUnitEntity;
import com.dradavik.dradavik.database.staticData.CurrencyUnitRepo;
import com.dradavik.dradavik.database.staticData.FunctionalAreaEntity;
import com.dradavik.dradavik.database.staticData.FunctionalAreaRepo;
import com.dradavik.dradavik.database.staticData.IndustryEntity;
import com.dradavik.dradavik.database.staticData.IndustryRepo;
import com.dradavik.dradavik.database.staticData.JobRoleEntity;
import com.dradavik.dradavik.database.staticData.JobRoleRepo;
import com.dradavik.dradavik.databinding.PortfolioWorkDetailsBinding;
import com.dradavik.dradavik.model.CurrencyUnit;
import com.dradavik.dradavik.model.portfolio.WorkDetails;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class's collectAndProcessData is overridden to check and send the details; the rest of
 * the class prepares the views and the workDetails object that saving reads.
 */
public class WorkDetailsFragment extends PortfolioBaseFragment {

    /**
     * Cached so that onCreateView inflates and wires the layout only once; later calls return the
     * same view with its adapters and listeners intact.
     */
    private View rootView = null;
    private PortfolioWorkDetailsBinding binding = null;
    /**
     * Set to true only by readArguments, when a WorkDetails argument is present; setDataToView
     * never changes it, so the fragment's arguments fix the mode.
     */
    private boolean editMode = false;
    /**
     * The single object that every selection listener writes into and that saveWorkDetails checks
     * and sends; it stays null until an argument or setDataToView supplies it, and until then
     * bindDetails returns at once.
     */
    private WorkDetails workDetails;

    /**
     * Each repo is created inside the setup method that first needs it, so these stay null until
     * bindDetails runs in edit mode.
     */
    private FunctionalAreaRepo functionalAreaRepo = null;
    private IndustryRepo industryRepo = null;
    private JobRoleRepo jobRoleRepo = null;
    private CurrencyUnitRepo currencyUnitRepo = null;

    private ArrayAdapter<String> functionalAreaAdapter = null;
    /**
     * The ArrayAdapter built in setUpFunctionalAreaDropdown wraps this very list, so the observer
     * refills it in place and calls notifyDataSetChanged instead of creating a new adapter;
     * industryNames is used the same way.
     */
    private ArrayList<String> functionalAreaNames = new ArrayList<>();
    private CustomAutoCompleteTextView functionalAreaView;

    private ArrayAdapter<String> industryAdapter = null;
    private ArrayList<String> industryNames = new ArrayList<>();
    private CustomAutoCompleteTextView industryView;

    private SearchableCountryAdapter jobRoleAdapter = null;
    /**
     * Each entry carries a job role's id as its name and the role's display name as its code; the
     * item listener in loadJobRoles parses the name back into an id.
     */
    private ArrayList<Country> jobRoleItems = new ArrayList<Country>();
    private CustomAutoCompleteTextView jobRoleView;

    private SearchableCountryAdapter countryAdapter = null;
    /**
     * Each entry carries a currency unit's id as its name and the country's ISO3 and currency code
     * as its code.
     */
    private ArrayList<Country> countryItems = new ArrayList<Country>();
    private CustomAutoCompleteTextView countryView;

    private CustomAutoCompleteTextView workStatusView;
    private CustomEditText noticePeriodView;

    private CustomAutoCompleteTextView yearsView;
    private CustomAutoCompleteTextView monthsView;

    /**
     * ISO3 code of the country whose currency is selected; it is seeded from the stored currency
     * unit in bindDetails, replaced by each loadCurrencyUnit result, and sent as country_code_iso3
     * only when not null.
     */
    private String countryIso3 = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs in onCreate so that editMode and workDetails are set before onCreateView first
        // calls bindDetails.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView == null){
            // Inflating with attachToRoot false leaves adding the view to the framework, which is
            // why any old parent is detached below.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_portfolio_work_details, container, false);
            rootView = binding.getRoot();
            Log.i("WorkDetailsFrag : ","inside onCreateView");
            // If no details came as arguments, workDetails is still null and this call returns
            // without effect; setDataToView binds later.
            bindDetails();
        }

        // Remove view from its parent if it has one
        ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
        // A cached view that is still attached to a previous container would make the framework's
        // addView throw IllegalStateException, so it is detached before being returned again.
        if (parentViewGroup != null) {
            parentViewGroup.removeView(rootView);
        }

        return rootView;
    }


    /**
     * Replaces the details and rebinds at once when the binding exists; before onCreateView the
     * bind returns early and onCreateView performs it instead. editMode is left as it is, so the
     * current mode decides how the new details are shown.
     */
    public void setDataToView(WorkDetails details) {
        Log.i("WorkDetailsFrag : ","inside setDataToView");
        workDetails = details;
        bindDetails();
    }

    private void readArguments() {
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            // Any non-null value under "data_object" is cast to WorkDetails, so a different
            // serializable type there throws ClassCastException; a missing key or a null value
            // leaves the fragment in read mode.
            Serializable serializableExtra = argumentsBundle.getSerializable("data_object");
            if (serializableExtra != null) {
                workDetails = (WorkDetails) serializableExtra;
                editMode = true;
            }
        }
    }
    /**
     * Fills the layout from workDetails in one of two ways: edit mode wires every dropdown and
     * swaps in the edit containers, while read mode shows names as plain text with the field
     * drawables removed. Both branches end by handing workDetails to the binding.
     */
    private void bindDetails() {
        if (binding == null || workDetails == null) return;
        if (editMode) {
            // Show Mandatory asterisks
            binding.setMandatoryField(new MandatoryField(true));
            // Captured before setUpWorkStatusDropdown, whose item listener moves focus to this
            // field.
            noticePeriodView = binding.noticePeriod;

            // setUpFunctionalAreaDropdown must run first because it creates functionalAreaRepo,
            // which the stored-area lookup further down calls.
            setUpFunctionalAreaDropdown();
            setUpIndustryDropdown();
            setUpWorkStatusDropdown();
            setUpExperienceDropdowns();
            setUpCountryDropdown();    // function also handles salary currency dropdowns

            // loadCurrencyUnit's observer compares each loaded unit's country with this value; a
            // result for the same country keeps the stored salary values, while a different one
            // resets them.
            if(workDetails.getCurrencyUnit() != null){
                if(workDetails.getCurrencyUnit().getCountry() != null){
                    countryIso3 = workDetails.getCurrencyUnit().getCountry().getIso3();
                }
            }

            // In edit mode the current choices appear as hints; the item listeners replace each
            // hint with the newly picked name.
            if(workDetails.getFunctionalArea() != null){
                binding.functionalArea.setHint(workDetails.getFunctionalArea().getName());
            }
            if(workDetails.getIndustry() != null){
                binding.industry.setHint(workDetails.getIndustry().getName());
            }
            if(workDetails.getJob_role() != null){
                binding.jobRole.setHint(workDetails.getJob_role().getName());
            }

            binding.noticePeriod.setEnabled(true);

            // The read-only and editable versions of the experience block and of the two detail
            // sections live in the same layout; edit mode hides one set and shows the other.
            rootView.findViewById(R.id.total_experience_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.total_experience_edit_container).setVisibility(View.VISIBLE);
            binding.firstReadOnlyContainer.setVisibility(View.GONE);
            binding.firstEditContainer.setVisibility(View.VISIBLE);
            binding.secondReadOnlyContainer.setVisibility(View.GONE);
            binding.secondEditContainer.setVisibility(View.VISIBLE);

            String selectedFA = null;
            if(workDetails.getFunctionalArea() != null){
                selectedFA = workDetails.getFunctionalArea().getName();
            }
            // The stored area is looked up by name to get the entity whose id loadJobRoles needs,
            // so the job role dropdown is filled without a fresh pick; a missing or empty name
            // skips the lookup.
            if(selectedFA != null && !selectedFA.isEmpty()){
                functionalAreaRepo.getFunctionalAreaFromName(selectedFA)
                        .observe(this, new Observer<FunctionalAreaEntity>() {
                            @Override
                            public void onChanged(@Nullable FunctionalAreaEntity functionalAreaEntity) {
                                try {
                                    if (functionalAreaEntity != null) {
                                        FunctionalArea functionalArea = new FunctionalArea();
                                        functionalArea.setId(functionalAreaEntity.getId());
                                        functionalArea.setName(functionalAreaEntity.getName());
                                        functionalArea.setActive(functionalAreaEntity.getActive());
                                        loadJobRoles(functionalAreaEntity);
                                    }
                                }catch (Exception e){}
                            }
                        });

            }

        }else {
            // Hide Mandatory asterisks
            binding.setMandatoryField(new MandatoryField(false));
            // Passing 0 for all four positions removes any drawables at the left, top, right and
            // bottom of these three fields in read mode.
            binding.functionalArea.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            binding.industry.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            binding.jobRole.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            // Read mode writes the names as text, since no dropdown or hint is set up for these
            // fields.
            if(workDetails.getFunctionalArea() != null){
                binding.functionalArea.setText(workDetails.getFunctionalArea().getName());
            }
            if(workDetails.getIndustry() != null){
                binding.industry.setText(workDetails.getIndustry().getName());
            }
        }
        // The binding receives the same object that the listeners change; loadCurrencyUnit calls
        // setWorkDetails again after resetting salary values so the layout shows them.
        binding.setWorkDetails(workDetails);
    }

    /**
     * Builds the functional area dropdown: a name list filled from the repo, an adapter over that
     * list, and listeners that open the list and turn a picked name into the FunctionalArea stored
     * in workDetails.
     */
    private void setUpFunctionalAreaDropdown() {
        functionalAreaRepo = new FunctionalAreaRepo(getActivity());
        functionalAreaRepo.getAllFunctionalAreas()
                .observe(this, new Observer<List<FunctionalAreaEntity>>() {
                    @Override
                    public void onChanged(@Nullable List<FunctionalAreaEntity> functionalAreaEntities) {
                        // Clearing first keeps the list equal to the latest LiveData value rather
                        // than appending to it on each change.
                        functionalAreaNames.clear();
                        for (int i = 0; i < functionalAreaEntities.size(); i++) {
                            functionalAreaNames.add(functionalAreaEntities.get(i).getName());
                        }
                        functionalAreaAdapter.notifyDataSetChanged();
                    }
                });

        // Built over functionalAreaNames itself, so the observer above only needs
        // notifyDataSetChanged to refresh it.
        functionalAreaAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_layout, functionalAreaNames);

        functionalAreaView = binding.functionalArea;
        functionalAreaView.setEnabled(true);
        functionalAreaView.setAdapter(functionalAreaAdapter);
        functionalAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                functionalAreaView.showDropDown();
            }
        });
        // The focus flag is not checked, so the list opens both when focus is gained and when it
        // is lost.
        functionalAreaView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                functionalAreaView.showDropDown();
            }
        });
        functionalAreaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> view, final View view2, final int i, final long l) {
                // Look up the selected functional area in the database by its name
                final String name = functionalAreaAdapter.getItem(i).toString();
                // The adapter holds only names, so the name is looked up again to recover the id
                // and active flag; getItem(i) reads the adapter's current, possibly filtered,
                // list, so position and name stay in step.
                functionalAreaRepo.getFunctionalAreaFromName(name)
                        .observe(WorkDetailsFragment.this, new Observer<FunctionalAreaEntity>() {
                            @Override
                            public void onChanged(@Nullable FunctionalAreaEntity functionalAreaEntity) {
                                // Configure UI with the details of the selected item from the list
                                FunctionalArea functionalArea = new FunctionalArea();
                                functionalArea.setId(functionalAreaEntity.getId());
                                functionalArea.setName(functionalAreaEntity.getName());
                                functionalArea.setActive(functionalAreaEntity.getActive());
                                // The new area is stored in workDetails and the job roles are
                                // reloaded for it, but any job role already in workDetails is left
                                // as it was.
                                workDetails.setFunctionalArea(functionalArea);
                                loadJobRoles(functionalAreaEntity);
                                functionalAreaView.setHint(name);
                            }
                        });
                // Moving focus to the industry field triggers that field's focus listener, which
                // opens its dropdown, so the user is led from area to industry.
                industryView.requestFocus();
            }
        });
    }

    /**
     * Same structure as the functional area dropdown, with names from the industry repo; a pick
     * stores an Industry in workDetails and moves on to the job role field.
     */
    private void setUpIndustryDropdown() {
        industryRepo = new IndustryRepo(getActivity());
        industryRepo.getAllIndustries()
                .observe(this, new Observer<List<IndustryEntity>>() {
                    @Override
                    public void onChanged(@Nullable List<IndustryEntity> industryEntities) {
                        industryNames.clear();
                        for (int i = 0; i < industryEntities.size(); i++) {
                            industryNames.add(industryEntities.get(i).getName());
                        }
                        industryAdapter.notifyDataSetChanged();
                    }
                });

        industryAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_layout, industryNames);

        industryView = binding.industry;
        industryView.setEnabled(true);
        industryView.setAdapter(industryAdapter);
        industryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                industryView.showDropDown();
            }
        });
        industryView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                industryView.showDropDown();
            }
        });
        industryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> view, final View view2, final int i, final long l) {
                // Look up the selected industry in the database by its name
                final String name = industryAdapter.getItem(i).toString();
                industryRepo.getIndustryFromName(name)
                        .observe(WorkDetailsFragment.this, new Observer<IndustryEntity>() {
                            @Override
                            public void onChanged(@Nullable IndustryEntity industryEntity) {
                                // Configure UI with the details of the selected item from the list
                                Industry industry = new Industry();
                                industry.setId(industryEntity.getId());
                                industry.setName(industryEntity.getName());
                                industry.setActive(industryEntity.getActive());
                                workDetails.setIndustry(industry);
                                industryView.setHint(name);
                            }
                        });
                // jobRoleView is only assigned in loadJobRoles, so it stays null until a
                // functional area has been loaded; focus moves only when it exists.
                if (jobRoleView != null) jobRoleView.requestFocus();
            }
        });

    }

    /**
     * Work status labels come from the work_status array; a pick does not write to workDetails,
     * because collectAndProcessData reads the field's text later and maps it to a key.
     */
    private void setUpWorkStatusDropdown() {
        String[] statusArray = getResources().getStringArray(R.array.work_status);
        ArrayList<String> statusArrayList = new ArrayList<>(Arrays.asList(statusArray));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_layout, statusArrayList);

        workStatusView = binding.workStatus;
        workStatusView.setEnabled(true);
        // TYPE_NULL stops typed input, so the field only takes values from the dropdown; the
        // experience, country and salary fields use the same setting.
        workStatusView.setInputType(InputType.TYPE_NULL);
        workStatusView.setAdapter(adapter);
        workStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(workStatusView);
                workStatusView.showDropDown();
            }
        });
        workStatusView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(workStatusView);
                workStatusView.showDropDown();
            }
        });
        workStatusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> view, final View view2, final int i, final long l) {
                // After a status is picked, focus moves on to the notice period field.
                noticePeriodView.requestFocus();
            }
        });
    }

    /**
     * Builds fixed year and month lists and wires both fields; each pick writes its list position
     * into workDetails as text, independent of the other field.
     */
    private void setUpExperienceDropdowns() {

        ArrayList<String> yearsList = new ArrayList<String>();
        ArrayList<String> monthsList = new ArrayList<String>();

        String y = getString(R.string.year);
        String m = getString(R.string.month);

        // Years run from 0 to 60 (61 entries) and months from 0 to 11 (12 entries, since i < 12).
        // The item listeners store the list position as the count. For example, position 5 gives
        // "5". This holds while each list starts at 0 and is shown unfiltered.
        for (int i = 0; i <= 60; i++) {
            yearsList.add(i + " " + y);
            if (i < 12) {
                monthsList.add(i + " " + m);
            }
        }

        ArrayAdapter<String> yearadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, yearsList);
        ArrayAdapter<String> monthadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, monthsList);

        yearsView = binding.experienceYears;
        monthsView = binding.experienceMonths;

        yearsView.setEnabled(true);
        monthsView.setEnabled(true);

        yearsView.setInputType(InputType.TYPE_NULL);
        monthsView.setInputType(InputType.TYPE_NULL);

        yearsView.setAdapter(yearadapter);
        monthsView.setAdapter(monthadapter);

        yearsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(yearsView);
                yearsView.showDropDown();
            }
        });
        yearsView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(yearsView);
                yearsView.showDropDown();
            }
        });

        monthsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(monthsView);
                monthsView.showDropDown();
            }
        });
        monthsView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(monthsView);
                monthsView.showDropDown();
            }
        });

        yearsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> view, final View view2, final int i, final long l) {
                // With the years field at position 1 and the months field at position 6, the
                // stored values are "1" and "6", each set by its own listener.
                workDetails.setExperience_in_years(i + "");
            }
        });
        monthsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> view, final View view2, final int i, final long l) {
                workDetails.setExperience_in_months(i + "");
            }
        });
    }


    /**
     * Fills the currency country dropdown from the units returned by getAllCountries and wires it
     * so that a pick loads that unit. At the end it loads the unit already in workDetails, when
     * one with a country is stored, so the salary dropdowns are built before any pick.
     */
    public void setUpCountryDropdown() {

        currencyUnitRepo = new CurrencyUnitRepo(getActivity());
        currencyUnitRepo.getAllCountries()
                .observe(this, new Observer<List<CurrencyUnitEntity>>() {
                    @Override
                    public void onChanged(@Nullable List<CurrencyUnitEntity> currecyUnitEntities) {
                        // Cleared first so each LiveData change replaces the list rather than
                        // extending it.
                        countryItems.clear();

                        for (int i = 0; i < currecyUnitEntities.size(); i++) {
                            Country objCountry = new Country();
                            CountryEntity countryEntity = currecyUnitEntities.get(i).getCountryEntity();
                            // The id is stored as text so that loadCurrencyUnit can turn it back
                            // into an int with Integer.parseInt.
                            objCountry.setName(currecyUnitEntities.get(i).getId() + "");
                            // For example, ISO3 "IND" and currency code "INR" give the display
                            // text "IND - INR".
                            String countryName = countryEntity.getIso3() + " - " + countryEntity.getCurrencyCode();
                            objCountry.setCode(countryName);

                            countryItems.add(objCountry);
                        }
                        countryAdapter.notifyDataSetChanged();
                    }
                });

        countryAdapter = new SearchableCountryAdapter(getActivity(),
                R.layout.spinner_layout, countryItems);

        countryView = binding.currencyCountry;
        countryView.setEnabled(true);
        countryView.setInputType(InputType.TYPE_NULL);
        countryView.setAdapter(countryAdapter);

        countryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(countryView);
                countryView.showDropDown();
            }
        });

        countryView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(countryView);
                countryView.showDropDown();
            }
        });

        countryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {

                // The unit id kept in the picked item's name goes to loadCurrencyUnit, which
                // rebuilds the salary dropdowns for that unit.
                loadCurrencyUnit(countryItems.get(pos).getName());

            }
        });


        // load already assigned currency unit
        CurrencyUnit currencyUnit = workDetails.getCurrencyUnit();
        // Uses the stored unit's own id, and only when it has a country, matching the check that
        // sets countryIso3 in bindDetails.
        if(currencyUnit != null){
            if(currencyUnit.getCountry() != null){
                loadCurrencyUnit(currencyUnit.getId()+"");
            }
        }

    }

    /**
     * Looks up one currency unit by id and, once it arrives, resets the salary values if its
     * country differs from countryIso3, then records its country and rebuilds the salary dropdowns
     * with its unit names. currencyId must be decimal integer text, or Integer.parseInt throws
     * NumberFormatException. Example: with countryIso3 "IND", a unit whose country is "USA" clears
     * the salary values and texts, another "IND" unit keeps them, and with countryIso3 null
     * nothing is cleared.
     */
    private void loadCurrencyUnit(String currencyId) {
        // Created here when setUpCountryDropdown has not yet set the repo.
        if (currencyUnitRepo == null) {
            currencyUnitRepo = new CurrencyUnitRepo(getActivity());
        }
        currencyUnitRepo.getCurrencyAndUnitFromId(Integer.parseInt(currencyId))
                .observe(WorkDetailsFragment.this, new Observer<CurrencyUnitEntity>() {
                    @Override
                    public void onChanged(@Nullable CurrencyUnitEntity currencyUnitEntity) {
                        // A null result means no unit was found for the id, and nothing changes.
                        if (currencyUnitEntity == null) return;
                        if (countryIso3 != null){
                            // Only a change of country resets the amounts, since the major and
                            // minor unit labels are rebuilt for the new currency below.
                            if(currencyUnitEntity != null && !countryIso3.equals(currencyUnitEntity.getCountryEntity().getIso3())){
                                clearSalaryFields();
                                clearCurrencyTexts();
                                // Only unit_parent and unit_child are copied onto the stored
                                // currency unit, when one exists; its id and country stay as they
                                // were.
                                if (workDetails.getCurrencyUnit() != null) {
                                    workDetails.getCurrencyUnit().setUnit_parent(currencyUnitEntity.getUnitParent());
                                    workDetails.getCurrencyUnit().setUnit_child(currencyUnitEntity.getUnitChild());
                                }
                                // Rebinding pushes the "0" salary values and the copied unit names
                                // to the layout.
                                binding.setWorkDetails(workDetails);
                            }
                        }
                        // Updated after the comparison, so the next pick is compared with this
                        // country.
                        countryIso3 = currencyUnitEntity.getCountryEntity().getIso3();
                        // Runs for every non-null result, including the first, so the salary
                        // dropdowns are built even when nothing was cleared.
                        setUpCurrencyDropdowns(currencyUnitEntity);
                    }
                });
    }

    /**
     * Resets the four salary parts in workDetails to "0" rather than to empty text;
     * clearCurrencyTexts does the matching reset on the visible fields.
     */
    public void clearSalaryFields(){
        workDetails.setSalary_yearly_currency_parent("0"); // yearly salary major units
        workDetails.setSalary_monthly_currency_parent("0");      // monthly salary major units
        workDetails.setSalary_yearly_currency_child("0");  // yearly salary minor units
        workDetails.setSalary_monthly_currency_child("0");       // monthly salary minor units
    }


    /**
     * Empties only the visible salary fields and leaves workDetails unchanged.
     */
    public void clearCurrencyTexts(){
        binding.yearlySalaryMajorUnit.setText("");
        binding.yearlySalaryMinorUnit.setText("");
        binding.monthlySalaryMajorUnit.setText("");
        binding.monthlySalaryMinorUnit.setText("");
    }

    /**
     * Builds the salary pickers for one currency: numbered entries from 0 to maxSalary in a
     * major-unit and a minor-unit list, one adapter per list shared by the yearly and monthly
     * fields, and listeners that store the picked number as text in workDetails. Each call
     * replaces the adapters and listeners, so loading a new currency swaps the unit labels.
     */
    private void setUpCurrencyDropdowns(final CurrencyUnitEntity currencyUnitEntity) {

        final String unitParent = currencyUnitEntity.getUnitParent();
        final String unitChild = currencyUnitEntity.getUnitChild();

        ArrayList<Country> majorUnitItems = new ArrayList<Country>();
        ArrayList<Country> minorUnitItems = new ArrayList<Country>();

        // Upper bound for each picker: 99 gives 100 entries (0 to 99) when the currency code is
        // "INR" or when the country or its code is missing, and 999 gives 1000 entries for any
        // other code, so a code such as "USD" gives 0 to 999.
        int maxSalary = 99;
        if(currencyUnitEntity.getCountryEntity() != null){
            if (currencyUnitEntity.getCountryEntity().getCurrencyCode() != null){
                if (!currencyUnitEntity.getCountryEntity().getCurrencyCode().equals("INR")){
                    maxSalary = 999;
                }
            }
        }

        // Each entry's name is the bare number and its code adds the unit label, so number 5 with
        // unit label U gives name "5" and code "5 U".
        for (int i = 0; i <= maxSalary; i++) {
            Country objMajorUnit = new Country();
            objMajorUnit.setName("" + i);
            objMajorUnit.setCode(i + " " + unitParent);
            majorUnitItems.add(objMajorUnit);

            Country objMinorUnit = new Country();
            objMinorUnit.setName("" + i);
            objMinorUnit.setCode(i + " " + unitChild);
            minorUnitItems.add(objMinorUnit);
        }

        // Both the yearly and the monthly major-unit fields use this adapter, and both minor-unit
        // fields use the next one.
        final SearchableCountryAdapter majorUnitAdapter = new SearchableCountryAdapter(getActivity(),
                R.layout.spinner_layout, majorUnitItems);
        final SearchableCountryAdapter minorUnitAdapter = new SearchableCountryAdapter(getActivity(),
                R.layout.spinner_layout, minorUnitItems);

        final CustomAutoCompleteTextView yearlySalaryMajorUnitView = binding.yearlySalaryMajorUnit;
        yearlySalaryMajorUnitView.setInputType(InputType.TYPE_NULL);
        yearlySalaryMajorUnitView.setEnabled(true);
        yearlySalaryMajorUnitView.setAdapter(majorUnitAdapter);
        yearlySalaryMajorUnitView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(yearlySalaryMajorUnitView);
                yearlySalaryMajorUnitView.showDropDown();
            }
        });

        yearlySalaryMajorUnitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(yearlySalaryMajorUnitView);
                yearlySalaryMajorUnitView.showDropDown();
            }
        });
        // The stored value is the number in the picked item's name, such as "5", not the display
        // text with the unit label.
        yearlySalaryMajorUnitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
                workDetails.setSalary_yearly_currency_parent(majorUnitAdapter.getCountry(pos).getName());
                // The hint is cleared once a value is picked; the same happens in the other three
                // salary fields.
                yearlySalaryMajorUnitView.setHint("");
            }
        });


        final CustomAutoCompleteTextView yearlySalaryMinorUnitView = binding.yearlySalaryMinorUnit;
        yearlySalaryMinorUnitView.setInputType(InputType.TYPE_NULL);
        yearlySalaryMinorUnitView.setEnabled(true);
        yearlySalaryMinorUnitView.setAdapter(minorUnitAdapter);
        yearlySalaryMinorUnitView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(yearlySalaryMinorUnitView);
                yearlySalaryMinorUnitView.showDropDown();
            }
        });

        yearlySalaryMinorUnitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(yearlySalaryMinorUnitView);
                yearlySalaryMinorUnitView.showDropDown();
            }
        });
        yearlySalaryMinorUnitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
                workDetails.setSalary_yearly_currency_child(minorUnitAdapter.getCountry(pos).getName());
                yearlySalaryMinorUnitView.setHint("");
            }
        });


        final CustomAutoCompleteTextView monthlySalaryMajorUnitView = binding.monthlySalaryMajorUnit;
        monthlySalaryMajorUnitView.setInputType(InputType.TYPE_NULL);
        monthlySalaryMajorUnitView.setAdapter(majorUnitAdapter);
        monthlySalaryMajorUnitView.setEnabled(true);
        monthlySalaryMajorUnitView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(monthlySalaryMajorUnitView);
                monthlySalaryMajorUnitView.showDropDown();
            }
        });

        monthlySalaryMajorUnitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(monthlySalaryMajorUnitView);
                monthlySalaryMajorUnitView.showDropDown();
            }
        });
        monthlySalaryMajorUnitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
                workDetails.setSalary_monthly_currency_parent(majorUnitAdapter.getCountry(pos).getName());
                monthlySalaryMajorUnitView.setHint("");
            }
        });


        final CustomAutoCompleteTextView monthlySalaryMinorUnitView = binding.monthlySalaryMinorUnit;
        monthlySalaryMinorUnitView.setInputType(InputType.TYPE_NULL);
        monthlySalaryMinorUnitView.setAdapter(minorUnitAdapter);
        monthlySalaryMinorUnitView.setEnabled(true);
        monthlySalaryMinorUnitView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(monthlySalaryMinorUnitView);
                monthlySalaryMinorUnitView.showDropDown();
            }
        });

        monthlySalaryMinorUnitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(monthlySalaryMinorUnitView);
                monthlySalaryMinorUnitView.showDropDown();
            }
        });

        monthlySalaryMinorUnitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
                workDetails.setSalary_monthly_currency_child(minorUnitAdapter.getCountry(pos).getName());
                monthlySalaryMinorUnitView.setHint("");
            }
        });

    }


    /**
     * Reloads the job roles for the given area id: it creates a fresh repo and adapter, rewires
     * jobRoleView, and lets the observer refill jobRoleItems as results arrive. Each call replaces
     * the adapter and listeners on jobRoleView.
     */
    private void loadJobRoles(FunctionalAreaEntity functionalAreaEntity) {
        jobRoleRepo = new JobRoleRepo(getActivity());
        jobRoleRepo.getJobRolesForFunctionalArea(functionalAreaEntity.getId())
                .observe(WorkDetailsFragment.this, new Observer<List<JobRoleEntity>>() {
                    @Override
                    public void onChanged(@Nullable List<JobRoleEntity> jobRoleEntities) {
                        // Refilled in place because the adapter created below was given this same
                        // list.
                        jobRoleItems.clear();
                        for (int i = 0; i < jobRoleEntities.size(); i++) {
                            Country objJobRole = new Country();
                            objJobRole.setName(jobRoleEntities.get(i).getId() + "");
                            objJobRole.setCode(jobRoleEntities.get(i).getName());
                            jobRoleItems.add(objJobRole);
                        }
                        // setCountries receives the same list the adapter was built with.
                        jobRoleAdapter.setCountries(jobRoleItems);
                        jobRoleAdapter.notifyDataSetChanged();
                    }
                });

        jobRoleAdapter = new SearchableCountryAdapter(getActivity(), R.layout.spinner_layout, jobRoleItems);
        jobRoleView = binding.jobRole;
        jobRoleView.setEnabled(true);
        jobRoleView.setAdapter(jobRoleAdapter);
        jobRoleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jobRoleView.showDropDown();
            }
        });
        jobRoleView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                jobRoleView.showDropDown();
            }
        });
        jobRoleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // Get job role details from the database by the selected id
                hideKeyboard(jobRoleView);
                // The adapter is taken from the clicked list, and the item's name holds the job
                // role id as text, which is parsed to look the role up again.
                String selectedJobRoleId = ((SearchableCountryAdapter) adapterView.getAdapter()).getCountry(i).getName();
                // Uses the repo from the most recent loadJobRoles call, which is also the call
                // that set this listener.
                jobRoleRepo.getJobRolesFromId(Integer.parseInt(selectedJobRoleId))
                        .observe(WorkDetailsFragment.this, new Observer<JobRoleEntity>() {
                            @Override
                            public void onChanged(@Nullable JobRoleEntity jobRoleEntity) {
                                // Configure UI with the details of the selected item from the list
                                JobRole jobRole = new JobRole();
                                jobRole.setId(jobRoleEntity.getId());
                                jobRole.setName(jobRoleEntity.getName());
                                jobRole.setActive(jobRoleEntity.getActive());
                                // The picked role is stored in workDetails and shown as the
                                // field's hint.
                                workDetails.setJob_role(jobRole);
                                jobRoleView.setHint(jobRole.getName());
                            }
                        });
            }
        });
    }


    /**
     * Prepares the details for saving: it copies a non-blank work status text into the bound
     * object, copies the picked functional area and industry from workDetails, swaps the status
     * label for its key, and then passes workDetails to saveWorkDetails.
     */
    @Override
    public void collectAndProcessData() {
        Log.i("Basicdetailfragment","inside collectAndProcessData");
        WorkDetails updatedWorkDetails = binding.getWorkDetails();
        String cureentStatus = binding.workStatus.getText().toString();
        // A blank status field leaves the bound object's existing work status in place.
        if (cureentStatus != null && !cureentStatus.trim().equals("")){
            updatedWorkDetails.setWork_status(cureentStatus);
        }

        FunctionalArea selectedFuncationalArea = workDetails.getFunctionalArea();
        Industry selectedIndustry = workDetails.getIndustry();

        updatedWorkDetails.setFunctionalArea(selectedFuncationalArea);
        updatedWorkDetails.setIndustry(selectedIndustry);

        // Utils.getKeyFromKeyArray gets the labels from work_status, the keys from work_status_key
        // and the current label, and its result becomes the stored status.
        String statusKey = Utils.getKeyFromKeyArray(getResources().getStringArray(R.array.work_status),
                getResources().getStringArray(R.array.work_status_key), updatedWorkDetails.getWork_status());
        updatedWorkDetails.setWork_status(statusKey);

        Log.i("Basicdetailfragment",updatedWorkDetails.toString());

        saveWorkDetails(workDetails);
    }


    /**
     * Checks and sends the details: first the three required ids, then the notice period, and only
     * then builds the JSON and starts the request. Any failed check shows a toast and returns
     * without a request.
     */
    private void saveWorkDetails(WorkDetails workDetails) {

        List<String> missingmandatorys = new ArrayList<String>();

        // A selection counts as missing when either the object or its id is null; all missing
        // labels are gathered so that one toast names them together.
        if(workDetails.getFunctionalArea()==null || workDetails.getFunctionalArea().getId()==null){
            missingmandatorys.add(getResources().getString(R.string.portfolio_job_expectations_label_functional_area));
        }
        if(workDetails.getIndustry()==null || workDetails.getIndustry().getId()==null){
            missingmandatorys.add(getResources().getString(R.string.portfolio_job_expectations_label_industry));
        }
        if(workDetails.getJob_role()==null || workDetails.getJob_role().getId()==null){
            missingmandatorys.add(getResources().getString(R.string.portfolio_job_expectations_label_job_role));
        }

        if(missingmandatorys.size()>0){
            String str = Utils.mandatoryFieldsErrorStringFrom(missingmandatorys);
            Utils.showFailureToastMessage(str);
            return;
        }

        //check if notice period is fine, validation fails if greater than 180
        boolean fieldsOK = true;
        // A null or empty notice period skips this check. For example, "90" passes, "181" fails,
        // and "abc" fails because parseInt throws and the catch marks it invalid.
        if (workDetails.getNotice_period() != null && !workDetails.getNotice_period().isEmpty()
                ){
            try {
                Integer noticePeriod = Integer.valueOf(Integer.parseInt(workDetails.getNotice_period()));
                if (noticePeriod > 180){
                    fieldsOK=false;
                }
            } catch (Exception e) {
                    fieldsOK=false;
            }
        }
        if (!fieldsOK) {
            Utils.showFailureToastMessage(getString(R.string.enter_proper_notice_period));
            return;
        }


        Gson gson = new Gson();
        try {
            JSONObject jsonObj;
            // Gson turns the whole WorkDetails object into JSON text, which is parsed back into a
            // JSONObject so single keys can be set.
            jsonObj = new JSONObject(gson.toJson(workDetails));
            Log.i("JobExpectationFragment",jsonObj.toString());
            // JSONObject.put overwrites any value already at the key, so the area, industry and
            // job role are sent as their ids alone.
            jsonObj.put("functional_area", workDetails.getFunctionalArea().getId());
            jsonObj.put("industry", workDetails.getIndustry().getId());
            if(workDetails.getJob_role() !=null){
                jsonObj.put("job_role", workDetails.getJob_role().getId());
            }
            if (countryIso3 != null){
                jsonObj.put("country_code_iso3", countryIso3);
            }
            // The details are wrapped under "work_detail", the same key that the response is read
            // from.
            JSONObject dataJsonObj = new JSONObject();
            dataJsonObj.put("work_detail", jsonObj);
            Log.i("JobExpectationFragment",jsonObj.toString());

            // onStart casts getActivity() to PortfolioEditActivity, so its result must be one.
            PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveWorkDetails, dataJsonObj, new ResponseCallback() {
                        // onStart shows the activity's progress dialog; success passes the
                        // response to handleResponse, and failure only hides the dialog when the
                        // activity is a PortfolioEditActivity.
                        @Override
                        public void onSuccess(Object data) {
                            handleResponse((JsonObject) data);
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

                        // Handles the response of the save request and passes the saved work details back
                        private void handleResponse(JsonObject root) {
                            // A non-null response updates the completion percentage, parses its
                            // "work_detail" object into a new WorkDetails, binds it, hides the
                            // dialog and returns it to the activity; a null response only hides
                            // the dialog.
                            if (root != null) {

                                // The completion percentage is read from the whole response root,
                                // not only from its work_detail part.
                                UserRegistry.updateCompletionPercentageFrom(root);

                                Gson g = new Gson();
                                // Populates the work details object
                                WorkDetails workDetails = g.fromJson(root.getAsJsonObject("work_detail"), WorkDetails.class);
                                // The parsed object is local to this method, so the field
                                // workDetails keeps the values that were sent; only the binding
                                // and the activity get the server's copy.
                                binding.setWorkDetails(workDetails);

                                if (getActivity() instanceof PortfolioEditActivity) {
                                    ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                                    ((PortfolioEditActivity) getActivity()).returnResult(workDetails);
                                }
                            } else if (getActivity() instanceof PortfolioEditActivity) {
                                ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                            }
                        }
                    });

        } catch (JSONException exception) {
            // A JSONException is only printed, and no toast is shown for it.
            exception.printStackTrace();
        }
    }


}
