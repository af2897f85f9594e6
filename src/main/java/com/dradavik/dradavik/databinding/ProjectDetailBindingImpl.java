/*
 * Binds one ProjectDetail and a MandatoryField onto a project item layout, showing several fields
 * twice: as display texts and as editable inputs. Setters store a value, set its dirty bit and
 * request a rebind. executeBindings takes and clears the bits and refreshes only the matching view
 * groups. On the first full bind it attaches seven inverse listeners, six text watchers and one
 * checkbox listener, which write user edits straight back into whichever ProjectDetail is bound at
 * that moment. Nature of project and job role are shown only as hints and have no write-back.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.custom.CustomTextView;
import com.dradavik.dradavik.model.portfolio.ProjectDetail;
import com.dradavik.dradavik.model.staticdata.JobRole;
import com.dradavik.dradavik.utils.MandatoryField;

public class ProjectDetailBindingImpl extends ProjectDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final CustomTextView projectNameDisplay;
    private final CustomTextView projectNameLabel;
    /**
     * Each listener below reads its view's current text, or the checkbox state, and passes it to
     * the matching ProjectDetail setter. When no ProjectDetail is bound, the edit is dropped.
     */
    private InverseBindingListener startDateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: projectDetail.start_date
            String StartDateVal = TextViewBindingAdapter.getTextString(startDateEdit);
            ProjectDetail projectDetail = ProjectDetailBindingImpl.this.projectDetail;
            if (projectDetail != null) {
                projectDetail.setStart_date(StartDateVal);
            }
        }
    };
    private InverseBindingListener endDateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: projectDetail.end_date
            String EndDateVal = TextViewBindingAdapter.getTextString(endDateEdit);
            ProjectDetail projectDetail = ProjectDetailBindingImpl.this.projectDetail;
            if (projectDetail != null) {
                projectDetail.setEnd_date(EndDateVal);
            }
        }
    };
    private InverseBindingListener projectDetailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: projectDetail.project_detail
            String ProjectDetailVal = TextViewBindingAdapter.getTextString(projectDetailInput);
            ProjectDetail projectDetail = ProjectDetailBindingImpl.this.projectDetail;
            if (projectDetail != null) {
                projectDetail.setProject_detail(ProjectDetailVal);
            }
        }
    };
    private InverseBindingListener projectLocationListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: projectDetail.project_location
            String ProjectLocationVal = TextViewBindingAdapter.getTextString(projectLocationInput);
            ProjectDetail projectDetail = ProjectDetailBindingImpl.this.projectDetail;
            if (projectDetail != null) {
                projectDetail.setProject_location(ProjectLocationVal);
            }
        }
    };
    private InverseBindingListener projectNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: projectDetail.project_name
            String ProjectNameVal = TextViewBindingAdapter.getTextString(projectNameInput);
            ProjectDetail projectDetail = ProjectDetailBindingImpl.this.projectDetail;
            if (projectDetail != null) {
                projectDetail.setProject_name(ProjectNameVal);
            }
        }
    };
    /**
     * Reads isChecked rather than text, so the onsite flag follows the checkbox. It is attached
     * through CompoundButtonBindingAdapter.setListeners, not as a text watcher.
     */
    private InverseBindingListener onsiteListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: projectDetail.is_onsite
            boolean IsOnsiteVal = onsiteCheckBox.isChecked();
            ProjectDetail projectDetail = ProjectDetailBindingImpl.this.projectDetail;
            if (projectDetail != null) {
                projectDetail.setIs_onsite(IsOnsiteVal);
            }
        }
    };
    private InverseBindingListener teamSizeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: projectDetail.team_size
            String TeamSizeVal = TextViewBindingAdapter.getTextString(teamSizeInput);
            ProjectDetail projectDetail = ProjectDetailBindingImpl.this.projectDetail;
            if (projectDetail != null) {
                projectDetail.setTeam_size(TeamSizeVal);
            }
        }
    };
    /**
     * Private views that only this subclass fills: a second start date view, the label between the
     * dates, and a second end date view whose empty case differs from endDateEdit.
     */
    private final CustomEditText startDateInput;
    private final CustomTextView endDateLabel;
    private final CustomEditText endDateInput;
    /**
     * Bits 0x1, 0x2 and 0x4 mark the project, the mandatory field and a full rebind.
     * executeBindings adds 0x8 to 0x100 to its local copy to record the null and onsite branches.
     * Starting with all bits set keeps hasPendingBindings true until invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ProjectDetailBindingImpl(DataBindingComponent bindingComponent,
                                 View root) {
        // mapBindings fills a 26-slot array. Slots 17 to 25 are located by id via sViewsWithIds,
        // and the rest by the binding tags on the layout views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ProjectDetailBindingImpl(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // Positions follow the base constructor's parameter order, so each index must line up with
        // the slot the layout gives that view. A mismatch can throw a ClassCastException here or
        // bind data into the wrong view.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[19]
                , (AppCompatImageView) bindings[18]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[20]
                , (RelativeLayout) bindings[17]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[23]
                , (CustomAutoCompleteTextView) bindings[24]
                , (CustomEditText) bindings[10]
                , (CustomEditText) bindings[11]
                , (CustomAutoCompleteTextView) bindings[12]
                , (CustomEditText) bindings[15]
                , (CustomEditText) bindings[4]
                , (CustomEditText) bindings[3]
                , (CustomAutoCompleteTextView) bindings[13]
                , (CustomEditText) bindings[5]
                , (AppCompatCheckBox) bindings[6]
                , (CustomEditText) bindings[16]
                , (CustomEditText) bindings[14]
                , (RecyclerView) bindings[25]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.projectNameDisplay = (CustomTextView) bindings[1];
        this.projectNameDisplay.setTag(null);
        this.projectNameLabel = (CustomTextView) bindings[2];
        this.projectNameLabel.setTag(null);
        this.startDateInput = (CustomEditText) bindings[7];
        this.startDateInput.setTag(null);
        this.endDateLabel = (CustomTextView) bindings[8];
        this.endDateLabel.setTag(null);
        this.endDateInput = (CustomEditText) bindings[9];
        this.endDateInput.setTag(null);
        // Clearing the tags on the inherited views drops the binding markers mapBindings matched;
        // views located by id keep their tags.
        this.startDateEdit.setTag(null);
        this.endDateEdit.setTag(null);
        this.natureOfProjectInput.setTag(null);
        this.projectDetailInput.setTag(null);
        this.projectLocationInput.setTag(null);
        this.projectNameInput.setTag(null);
        this.jobRoleInput.setTag(null);
        this.onsiteLabel.setTag(null);
        this.onsiteCheckBox.setTag(null);
        this.skillsReadOnlyView.setTag(null);
        this.teamSizeInput.setTag(null);
        // Registers this binding on the root view and schedules the first full bind, which is also
        // when the listeners are attached.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x4 is enough, because each section in executeBindings tests a mask
            // containing 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 41 and 22 are the ids the two setters pass to notifyPropertyChanged. An unknown id
        // leaves both variables untouched and returns false.
        if (41 == variableId) {
            setProjectDetail((ProjectDetail) variable);
        }
        else if (22 == variableId) {
            setMandatoryField((MandatoryField) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked. Changes made inside a
        // ProjectDetail reach the views only when setProjectDetail is called again or a full
        // rebind runs.
        return false;
    }

    @Override
    public void setProjectDetail(ProjectDetail projectDetail) {
        // The value is stored before the flag is raised, so a pass triggered by requestRebind
        // already sees it.
        this.projectDetail = projectDetail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setMandatoryField(MandatoryField mandatoryField) {
        this.mandatoryField = mandatoryField;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock: a setter that runs mid-pass raises bits again and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProjectDetail projectDetail = this.projectDetail;
        MandatoryField mandatoryField = this.mandatoryField;
        String projectDetailStartDate = null;
        String projectDetailNatureOfProject = null;
        String endDateLabelText = null;
        String projectDetailProjectDetail = null;
        String onsiteLabelText = null;
        boolean projectDetailEndDateNull = false;
        String projectDetailJobRoleName = null;
        String projectDetailCommaSepratedSkills = null;
        boolean projectDetailIsOnsite = false;
        String projectDetailEndDate = null;
        String projectDetailTeamSize = null;
        String projectDetailProjectLocation = null;
        String projectDetailProjectName = null;

        if ((dirtyFlags & 0x5L) != 0) {
            JobRole projectDetailJobRole = null;
            // With a null ProjectDetail every string stays null and the onsite flag stays false.
            // The onsite label then shows the no string, and the separator and end date fall to
            // their blank cases.
            if (projectDetail != null) {
                projectDetailStartDate = projectDetail.getStart_date();
                projectDetailNatureOfProject = projectDetail.getNature_of_project();
                projectDetailJobRole = projectDetail.getJob_role();
                projectDetailCommaSepratedSkills = projectDetail.get_comma_seprated_skills();
                projectDetailIsOnsite = projectDetail.isIs_onsite();
                projectDetailEndDate = projectDetail.getEnd_date();
                projectDetailProjectName = projectDetail.getProject_name();
                projectDetailTeamSize = projectDetail.getTeam_size();
                projectDetailProjectLocation = projectDetail.getProject_location();
                projectDetailProjectDetail = projectDetail.getProject_detail();
            }
            // Branch bits: 0x100 or 0x80 for onsite true or false, 0x40 or 0x20 for start date
            // null or present, 0x10 or 0x8 for end date null or present.
            if ((dirtyFlags & 0x5L) != 0) {
                if (projectDetailIsOnsite) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            boolean projectDetailStartDateNull = projectDetailStartDate == null;
            // Example: isIs_onsite true yields the R.string.yes text and false the R.string.no
            // text, both read from the label's own resources.
            onsiteLabelText = projectDetailIsOnsite ? onsiteLabel.getResources().getString(R.string.yes) : onsiteLabel.getResources().getString(R.string.no);
            projectDetailEndDateNull = projectDetailEndDate == null;
            if ((dirtyFlags & 0x5L) != 0) {
                if (projectDetailStartDateNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (projectDetailEndDateNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            projectDetailJobRoleName = projectDetailJobRole != null ? projectDetailJobRole.getName() : null;
            // no "to" separator while there is no start date
            endDateLabelText = projectDetailStartDateNull ? endDateLabel.getResources().getString(R.string.blank) : endDateLabel.getResources().getString(R.string.general_to);
        }
        Spanned projectNameLabelMandatoryProjectNameLabelResourcesGetStringPortfolioProjectDetailsLabelProjectName = null;
        // Rebuilt on a mandatory change or a full rebind. isMandatory turns the project name label
        // string into a Spanned, and with no MandatoryField the label receives null.
        if ((dirtyFlags & 0x6L) != 0 && mandatoryField != null) {
            projectNameLabelMandatoryProjectNameLabelResourcesGetStringPortfolioProjectDetailsLabelProjectName = mandatoryField.isMandatory(projectNameLabel.getResources().getString(R.string.portfolio_project_details_label_project_name));
        }
        String endDateText = null;
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: a null end date puts the blank string into endDateInput while endDateEdit
            // receives null. A present end date goes to both unchanged.
            endDateText = projectDetailEndDateNull ? endDateInput.getResources().getString(R.string.blank) : projectDetailEndDate;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.projectNameDisplay, projectDetailProjectName);
            // Start date and project name each go to two views, one for display and one for input.
            // The separator depends only on whether the start date is null, not on the end date.
            TextViewBindingAdapter.setText(this.startDateInput, projectDetailStartDate);
            TextViewBindingAdapter.setText(this.endDateLabel, endDateLabelText);
            TextViewBindingAdapter.setText(this.endDateInput, endDateText);
            TextViewBindingAdapter.setText(this.startDateEdit, projectDetailStartDate);
            TextViewBindingAdapter.setText(this.endDateEdit, projectDetailEndDate);
            // Nature of project and job role name are set as hints, so the current value shows
            // only while the field holds no typed text.
            this.natureOfProjectInput.setHint(projectDetailNatureOfProject);
            TextViewBindingAdapter.setText(this.projectDetailInput, projectDetailProjectDetail);
            TextViewBindingAdapter.setText(this.projectLocationInput, projectDetailProjectLocation);
            TextViewBindingAdapter.setText(this.projectNameInput, projectDetailProjectName);
            this.jobRoleInput.setHint(projectDetailJobRoleName);
            TextViewBindingAdapter.setText(this.onsiteLabel, onsiteLabelText);
            // On the first pass the checked state is set before the listener is attached, so that
            // initial state is not written back as an edit.
            CompoundButtonBindingAdapter.setChecked(this.onsiteCheckBox, projectDetailIsOnsite);
            TextViewBindingAdapter.setText(this.skillsReadOnlyView, projectDetailCommaSepratedSkills);
            TextViewBindingAdapter.setText(this.teamSizeInput, projectDetailTeamSize);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.projectNameLabel, projectNameLabelMandatoryProjectNameLabelResourcesGetStringPortfolioProjectDetailsLabelProjectName);
        }
        // Listeners are attached once, on the full rebind. They read this.projectDetail at each
        // event, so they follow later setProjectDetail calls without being reinstalled.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.startDateEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, startDateListener);
            TextViewBindingAdapter.setTextWatcher(this.endDateEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, endDateListener);
            TextViewBindingAdapter.setTextWatcher(this.projectDetailInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, projectDetailListener);
            TextViewBindingAdapter.setTextWatcher(this.projectLocationInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, projectLocationListener);
            TextViewBindingAdapter.setTextWatcher(this.projectNameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, projectNameListener);
            // The checkbox caption is the R.string.yes text, set once; its checked state is bound
            // separately above.
            TextViewBindingAdapter.setText(this.onsiteCheckBox, this.onsiteCheckBox.getResources().getString(R.string.yes));
            CompoundButtonBindingAdapter.setListeners(this.onsiteCheckBox, (CompoundButton.OnCheckedChangeListener) null, onsiteListener);
            TextViewBindingAdapter.setTextWatcher(this.teamSizeInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, teamSizeListener);
        }
    }

    static {
        // Nine layout ids and their slots; the numbers must match the casts in the private
        // constructor. sIncludes is null because the layout includes no other binding layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portfolio_first_item_container_rel, 17);
        sViewsWithIds.put(R.id.imageview_portfolio_edit, 18);
        sViewsWithIds.put(R.id.imageview_portfolio_delete, 19);
        sViewsWithIds.put(R.id.portfolio_first_item_container, 20);
        sViewsWithIds.put(R.id.portfolio_edu_value_course_type_container, 21);
        sViewsWithIds.put(R.id.portfolio_pd_duration_display_container, 22);
        sViewsWithIds.put(R.id.portfolio_pd_duration_edit_container, 23);
        sViewsWithIds.put(R.id.portfolio_pd_skills_autocomplete_txt_view, 24);
        sViewsWithIds.put(R.id.skills_recycler_grid_view, 25);
        sIncludes = null;
    }

}
