/*
 * Lists a candidate's portfolio projects or edits one of them, with the mode fixed when the
 * fragment is created. onCreate reads a ProjectDetail from the "data_object" argument; with one,
 * onCreateView inflates the data-bound edit form, and without one it inflates a list container for
 * the projects given to setProjects. refreshProjectList then either builds the list with edit and
 * delete actions, or unlocks the form and wires its job role, nature, date and skill inputs.
 * collectAndProcessData validates the form and saveProject posts it with the selected skill ids,
 * while deleteProject posts a removal and drops the row.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.app.DatePickerDialog;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.base.PortfolioBaseFragment;
import com.dradavik.dradavik.databinding.ProjectDetailBinding;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.custom.adapter.SearchableCountryAdapter;
import com.dradavik.dradavik.custom.model.Country;
import com.dradavik.dradavik.database.staticData.JobRoleEntity;
import com.dradavik.dradavik.database.staticData.JobRoleRepo;
import com.dradavik.dradavik.database.staticData.SkillEntity;
import com.dradavik.dradavik.database.staticData.SkillRepo;
import com.dradavik.dradavik.database.staticData.StaticDataRepository;
import com.dradavik.dradavik.model.Skill;
import com.dradavik.dradavik.model.portfolio.ProjectDetail;
import com.dradavik.dradavik.model.staticdata.JobRole;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.PortfolioEditActivity;
import com.dradavik.dradavik.portfolio.adapters.ProjectAdapter;
import com.dradavik.dradavik.portfolio.adapters.SkillGridAdapter;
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
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectDetailFragment extends PortfolioBaseFragment  {

    /**
     * Inflated once and reused across onCreateView calls, so the form keeps its state when the
     * view is recreated.
     */
    private View rootView = null;
    /**
     * Non-null only in edit mode; its presence in onCreateView decides which layout is inflated,
     * and the form reads and writes it through the binding.
     */
    private ProjectDetail project;
    /**
     * Backing list of the list-mode adapter; deleteProject removes rows from it by position.
     */
    private ArrayList<ProjectDetail> projects;
    private ProjectAdapter projectListAdapter;

    private JobRoleRepo jobRoleRepo = null;
    private CustomAutoCompleteTextView jobRoleView;
    private ArrayAdapter<String> jobRoleAdapter = null;
    /**
     * Backing list of the job role dropdown, rebuilt by the repository observer each time the role
     * list changes.
     */
    private ArrayList<Country> jobRoleItems = new ArrayList<>();
    private CustomAutoCompleteTextView natureView;
    private SkillRepo skillRepo = null;
    private CustomAutoCompleteTextView skillsView;
    private SearchableCountryAdapter skillSpinnerAdapter = null;
    private ArrayList<Country> skillItems = new ArrayList<>();
    /**
     * Skills shown in the two-column grid; saveProject sends their ids as key_skills, so grid taps
     * that remove an entry change what is saved.
     */
    private ArrayList<SkillEntity> selectedSkills = new ArrayList<>();
    private ArrayList<SkillEntity> allSkills = new ArrayList<>();
    private SkillGridAdapter selectedSkillsAdapter;
    private DatePickerDialog datePickerDialog;
    private CustomEditText startDateView;
    private CustomEditText endDateView;
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;
    /**
     * Set only in edit mode, so every method that reads it assumes the form layout was inflated.
     */
    private ProjectDetailBinding binding;

    /**
     * Opens a dialog on the given date and writes the choice back into dateBox; the same routine
     * serves both the start and end boxes.
     */
    private void showDatePicker(final CustomEditText dateBox, int year, int month, int day) {

        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int selectedyear, int monthOfYear, int dayOfMonth) {
                dp.clearFocus();
                // DatePicker months run from zero, hence the +1; monthOfYear 2 and day 5 are
                // written as year-3-5, without zero padding.
                dateBox.setText(selectedyear + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }, year, month, day);
        // Clearing focus on cancel lets the next tap give the box focus again, which reopens the
        // picker through its focus listener.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dateBox.clearFocus();
            }
        });
        // Caps the picker at the current moment, so neither date can be set in the future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }

    /**
     * Builds the save request from the project and posts it, then on success rebinds the project
     * the server returns and passes it back to the hosting activity.
     */
    private void saveProject(ProjectDetail project) {
        Gson gson = new Gson();
        try {
            // Gson output is reparsed into org.json so single fields can be overwritten before the
            // request is sent.
            JSONObject projectJsonObject = new JSONObject(gson.toJson(project));

            if (project.getJob_role() != null && project.getJob_role().getId() != null) {

                // Replaces the serialized role object with its bare id; without an id the Gson
                // form is left as is.
                projectJsonObject.put("job_role", project.getJob_role().getId());
            }
            JSONArray jsonArray = new JSONArray();
            for (SkillEntity item : selectedSkills
                    ) {
                jsonArray.put(item.getId());
            }
            // Taken from selectedSkills rather than the project's own key_skills, so additions and
            // removals made in the grid are what get saved.
            projectJsonObject.put("key_skills", jsonArray);
            Log.i("ProjectDetailFragment", projectJsonObject.toString());
            JSONObject parentJsonObject = new JSONObject();
            // The server expects the project wrapped under a "projects" key.
            parentJsonObject.put("projects", projectJsonObject);
            Log.i("ProjectDetailFragment", projectJsonObject.toString());
            PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveProjectDetail, parentJsonObject, new ResponseCallback() {
                @Override
                public void onStart() {
                    ((PortfolioEditActivity)(getActivity())).showProgressDialog();
                }

                @Override
                public void onSuccess(Object result) {
                    // The callback delivers a Gson JsonObject; a null result only hides the
                    // progress dialog and leaves the form open.
                    JsonObject response = (JsonObject) result;
                    if(response != null) {
                        UserRegistry.updateCompletionPercentageFrom(response);
                        Gson gson = new Gson();
                        // The saved project is read from the response's "project" member, so
                        // values the server fills in reach both the form and the caller.
                        ProjectDetail project = gson.fromJson(response.getAsJsonObject("project"), ProjectDetail.class);
                        binding.setProjectDetail(project);
                        ((PortfolioEditActivity)(getActivity())).hideProgressDialog();
                        ((PortfolioEditActivity)(getActivity())).returnResult(project);
                    } else {
                        ((PortfolioEditActivity)(getActivity())).hideProgressDialog();
                    }
                }

                @Override
                public void onFailure() {
                    ((PortfolioEditActivity)(getActivity())).hideProgressDialog();
                }
            });
        } catch (JSONException jex) {
            jex.printStackTrace();
        }
    }

    /**
     * Sends the project wrapped under "projects", like saveProject but without rewriting any
     * fields; on success the row at position is removed.
     */
    private void deleteProject(ProjectDetail project, final int position) {
        Gson gson = new Gson();
        try {
            JSONObject projectJsonObject = new JSONObject(gson.toJson(project));
            Log.i("ProjectDetailFragment", projectJsonObject.toString());
            JSONObject parentJsonObject = new JSONObject();
            parentJsonObject.put("projects", projectJsonObject);
            Log.i("ProjectDetailFragment", projectJsonObject.toString());
            PortfolioWS.deleteCandidatePortfolioSections(AppUrls.portfolioDeleteProjectDetail, parentJsonObject, new ResponseCallback() {
                @Override
                public void onStart() {
                    // This fragment can sit in the edit activity or inside PortfolioMainFragment,
                    // so the loading indicator goes to whichever host is present.
                    if(getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) (getActivity())).showProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment)(getParentFragment())).showLoading();
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    JsonObject response = (JsonObject) result;

                    // The response is passed on without a null check, unlike in saveProject.
                    UserRegistry.updateCompletionPercentageFrom(response);
                    Utils.showToastMessage(getString(R.string.project_deleted));
                    // The adapter exists only in list mode, so the row removal by the position
                    // captured at click time is skipped in edit mode.
                    if(projectListAdapter != null) {
                        projects.remove(position);
                        projectListAdapter.notifyDataSetChanged();
                    }
                    if(getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) (getActivity())).hideProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment)(getParentFragment())).dismissLoading();
                    }
                }

                @Override
                public void onFailure() {
                    if(getActivity() instanceof PortfolioEditActivity) {
                        ((PortfolioEditActivity) (getActivity())).hideProgressDialog();
                    } else if (getParentFragment() instanceof PortfolioMainFragment) {
                        ((PortfolioMainFragment)(getParentFragment())).dismissLoading();
                    }
                }
            });
        } catch (JSONException jex) {
            jex.printStackTrace();
        }
    }

    /**
     * Does nothing until both the view and the data exist, which lets setProjects and onCreateView
     * be called in either order. The list branch needs a non-empty projects list; otherwise the
     * edit form is set up when a project is present.
     */
    private void refreshProjectList() {
        // With an empty or null list in list mode, neither branch runs and the container is left
        // as inflated.
        if(rootView != null && projects != null && projects.size() > 0) {
            RecyclerView mRecyclerView = (RecyclerView)rootView.findViewById(R.id.portfolios_section_item_list);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setHasFixedSize(true);
            // Both actions work by adapter position, which indexes straight into projects.
            ClickListener listener = new ClickListener() {
                @Override
                public void onEditButtonClicked(int position) {
                    Bundle bundle = new Bundle();
                    // Uses the same "data_object" key that loadProjectFromArguments reads, so a
                    // fragment opened with this bundle starts in edit mode.
                    bundle.putSerializable("data_object", projects.get(position));
                    bundle.putString("portfolio_edit_activity_title_key", Utils.capitalizeFirstLetterOfEachWord(getResources().getString(R.string.portfolio_project_details_label_title)));
                    ((PortfolioMainFragment)getParentFragment()).openEditActivity(bundle);
                }

                @Override
                public void onDeleteButtonClicked(int position) {
                    showDeleteConfirmDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteProject(projects.get(position), position);
                        }
                    });
                }

            };
            // A new adapter is built on each call, so calling setProjects again replaces the whole
            // list.
            projectListAdapter = new ProjectAdapter(projects, listener);
            mRecyclerView.setAdapter(projectListAdapter);
        } else if(project != null && binding != null) {
            // switch the item layout into edit mode
            binding.setMandatoryField(new MandatoryField(true));
            binding.readOnlyViewOne.setVisibility(View.GONE);
            binding.editableViewOne.setVisibility(View.VISIBLE);
            binding.readOnlyViewTwo.setVisibility(View.GONE);
            binding.editableViewTwo.setVisibility(View.VISIBLE);
            binding.onsiteLabel.setVisibility(View.GONE);
            binding.onsiteCheckBox.setVisibility(View.VISIBLE);
            binding.skillsReadOnlyView.setVisibility(View.GONE);
            binding.skillsInput.setVisibility(View.VISIBLE);
            binding.keySkillsList.setVisibility(View.VISIBLE);

            binding.projectNameInput.setEnabled(true);
            binding.projectLocationInput.setEnabled(true);
            binding.teamSizeInput.setEnabled(true);
            binding.projectDetailInput.setEnabled(true);
            binding.startDateEdit.setEnabled(true);
            binding.endDateEdit.setEnabled(true);
            // Each loader reads views from binding, so binding must exist before this.
            // setProjectDetail runs last so the form shows the loaded project once all adapters and
            // listeners are attached.
            loadJobRoles();
            loadNatureOfProject();
            setupStartDatePicker();
            setupEndDatePicker();
            loadSkills();
            binding.setProjectDetail(project);
        }
    }

    /**
     * Fills the start box only through the picker. TYPE_NULL keeps the soft keyboard from typing
     * into it. The focus listener covers the first tap, which only gives focus, and the click
     * listener covers taps while the box is already focused.
     */
    private void setupStartDatePicker() {
        //date picker
        final Calendar todayDate = Calendar.getInstance();
        pickerYear = todayDate.get(Calendar.YEAR);
        pickerMonth = todayDate.get(Calendar.MONTH);
        pickerDay = todayDate.get(Calendar.DATE);
        startDateView = binding.startDateEdit;
        startDateView.setInputType(InputType.TYPE_NULL);
        startDateView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    showStartDatePicker();
                }
            }
        });
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStartDatePicker();
            }
        });
    }

    /**
     * Same wiring as setupStartDatePicker, for the end date box.
     */
    private void setupEndDatePicker() {
        //date picker
        final Calendar todayDate = Calendar.getInstance();
        pickerYear = todayDate.get(Calendar.YEAR);
        pickerMonth = todayDate.get(Calendar.MONTH);
        pickerDay = todayDate.get(Calendar.DATE);
        endDateView = binding.endDateEdit;
        endDateView.setInputType(InputType.TYPE_NULL);
        endDateView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    showEndDatePicker();
                }
            }
        });
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndDatePicker();
            }
        });
    }

    /**
     * Opens the picker on the project's stored start date, or on today when there is none.
     */
    private void showStartDatePicker() {
        hideKeyboard(startDateView);
        final Calendar todayDate = Calendar.getInstance();
        int pickerYear = todayDate.get(Calendar.YEAR);
        int pickerMonth = todayDate.get(Calendar.MONTH);
        int pickerDay = todayDate.get(Calendar.DATE);
        Calendar date;
        try {
            date = Calendar.getInstance();
            // Reads the project's start_date, not the text in the box, so a date picked but not
            // yet bound is not reflected here. A start_date with month 07 and day 15 gives
            // pickerMonth 6 and pickerDay 15.
            date.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(project.getStart_date()));
            pickerYear = date.get(Calendar.YEAR);
            pickerMonth = date.get(Calendar.MONTH);
        } catch (Exception ex) {
            // A missing or unparsable date lands here, and the picker opens on today's date.
            showDatePicker(startDateView, pickerYear, pickerMonth, pickerDay);
            return;
        }
        try {
            pickerDay = date.get(Calendar.DAY_OF_MONTH);
        } catch (Exception ex) {
        }
        showDatePicker(startDateView, pickerYear, pickerMonth, pickerDay);
    }

    /**
     * Same as showStartDatePicker but seeded from the project's end_date and writing into the end
     * box.
     */
    private void showEndDatePicker() {
        hideKeyboard(endDateView);
        final Calendar todayDate = Calendar.getInstance();
        int pickerYear = todayDate.get(Calendar.YEAR);
        int pickerMonth = todayDate.get(Calendar.MONTH);
        int pickerDay = todayDate.get(Calendar.DATE);
        Calendar date;
        try {
            date = Calendar.getInstance();
            date.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(project.getEnd_date()));
            pickerYear = date.get(Calendar.YEAR);
            pickerMonth = date.get(Calendar.MONTH);
        } catch (Exception ex) {
            showDatePicker(endDateView, pickerYear, pickerMonth, pickerDay);
            return;
        }
        try {
            pickerDay = date.get(Calendar.DAY_OF_MONTH);
        } catch (Exception ex) {
        }

        showDatePicker(endDateView, pickerYear, pickerMonth, pickerDay);
    }

    /**
     * Runs from onCreate, before any view exists; a missing argument leaves project null, which
     * means list mode.
     */
    private void loadProjectFromArguments() {
        if(getArguments() != null) {
            Serializable object = getArguments().getSerializable("data_object");
            if(object != null) {
                project = (ProjectDetail) object;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen only on the first call: the plain list container when there is no
        // project, the data-bound item layout otherwise. Only the item layout creates a binding.
        if (rootView == null) {
            if(project == null) {
                rootView = inflater.inflate(R.layout.fragment_portfolio_multi_item_container, null, false);
            } else {
                binding = DataBindingUtil.inflate(inflater, R.layout.portfolio_project_details_item_layout, container, false);
                rootView = binding.getRoot();
            }
            refreshProjectList();
        }
        // A view kept from an earlier call may still have a parent, and it must be detached before
        // it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses project to choose the layout.
        loadProjectFromArguments();
    }

    /**
     * May arrive before the view exists; refreshProjectList then returns early, and onCreateView
     * builds the list later from the stored reference.
     */
    public void setProjects(ArrayList<ProjectDetail> projects) {
        Log.i("EmploymentDetailFrag : ", "inside setDataToView");
        this.projects = projects;
        refreshProjectList();
    }

    /**
     * Fills the job role dropdown from the repository's live list and, when a role is picked,
     * looks it up by id and stores it on the project.
     */
    public void loadJobRoles() {

        jobRoleRepo = new JobRoleRepo(getActivity());
        jobRoleRepo.getAllJobRoles().observe(this, new Observer<List<JobRoleEntity>>() {
            private void updateJobRoles(List<JobRoleEntity> jobRoleEntities) {
                jobRoleItems.clear();
                for (int i = 0; i < jobRoleEntities.size(); i++) {
                    Country item = new Country();
                    // Country is reused as an id/label pair: name holds the role id as a string
                    // and code holds the display name. The parseInt in onItemClick depends on name
                    // being numeric.
                    item.setName("" + jobRoleEntities.get(i).getId());
                    item.setCode(jobRoleEntities.get(i).getName());
                    jobRoleItems.add(item);
                }
                // jobRoleAdapter is assigned below, after observe is called, and this line relies
                // on it being set by the time the first role list arrives.
                jobRoleAdapter.notifyDataSetChanged();
            }
            @Override
            public void onChanged(List<JobRoleEntity> jobRoleEntities) {
                updateJobRoles(jobRoleEntities);
            }
        });
        jobRoleAdapter = new SearchableCountryAdapter(getActivity(), R.layout.spinner_layout, jobRoleItems);
        jobRoleView = binding.jobRoleInput;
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
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    jobRoleView.showDropDown();
                }
            }
        });

        jobRoleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                Country selectedJobRole = ((SearchableCountryAdapter) parent.getAdapter()).getCountry(position);
                // The chosen label is kept only as the hint, while the role object itself is set
                // on the project by the lookup below.
                jobRoleView.setHint(selectedJobRole.getCode());
                // Country.name holds the role id as a string (see the note in updateJobRoles), so
                // this turns it back into the number for the lookup.
                int roleId = Integer.parseInt(selectedJobRole.getName());
                jobRoleRepo.getJobRolesFromId(roleId).observe(ProjectDetailFragment.this, new Observer<JobRoleEntity>() {
                    @Override
                    public void onChanged(JobRoleEntity jobRoleEntity) {
                        JobRole jobRole = new JobRole();
                        jobRole.setId(jobRoleEntity.getId());
                        jobRole.setName(jobRoleEntity.getName());
                        jobRole.setActive(jobRoleEntity.getActive());
                        // project is the same object bound at the end of refreshProjectList, so
                        // the role reaches the instance that collectAndProcessData reads from the
                        // binding and saveProject turns into the role id.
                        project.setJob_role(jobRole);
                    }
                });
            }
        });
    }

    /**
     * Sets up the skill dropdown and the grid of selected skills. The first non-empty skill list
     * preselects the skills already on the project, and each later pick adds one skill to
     * selectedSkills.
     */
    public void loadSkills() {
        skillRepo =  StaticDataRepository.getInstance().getSkillRepo();
        // Created only once, so calling this again keeps the grid bound to the same selectedSkills
        // list.
        if(selectedSkillsAdapter == null)
            selectedSkillsAdapter = new SkillGridAdapter(selectedSkills);
        skillSpinnerAdapter = new SearchableCountryAdapter(getActivity(), R.layout.spinner_layout, skillItems);
        skillRepo.getAllSkills().observe(ProjectDetailFragment.this, new Observer<List<SkillEntity>>() {
            // Makes the preselection run only once. If the project holds skill ids 3 and 7, the
            // first list adds entities 3 and 7, and later emissions rebuild the dropdown without
            // adding them again.
            private boolean skillsPreselected = false;

            public void updateSkills(List<SkillEntity> skillEntities) {
                skillItems.clear();
                allSkills.clear();
                allSkills.addAll(skillEntities);
                ArrayList<Integer> selectedSkillIds = new ArrayList<>();

                if (project != null) {
                    ArrayList<Skill> pSkills = project.getKey_skills();
                    if (pSkills != null) {
                        selectedSkillIds.clear();
                        for (Skill s : pSkills)
                            selectedSkillIds.add(s.getId());
                    }
                }

                for (SkillEntity item : skillEntities) {
                    if (!skillsPreselected && selectedSkillIds.contains(item.getId())) {
                        selectedSkills.add(item);
                    }
                    com.dradavik.dradavik.custom.model.Country country = new com.dradavik.dradavik.custom.model.Country();
                    // Same id/label pair as the job roles, but the pick handler looks skills up by
                    // the label in code, not by the id in name.
                    country.setName("" + item.getId());
                    country.setCode(item.getName());
                    skillItems.add(country);
                }
                // An empty emission leaves the flag false, so preselection waits for real data.
                if (!skillEntities.isEmpty()) {
                    skillsPreselected = true;
                }
                skillSpinnerAdapter.setCountries(skillItems);
                skillSpinnerAdapter.notifyDataSetChanged();
                selectedSkillsAdapter.setSkills(selectedSkills);
            }

            public void onChanged(List<SkillEntity> skillEntities) {
                updateSkills(skillEntities);
            }
        });
        // Two columns, filled top to bottom.
        GridLayoutManager manager = new GridLayoutManager(DradavikApp.getAppContext(), 2, GridLayoutManager.VERTICAL, false);
        binding.keySkillsList.setLayoutManager(manager);
        binding.keySkillsList.setAdapter(selectedSkillsAdapter);
        // Tapping a selected skill removes it at that position and rebinds the grid.
        selectedSkillsAdapter.setItemClickListener(new SkillGridAdapter.SkillItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                selectedSkills.remove(position);
                selectedSkillsAdapter.setSkills(selectedSkills);
            }
        });
        skillsView = binding.skillsInput;
        skillsView.setEnabled(true);
        skillsView.setAdapter(skillSpinnerAdapter);
        skillsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skillsView.showDropDown();
            }
        });
        skillsView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    skillsView.showDropDown();
                }
            }
        });

        skillsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                if(parent == null || parent.getAdapter() == null) {
                    return;
                }
                Country selectedSkill = ((SearchableCountryAdapter) parent.getAdapter()).getCountry(position);
                if(selectedSkill == null || selectedSkill.getCode() == null) {
                    return;
                }
                // The lookup goes by display name, so the entity found is the one the repository
                // returns for that name.
                StaticDataRepository.getInstance().getSkillRepo().getSkillFromName(selectedSkill.getCode()).observe(ProjectDetailFragment.this, new Observer<SkillEntity>() {
                    @Override
                    public void onChanged(SkillEntity skill) {
                        if(skill == null) {
                            return;
                        }
                        // A skill is skipped when one with its id is already selected, so picking
                        // one twice adds it once (each lookup gives a new SkillEntity, which has no
                        // equals of its own).
                        boolean alreadySelected = false;
                        for (SkillEntity item : selectedSkills) {
                            if (item.getId().equals(skill.getId())) alreadySelected = true;
                        }
                        if (!alreadySelected) {
                            selectedSkills.add(skill);
                        }
                        selectedSkillsAdapter.setSkills(selectedSkills);
                    }
                });
            }
        });
    }

    /**
     * Shows the fixed nature-of-project labels from resources in a dropdown with the keyboard
     * blocked. The chosen label is kept only as the hint, and collectAndProcessData maps it to a
     * key.
     */
    public void loadNatureOfProject() {
        String[] natureOfProjects = getResources().getStringArray(R.array.nature_of_project);
        ArrayList<String> natureOfProjectsList = new ArrayList<>(Arrays.asList(natureOfProjects));
        ArrayAdapter<String> natureOfProjectAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, natureOfProjectsList);
        natureView = binding.natureOfProjectInput;
        natureView.setEnabled(true);
        natureView.setInputType(InputType.TYPE_NULL);
        natureView.setAdapter(natureOfProjectAdapter);
        natureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(natureView);
                natureView.showDropDown();
            }
        });
        natureView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    hideKeyboard(natureView);
                    natureView.showDropDown();
                }
            }
        });

        natureView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                String selectedNatureOfProject = (String) parent.getAdapter().getItem(position);
                // The hint is the only place the choice is kept; collectAndProcessData reads it
                // back.
                natureView.setHint(selectedNatureOfProject);
            }
        });

    }

    /**
     * Edit mode only, since it reads the binding and the date and nature views. It validates the
     * form in order, with each failure showing a toast and stopping, and saves only if every check
     * passes.
     */
    @Override
    public void collectAndProcessData() {
        Log.i("ProjectDetailFragment", "inside collectAndProcessData");
        ProjectDetail tempProject = binding.getProjectDetail();
        String projectName = tempProject.getProject_name();
        // The project name is the only required field; blank or whitespace-only text fails.
        if(projectName == null || projectName.trim().equals("")) {
            Utils.showFailureToastMessage(getString(R.string.error_compulsary_project_title));
            return;
        }
        String startDate = "";
        String endDate = "";
        // An empty box falls back to its hint, so a hint that still shows the placeholder text is
        // treated as no date below.
        if (startDateView.getText().toString().isEmpty())
            startDate = startDateView.getHint().toString();
        else
            startDate = startDateView.getText().toString();

        if (endDateView.getText().toString().isEmpty())
            endDate = endDateView.getHint().toString();
        else
            endDate = endDateView.getText().toString();

        if(startDate.equals(getString(R.string.start_date)))
            startDate = "";
        if(endDate.equals(getString(R.string.end_date)))
            endDate = "";

        try {
            // When either date is set, both must parse and the start must come strictly before the
            // end. A start date with no end leaves endDate empty, the parse throws, and the date
            // error is shown. Equal dates are rejected too.
            if(!startDate.isEmpty() || !endDate.isEmpty()) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date startDateObject = format.parse(startDate);
                Date endDateObject = format.parse(endDate);
                if (startDateObject.after(endDateObject) || startDateObject.equals(endDateObject)) {
                    Utils.showFailureToastMessage(getString(R.string.select_proper_date));
                    return;
                }
            }
        } catch (Exception ex) {
            Utils.showFailureToastMessage(getString(R.string.select_proper_date));
            return;
        }

        // Team size is optional, but when given it must be an integer no greater than 1000; "abc"
        // and "1001" both fail.
        if(tempProject.getTeam_size() != null && !tempProject.getTeam_size().isEmpty()) {

            try {
                Integer teamsize = Integer.valueOf(Integer.parseInt(tempProject.getTeam_size()));
                if(teamsize.intValue() > 1000) {
                    Utils.showFailureToastMessage(getString(R.string.enter_valid_team_size));
                    return;
                }
            } catch (Exception innerException) {
                Utils.showFailureToastMessage(getString(R.string.enter_valid_team_size));
                return;
            }
        }
        if(natureView.getHint() != null) {
            String selectedNatureOfProject = natureView.getHint().toString();
            // The label is turned into its key by its position in the parallel nature_of_project
            // and nature_of_project_key arrays.
            tempProject.setNature_of_project(Utils.getKeyFromKeyArray(getResources().getStringArray(R.array.nature_of_project), getResources().getStringArray(R.array.nature_of_project_key), selectedNatureOfProject));
        }
        Log.i("ProjectDetailFragment", tempProject.toString());
        // Saves the bound project, which also holds any job role set through the dropdown.
        saveProject(tempProject);
    }

}
