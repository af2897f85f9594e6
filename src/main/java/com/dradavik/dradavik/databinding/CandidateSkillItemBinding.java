/*
 * Binds one CandidateSkill and a MandatoryField onto a skill item layout, filling the inherited
 * views plus six private ones. Each setter stores a value, sets its bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears the flags and updates only the view
 * groups whose bits are set. The last used date works both ways: a text watcher installed on the
 * first full bind pushes typed text back into the bound CandidateSkill through
 * lastUsedDateListener. The view array comes from mapBindings, with six slots fixed by the static
 * id table.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.custom.CustomTextView;
import com.dradavik.dradavik.model.Skill;
import com.dradavik.dradavik.model.portfolio.CandidateSkill;
import com.dradavik.dradavik.utils.MandatoryField;

public class CandidateSkillItemBinding extends CandidateSkillBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final CustomTextView skillNameText;
    private final CustomTextView experienceMonthsLabel;
    private final CustomTextView skillNameLabel;
    private final CustomTextView experienceYearsLabel;
    private final CustomEditText experienceMonthsInput;
    /**
     * Reads the current text of secondEditText and writes it to the skill's last used date. With
     * no skill bound the edit is dropped, and a skill set later is not updated from that earlier
     * text.
     */
    private InverseBindingListener lastUsedDateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: candidateSkill.last_used_date
            String lastUsedDateVal = TextViewBindingAdapter.getTextString(secondEditText);
            CandidateSkill candidateSkill = CandidateSkillItemBinding.this.candidateSkill;
            if (candidateSkill != null) {
                candidateSkill.setLast_used_date(lastUsedDateVal);
            }
        }
    };
    /**
     * Bit 0x1 marks the skill, 0x2 the mandatory field and 0x4 a full rebind; executeBindings adds
     * 0x8 to 0x40 to its local copy only. Starting with all bits set makes hasPendingBindings
     * report true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public CandidateSkillItemBinding(DataBindingComponent bindingComponent,
                                     View root) {
        // mapBindings walks the inflated tree into a 19-slot array. Slots 13 to 18 are found by id
        // through sViewsWithIds, and the rest by the binding tags the layout puts on the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private CandidateSkillItemBinding(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // The cast indexes must match the layout's slot numbering. For example, slot 7 becomes
        // firstEditText and receives the years value, while slot 9 becomes the private months
        // input.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[15]
                , (AppCompatImageView) bindings[14]
                , (LinearLayout) bindings[16]
                , (RelativeLayout) bindings[13]
                , (CustomEditText) bindings[7]
                , (CustomEditText) bindings[6]
                , (CustomAutoCompleteTextView) bindings[4]
                , (CustomAutoCompleteTextView) bindings[5]
                , (CustomAutoCompleteTextView) bindings[3]
                , (CustomAutoCompleteTextView) bindings[12]
                , (CustomAutoCompleteTextView) bindings[11]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[18]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing each tag drops the binding marker that mapBindings matched on, leaving the tag
        // free for other use.
        this.rootLayout.setTag(null);
        this.skillNameText = (CustomTextView) bindings[1];
        this.skillNameText.setTag(null);
        this.experienceMonthsLabel = (CustomTextView) bindings[10];
        this.experienceMonthsLabel.setTag(null);
        this.skillNameLabel = (CustomTextView) bindings[2];
        this.skillNameLabel.setTag(null);
        this.experienceYearsLabel = (CustomTextView) bindings[8];
        this.experienceYearsLabel.setTag(null);
        this.experienceMonthsInput = (CustomEditText) bindings[9];
        this.experienceMonthsInput.setTag(null);
        this.firstEditText.setTag(null);
        this.secondEditText.setTag(null);
        this.firstAutoComplete.setTag(null);
        this.secondAutoComplete.setTag(null);
        this.thirdAutoComplete.setTag(null);
        this.fourthAutoComplete.setTag(null);
        this.fifthAutoComplete.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from that view
        // later. invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the setters and executeBindings, which change the flags under the
        // same monitor.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4 alone is enough because every section of
            // executeBindings tests a mask that includes 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 42 is the id setCandidateSkill passes to notifyPropertyChanged, and 22 the one
        // setMandatoryField passes. Any other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (42 == variableId) {
            setCandidateSkill((CandidateSkill) variable);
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
        // No observable fields are registered (localFieldCount is 0), so nothing arrives here to
        // handle.
        return false;
    }

    @Override
    public void setCandidateSkill(CandidateSkill candidateSkill) {
        // The view update is deferred: requestRebind schedules executeBindings, so several setter
        // calls in a row can collapse into one pass.
        this.candidateSkill = candidateSkill;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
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
            // Taking and clearing the flags in one locked step means a setter that runs during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CandidateSkill candidateSkill = this.candidateSkill;
        MandatoryField mandatoryField = this.mandatoryField;
        Integer candidateSkillExperienceYearsInt = null;
        Integer candidateSkillExperienceMonthsInt = null;
        boolean candidateSkillExperienceYearsNotNull = false;
        boolean candidateSkillExperienceMonthsNotNull = false;
        String experienceYearsLabelText = null;
        String experienceMonthsLabelText = null;
        String candidateSkillProficiencyTitle = null;
        String candidateSkillLast_used_date = null;
        String candidateSkillProficiency = null;
        String candidateSkillExperienceYears = null;
        String candidateSkillExperienceMonths = null;
        String candidateSkillSkillName = null;

        // A new skill or a full rebind recomputes every skill-derived value. When the skill is
        // null they stay null, and the unboxed counts become 0.
        if ((dirtyFlags & 0x5L) != 0) {
            Skill candidateSkillSkill = null;
            if (candidateSkill != null) {
                candidateSkillExperienceYearsInt = candidateSkill.getExperience_years_int();
                candidateSkillProficiencyTitle = candidateSkill.getProficiencyTitle();
                candidateSkillExperienceMonthsInt = candidateSkill.getExperience_months_int();
                candidateSkillLast_used_date = candidateSkill.getLast_used_date();
                candidateSkillProficiency = candidateSkill.getProficiency();
                candidateSkillExperienceMonths = candidateSkill.getExperience_months();
                candidateSkillSkill = candidateSkill.getSkill();
                candidateSkillExperienceYears = candidateSkill.getExperience_years();
            }
            // safeUnbox turns a null Integer into 0, so the plural label is picked for a count of
            // 0 when no year count exists.
            experienceYearsLabelText = experienceYearsLabel.getResources().getQuantityString(R.plurals.count_years, ViewDataBinding.safeUnbox(candidateSkillExperienceYearsInt));
            experienceMonthsLabelText = experienceMonthsLabel.getResources().getQuantityString(R.plurals.count_months, ViewDataBinding.safeUnbox(candidateSkillExperienceMonthsInt));
            candidateSkillExperienceMonthsNotNull = candidateSkillExperienceMonths != null;
            candidateSkillExperienceYearsNotNull = candidateSkillExperienceYears != null;
            // Branch bits: 0x10 or 0x8 record whether a month string exists, and 0x40 or 0x20
            // whether a year string exists. The steps below test them to decide how each hint is
            // built.
            if ((dirtyFlags & 0x5L) != 0) {
                if (candidateSkillExperienceMonthsNotNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (candidateSkillExperienceYearsNotNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // The name goes both to skillNameText and, as a hint, to thirdAutoComplete. A skill
            // with no Skill object gives null for both.
            candidateSkillSkillName = candidateSkillSkill != null ? candidateSkillSkill.getName() : null;
        }
        Spanned skillNameLabelMandatoryPortfolioSkillDetailsLabelSkillName = null;
        // The label is rebuilt on a mandatory-field change or a full rebind. With no
        // MandatoryField it stays null and the label text is set to null.
        if ((dirtyFlags & 0x6L) != 0 && mandatoryField != null) {
            skillNameLabelMandatoryPortfolioSkillDetailsLabelSkillName = mandatoryField.isMandatory(skillNameLabel.getResources().getString(R.string.portfolio_skill_details_label_skill_name));
        }
        String experienceMonthsHint;
        // Example: experience_months "3" with experience_months_int 3 sets 0x10 and yields "3 "
        // followed by the count_months plural chosen for 3. The string and the int are read
        // separately and are not checked against each other.
        if ((dirtyFlags & 0x10L) != 0) {
            experienceMonthsHint = candidateSkillExperienceMonths + " " + this.fourthAutoComplete.getResources().getQuantityString(R.plurals.count_months, ViewDataBinding.safeUnbox(candidateSkillExperienceMonthsInt));
        } else {
            experienceMonthsHint = null;
        }
        String experienceYearsHint;
        if ((dirtyFlags & 0x40L) != 0) {
            experienceYearsHint = candidateSkillExperienceYears + " " + this.fifthAutoComplete.getResources().getQuantityString(R.plurals.count_years, ViewDataBinding.safeUnbox(candidateSkillExperienceYearsInt));
        } else {
            experienceYearsHint = null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // missing values show an empty hint
            if (!candidateSkillExperienceMonthsNotNull) {
                experienceMonthsHint = "";
            }
            if (!candidateSkillExperienceYearsNotNull) {
                experienceYearsHint = "";
            }
        } else {
            experienceMonthsHint = null;
            experienceYearsHint = null;
        }
        // The three labels and three inputs get text, while the autocomplete fields only get
        // hints. firstEditText carries the years string and secondEditText the last used date.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.skillNameText, candidateSkillSkillName);
            TextViewBindingAdapter.setText(this.experienceMonthsLabel, experienceMonthsLabelText);
            TextViewBindingAdapter.setText(this.experienceYearsLabel, experienceYearsLabelText);
            TextViewBindingAdapter.setText(this.experienceMonthsInput, candidateSkillExperienceMonths);
            TextViewBindingAdapter.setText(this.firstEditText, candidateSkillExperienceYears);
            TextViewBindingAdapter.setText(this.secondEditText, candidateSkillLast_used_date);
            this.firstAutoComplete.setHint(candidateSkillProficiency);
            this.secondAutoComplete.setHint(candidateSkillProficiencyTitle);
            this.thirdAutoComplete.setHint(candidateSkillSkillName);
            this.fourthAutoComplete.setHint(experienceMonthsHint);
            this.fifthAutoComplete.setHint(experienceYearsHint);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.skillNameLabel, skillNameLabelMandatoryPortfolioSkillDetailsLabelSkillName);
        }
        // The watcher is installed only on a full rebind. It reads this.candidateSkill at each
        // edit, so it follows a skill bound later without being reinstalled.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.secondEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, lastUsedDateListener);
        }
    }

    static {
        // Maps the six layout ids to their slots in the bindings array; the numbers must match the
        // casts in the private constructor. sIncludes is null because the layout includes no other
        // binding layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portfolio_first_item_container_rel, 13);
        sViewsWithIds.put(R.id.imageview_portfolio_edit, 14);
        sViewsWithIds.put(R.id.imageview_portfolio_delete, 15);
        sViewsWithIds.put(R.id.portfolio_first_item_container, 16);
        sViewsWithIds.put(R.id.total_experience_container, 17);
        sViewsWithIds.put(R.id.total_experience_edit_container, 18);
        sIncludes = null;
    }

}
