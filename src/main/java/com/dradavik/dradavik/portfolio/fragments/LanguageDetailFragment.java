/*
 * Edits a candidate's language entries in one of two modes, chosen by whether a Language arrives
 * in the arguments under "data_object". onCreate reads the arguments before onCreateView picks a
 * layout. With no Language, the fragment shows a RecyclerView of the list passed to setLanguages,
 * whose edit button opens the parent's edit activity and whose delete button calls the delete
 * service. With a Language, it shows a data-bound form: a language autocomplete filled from the
 * static data repository and a proficiency dropdown built from string arrays.
 * collectAndProcessData turns the proficiency label back into its key, checks the required fields,
 * resolves the typed language to a stored entity and hands it to saveLanguage, whose response goes
 * back to PortfolioEditActivity.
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
import com.dradavik.dradavik.databinding.LanguageBinding;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.database.staticData.LanguageEntity;
import com.dradavik.dradavik.database.staticData.StaticDataRepository;
import com.dradavik.dradavik.model.portfolio.Language;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.PortfolioEditActivity;
import com.dradavik.dradavik.portfolio.adapters.LanguageAdapter;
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

public class    LanguageDetailFragment extends PortfolioBaseFragment {
    /**
     * Built once and reused on later onCreateView calls, so the list or form is not rebuilt when
     * the view is requested again.
     */
    private View rootView = null;
    /**
     * Non-null only in edit mode; it is the object the form binds to and the one
     * collectAndProcessData validates and saves.
     */
    private Language language = null;
    private LanguageBinding binding;
    private CustomAutoCompleteTextView languageInput, proficiencyInput;

    /**
     * Shared with the LanguageAdapter; a successful delete removes the entry from this list before
     * the adapter is notified.
     */
    private ArrayList<Language> languages;
    private LanguageAdapter listAdapter = null;
    /**
     * Created in the constructor so the adapter and the repository observer can share one list
     * that is refilled in place.
     */
    private ArrayList<String> languageNames;
    private ArrayAdapter<String> languageAdapter;

    public LanguageDetailFragment() {
        languageNames = new ArrayList<>();
    }

    /*API Call */
    private void saveLanguage(final Language lan){
        // Builds the request from Gson's fields for lan, then adds language_name and
        // language_name_iso from the getters and nests the result under "languages".
        Gson gson = new Gson();
        JSONObject languageObj;
        JSONObject reqObj;
        try {
            languageObj = new JSONObject(gson.toJson(lan));
            languageObj.put("language_name", lan.getName());
            languageObj.put("language_name_iso", lan.getIso());
            Log.i("JobExpectationFragment",languageObj.toString());
            reqObj = new JSONObject();
            reqObj.put("languages", languageObj);
            Log.i("JobExpectationFragment",languageObj.toString());
            PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveLanguage, reqObj, new ResponseCallback() {
                @Override
                public void onStart() {
                    ((PortfolioEditActivity) getActivity()).showProgressDialog();
                }

                @Override
                public void onSuccess(Object responseObject) {
                    // A null response only hides the progress dialog. The returned Language is not
                    // bound to the form and is not passed back.
                    JsonObject jsonElement = (JsonObject) responseObject;
                    if(jsonElement != null) {
                        UserRegistry.updateCompletionPercentageFrom(jsonElement);
                        // The server's "languages" object replaces the form's binding and becomes
                        // the result handed back through returnResult.
                        Language language = new Gson().fromJson(jsonElement.getAsJsonObject("languages"), Language.class);
                        binding.setLanguage(language);
                        // The instanceof check is false when the fragment has no activity, because
                        // getActivity() then returns null, so a late response does nothing to the
                        // UI.
                        if (getActivity() instanceof PortfolioEditActivity) {
                            ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                            ((PortfolioEditActivity)getActivity()).returnResult(language);
                        }
                    }
                    else if (getActivity() instanceof PortfolioEditActivity) {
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
            // If the JSON cannot be built, no request is sent and no progress dialog is shown.
            e.printStackTrace();
        }
    }

    /**
     * position is the index in languages captured when delete was clicked; the request carries
     * only the Gson fields of lan under "languages".
     */
    private void deleteLanguage(final Language lan, final int position){
        Gson gson = new Gson();
        JSONObject reqObj;
        JSONObject languageObj;
        try {
            languageObj = new JSONObject(gson.toJson(lan));
            Log.i("JobExpectationFragment",languageObj.toString());
            reqObj = new JSONObject();
            reqObj.put("languages",languageObj);
            Log.i("JobExpectationFragment",languageObj.toString());
            PortfolioWS.deleteCandidatePortfolioSections(AppUrls.portfolioDeleteLanguage,reqObj, new ResponseCallback() {
                @Override
                public void onStart() {
                    // The loading indicator depends on the host: the edit activity's dialog, or
                    // the parent PortfolioMainFragment's loader. Any other host shows nothing.
                    if(getActivity() instanceof PortfolioEditActivity)
                        ((PortfolioEditActivity) getActivity()).showProgressDialog();
                    else if(getParentFragment() instanceof PortfolioMainFragment)
                        ((PortfolioMainFragment)getParentFragment()).showLoading();
                }

                @Override
                public void onSuccess(Object responseObject) {
                    JsonObject jsonElement = (JsonObject) responseObject;
                    UserRegistry.updateCompletionPercentageFrom(jsonElement);
                    Utils.showToastMessage(getString(R.string.portfolio_language_deleted));

                    // listAdapter exists only in list mode, so the local removal is skipped when
                    // this fragment is the edit form.
                    if(listAdapter != null) {
                        languages.remove(position);
                        listAdapter.notifyDataSetChanged();
                    }
                    // The same host check as onStart, so whichever indicator was shown is the one
                    // dismissed.
                    if(getActivity() instanceof PortfolioEditActivity)
                        ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                    else if(getParentFragment() instanceof PortfolioMainFragment)
                        ((PortfolioMainFragment)getParentFragment()).dismissLoading();
                }

                @Override
                public void onFailure() {
                    if(getActivity() instanceof PortfolioEditActivity)
                        ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                    else if(getParentFragment() instanceof PortfolioMainFragment)
                        ((PortfolioMainFragment)getParentFragment()).dismissLoading();
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from both onCreateView and setLanguages; the call that finds both the view and the data
     * present does the setup. A null or empty list builds no adapter, and each successful
     * list-branch call builds a new one.
     */
    private void setupViews() {
        if (rootView != null && languages != null && languages.size() > 0) {
            RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.portfolios_section_item_list);
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            listView.setHasFixedSize(true);

            ClickListener listener = new ClickListener() {
                @Override
                public void onEditButtonClicked(final int position) {
                    Bundle args = new Bundle();
                    // Passes the selected entry under the key that loadLanguageFromArguments
                    // reads.
                    args.putSerializable("data_object", languages.get(position));
                    args.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_language_prof_label_title)));
                    ((PortfolioMainFragment)getParentFragment()).openEditActivity(args);
                }

                @Override
                public void onDeleteButtonClicked(final int position) {
                    // The delete request is sent only after the user confirms in the dialog.
                    showDeleteConfirmDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteLanguage(languages.get(position), position);
                        }
                    });
                }
            };

            listAdapter = new LanguageAdapter(languages, listener);
            listView.setAdapter(listAdapter);
        } else if (binding != null && language != null) {
            // Shows the editable read/write/speak checkboxes and hides their read-only text
            // versions.
            binding.setMandatoryField(new MandatoryField(true));
            binding.itemRelativeContainer.setVisibility(View.GONE);
            binding.itemContainer.setVisibility(View.VISIBLE);

            binding.canReadCheckBox.setVisibility(View.VISIBLE);
            binding.canReadText.setVisibility(View.GONE);
            binding.canWriteCheckBox.setVisibility(View.VISIBLE);
            binding.canWriteText.setVisibility(View.GONE);
            binding.canSpeakCheckBox.setVisibility(View.VISIBLE);
            binding.canSpeakText.setVisibility(View.GONE);

            binding.nameInput.setEnabled(true);

            // Set language and proficiency level drop down lists
            setupLanguageInput();
            // Runs before binding.setLanguage, so the stored proficiency key has already been
            // replaced by its display label when the form is bound.
            setupProficiencyInput();
            binding.setLanguage(language);
        }
    }

    private void loadLanguageFromArguments() {
        if (getArguments() != null) {
            Serializable serializableObject = getArguments().getSerializable("data_object");
            if (serializableObject != null) {
                // Assumes any "data_object" value is a Language; another Serializable type would
                // fail this cast.
                language = (Language) serializableObject;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on language, which onCreate sets from the arguments before this runs.
        if (rootView == null) {
            if (language == null) {
                rootView = inflater.inflate(R.layout.fragment_portfolio_multi_item_container, null, false);
            } else {
                binding = DataBindingUtil.inflate(inflater, R.layout.portfolio_language_prof_item_layout, container, false);
                rootView = binding.getRoot();
            }
            setupViews();
        }
        // A view can have only one parent, so the cached rootView is detached from its previous
        // container before being returned for reuse.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before onCreateView, because the layout choice depends on language.
        loadLanguageFromArguments();
    }

    public void setLanguages(ArrayList<Language> languages) {
        Log.i("LanguageDetailFrag : ", "inside setDataToView");
        // If the view already exists, setupViews below builds the list at once; otherwise
        // onCreateView builds it later from this stored list.
        this.languages = languages;
        setupViews();
    }

    public void setupLanguageInput(){

        // The observer is bound to this fragment's lifecycle. onLanguagesLoaded notifies
        // languageAdapter, which is assigned just below, so the adapter is expected to exist by
        // the first delivery.
        StaticDataRepository.getInstance().getLanguageRepo().getAllLanguages().observe(this, new Observer<List<LanguageEntity>>() {
            @Override
            public void onChanged(List<LanguageEntity> languages) {
                onLanguagesLoaded(languages);
            }

            public void onLanguagesLoaded(final List<LanguageEntity> languages) {
                // Clearing first means each new emission replaces the suggestions instead of
                // adding duplicates.
                languageNames.clear();
                for (int i = 0; i < languages.size(); i++)
                    languageNames.add(languages.get(i).getName());
                languageAdapter.notifyDataSetChanged();
            }
        });

        // The adapter wraps languageNames itself, so refilling that list and notifying is enough
        // to update the suggestions.
        languageAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, languageNames);

        languageInput = binding.nameInput;
        languageInput.setEnabled(true);
        languageInput.setAdapter(languageAdapter);

        // Opens the suggestions on click or focus, so the user can pick without typing first.
        languageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageInput.showDropDown();
            }
        });

        languageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    languageInput.showDropDown();
                }
            }
        });

        languageInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name is stored as the hint; collectAndProcessData later reads the
                // hint, not the text, as the selected language.
                String data = (String) parent.getAdapter().getItem(position);
                languageInput.setHint(data);
            }
        });
    }

    public void setupProficiencyInput(){

        // These are display labels; skill_prof_key holds the matching keys that are sent to the
        // server.
        String[] sampleText = getResources().getStringArray(R.array.skill_prof);
        List<String> wordList = new ArrayList<String>(Arrays.asList(sampleText));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, wordList);

        proficiencyInput = binding.proficiencyInput;
        proficiencyInput.setEnabled(true);
        // TYPE_NULL stops keyboard input, so proficiency can only come from the dropdown list.
        proficiencyInput.setInputType(InputType.TYPE_NULL);
        proficiencyInput.setAdapter(adapter);

        proficiencyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(proficiencyInput);
                proficiencyInput.showDropDown();
            }
        });

        proficiencyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideKeyboard(proficiencyInput);
                    proficiencyInput.showDropDown();
                }
            }
        });

        proficiencyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String data = (String) parent.getAdapter().getItem(position);
                // The label, not its key, is stored on language; collectAndProcessData converts it
                // back to a key before saving.
                proficiencyInput.setHint(data);

                language.setProficiency(data);

                binding.canSpeakCheckBox.requestFocus();
            }
        });

        // Convert the stored proficiency key into its display label
        try {
            String[] prof_string = getResources().getStringArray(R.array.skill_prof);
            String[] prof_key_string = getResources().getStringArray(R.array.skill_prof_key);
            // The stored value is parsed as a double and truncated to an int string, so "3.0"
            // becomes "3" before lookup. The arrays are passed in the reverse order from
            // collectAndProcessData.
            String profHint = Utils.getKeyFromKeyArray(prof_key_string, prof_string, String.valueOf((int)Double.parseDouble(language.getProficiency())));

            language.setProficiency(profHint);
        } catch (Exception e) {
            // A null or non-numeric proficiency, such as a label or an empty new entry, throws
            // here and is left unchanged; it is only logged.
            Log.i(tag, "initLangProf: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void collectAndProcessData(){
        Log.i("Basicdetailfragment","inside collectAndProcessData");
        // lang is the same object the form is bound to, so the proficiency changes below also show
        // in the form.
        final Language lang = language;
        String[] profLabel = getResources().getStringArray(R.array.skill_prof);
        String[] profLabelKey = getResources().getStringArray(R.array.skill_prof_key);
        // A value already in the key array is kept as it is. Otherwise the label is mapped to its
        // key: the label array is searched and the key array supplies the result.
        String profVal = Arrays.asList(profLabelKey).contains(lang.getProficiency()) ? lang.getProficiency()
                : Utils.getKeyFromKeyArray(profLabel, profLabelKey, lang.getProficiency());
        lang.setProficiency(profVal);
        Log.i("Basicdetailfragment", lang.toString());

        // Make Required fields Familiar to the user.
        List<String> languageLabels = new ArrayList<>();
        String selectedLanguage = "";
        // The language comes from the hint set by the dropdown selection, so typed text that was
        // never selected counts as empty.
        if (binding.nameInput.getHint() != null) {
            selectedLanguage = binding.nameInput.getHint().toString();
        }
        // Missing fields are gathered so that one toast names all of them at once.
        if (Utils.isEmptyString(selectedLanguage)) {
            languageLabels.add(getResources().getString(R.string.portfolio_language_prof_label_language));
        }
        if (lang.getProficiency() == null || lang.getProficiency().isEmpty()) {
            languageLabels.add(getResources().getString(R.string.portfolio_language_prof_label_proficiency_level));
        }
        if (languageLabels.size() > 0) {
            Utils.showFailureToastMessage(Utils.mandatoryFieldsErrorStringFrom(languageLabels));
            // On failure, proficiency is set back to the label shown in the dropdown hint, so the
            // form keeps showing a label.
            if (binding.proficiencyInput.getHint() != null)
                lang.setProficiency(binding.proficiencyInput.getHint().toString());
        } else {
            // At least one of read, write or speak must be checked before the lookup and save go
            // ahead.
            if (!lang.getCan_read() && !lang.getCan_write() && !lang.getCan_speak()) {
                Utils.showFailureToastMessage(getString(R.string.please_select_anyone_state_as_yes));
                if (binding.proficiencyInput.getHint() != null)
                    lang.setProficiency(binding.proficiencyInput.getHint().toString());
            } else {
                // Each call registers a new observer for this name; saving happens only when the
                // repository delivers a matching entity.
                StaticDataRepository.getInstance().getLanguageRepo().getLanguageByName(selectedLanguage).observe(this, new Observer<LanguageEntity>() {
                    @Override
                    public void onChanged(LanguageEntity languageEntity) {
                        onLanguageLoaded(languageEntity);
                    }

                    public void onLanguageLoaded(LanguageEntity languageData) {
                        // Saves only when an entity was found with a non-empty ISO code and name;
                        // the stored name and ISO overwrite those on lang before saving.
                        if (languageData != null && languageData.getIso().isEmpty() == false && languageData.getName().isEmpty() == false) {
                            lang.setName(languageData.getName());
                            lang.setIso(languageData.getIso());
                            saveLanguage(lang);
                        } else {
                            Utils.showFailureToastMessage(getString(R.string.enter_proper_language));
                        }
                    }
                });

            }
        }
    }
}
