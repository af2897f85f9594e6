/*
 * Shows a user's social portfolio links in one of two modes, chosen by whether the "data_object"
 * argument holds a SocialPortfolioLink. Without one, it builds a list container whose RecyclerView
 * is filled by setSocialLinks, and rows offer edit through the parent PortfolioMainFragment and
 * delete through the server. With one, it builds a data-bound form with a dropdown for the link
 * type. In that mode collectAndProcessData checks the form, swaps the chosen label for its server
 * key and calls saveLink, which returns the saved link to PortfolioEditActivity. The list mode
 * shares the socialLinks list with the adapter, and deletions remove entries from that same list.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dradavik.dradavik.base.PortfolioBaseFragment;
import com.dradavik.dradavik.databinding.SocialPortfolioLinkBinding;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.model.portfolio.SocialPortfolioLink;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.PortfolioEditActivity;
import com.dradavik.dradavik.portfolio.adapters.LinkAdapter;
import com.dradavik.dradavik.utils.ClickListener;
import com.dradavik.dradavik.utils.MandatoryField;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLinksFragment extends PortfolioBaseFragment {

    private View rootView = null;
    /**
     * The same list object is handed to LinkAdapter, so removing an entry here changes what the
     * adapter shows after notifyDataSetChanged.
     */
    private ArrayList<SocialPortfolioLink> socialLinks;
    /**
     * A non-null value selects the edit form in onCreateView, and the dropdown writes the chosen
     * label into it.
     */
    private SocialPortfolioLink link = null;
    private SocialPortfolioLinkBinding binding = null;
    /**
     * Assigned only in setupTypeDropdown, so it is set only in edit mode. collectAndProcessData
     * and onResume read it.
     */
    private CustomAutoCompleteTextView typeSpinner = null;
    private LinkAdapter adapter = null;

    /**
     * Sends the link's Gson form wrapped under "social_portfolios". onStart casts the host to
     * PortfolioEditActivity, so this is only usable from that activity.
     */
    private void saveLink(final SocialPortfolioLink link)
    {
        Gson gson = new Gson();
        try {
            // Gson turns the link's fields into JSON text, which is parsed back so it can be
            // nested under "social_portfolios".
            JSONObject jobject = new JSONObject(gson.toJson(link));
            Log.i("ProfileLinksFragment", jobject.toString());

            JSONObject jsonData = new JSONObject();
            jsonData.put("social_portfolios", jobject);

            Log.i("ProfileLinksFragment", jobject.toString());

            PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveSocialDetail, jsonData, new ResponseCallback<JsonObject>(){

                @Override
                public void onStart() {
                    ((PortfolioEditActivity)getActivity()).showProgressDialog();
                }

                @Override
                public void onSuccess(JsonObject result) {
                    handleResponse(result);
                }

                @Override
                public void onFailure() {
                    if(getActivity() instanceof PortfolioEditActivity)
                        ((PortfolioEditActivity)getActivity()).hideProgressDialog();
                }

                public void handleResponse(JsonObject result)
                {
                    // On a non-null reply, the saved link is read back from "social_portfolios"
                    // and bound to the form. It is then passed to the activity through
                    // returnResult, and a null reply only hides the dialog.
                    if(result != null)
                    {
                        UserRegistry.updateCompletionPercentageFrom(result);

                        Gson gson = new Gson();
                        JsonElement dataElement = result.getAsJsonObject("social_portfolios");
                        SocialPortfolioLink link = gson.fromJson(dataElement, SocialPortfolioLink.class);

                        binding.setSocialPortfolioLink(link);

                        if(getActivity() instanceof PortfolioEditActivity) {
                            ((PortfolioEditActivity)getActivity()).hideProgressDialog();
                            ((PortfolioEditActivity)getActivity()).returnResult(link);
                        }
                    }
                    else if(getActivity() instanceof PortfolioEditActivity)
                    {
                        ((PortfolioEditActivity)getActivity()).hideProgressDialog();
                    }
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole link is sent, and position is the row index captured when delete was tapped.
     */
    private void deleteLink(final SocialPortfolioLink link, final int position)
    {
        Gson gson = new Gson();
        try {
            JSONObject jobject = new JSONObject(gson.toJson(link));
            Log.i("JobExpectationFragment", jobject.toString());

            JSONObject jsonData = new JSONObject();
            jsonData.put("social_portfolios", jobject);

            Log.i("JobExpectationFragment", jobject.toString());

            PortfolioWS.deleteCandidatePortfolioSections(AppUrls.portfolioDeleteSocialDetail, jsonData, new ResponseCallback<JsonObject>(){

                @Override
                public void onStart() {
                    // Progress is shown by whichever host is present: the edit activity's dialog
                    // first, otherwise the parent list fragment's loading state.
                    if(getActivity() instanceof PortfolioEditActivity){
                        ((PortfolioEditActivity)getActivity()).showProgressDialog();
                    } else if(getParentFragment() instanceof PortfolioMainFragment){
                        ((PortfolioMainFragment)getParentFragment()).showLoading();
                    }


                }

                @Override
                public void onSuccess(JsonObject result) {
                    handleResponse(result);
                }

                @Override
                public void onFailure() {
                    if(getActivity() instanceof PortfolioEditActivity){
                        ((PortfolioEditActivity)getActivity()).hideProgressDialog();
                    } else if(getParentFragment() instanceof PortfolioMainFragment){
                        ((PortfolioMainFragment)getParentFragment()).dismissLoading();
                    }

                }

                public void handleResponse(JsonObject result)
                {
                    UserRegistry.updateCompletionPercentageFrom(result);
                    Utils.showToastMessage(getString(R.string.portfolio_link_deleted));

                    // adapter exists only in list mode, so a delete from the edit form leaves no
                    // list to update. The removal uses the index captured at tap time.
                    if(adapter != null)
                    {
                        socialLinks.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    if(getActivity() instanceof PortfolioEditActivity){
                        ((PortfolioEditActivity)getActivity()).hideProgressDialog();
                    } else if(getParentFragment() instanceof PortfolioMainFragment){
                        ((PortfolioMainFragment)getParentFragment()).dismissLoading();
                    }
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from both onCreateView and setSocialLinks, and only the later of the two finds
     * rootView and the data both present. In list mode an empty or null list sets nothing up. In
     * edit mode the second branch needs the binding inflated in onCreateView.
     */
    private void setupList()
    {
        if (rootView != null && socialLinks != null && socialLinks.size() > 0) {
            RecyclerView portfolioList = (RecyclerView) rootView.findViewById(R.id.portfolios_section_item_list);
            portfolioList.setLayoutManager(new LinearLayoutManager(getContext()));
            portfolioList.setHasFixedSize(true);
            ClickListener clickListener  = new ClickListener() {
                @Override
                public void onEditButtonClicked(int position) {
                    Bundle args = new Bundle();
                    // Uses the same "data_object" key that readArguments reads.
                    args.putSerializable("data_object", socialLinks.get(position));

                    String linkLabel = getResources().getString(R.string.portfolio_links_label_title);

                    args.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(linkLabel));

                    ((PortfolioMainFragment)getParentFragment()).openEditActivity(args);
                }

                @Override
                public void onDeleteButtonClicked(final int position) {

                    // The server call happens only after the user confirms. The confirmed row is
                    // looked up by its position at tap time.
                    showDeleteConfirmDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            deleteLink(socialLinks.get(position), position);
                        }
                    });
                }
            };

            adapter = new LinkAdapter(socialLinks, clickListener);
            portfolioList.setAdapter(adapter);
        }
        else if(binding != null && link != null)
        {
            // Set mandatory fields to be True
            binding.setMandatoryField(new MandatoryField(true));

            // In edit mode the read-only row container is hidden and the editable one shown.
            rootView.findViewById(R.id.portfolio_first_item_container_rel).setVisibility(View.GONE);
            rootView.findViewById(R.id.portfolio_first_item_container).setVisibility(View.VISIBLE);

            setupTypeDropdown();

            binding.setSocialPortfolioLink(link);
            binding.linkInput.setEnabled(true);
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            Serializable data = getArguments().getSerializable("data_object");
            if (data != null) {
                link = (SocialPortfolioLink) data;

            }
        }
    }

    /**
     * Makes the autocomplete field behave like a dropdown: TYPE_NULL blocks typing, and both a
     * click and gaining focus open the list. The chosen label is kept as the field's hint and in
     * link.
     */
    private void setupTypeDropdown()
    {
        String[] jobTypes = getResources().getStringArray(R.array.social_portfolio_type);


        ArrayList<String> jobTypeList = new ArrayList<>(Arrays.asList(jobTypes));

        ArrayAdapter<String> sourceAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, jobTypeList);
        typeSpinner = binding.linkTypeInput;
        typeSpinner.setEnabled(true);
        typeSpinner.setInputType(InputType.TYPE_NULL);

        typeSpinner.setAdapter(sourceAdapter);

        typeSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(typeSpinner);
                typeSpinner.showDropDown();
            }
        });

        typeSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    hideKeyboard(typeSpinner);
                    typeSpinner.showDropDown();
                }
            }
        });

        typeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String value = (String)parent.getAdapter().getItem(position);
                // The hint, not the field text, is what collectAndProcessData later converts to
                // the server key.
                typeSpinner.setHint(value);
                link.setPortfolio_type(value);

            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mode is fixed here by whether readArguments found a link. The list layout is
        // inflated without a parent, and the form through data binding.
        if(rootView == null) {

            if (link == null) {
                rootView = inflater.inflate(R.layout.fragment_portfolio_multi_item_container, null, false);
            } else {
                binding = DataBindingUtil.inflate(inflater, R.layout.portfolio_links_item_layout, container, false);
                rootView = binding.getRoot();
            }

            // Set the recycle list adapter
            setupList();
        }

        // Detach the view from its previous parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null)
        {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read arguments for initial setup
        readArguments();
    }

    /**
     * Only valid in edit mode, because it dereferences binding and typeSpinner. It stops at the
     * first failing stage: missing fields, then an invalid URL, then a type label with no key.
     */
    @Override
    public void collectAndProcessData() {
        Log.i("Basicdetailfragment", "inside collectAndProcessData");

        SocialPortfolioLink linkObj = binding.getSocialPortfolioLink();

        List<String> emptyFields = new ArrayList<>();
        if(linkObj.getPortfolio_type() == null || linkObj.getPortfolio_type().isEmpty()){
            emptyFields.add(getResources().getString(R.string.portfolio_links_label_links_type));
        }

        if(linkObj.getPortfolio() == null || linkObj.getPortfolio().isEmpty()){
            emptyFields.add(getResources().getString(R.string.portfolio_links_label_link_value));
        }

        // Every missing field is gathered first so one message names them all.
        if(emptyFields.size() > 0){
            String errorMessage = Utils.mandatoryFieldsErrorStringFrom(emptyFields);
            Utils.showFailureToastMessage(errorMessage);
            return;
        }

        String errorMessage = null;

        if(!Utils.isValidUrl(linkObj.getPortfolio())){
            errorMessage = getString(R.string.provide_valid_profile_link);
        }
        else {
            // Map the displayed type to its server key
            linkObj.setPortfolio_type(Utils.getKeyFromKeyArray(getResources().getStringArray(R.array.social_portfolio_type), getResources().getStringArray(R.array.social_portfolio_type_key), typeSpinner.getHint().toString()));

            if(linkObj.getPortfolio_type() == null || linkObj.getPortfolio_type().isEmpty()){
                errorMessage = getString(R.string.provide_valid_profile_type);
            }
        }

        if(errorMessage != null)
        {
            Utils.showFailureToastMessage(errorMessage);

            return;
        }

        saveLink(linkObj);
    }

    /**
     * If onCreateView has already run, this builds the list immediately; otherwise onCreateView
     * builds it later from the stored list.
     */
    public void setSocialLinks(ArrayList<SocialPortfolioLink> links)
    {
        socialLinks = links;

        // Set the recycle list adapter
        setupList();
    }

    /**
     * The focus listener opens the dropdown whenever the type field gains focus, which can happen
     * as the form reappears. Dismissing it after 100 ms closes a list that opened without a tap.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(binding != null && link != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    typeSpinner.dismissDropDown();
                }
            }, 100);

        }
    }
}
