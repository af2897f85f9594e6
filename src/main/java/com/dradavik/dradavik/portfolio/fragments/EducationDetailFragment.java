/*
 * Shows a user's education records in one of two modes, chosen in onCreateView by whether onCreate
 * found an EducationDetail under "data_object" in the arguments. Without one, it inflates a list
 * container and shows the list handed in through setEducationDetails, with edit and delete
 * buttons. With one, it binds the record to a form whose qualification, degree and stream
 * dropdowns cascade: picking a qualification loads its degrees and picking a degree loads its
 * streams. Each pick is kept as an int id field, where -1 means none. collectAndProcessData checks
 * those ids and the year and score values, then saveEducationDetail posts the record with the ids
 * written over the serialized fields.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.dradavik.dradavik.custom.adapter.SearchableCountryAdapter;
import com.dradavik.dradavik.custom.model.Country;
import com.dradavik.dradavik.database.staticData.DegreeEntity;
import com.dradavik.dradavik.database.staticData.DegreeRepo;
import com.dradavik.dradavik.database.staticData.InstituteEntity;
import com.dradavik.dradavik.database.staticData.InstituteRepo;
import com.dradavik.dradavik.database.staticData.QualificationEntity;
import com.dradavik.dradavik.database.staticData.QualificationRepo;
import com.dradavik.dradavik.database.staticData.StreamEntity;
import com.dradavik.dradavik.database.staticData.StreamRepo;
import com.dradavik.dradavik.databinding.EducationDetailBinding;
import com.dradavik.dradavik.model.portfolio.EducationDetail;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.PortfolioEditActivity;
import com.dradavik.dradavik.portfolio.adapters.EducationAdapter;
import com.dradavik.dradavik.utils.ClickListener;
import com.dradavik.dradavik.utils.MandatoryField;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host reaches this fragment through collectAndProcessData, which it overrides, and the public
 * setEducationDetails; the rest runs from lifecycle callbacks and view listeners.
 */
public class EducationDetailFragment extends PortfolioBaseFragment {

    /**
     * Cached so the view tree is inflated only once; later onCreateView calls return the same view
     * after detaching it from any old parent.
     */
    private View rootView = null;
    /**
     * Assigned only from the fragment arguments. A non-null value selects the form layout and data
     * binding, and the year listeners write picked years straight into this object.
     */
    private EducationDetail educationDetail = null;
    /**
     * Backing list for list mode. Adapter positions index into it, and a successful delete removes
     * the entry at the clicked position.
     */
    private ArrayList<EducationDetail> educationDetails;
    private boolean isEditing = false;
    /**
     * Stays null in list mode, because that layout is inflated without data binding;
     * setupRecyclerView relies on this to skip the form setup.
     */
    private EducationDetailBinding binding = null;

    /**
     * Country objects are reused as id/label pairs: name holds the record id as a decimal string
     * and code holds the display name. The same list instance is passed to the adapter and
     * refilled in place.
     */
    private ArrayList<Country> qualificationItems = new ArrayList<>();
    private SearchableCountryAdapter qualificationAdapter = null;
    private CustomAutoCompleteTextView qualificationView = null;
    private QualificationRepo qualificationRepo;
    /**
     * -1 means no qualification picked. collectAndProcessData rejects any negative value, and
     * saveEducationDetail sends the id only when it is above zero. The other three id fields
     * follow the same convention.
     */
    private int qualificationId = -1;

    private ArrayList<Country> degreeItems = new ArrayList<>();
    private SearchableCountryAdapter degreeAdapter = null;
    private CustomAutoCompleteTextView degreeView = null;
    private DegreeRepo degreeRepo;
    private int degreeId = -1;

    private ArrayList<Country> streamItems = new ArrayList<>();
    private SearchableCountryAdapter streamAdapter = null;
    private CustomAutoCompleteTextView streamView = null;
    private StreamRepo streamRepo;
    private int streamId = -1;

    private ArrayList<Country> instituteItems = new ArrayList<>();
    private SearchableCountryAdapter instituteAdapter = null;
    private CustomAutoCompleteTextView instituteView = null;
    private InstituteRepo instituteRepo;
    /**
     * Unlike the other three ids, this one is never checked in collectAndProcessData; it is only
     * included in the request when it is above zero.
     */
    private int instituteId = -1;

    private CustomAutoCompleteTextView courseTypeView = null;
    private CustomAutoCompleteTextView startYearView, passingYearView, batchYearView;
    private EducationAdapter educationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments before onCreateView, so that educationDetail is already known when
        // the layout is chosen.
        loadEducationDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            // With no record to edit, the plain list container is inflated with a null parent, and
            // no binding is created.
            if(educationDetail == null) {
                rootView = inflater.inflate(R.layout.fragment_portfolio_multi_item_container, null, false);
            } else {
                binding = DataBindingUtil.inflate(inflater, R.layout.portfolio_education_details_item_layout, container, false);
                rootView = binding.getRoot();
            }
            // Used in both modes; in list mode it does nothing until setEducationDetails provides
            // a non-empty list, and that call runs it again.
            setupRecyclerView();
        }

        // A cached view may still belong to the container from an earlier creation; Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void loadEducationDetail() {
        if (getArguments() != null) {
            // The key matches the one onEditButtonClicked puts into the bundle when it opens the
            // edit screen.
            Serializable serializable = getArguments().getSerializable("data_object");
            if (serializable !=  null) {
                educationDetail = (EducationDetail) serializable;
                isEditing = true;
            }
        }
    }

    /**
     * Fills the qualification dropdown from the repository and wires the pick-only field whose
     * selection drives the degree and stream cascade. The observer uses qualificationAdapter,
     * which is assigned further down; LiveData delivers only to a started owner, so when this runs
     * from onCreateView the first update comes after that assignment.
     */
    private void setupQualificationView() {

        qualificationRepo = new QualificationRepo(getActivity());
        LiveData<List<QualificationEntity>> allQualifications = qualificationRepo.getAllQualifications();
        allQualifications.observe(this, new Observer<List<QualificationEntity>>() {
            @Override
            public void onChanged(@Nullable List<QualificationEntity> qualifications) {
                updateQualifications(qualifications);
            }

            private void updateQualifications(List<QualificationEntity> qualifications) {

                // Cleared and refilled rather than replaced, because the adapter was built on this
                // exact list instance.
                qualificationItems.clear();
                for (int i = 0; i < qualifications.size(); i++) {
                    Country country = new Country();
                    // For example, an entity with id 7 and name "Graduate" becomes name "7", code
                    // "Graduate"; onItemClick later parses "7" back into qualificationId 7.
                    country.setName(qualifications.get(i).getId() + "");
                    country.setCode(qualifications.get(i).getName());
                    qualificationItems.add(country);
                }
                qualificationAdapter.setCountries(qualificationItems);
                qualificationAdapter.notifyDataSetChanged();
            }
        });

        qualificationAdapter = new SearchableCountryAdapter(getActivity(), R.layout.spinner_layout, qualificationItems);

        qualificationView = binding.qualificationInput;
        qualificationView.setEnabled(true);
        // TYPE_NULL stops typing through the soft keyboard, so together with hideKeyboard the
        // field only accepts a choice from the dropdown.
        qualificationView.setInputType(InputType.TYPE_NULL);
        qualificationView.setAdapter(qualificationAdapter);
        qualificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(qualificationView);
                // Both a click and gaining focus hand the full item list back to the adapter
                // before the dropdown opens.
                qualificationAdapter.setCountries(qualificationItems);
                qualificationView.showDropDown();
            }
        });

        qualificationView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    hideKeyboard(qualificationView);
                    qualificationAdapter.setCountries(qualificationItems);
                    qualificationView.showDropDown();
                }
            }
        });


        // Degree and stream depend on the qualification, so both are reset to -1 and the degree
        // list is reloaded for the new id. Picking the item named "3" sets qualificationId to 3
        // and loads only the degrees for 3.
        qualificationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = qualificationAdapter.getCountry(position).getName();
                qualificationId = Integer.parseInt(key);
                degreeId = -1;
                streamId = -1;
                loadDegrees(qualificationId);
                Log.i(tag, "onItemClick: " + qualificationId);
            }
        });


        // Any text change re-derives the id. Text equal to the saved record's qualification name
        // restores its saved id; any other text sets it to -1. When an item is picked,
        // AutoCompleteTextView replaces the text before calling the item click listener, so the id
        // set there is the one that remains.
        qualificationView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(tag, "beforeTextChanged: " + qualificationId);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    if (educationDetail.getQualification() != null && educationDetail.getQualification().getName().equals(s.toString())) {
                        qualificationId = Integer.parseInt(educationDetail.getQualification().getId());
                    } else {
                        qualificationId = -1;
                    }
                }catch (Exception ignored) {}

                Log.i(tag, "onTextChanged: " + qualificationId);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(tag, "afterTextChanged: " + qualificationId);
            }
        });

        // Starts from the saved record's qualification, so an unchanged record passes validation
        // and setupRecyclerView can load its degrees.
        if(educationDetail.getQualification() != null)
            qualificationId = Integer.parseInt(educationDetail.getQualification().getId());
    }

    /**
     * Same pattern as the qualification field, but without TYPE_NULL or hideKeyboard, so the field
     * also takes typed text. With no text watcher, instituteId keeps the last picked or saved id
     * whatever the text becomes.
     */
    private void setupInstituteView() {

        instituteRepo = new InstituteRepo(getActivity());
        LiveData<List<InstituteEntity>> allInstitutes = instituteRepo.getAllInstitutes();
        allInstitutes.observe(this, new Observer<List<InstituteEntity>>() {
            @Override
            public void onChanged(@Nullable List<InstituteEntity> institutes) {
                updateInstitutes(institutes);
            }

            private void updateInstitutes(List<InstituteEntity> institutes) {

                instituteItems.clear();
                for (int i = 0; i < institutes.size(); i++) {
                    Country country = new Country();
                    country.setName(institutes.get(i).getId() + "");
                    country.setCode(institutes.get(i).getName());
                    instituteItems.add(country);
                }
                instituteAdapter.setCountries(instituteItems);
                instituteAdapter.notifyDataSetChanged();
            }
        });

        instituteAdapter = new SearchableCountryAdapter(getActivity(), R.layout.spinner_layout, instituteItems);
        instituteView = binding.instituteInput;
        instituteView.setEnabled(true);
        instituteView.setAdapter(instituteAdapter);
        instituteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instituteAdapter.setCountries(instituteItems);
                instituteView.showDropDown();
            }
        });

        instituteView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    instituteAdapter.setCountries(instituteItems);
                    instituteView.showDropDown();
                }
            }
        });


        // The picked item's name holds the institute id as a string, so it is parsed back to an
        // int here.
        instituteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = instituteAdapter.getCountry(position).getName();
                instituteId = Integer.parseInt(key);
            }
        });

        // Here getId is used directly as an int, while the saved qualification id above is parsed
        // from a string.
        if(educationDetail.getInstitute() != null)
            instituteId = educationDetail.getInstitute().getId();

    }

    /**
     * Sets up three pick-only year fields that share one list of years, with picks written into
     * educationDetail rather than kept in fields.
     */
    private void setupYearViews() {

        startYearView = binding.startYearInput;
        passingYearView = binding.passingYearInput;
        batchYearView = binding.batchYearInput;

        ArrayList<String> items = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int end = 1965;
        int current = calendar.get(Calendar.YEAR);

        // The list runs newest first, from the current year down to 1965 inclusive, so it holds
        // (current - 1965 + 1) entries.
        int yearOffset = current - end;
        for (int i = 0; i <= yearOffset; i++) {
            items.add((current-i) + "");
        }

        // One adapter instance serves all three year fields.
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, items);
        startYearView.setEnabled(true);
        passingYearView.setEnabled(true);
        batchYearView.setEnabled(true);

        startYearView.setInputType(InputType.TYPE_NULL);
        passingYearView.setInputType(InputType.TYPE_NULL);
        batchYearView.setInputType(InputType.TYPE_NULL);

        startYearView.setAdapter(adapter);
        passingYearView.setAdapter(adapter);
        batchYearView.setAdapter(adapter);

        startYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(startYearView);
                startYearView.showDropDown();
            }
        });

        // These year focus listeners open the dropdown on every focus change, since hasFocus is
        // not checked.
        startYearView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(startYearView);
                startYearView.showDropDown();
            }
        });

        passingYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(passingYearView);
                passingYearView.showDropDown();
            }
        });

        passingYearView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(passingYearView);
                passingYearView.showDropDown();
            }
        });

        batchYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(batchYearView);
                batchYearView.showDropDown();
            }
        });

        batchYearView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(batchYearView);
                batchYearView.showDropDown();
            }
        });

        // The picked year string goes straight into the bound educationDetail, the object
        // collectAndProcessData later gets from binding.getEducationDetail().
        startYearView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = "";
                // A position past the list leaves the key empty, and collectAndProcessData treats
                // an empty year as not given.
                if (position < items.size())
                    key = (String) parent.getItemAtPosition(position);
                educationDetail.setStart_year(key);
                Log.i(tag, "onItemClick startYearAC: " + key);
            }
        });

        passingYearView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = "";
                if (position < items.size())
                    key = (String) parent.getItemAtPosition(position);

                educationDetail.setPassing_year(key);
                Log.i(tag, "onItemClick passingYearAC: " + key);
            }
        });

        batchYearView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = "";
                if (position < items.size())
                    key = (String) parent.getItemAtPosition(position);
                educationDetail.setBatch_year(key);
                Log.i(tag, "onItemClick batchYearAC: " + key);
            }
        });
    }

    /**
     * Runs from a qualification pick and from setupRecyclerView for a saved record. It starts a
     * fresh repository query for that qualification, rebuilds the degree adapter over the shared
     * degreeItems list and wires the degree field. It does not reset degreeId itself, so a saved
     * degree id restored before the call is kept.
     */
    private void loadDegrees(int qualificationId) {

        degreeRepo = new DegreeRepo(getActivity());
        LiveData<List<DegreeEntity>> allDegrees = degreeRepo.getAllDegreesForQualification(qualificationId);
        allDegrees.observe(this, new Observer<List<DegreeEntity>>() {
            @Override
            public void onChanged(@Nullable List<DegreeEntity> degrees) {
                updateDegrees(degrees);
            }

            private void updateDegrees(List<DegreeEntity> degrees) {

                // A null result leaves the previous degree items in place.
                if (degrees==null)
                    return;

                degreeItems.clear();
                for (int i = 0; i < degrees.size(); i++) {
                    Country country = new Country();
                    country.setName(degrees.get(i).getId() + "");
                    country.setCode(degrees.get(i).getName());
                    degreeItems.add(country);
                }
                degreeAdapter.setCountries(degreeItems);
                degreeAdapter.notifyDataSetChanged();
            }
        });


        degreeAdapter = new SearchableCountryAdapter(getActivity(), R.layout.spinner_layout, degreeItems);
        degreeView = binding.degreeInput;
        // Moves focus to the degree field so the user continues down the cascade after picking a
        // qualification.
        degreeView.requestFocus();
        degreeView.setEnabled(true);
        degreeView.setAdapter(degreeAdapter);
        degreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                degreeAdapter.setCountries(degreeItems);
                degreeView.showDropDown();
            }
        });

        degreeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    degreeAdapter.setCountries(degreeItems);
                    degreeView.showDropDown();
                }
            }
        });


        // Picking a degree invalidates the stream, so streamId goes back to -1 before the streams
        // for the new degree load.
        degreeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = degreeAdapter.getCountry(position).getName();
                degreeId = Integer.parseInt(key);
                streamId = -1;
                loadStreams(degreeId);
            }
        });
    }

    /**
     * Mirrors loadDegrees one level down: it queries streams for the given degree and rebuilds the
     * stream adapter over streamItems.
     */
    private void loadStreams(int degreeId) {

        streamRepo = new StreamRepo(getActivity());
        LiveData<List< StreamEntity>> allStreams = streamRepo.getStreamsForDegree(degreeId);
        allStreams.observe(this, new Observer<List<StreamEntity>>() {
            @Override
            public void onChanged(@Nullable List<StreamEntity> streams) {
                updateStreams(streams);
            }

            private void updateStreams(List<StreamEntity> streams) {

                if (streams==null)
                    return;

                streamItems.clear();
                for (int i = 0; i < streams.size(); i++) {
                    Country country = new Country();
                    country.setName(streams.get(i).getId() + "");
                    country.setCode(streams.get(i).getName());
                    streamItems.add(country);
                }
                streamAdapter.setCountries(streamItems);
                streamAdapter.notifyDataSetChanged();
            }
        });

        streamAdapter = new SearchableCountryAdapter(getActivity(), R.layout.spinner_layout, streamItems);
        streamView = binding.streamInput;
        streamView.requestFocus();
        streamView.setEnabled(true);
        streamView.setAdapter(streamAdapter);
        streamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                streamAdapter.setCountries(streamItems);
                streamView.showDropDown();
            }
        });

        streamView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    streamAdapter.setCountries(streamItems);
                    streamView.showDropDown();
                }
            }
        });


        streamView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = streamAdapter.getCountry(position).getName();
                streamId = Integer.parseInt(key);
                // After a stream is picked, focus moves on to the institute field, the next step
                // of the form.
                instituteView.requestFocus();
            }
        });
    }

    /**
     * Gson serializes the record, then each picked id above zero overwrites its field. For
     * example, qualificationId 3 makes "qualification":3, replacing whatever Gson wrote there; ids
     * at -1 leave Gson's value. The result is wrapped under "education" and posted to the save
     * URL.
     */
    private void saveEducationDetail(EducationDetail educationDetail) {

        Gson gson = new Gson();
        try {
            final JSONObject objects = new JSONObject(gson.toJson(educationDetail));
            if (qualificationId > 0) {
                objects.put("qualification", qualificationId);
            }
            if (degreeId > 0) {
                objects.put("degree", degreeId);
            }
            if (streamId > 0) {
                objects.put("stream", streamId);
            }
            if (instituteId > 0) {
                objects.put("institute", instituteId);
            }

            Log.i("Educationdetailfragment", objects.toString());

            JSONObject object = new JSONObject();
            object.put("education", objects);
            Log.i("Educationdetailfragment", objects.toString());
            PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveEducationDetail, object, new ResponseCallback() {
                @Override
                public void onStart() {
                ((PortfolioEditActivity)getActivity()).showProgressDialog();

                }

                @Override
                public void onFailure() {
                    if(getActivity() instanceof PortfolioEditActivity)
                        ((PortfolioEditActivity)getActivity()).hideProgressDialog();
                }

                @Override
                public void onSuccess(Object dataObject) {
                    handleResponse((JsonObject)dataObject);
                }
                // On success, the completion percentage is refreshed from the response, and the
                // server's "education" object is parsed into a new EducationDetail, rebound to the
                // form and passed to the activity through returnResult. A null response only
                // closes the progress dialog.
                public void handleResponse(JsonObject jsonObject) {
                    if (jsonObject != null) {
                        UserRegistry.updateCompletionPercentageFrom(jsonObject);
                        EducationDetail educationDetail = new Gson().fromJson(jsonObject.get("education"), EducationDetail.class);
                        binding.setEducationDetail(educationDetail);
                        if(getActivity() instanceof PortfolioEditActivity) {
                            ((PortfolioEditActivity)getActivity()).hideProgressDialog();
                            ((PortfolioEditActivity)getActivity()).returnResult(educationDetail);
                        }
                    } else if(getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity)getActivity()).hideProgressDialog();
                    }
                }
            });

        } catch (JSONException e) {
            // On a JSONException nothing is sent and the progress UI is never shown.
            e.printStackTrace();
        }

    }

    /**
     * Sends the serialized record under "education" to the delete URL. Progress UI goes to
     * PortfolioEditActivity when that is the host activity, and otherwise to a parent
     * PortfolioMainFragment. position is the adapter index captured when the delete button was
     * clicked.
     */
    private void deleteEducationDetail(EducationDetail educationDetail, final int position) {

        Gson gson = new Gson();
        try {
            final JSONObject objects = new JSONObject(gson.toJson(educationDetail));
            Log.i("Educationdetailfragment", objects.toString());

            JSONObject object = new JSONObject();
            object.put("education", objects);
            Log.i("Educationdetailfragment", objects.toString());
            PortfolioWS.deleteCandidatePortfolioSections(AppUrls.portfolioDeleteEducationDetail, object, new ResponseCallback() {
                @Override
                public void onStart() {
                    if(getActivity() instanceof  PortfolioEditActivity) {
                        ((PortfolioEditActivity)getActivity()).showProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment)getParentFragment()).showLoading();
                    }
                }

                @Override
                public void onFailure() {
                    if(getActivity() instanceof  PortfolioEditActivity) {
                        ((PortfolioEditActivity)getActivity()).hideProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment)getParentFragment()).dismissLoading();
                    }
                }

                @Override
                public void onSuccess(Object dataObject) {
                    handleResponse((JsonObject)dataObject);
                }
                public void handleResponse(JsonObject jsonObject) {
                    UserRegistry.updateCompletionPercentageFrom(jsonObject);
                    Utils.showToastMessage(getString(R.string.education_deleted));

                    // Removes by the index captured at click time and redraws; the removal shifts
                    // every later entry down by one.
                    if(educationAdapter != null) {
                        educationDetails.remove(position);
                        educationAdapter.notifyDataSetChanged();
                    }

                    if(getActivity() instanceof  PortfolioEditActivity) {
                        ((PortfolioEditActivity)getActivity()).hideProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment)getParentFragment()).dismissLoading();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the mode from state. A non-empty list with a view builds the list screen. Otherwise it
     * needs both a record and a binding, and only then sets up the form and restores saved
     * selections. With an empty or missing list in list mode it returns without doing anything.
     */
    private void setupRecyclerView() {

        if(rootView != null && educationDetails!=null && educationDetails.size() > 0) {
            RecyclerView educationDetailsContainer = (RecyclerView) rootView.findViewById(R.id.portfolios_section_item_list);
            educationDetailsContainer.setLayoutManager(new LinearLayoutManager(getContext()));
            educationDetailsContainer.setHasFixedSize(true);
            // Edit opens the edit screen through the parent PortfolioMainFragment, passing the
            // record under "data_object" for loadEducationDetail to read. Delete first asks for
            // confirmation through showDeleteConfirmDialog.
            ClickListener clickListener = new ClickListener() {
                @Override
                public void onEditButtonClicked(final int position) {
                    Bundle args = new Bundle();
                    args.putSerializable("data_object", educationDetails.get(position));
                    args.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_education_details_label_title)));
                    ((PortfolioMainFragment)getParentFragment()).openEditActivity(args);
                }

                @Override
                public void onDeleteButtonClicked(final int position) {
                    showDeleteConfirmDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteEducationDetail(educationDetails.get(position), position);
                        }
                    });
                }
            };

            // The adapter shares the educationDetails instance, so removals made in
            // deleteEducationDetail show up after notifyDataSetChanged.
            educationAdapter = new EducationAdapter(educationDetails, clickListener);
            educationDetailsContainer.setAdapter(educationAdapter);
        } else {

            if(educationDetail == null || binding ==  null)
                return;

            binding.setMandatoryField(new MandatoryField(true));
            binding.detailsContainer.setVisibility(View.GONE);
            binding.listContainer.setVisibility(View.VISIBLE);
            binding.setEducationDetail(educationDetail);

            // setupQualificationView must run before the checks below, because it sets
            // qualificationId from the saved record.
            setupQualificationView();
            setupInstituteView();
            setupCourseTypeView();
            setupYearViews();

            binding.percentInput.setEnabled(true);
            // Only the percentage input is shown; collectAndProcessData checks the record's score
            // as a percentage no higher than 100.
            binding.scoreInput.setVisibility(View.GONE);
            binding.percentInput.setVisibility(View.VISIBLE);

            // Saved degree and stream ids are restored before their lists load, so an unchanged
            // record still passes the degree and stream checks.
            if (educationDetail.getDegree() != null) {
                degreeId = educationDetail.getDegree().getId();
            }

            if (educationDetail.getStream() != null) {
                streamId = educationDetail.getStream().getId();
            }

            // For a saved record, this preloads the degree list for its qualification and the
            // stream list for its degree without any user picks.
            if (qualificationId > 0) {
                loadDegrees(qualificationId);
            }
            if (degreeId > 0) {
                loadStreams(degreeId);
            }
        }
    }

    /**
     * Can be called before or after the view exists. With no view yet, setupRecyclerView falls
     * through and returns, and onCreateView builds the list later.
     */
    public void setEducationDetails(ArrayList<EducationDetail> educationDetails) {
        Log.i("EducationDetailFrag : ", "inside setDataToView");
        this.educationDetails = educationDetails;
        setupRecyclerView();
    }

    /**
     * Course-type labels come from R.array.course_type. The picked label is stored as the field's
     * hint rather than its text.
     */
    public void setupCourseTypeView() {

        String[] course_type = getResources().getStringArray(R.array.course_type);
        ArrayList<String> items = new ArrayList<>(Arrays.asList(course_type));

        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, items);
        courseTypeView = binding.courseTypeInput;
        courseTypeView.setEnabled(true);
        courseTypeView.setInputType(InputType.TYPE_NULL);
        courseTypeView.setAdapter(adapter);
        courseTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseTypeView.showDropDown();
            }
        });

        courseTypeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                courseTypeView.showDropDown();
            }
        });

        courseTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = (String)parent.getAdapter().getItem(position);
                // collectAndProcessData reads this hint and passes it, with the course_type and
                // course_type_key arrays, to Utils.getKeyFromKeyArray to get the value stored as
                // the course type.
                courseTypeView.setHint(s);
            }
        });
    }

    /**
     * Checks the form in a fixed order, stopping at the first failure with a toast, and calls
     * saveEducationDetail only when every check passes.
     */
    @Override
    public void collectAndProcessData() {
        Log.i("Educationdetailfragment","inside collectAndProcessData");
        // The same object the form was bound to, which also holds the years written by the year
        // pickers.
        EducationDetail educationDetail = binding.getEducationDetail();

        if (qualificationId < 0) {

            // An empty field gets the "compulsory" message; non-empty text with no valid id means
            // text that was not picked from the list, so it gets the "enter valid" message. Degree
            // and stream below follow the same rule.
            String errorMsg = qualificationView.getText().toString().isEmpty()?getString(R.string.error_compulsary_qualification):getString(R.string.error_enter_valid_qualification);
            Utils.showFailureToastMessage(errorMsg);
            return;
        }

        if (degreeId < 0) {
            String errorMsg = degreeView.getText().toString().isEmpty()?getString(R.string.error_compulsary_degree):getString(R.string.error_enter_valid_degree);
            Utils.showFailureToastMessage(errorMsg);
            return;
        }
        if (streamId < 0) {
            String errorMsg = streamView.getText().toString().isEmpty()?getString(R.string.error_compulsary_stream):getString(R.string.error_enter_valid_stream);
            Utils.showFailureToastMessage(errorMsg);
            return;
        }


        String startYear = educationDetail.getStart_year()==null?"":educationDetail.getStart_year();
        String passYear = educationDetail.getPassing_year()==null?"":educationDetail.getPassing_year();
        String batchYear =  educationDetail.getBatch_year()==null?"":educationDetail.getBatch_year();

        Log.i(tag,"Year startYear: "+startYear+" , passYear : "+passYear+" , batchYear : "+batchYear);

        // If either year is given, both must parse. A start year with an empty passing year fails
        // because parseInt("") throws NumberFormatException, and the catch shows the start/pass
        // message.
        if(!startYear.isEmpty() || !passYear.isEmpty()) {
            try {
                Integer startyearInt = Integer.parseInt(startYear);
                Integer passYearInt = Integer.parseInt(passYear);

                Calendar calendar = Calendar.getInstance();
                Integer current = calendar.get(Calendar.YEAR);

                // Start years after the current year are rejected, and the passing year must not
                // be earlier than the start year.
                if (startyearInt>current) {
                    Utils.showFailureToastMessage(getString(R.string.enter_valid_start_year));
                    return;
                }

                if(passYearInt<startyearInt){
                    Utils.showFailureToastMessage(getString(R.string.provide_valid_start_and_pass_year));
                    return;
                }
            }catch(Exception e){
                Utils.showFailureToastMessage(getString(R.string.provide_valid_start_and_pass_year));
                return;
            }
        }

        // The batch year is checked on its own: it must parse and must not be after the current
        // year.
        if(!batchYear.isEmpty()){

            try{
                Integer batchYearInt = Integer.parseInt(batchYear);
                Calendar calendar = Calendar.getInstance();
                Integer current = calendar.get(Calendar.YEAR);
                if(batchYearInt>current){
                    Utils.showFailureToastMessage(getString(R.string.enter_valid_batch_year));
                    return;
                }

            }catch(Exception e){
                Utils.showFailureToastMessage(getString(R.string.enter_valid_batch_year));
                return;
            }
        }

        // The hint is present only if set in the layout or by a course-type pick; without one, the
        // course type is left as bound.
        if(courseTypeView != null && courseTypeView.getHint() != null) {
            String courseTypeInString = courseTypeView.getHint().toString();
            educationDetail.setCourse_type(Utils.getKeyFromKeyArray(getResources().getStringArray(R.array.course_type),
                    getResources().getStringArray(R.array.course_type_key),
                    courseTypeInString));
        }
        if(educationDetail.getScore()!=null && !educationDetail.getScore().isEmpty()) {
            try {
                String scoreinString = educationDetail.getScore();
                // The score is parsed as a double and truncated before the comparison, so "100.7"
                // becomes 100 and passes, while "101" is rejected; text that does not parse goes
                // to the catch.
                Integer score = (int) Double.parseDouble(scoreinString);
                if (score > 100) {
                    Utils.showFailureToastMessage(getString(R.string.enter_proper_percentage));
                    return;
                }
            }catch (Exception e){
                Utils.showFailureToastMessage(getString(R.string.enter_proper_percentage));
                return;
            }
        }
        Log.i("Educationdetailfragment",educationDetail.toString());
        // Reached only when every check above has passed; the current id fields are written into
        // the request there.
        saveEducationDetail(educationDetail);

    }
}
