/*
 * Shows a candidate's certifications as a list, or edits a single certification in a form, and
 * syncs changes with the portfolio web service. Which one depends on whether a "data_object"
 * argument was given when the fragment was created: without one, onCreateView inflates a list
 * container that setCertifications fills; with one, it inflates the data-bound form. List rows
 * forward edit requests to the parent PortfolioMainFragment with the item under the same
 * "data_object" key, so the edit screen reopens this fragment in form mode. Deletes and saves post
 * the item wrapped in a "certificates" object and report progress to whichever host is present.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.PortfolioBaseFragment;
import com.dradavik.dradavik.databinding.CertificationFormBinding;
import com.dradavik.dradavik.model.portfolio.Certification;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.PortfolioEditActivity;
import com.dradavik.dradavik.portfolio.adapters.CertificationAdapter;
import com.dradavik.dradavik.utils.ClickListener;
import com.dradavik.dradavik.utils.MandatoryField;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationFragment extends PortfolioBaseFragment
{

    /**
     * Item being edited; non-null selects the form layout in onCreateView.
     */
    private Certification certification = null;
    /**
     * List shown in list mode; deleteCertification removes entries from it by position.
     */
    private ArrayList<Certification> certifications = null;
    private View rootView = null;
    /**
     * Non-null only in form mode, because only the form layout is inflated through
     * DataBindingUtil.
     */
    private CertificationFormBinding binding;
    private CertificationAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;

        if (rootView == null) {

            // The mode is fixed on the first call from the certification read in onCreate; later
            // calls reuse the cached view.
            if (certification == null) {
                view = inflater.inflate(R.layout.fragment_portfolio_multi_item_container, null, false);
            } else {
                binding = DataBindingUtil.inflate(inflater, R.layout.portfolio_certification_items, container, false);
                view = binding.getRoot();

            }
            rootView = view;
            populateList();
        }

        // The cached view may still be attached to a previous container, and a view can have only
        // one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    private void populateList() {

        // List mode needs a non-empty list; with an empty or null list and no certification,
        // neither branch runs and the list is left without an adapter.
        if (rootView != null && certifications != null && certifications.size() > 0) {

            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.portfolios_section_item_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);

            ClickListener clicklistener = new ClickListener() {
                @Override
                public void onDeleteButtonClicked(int clicked_position) {

                    // Copied into a final local so the confirm-dialog listener can use the clicked
                    // position after this method returns.
                    final int pos = clicked_position;
                    showDeleteConfirmDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            deleteCertification(certifications.get(pos), pos);
                        }
                    });
                }

                @Override
                public void onEditButtonClicked(int clicked_position) {

                    // The edit screen gets the item under "data_object", the key loadArguments
                    // reads, plus a title with each word capitalized.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data_object", certifications.get(clicked_position));
                    bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_qualification_label_title)));
                    ((PortfolioMainFragment) getParentFragment()).openEditActivity(bundle);
                }
            };

            adapter = new CertificationAdapter(certifications, clicklistener);
            recyclerView.setAdapter(adapter);
        } else if (certification != null && binding != null) {
            binding.setMandatoryField(new MandatoryField(true));
            binding.setCertification(certification);
            binding.itemContainerRel.setVisibility(View.GONE);
            binding.itemContainer.setVisibility(View.VISIBLE);
            binding.titleInput.setEnabled(true);
            binding.certifyingBodyInput.setEnabled(true);
            binding.yearInput.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    private void loadArguments() {

        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable("data_object");
            if (serializable != null)
                certification = (Certification) serializable;
        }
    }

    /**
     * May be called before or after the view exists; populateList does nothing until rootView is
     * set.
     */
    public void setCertifications(ArrayList<Certification> list) {
        Log.i("CertificationFrag : ", "inside setDataToView");
        certifications = list;
        populateList();
    }


    @Override
    public void collectAndProcessData() {
        Log.i("CertificationFragment", "inside collectAndProcessData");
        // Validation collects the labels of every empty field, so one message names all missing
        // ones.
        Certification certification_ = binding.getCertification();
        List<String> stringList = new ArrayList<>();
        if (certification_.getTitle() == null || certification_.getTitle().isEmpty())
            stringList.add(getResources().getString(R.string.portfolio_qualification_label_cert_name));

        if (certification_.getCertifying_body() == null || certification_.getCertifying_body().isEmpty())
            stringList.add(getResources().getString(R.string.portfolio_qualification_label_cert_body));

        if (certification_.getYear() == null || certification_.getYear().isEmpty())
            stringList.add(getResources().getString(R.string.portfolio_qualification_label_cert_year));


        if (stringList.size() > 0) {
            Utils.showFailureToastMessage(Utils.mandatoryFieldsErrorStringFrom(stringList));
        } else {


            try {

                // A year later than the current calendar year is rejected. Text that is not a
                // whole number throws, the exception is ignored, and the item is saved as entered.
                Integer year = Integer.parseInt(certification_.getYear());
                Integer currentyear = Calendar.getInstance().get(Calendar.YEAR);
                if (year > currentyear) {
                    Utils.showFailureToastMessage(getString(R.string.enter_proper_year));
                    return;
                }
            } catch (Exception e) {

            }
            // The year is taken again from the input's current text before saving.
            certification_.setYear(binding.yearInput.getText().toString());
            Log.i("CertificationFragment", certification_.toString());
            saveCertification(certification_);
        }
    }

    private void saveCertification(final Certification certification_) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        JSONObject jsonObject;
        try {

            jsonObject = new JSONObject(gson.toJson(certification_));
            Log.i("CertificationFragment", jsonObject.toString());
            JSONObject jsonObject1 = new JSONObject();
            // The request wraps the item under "certificates", but the response is read from
            // "certifications" below.
            jsonObject1.put("certificates", jsonObject);
            Log.i("CertificationFragment", jsonObject.toString());
            PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveCertificate, jsonObject1, new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    com.google.gson.JsonObject response = (com.google.gson.JsonObject) result;
                    if (response != null) {
                        UserRegistry.updateCompletionPercentageFrom(response);
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        // The returned item is rebound to the form and handed to the activity
                        // through returnResult.
                        Certification certification = gson.fromJson(response.getAsJsonObject("certifications"), Certification.class);
                        binding.setCertification(certification);
                        if (getActivity() instanceof PortfolioEditActivity) {
                            ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                            ((PortfolioEditActivity) getActivity()).returnResult(certification);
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
    }

    /**
     * Unlike saving, deletion can run from the list inside PortfolioMainFragment, so each callback
     * checks which host is present and uses its progress indicator.
     */
    private void deleteCertification(final Certification certification, final int position) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        JSONObject jsonObject;
        try {

            jsonObject = new JSONObject(gson.toJson(certification));
            Log.i("CertificationFragment", jsonObject.toString());
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("certificates", jsonObject);
            Log.i("CertificationFragment", jsonObject.toString());
            PortfolioWS.deleteCandidatePortfolioSections(AppUrls.portfolioDeleteCertificate, jsonObject1, new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    com.google.gson.JsonObject response = (com.google.gson.JsonObject) result;
                    // The result is cast and passed on without the null check the save path uses.
                    UserRegistry.updateCompletionPercentageFrom(response);
                    Utils.showToastMessage(CertificationFragment.this.getString(R.string.certification_deleted));

                    // The local list entry is removed only after the server confirms, using the
                    // position captured when delete was clicked.
                    if (adapter != null) {
                        certifications.remove(position);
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

                @Override
                public void onStart() {
                    if (getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) getActivity()).showProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment) getParentFragment()).showLoading();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
