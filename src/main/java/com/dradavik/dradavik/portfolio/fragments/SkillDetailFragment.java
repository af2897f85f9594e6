/*
 * Shows a candidate's skills in one of two modes. The mode is chosen in onCreate by whether the
 * arguments carry a CandidateSkill under "data_object". Without one, onCreateView inflates a list
 * container and setSkills fills a RecyclerView whose rows open an edit screen or delete the skill
 * through PortfolioWS. With one, it inflates a data-bound form whose dropdowns for skill name,
 * proficiency, years and months write straight into that CandidateSkill, and collectAndProcessData
 * validates the last-used year before saveSkill posts it. setupView does nothing until the view
 * exists and, in list mode, until a non-empty list has arrived, so setSkills and onCreateView may
 * come in either order.
 */
package com.dradavik.dradavik.portfolio.fragments;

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
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.database.staticData.SkillEntity;
import com.dradavik.dradavik.database.staticData.SkillRepo;
import com.dradavik.dradavik.databinding.CandidateSkillBinding;
import com.dradavik.dradavik.model.Skill;
import com.dradavik.dradavik.model.portfolio.CandidateSkill;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.PortfolioEditActivity;
import com.dradavik.dradavik.portfolio.adapters.SkillDetailsAdapter;
import com.dradavik.dradavik.utils.ClickListener;
import com.dradavik.dradavik.utils.MandatoryField;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SkillDetailFragment extends PortfolioBaseFragment {
    /**
     * Set only in list mode; deleteSkill removes the row from skills and notifies this adapter
     * only when it is non-null.
     */
    private SkillDetailsAdapter skillsAdapter;

    private View rootView = null;
    private boolean editing = false;
    /**
     * Skill being edited, read from the arguments; whether it is null picks the layout in
     * onCreateView, and the dropdown listeners change it in place.
     */
    private CandidateSkill skill;
    /**
     * List-mode rows handed to the adapter; row positions reported by the click listener index
     * into this list.
     */
    private ArrayList<CandidateSkill> skills;
    /**
     * Non-null only in form mode, since onCreateView data-binds just that layout.
     */
    private CandidateSkillBinding binding = null;
    /**
     * Backing list for skillNameAdapter; the repository observer writes into it directly only
     * while that adapter is still null.
     */
    private ArrayList<String> skillNames = new ArrayList<String>();
    private CustomAutoCompleteTextView skillInput = null;
    private CustomAutoCompleteTextView proficiencyInput = null;
    private CustomAutoCompleteTextView monthInput;
    private CustomAutoCompleteTextView yearInput;

    private ArrayAdapter<String> skillNameAdapter = null;
    private SkillRepo skillRepo = null;

    /**
     * Serializes the skill with Gson, swaps its "skill" member for the id alone, wraps it as
     * {"candidate_skills": ...} and posts it. On a JSONException the trace is printed and no
     * request is made.
     */
    private void saveSkill(CandidateSkill skill) {

        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(gson.toJson(skill));
            Log.i("SkillDetailFragment", obj.toString());
            // Reads this.skill rather than the parameter, so getSkill() must already be set,
            // either from the arguments or by the skill-name dropdown.
            obj.put("skill", this.skill.getSkill().getId());

            final JSONObject dataObj = new JSONObject();
            dataObj.put("candidate_skills", obj);
            Log.i("SkillDetailFragment", obj.toString());

            PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveCandidateSkill, dataObj, new ResponseCallback() {
                @Override
                public void onStart() {
                    ((PortfolioEditActivity) getActivity()).showProgressDialog();
                }

                @Override
                public void onSuccess(Object result) {
                    JsonObject response = (JsonObject) result;

                    // A null response only closes the dialog; otherwise the returned "skills"
                    // object replaces the form's bound model and is handed back to the edit
                    // activity.
                    if (response != null) {
                        UserRegistry.updateCompletionPercentageFrom(response);
                        CandidateSkill s = new Gson().fromJson(response.getAsJsonObject("skills"), CandidateSkill.class);
                        binding.setCandidateSkill(s);
                        if (getActivity() instanceof PortfolioEditActivity) {
                            ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                            ((PortfolioEditActivity) getActivity()).returnResult(s);
                        }
                    } else if (getActivity() instanceof PortfolioEditActivity)
                        ((PortfolioEditActivity) getActivity()).hideProgressDialog();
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
     * Posts the whole serialized skill under "candidate_skills" to the delete endpoint. The
     * position is the row index at the time of the tap and is used to drop that row on success.
     * Progress shows in the hosting edit activity when there is one, otherwise in a
     * PortfolioMainFragment parent.
     */
    private void deleteSkill(final CandidateSkill skill, final int position) {

        final Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(gson.toJson(skill));
            Log.i("SkillDetailFragment", obj.toString());

            final JSONObject dataObj = new JSONObject();
            dataObj.put("candidate_skills", obj);
            Log.i("SkillDetailFragment", obj.toString());

            PortfolioWS.deleteCandidatePortfolioSections(AppUrls.portfolioDeleteCandidateSkill, dataObj, new ResponseCallback() {
                @Override
                public void onStart() {

                    if (getActivity() instanceof PortfolioEditActivity)
                        ((PortfolioEditActivity) getActivity()).showProgressDialog();
                    else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment) getParentFragment()).showLoading();
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    JsonObject response = (JsonObject) result;
                    // The completion percentage is refreshed from the reply before the row is
                    // removed.
                    UserRegistry.updateCompletionPercentageFrom(response);
                    Utils.showToastMessage(getString(R.string.skill_deleted));
                    if (skillsAdapter != null) {
                        // Removes by the index captured at tap time, so the list must not be
                        // reordered or replaced while the request is pending.
                        skills.remove(position);
                        skillsAdapter.notifyDataSetChanged();
                    }
                    if (getActivity() instanceof PortfolioEditActivity)
                        ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                    else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment) getParentFragment()).dismissLoading();
                    }
                }

                @Override
                public void onFailure() {
                    if (getActivity() instanceof PortfolioEditActivity)
                        ((PortfolioEditActivity) getActivity()).hideProgressDialog();
                    else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment) getParentFragment()).dismissLoading();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * List branch: needs both rootView and at least one skill, and builds a new adapter on each
     * call that reaches it. Form branch: needs skill and binding, so it runs only with the
     * data-bound layout.
     */
    private void setupView() {
        if (rootView != null && skills != null && skills.size() > 0) {
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.portfolios_section_item_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            ClickListener clickListener = new ClickListener() {
                @Override
                public void onEditButtonClicked(int position) {
                    Bundle extras = new Bundle();
                    // Uses the same key that readArguments reads, so arguments built from this
                    // bundle start the fragment in form mode with this skill.
                    extras.putSerializable("data_object", skills.get(position));
                    extras.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_skill_details_label_title)));
                    ((PortfolioMainFragment) getParentFragment()).openEditActivity(extras);
                }

                @Override
                public void onDeleteButtonClicked(final int position) {
                    showDeleteConfirmDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The index is fixed when the row's delete button is tapped; the skill
                            // itself is looked up only after the dialog is confirmed.
                            deleteSkill(skills.get(position), position);
                        }
                    });
                }
            };
            skillsAdapter = new SkillDetailsAdapter(skills, clickListener);
            recyclerView.setAdapter(skillsAdapter);
        } else if (skill != null && binding != null) {
            MandatoryField mandatoryField = new MandatoryField(true);
            binding.setMandatoryField(mandatoryField);
            // Form mode hides the read-only row and both total-experience areas, and shows the
            // editable container instead.
            binding.firstItemContainerRel.setVisibility(View.GONE);
            binding.firstItemContainer.setVisibility(View.VISIBLE);
            skillInput = binding.thirdAutoComplete;
            rootView.findViewById(R.id.total_experience_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.total_experience_edit_container).setVisibility(View.GONE);
            binding.secondEditText.setEnabled(true);
            rootView.findViewById(R.id.portfolio_skill_value_last_used).setEnabled(true);
            // The three setups run before setCandidateSkill, so the proficiency rewrite in
            // setupProficiencyInput is already stored when the binding first shows the skill.
            setupSkillInput();
            setupProficiencyInput();
            setupYearMonthInputs();
            binding.setCandidateSkill(skill);
        }
    }

    /**
     * Runs from onCreate, before onCreateView, so skill is known by the time the layout is chosen.
     */
    private void readArguments() {
        Bundle extra = getArguments();
        if (extra != null && extra.getSerializable("data_object") != null) {
            skill = (CandidateSkill) extra.getSerializable("data_object");
            editing = true;
        }
    }

    private void setupYearMonthInputs() {
        final ArrayList<String> years = new ArrayList<>();
        final ArrayList<String> months = new ArrayList<>();
        String yearString = getString(R.string.year);
        String monthString = getString(R.string.month);
        // Builds labels "1 <year>" up to "60 <year>"; months are added only while i is below 11,
        // giving "1 <month>" up to "11 <month>".
        for (int i = 0; i < 60; i++) {
            years.add(i + 1 + " " + yearString);
            if (i < 11)
                months.add(i + 1 + " " + monthString);
        }
        final ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, years);
        final ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, months);

        yearInput = binding.fifthAutoComplete;
        monthInput = binding.fourthAutoComplete;

        yearInput.setEnabled(true);
        monthInput.setEnabled(true);
        // With TYPE_NULL no text can be typed, so values come only from the dropdowns.
        yearInput.setInputType(InputType.TYPE_NULL);
        monthInput.setInputType(InputType.TYPE_NULL);

        yearInput.setAdapter(yearAdapter);
        monthInput.setAdapter(monthAdapter);

        yearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(yearInput);
                yearInput.showDropDown();
            }
        });

        yearInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(yearInput);

                yearInput.showDropDown();
            }
        });

        monthInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(monthInput);
                monthInput.showDropDown();
            }
        });

        monthInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                hideKeyboard(monthInput);
                monthInput.showDropDown();
            }
        });

        yearInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String year = (String) adapterView.getAdapter().getItem(i);
                // Stores the label's 1-based position in years, not the text: picking "5 <year>",
                // found at index 4, stores "5".
                Integer yearValue = years.indexOf(year) + 1;
                skill.setExperience_years(yearValue.toString());
            }
        });

        monthInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String month = (String) adapterView.getAdapter().getItem(i);
                // Same mapping for months: "11 <month>" at index 10 stores "11".
                Integer monthValue = months.indexOf(month) + 1;
                skill.setExperience_months(monthValue.toString());
            }
        });
    }

    /**
     * The view is inflated once per fragment instance and reused afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // The list layout is inflated without a parent; binding is assigned only in the form
            // branch, which is what later calls rely on.
            View view = (skill == null) ? inflater.inflate(R.layout.fragment_portfolio_multi_item_container, null, false) : (binding = DataBindingUtil.inflate(inflater, R.layout.portfolio_skill_details_item_layout, container, false)).getRoot();
            rootView = view;
            setupView();
        }

        // A cached view may still be attached to the previous container, and a View can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    /**
     * If the view does not exist yet this only stores the list; setupView, called again from
     * onCreateView, builds the RecyclerView later.
     */
    public void setSkills(ArrayList<CandidateSkill> skills) {
        Log.i("LanguageDetailFrag : ", "inside setDataToView");
        this.skills = skills;
        setupView();
    }

    /**
     * Called from setupView in form mode, after binding has been inflated.
     */
    public void setupSkillInput() {

        skillRepo = new SkillRepo(getActivity());

        // Names arrive asynchronously and replace the adapter's contents, or those of skillNames,
        // the list the adapter below is built on, if it does not exist yet. The adapter may be
        // created before any names exist.
        skillRepo.getAllSkills().observe(this, new android.arch.lifecycle.Observer<List<SkillEntity>>() {
            @Override
            public void onChanged(List<SkillEntity> skillEntities) {
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < skillEntities.size(); i++)
                    names.add(skillEntities.get(i).getName());
                if (skillNameAdapter != null) {
                    skillNameAdapter.clear();
                    skillNameAdapter.addAll(names);
                } else {
                    skillNames.clear();
                    skillNames.addAll(names);
                }
            }
        });

        // Built on skillNames, so names copied there while the adapter was null become its
        // starting contents.
        skillNameAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, skillNames);
        skillInput = binding.thirdAutoComplete;
        skillInput.setEnabled(true);
        skillInput.setAdapter(skillNameAdapter);

        skillInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skillInput.showDropDown();
            }
        });

        skillInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    skillInput.showDropDown();
            }
        });


        // A picked name is resolved to its SkillEntity through a second LiveData. The resulting
        // Skill is set on skill and shown as the hint, which collectAndProcessData accepts when
        // the field's text is empty.
        skillInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String skillName = (String) adapterView.getAdapter().getItem(i);

                skillRepo.getSkillFromName(skillName).observe(SkillDetailFragment.this, new android.arch.lifecycle.Observer<SkillEntity>() {
                    @Override
                    public void onChanged(SkillEntity skillEntity) {
                        Skill skillSelected = new Skill();
                        skillSelected.setId(skillEntity.getId());
                        skillSelected.setName(skillEntity.getName());
                        skillSelected.setIs_technical(skillEntity.getTechnical());
                        skill.setSkill(skillSelected);
                        skillInput.setHint(skillSelected.getName());
                    }
                });
                // Focus moves on at once, before the lookup answers. proficiencyInput is assigned
                // in setupProficiencyInput, which setupView calls right after this method and
                // before any tap can happen.
                proficiencyInput.requestFocus();
            }
        });
    }

    /**
     * The dropdown lists the skill_prof strings, and a pick stores that display string on skill
     * and moves focus to the last-used field.
     */
    public void setupProficiencyInput() {
        String[] skillProficiency = getResources().getStringArray(R.array.skill_prof);

        ArrayList<String> skillProficiencyAutocompletedata = new ArrayList<>(Arrays.asList(skillProficiency));

        ArrayAdapter<String> skillProficiencyAutocompleteAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, skillProficiencyAutocompletedata);

        proficiencyInput = binding.firstAutoComplete;
        proficiencyInput.setEnabled(true);
        // Like the year and month fields, typing is disabled so only listed values can be chosen.
        proficiencyInput.setInputType(InputType.TYPE_NULL);
        proficiencyInput.setAdapter(skillProficiencyAutocompleteAdapter);

        proficiencyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(proficiencyInput);
                proficiencyInput.showDropDown();
            }
        });

        proficiencyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    hideKeyboard(proficiencyInput);
                    proficiencyInput.showDropDown();
                }
            }
        });

        proficiencyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String proficiency = (String) adapterView.getAdapter().getItem(i);
                skill.setProficiency(proficiency);
                binding.secondEditText.requestFocus();
            }
        });

        String[] skillProficiencyvalue = getResources().getStringArray(R.array.skill_prof);
        String[] skillProficiencyKey = getResources().getStringArray(R.array.skill_prof_key);

        // Passes the key array, the display array and the current proficiency to
        // Utils.getKeyFromKeyArray, and stores the result on skill before the form is bound.
        String skillProficiency1 = Utils.getKeyFromKeyArray(skillProficiencyKey, skillProficiencyvalue, skill.getProficiency());

        skill.setProficiency(skillProficiency1);
    }

    /**
     * Saves only when a named Skill has been chosen and the skill field shows text or a hint;
     * otherwise it shows the compulsory-skill toast and sends nothing.
     */
    @Override
    public void collectAndProcessData() {
        Log.i("Basicdetailfragment", "inside collectAndProcessData");
        CandidateSkill s = skill;
        if (s.getSkill() != null && s.getSkill().getName() != null && (!skillInput.getText().toString().isEmpty() || !skillInput.getHint().toString().isEmpty())) {
            // Keeps only what comes before the first '-': for "YYYY-MM" this is "YYYY". An empty
            // field gives "", because split on an empty string returns one empty element.
            String lastUsed = binding.secondEditText.getText().toString().split("-")[0];
            if (!lastUsed.isEmpty()) {
                try {
                    Integer lastUsedYear = Integer.parseInt(lastUsed);
                    Integer currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    // A year above Calendar's current year stops the save with a toast. A
                    // non-numeric prefix throws in parseInt, lands in the catch and also stops it.
                    if (lastUsedYear > currentYear) {
                        Utils.showFailureToastMessage(getString(R.string.enter_valid_last_used_year));
                        return;
                    }

                } catch (Exception e) {
                    Log.i(tag, "collectAndProcessData: " + e.getLocalizedMessage());
                    Utils.showFailureToastMessage(getString(R.string.something_went_wrong_please_try_again));
                    return;
                }
            }


            String[] valueKeys = getResources().getStringArray(R.array.skill_prof);
            String[] primaryKeys = getResources().getStringArray(R.array.skill_prof_key);

            // A value already among the skill_prof_key entries is kept. Anything else, such as a
            // display string picked from the dropdown, goes through Utils.getKeyFromKeyArray with
            // the display array passed first.
            s.setProficiency(Arrays.asList(primaryKeys).contains(s.getProficiency()) ? s.getProficiency()
                    : Utils.getKeyFromKeyArray(valueKeys, primaryKeys, s.getProficiency()));


            String lastusedsubString = lastUsed;
            // Only the year is sent, as the first day of that year; an empty field sends null.
            s.setLast_used_date(lastusedsubString.isEmpty() ? null : lastusedsubString + "-01-01");

            Log.i("Basicdetailfragment", s.toString());
            saveSkill(s);
        } else {
            Utils.showFailureToastMessage(getString(R.string.error_compulsary_skill_title));
        }
    }
}
