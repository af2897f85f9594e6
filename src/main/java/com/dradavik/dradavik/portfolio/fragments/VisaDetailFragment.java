/*
 * Shows visa details in one of two modes, chosen by whether the arguments carry a VisaDetail. In
 * list mode, a RecyclerView shows the list passed to setVisaDetails. Edit taps go to the parent
 * PortfolioMainFragment, and delete taps post to the delete endpoint and then drop the row. In
 * form mode, one VisaDetail is data-bound to a form whose country and visa type dropdowns are
 * filled from repository LiveData. collectAndProcessData validates the form, resolves the country
 * name to its ISO3 code and posts the record to the save endpoint, returning the server's copy to
 * PortfolioEditActivity. refreshSectionView is called from both onCreateView and setVisaDetails,
 * so the list can arrive before or after the view exists.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dradavik.dradavik.databinding.AbstractVisaDetailFormBinding;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.database.staticData.CountryEntity;
import com.dradavik.dradavik.database.staticData.CountryRepo;
import com.dradavik.dradavik.database.staticData.VisaTypeEntity;
import com.dradavik.dradavik.database.staticData.VisaTypeRepo;
import com.dradavik.dradavik.model.portfolio.VisaDetail;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.PortfolioEditActivity;
import com.dradavik.dradavik.portfolio.adapters.VisaAdapter;
import com.dradavik.dradavik.utils.ClickListener;
import com.dradavik.dradavik.utils.MandatoryField;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VisaDetailFragment extends PortfolioBaseFragment  {

    /**
     * Built once and cached, so later onCreateView calls return the same view instead of inflating
     * again.
     */
    private View rootView = null;
    /**
     * Non-null only when the arguments carried a "data_object", which puts the fragment in form
     * mode.
     */
    private VisaDetail visaDetail;
    /**
     * Held by reference and given to VisaAdapter, so removing an item here changes what the
     * adapter shows once it is notified.
     */
    private ArrayList<VisaDetail> visaDetails;
    private VisaAdapter sectionAdapter;
    private CountryRepo countryRepo;
    private ArrayAdapter<String> countryAdapter;

    private VisaTypeRepo visaTypeRepo;
    private ArrayAdapter<String> visaTypeAdapter;

    private CustomAutoCompleteTextView countryView;
    private CustomAutoCompleteTextView visaTypeView;
    /**
     * Backing list for countryAdapter; the observer refills this same list in place, so the
     * adapter keeps pointing at current data.
     */
    private ArrayList<String> countryNames = new ArrayList<>();
    private ArrayList<String> visaTypeNames = new ArrayList<>();
    private AbstractVisaDetailFormBinding binding;

    /**
     * Sends the serialized item wrapped under "visa_detail" to the delete URL. On success it
     * updates the completion percentage, shows a toast, removes the item at position from
     * visaDetails and refreshes the adapter. position must still match that item when the response
     * arrives.
     */
    private void deleteVisaDetail(final VisaDetail visaDetail, final int position){
        Gson gson = new Gson();
        try {
            // The string from gson.toJson is parsed and nested under "visa_detail". A JSONException is
            // caught below, and then no request is sent.
            JSONObject jsonObject = new JSONObject(gson.toJson(visaDetail));
            Log.i("JobExpectationFragment", jsonObject.toString());
            JSONObject jo = new JSONObject();
            jo.put("visa_detail",jsonObject);
            Log.i("JobExpectationFragment", jsonObject.toString());

            // The loading indicator is the activity's progress dialog when hosted by
            // PortfolioEditActivity, or the parent PortfolioMainFragment's loading view otherwise;
            // each callback makes the same choice so that show and hide pair up.
            PortfolioWS.deleteCandidatePortfolioSections(AppUrls.portfolioDeleteVisaDetail, jo, new ResponseCallback() {
                @Override
                public void onStart() {
                    if (getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) getActivity()).showProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment) getParentFragment()).showLoading();
                    }
                }

                @Override
                public void onSuccess(Object responseObj) {
                    // The response is cast to a Gson JsonObject; any other type would throw
                    // ClassCastException here.
                    handleResponse((JsonObject) responseObj);
                }

                @Override
                public void onFailure() {
                    if (getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment) getParentFragment()).dismissLoading();
                    }
                }

                private void handleResponse(JsonObject responseObj) {

                    UserRegistry.updateCompletionPercentageFrom(responseObj);
                    Utils.showToastMessage(getString(R.string.visa_details_deleted));

                    // sectionAdapter is null when no list was ever shown, and then visaDetails is
                    // left unchanged.
                    if(sectionAdapter != null) {
                        visaDetails.remove(position);
                        sectionAdapter.notifyDataSetChanged();
                    }

                    if (getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment) getParentFragment()).dismissLoading();
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the same "visa_detail" wrapper as delete, but first adds iso3 as "visa_country_code"
     * next to the serialized fields.
     */
    private void saveVisaDetail(final VisaDetail visaDetail, String iso3){
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(visaDetail));
            jsonObject.put("visa_country_code", iso3);
            Log.i("JobExpectationFragment", jsonObject.toString());
            JSONObject jo = new JSONObject();
            jo.put("visa_detail",jsonObject);
            Log.i("JobExpectationFragment", jsonObject.toString());

            PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveVisaDetail, jo, new ResponseCallback() {
                // These save callbacks only touch PortfolioEditActivity while the fragment is still
                // attached to it.
                @Override
                public void onStart() {
                    if (getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) getActivity()).showProgressDialog();
                    }
                }

                @Override
                public void onSuccess(Object responseObj) {
                    handleResponse((JsonObject) responseObj);
                }

                @Override
                public void onFailure() {
                    if (getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                    }
                }

                private void handleResponse(JsonObject responseObj) {
                    // A null response only hides the dialog, and no result is returned to the
                    // activity.
                    if (responseObj != null) {
                        UserRegistry.updateCompletionPercentageFrom(responseObj);

                        Gson gsonObj = new Gson();
                        // The server's "visa_details" object is parsed back into a VisaDetail, so
                        // returnResult receives the server's version rather than the local one.
                        VisaDetail auxillaryCert = gsonObj.fromJson(responseObj.getAsJsonObject("visa_details"), VisaDetail.class);

                        if (getActivity() instanceof PortfolioEditActivity) {
                            ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                            ((PortfolioEditActivity) getActivity()).returnResult(auxillaryCert);
                        }
                    }else if (getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * List mode needs rootView and at least one item. For example, a two-item list builds a new
     * VisaAdapter on each call, while an empty list with a null visaDetail leaves the view
     * untouched. Otherwise form mode runs, and only when both visaDetail and binding exist.
     */
    private void refreshSectionView() {
        if (rootView != null && visaDetails != null && visaDetails.size() > 0) {
            final RecyclerView recyclerView = rootView.findViewById(R.id.portfolios_section_item_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            ClickListener listener = new ClickListener() {
                @Override
                public void onDeleteButtonClicked(final int position) {
                    showDeleteConfirmDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is looked up when the user confirms, not when the delete
                            // button was pressed.
                            VisaDetail visaDetail = visaDetails.get(position);
                            deleteVisaDetail(visaDetail, position);
                        }
                    });
                }

                @Override
                public void onEditButtonClicked(int position) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data_object", visaDetails.get(position));
                    bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_visa_details_label_title)));
                    ((PortfolioMainFragment) getParentFragment()).openEditActivity(bundle);
                }
            };

            sectionAdapter = new VisaAdapter(visaDetails, listener);
            recyclerView.setAdapter(sectionAdapter);
        }else if(visaDetail != null && binding != null){
            binding.setMandatoryField(new MandatoryField(true));
            binding.setVisaDetail(visaDetail);
            // These visibility changes show the item's expanded container and checkbox and hide
            // the collapsed header and the validity text.
            binding.firstItemRelativeLayout.setVisibility(View.GONE);
            binding.firstItemContainer.setVisibility(View.VISIBLE);
            binding.validCheckBox.setVisibility(View.VISIBLE);
            binding.validityText.setVisibility(View.GONE);
            // Both loaders read fields from binding, which exists only in form mode, so they are
            // called only from here.
            loadCountries();
            loadVisaTypes();
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            // Missing arguments or a missing key leave visaDetail null, which selects list mode; a
            // Serializable of another type would fail the cast.
            Serializable serializableObj = getArguments().getSerializable("data_object");
            if (serializableObj != null)
                visaDetail = (VisaDetail) serializableObj;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            if(visaDetail == null) {
                // Inflated without a parent; it is attached by whoever adds the returned view.
                rootView = inflater.inflate(R.layout.fragment_portfolio_multi_item_container, null, false);
            }
            else{
                binding = DataBindingUtil.inflate(inflater, R.layout.portfolio_visa_details_item_layout, container, false);
                rootView = binding.getRoot();
            }
            refreshSectionView();

        }
        // A cached view may still belong to its previous container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // The visaDetail set here decides which layout onCreateView inflates, so it must
        // be read before that call.
        readArguments();
    }

    /**
     * Stores the caller's list itself, not a copy, so later deletes also remove entries from the
     * caller's list.
     */
    public void setVisaDetails(ArrayList<VisaDetail> visaDetails) {
        Log.i("EmploymentDetailFrag : ", "inside setDataToView");
        this.visaDetails = visaDetails;
        refreshSectionView();
    }



    public void loadCountries(){

        countryRepo = new CountryRepo(getActivity());
        // Each emission replaces the names with the current country names, in the order the
        // repository returns them.
        countryRepo.getAllCountries().observe(VisaDetailFragment.this, new Observer<List<CountryEntity>>() {
            @Override
            public void onChanged(List<CountryEntity> countryEntities) {
                countryNames.clear();
                for(int i = 0; i < countryEntities.size(); i ++){
                    countryNames.add(countryEntities.get(i).getName());
                }
                countryAdapter.notifyDataSetChanged();
            }
        });

        countryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, countryNames);
        countryView = binding.countryField;
        countryView.setEnabled(true);
        countryView.setAdapter(countryAdapter);

        // Both tap and focus open the dropdown, so the full list appears without typing.
        countryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryView.showDropDown();
            }
        });

        countryView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    countryView.showDropDown();
                }
            }
        });

        // The chosen country is kept as the field's hint and read back when saving
        countryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String selectedItem = (String) parent.getAdapter().getItem(position);
                countryView.setHint(selectedItem);
            }
        });
    }

    public void loadVisaTypes(){

        visaTypeRepo = new VisaTypeRepo(getActivity());
        visaTypeRepo.getAllVisaTypes().observe(VisaDetailFragment.this, new Observer<List<VisaTypeEntity>>() {
            @Override
            public void onChanged(List<VisaTypeEntity> visaTypeEntities) {
                visaTypeNames.clear();
                for(int i = 0; i < visaTypeEntities.size(); i ++){
                    visaTypeNames.add(visaTypeEntities.get(i).getValue());
                }
                visaTypeAdapter.notifyDataSetChanged();
            }
        });

        visaTypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, visaTypeNames);
        visaTypeView = binding.visaTypeField;
        visaTypeView.setEnabled(true);
        // TYPE_NULL blocks typed input, so a visa type can only come from the dropdown; the
        // keyboard is also hidden on tap and focus.
        visaTypeView.setInputType(InputType.TYPE_NULL);
        visaTypeView.setAdapter(visaTypeAdapter);

        visaTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(visaTypeView);
                visaTypeView.showDropDown();
            }
        });

        visaTypeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    hideKeyboard(visaTypeView);
                    visaTypeView.showDropDown();
                }
            }
        });

        // The chosen visa type is kept as the field's hint and read back when saving
        visaTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String selectedItem = (String) parent.getAdapter().getItem(position);
                visaTypeView.setHint(selectedItem);
            }
        });
    }

    @Override
    public void collectAndProcessData(){
        Log.i("Basicdetailfragment", "inside collectAndProcessData");

        // Form mode only, because binding is null in list mode.
        final VisaDetail visaDetail = binding.getVisaDetail();

        String countryName = "";
        if(binding.countryField.getHint() != null) {
            countryName = binding.countryField.getHint().toString();
        }

        // Without a hint, the visa type already in the bound VisaDetail is kept and is checked
        // below.
        if(binding.visaTypeField.getHint() != null) {
            visaDetail.setVisa_type(binding.visaTypeField.getHint().toString());
        }

        List<String> mainFields = new ArrayList<>();
        // The country is checked through the hint alone, because VisaDetail receives only the ISO3
        // code, at save time.
        if(binding.countryField.getHint() == null || binding.countryField.getHint().toString().isEmpty()){
            mainFields.add(getResources().getString(R.string.portfolio_visa_details_label_country));
        }
        if(visaDetail.getVisa_type() == null || visaDetail.getVisa_type().isEmpty()){
            mainFields.add(getResources().getString(R.string.portfolio_visa_details_label_visa_type));
        }

        if(mainFields.size() > 0){
            Utils.showFailureToastMessage(Utils.mandatoryFieldsErrorStringFrom(mainFields));
            return;
        }

        countryRepo.getCountryFromName(countryName).observe(VisaDetailFragment.this, new Observer<CountryEntity>() {
            @Override
            public void onChanged(CountryEntity countryEntity) {
                // An unknown name or an empty ISO3 code shows an error toast and sends no request.
                if(countryEntity != null && !countryEntity.getIso3().isEmpty()){
                    saveVisaDetail(visaDetail, countryEntity.getIso3());
                }else{
                    Utils.showFailureToastMessage(getString(R.string.enter_proper_country));
                }
            }
        });

        // Runs before the lookup above completes, so it logs the record as it was before saving.
        Log.i("Basicdetailfragment", visaDetail.toString());

    }
}
