/*
 * Binds an Assessment to the assessment screen. setAssessment stores it and marks it dirty, and
 * executeBindings later copies its title, description, module count, mark and question totals and
 * duration into seven text views. The constructor maps all 26 views into the parent's fields,
 * clears the tags on the bound ones and calls invalidateAll so the first pass writes every view.
 * The setter and the binding pass share only the dirtyFlags word, which is read and cleared under
 * the object's lock, so a change made during a pass is handled in the next one.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.assessment.Assessment;
import com.dradavik.dradavik.model.assessment.AssessmentDetails;
import com.dradavik.dradavik.model.assessment.AssessmentSettings;

public class AssessmentBindingImpl extends AbstractAssessmentBinding {

    /**
     * The layout includes no other layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the bindings array; slots 0 to 7 are the root and the views whose
     * tags the constructor clears.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appBarLayout, 8);
        viewsWithIds.put(R.id.toolbar, 9);
        viewsWithIds.put(R.id.scrollVw, 10);
        viewsWithIds.put(R.id.assessment_header, 11);
        viewsWithIds.put(R.id.view, 12);
        viewsWithIds.put(R.id.key_pointers, 13);
        viewsWithIds.put(R.id.duration_layout, 14);
        viewsWithIds.put(R.id.duration_text, 15);
        viewsWithIds.put(R.id.module_layout, 16);
        viewsWithIds.put(R.id.module_text, 17);
        viewsWithIds.put(R.id.questions_layout, 18);
        viewsWithIds.put(R.id.questions_text, 19);
        viewsWithIds.put(R.id.marks_layout, 20);
        viewsWithIds.put(R.id.marks_text, 21);
        viewsWithIds.put(R.id.guidelines, 22);
        viewsWithIds.put(R.id.tvStageTitle, 23);
        viewsWithIds.put(R.id.instructions_recycler_view, 24);
        viewsWithIds.put(R.id.button_take_assessment, 25);
    }

    /**
     * Bit 0x1 marks a new assessment and 0x2 a full rebind. Bits 0x4 and 0x8 are only set on the
     * local copy in executeBindings to pick the duration branch. The starting -1 is replaced by
     * 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public AssessmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 26 is the slot count: the root at 0 plus the largest mapped index, 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includedLayouts, viewsWithIds));
    }

    private AssessmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
                , (Button) bindings[25]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[22]
                , (RecyclerView) bindings[24]
                , (TextView) bindings[13]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[18]
                , (TextView) bindings[19]
                , (ScrollView) bindings[10]
                , (TextView) bindings[2]
                , (Toolbar) bindings[9]
                , (TextView) bindings[1]
                , (TextView) bindings[23]
                , (View) bindings[12]
        );
        // Clears the tags that mapBindings used to locate the bound views.
        this.descriptionText.setTag(null);
        this.durationValue.setTag(null);
        this.marksValue.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.modulesValue.setTag(null);
        this.questionsValue.setTag(null);
        this.titleText.setTag(null);
        this.toolbarTitle.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Makes the first pass write every text view before any assessment is set; with a null
        // assessment that means null title and description, "0" for the three counts and
        // "00:00:00" for the duration.
        invalidateAll();
    }

    /**
     * Stores the assessment, raises bit 0x1 under the lock, notifies property 12 and schedules a
     * rebind; the views change only when executeBindings runs, not during this call.
     */
    @Override
    public void setAssessment(Assessment assessment) {
        this.assessment = assessment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the same id setAssessment notifies; any other id leaves this binding untouched and
        // returns false.
        if (12 == variableId) {
            setAssessment((Assessment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing the flags together under the lock keeps a setter that fires
        // during this pass from being lost: its bit lands in the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Assessment assessment = this.assessment;

        AssessmentDetails assessmentDetails = null;
        AssessmentSettings assessmentDetailsSettings = null;
        int assessmentTotalModules = 0;
        int assessmentDetailsSettingsTotalMarks = 0;
        int assessmentDetailsSettingsNumberOfQuestions = 0;
        boolean assessmentJavaLangObjectNull = false;
        java.lang.String assessmentDetailsDescription = null;
        java.lang.String assessmentDetailsTitle = null;
        java.lang.String assessmentTotalModulesText = null;
        java.lang.String assessmentDetailsSettingsTotalMarksText = null;
        java.lang.String assessmentDetailsSettingsNumberOfQuestionsText = null;
        java.lang.String assessmentDetailsGetSettingsGetDurationInHoursMinuteSecondsFormat = null;
        java.lang.String assessmentJavaLangObjectNullAssessmentDetailsGetSettingsGetDurationInHoursMinuteSecondsFormat00000000 = null;

        // 0x3 covers both a new assessment and a full rebind; every view this class writes depends
        // on the assessment, so this one mask gates all of them.
        if ((dirtyFlags & 0x3L) != 0) {



                if (assessment != null) {
                    // read assessment.details
                    assessmentDetails = assessment.getDetails();
                    // read assessment.totalModules
                    assessmentTotalModules = assessment.getTotalModules();
                }
                // read assessment != null
                assessmentJavaLangObjectNull = (assessment) != (null);
                // Records locally which side of the duration conditional applies: 0x8 when an
                // assessment exists and 0x4 when it is null.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(assessmentJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                    } else {
                        dirtyFlags |= 0x4L;
                    }
                }


            // With a null assessment or null details, the description, title and settings stay
            // null.
            if(assessmentDetails != null) {
                // read assessment.details.settings
                assessmentDetailsSettings = assessmentDetails.getSettings();
                // read assessment.details.description
                assessmentDetailsDescription = assessmentDetails.getDescription();
                // read assessment.details.title
                assessmentDetailsTitle = assessmentDetails.getTitle();
            }
            // read ("" + assessment.totalModules)
            assessmentTotalModulesText = "" + assessmentTotalModules;
            // Null settings leave both totals at 0, so both show "0"; a totalMarks of 50 shows as
            // "50".
            if(assessmentDetailsSettings != null) {
                // read assessment.details.settings.totalMarks
                assessmentDetailsSettingsTotalMarks = assessmentDetailsSettings.getTotalMarks();
                // read assessment.details.settings.numberOfQuestions
                assessmentDetailsSettingsNumberOfQuestions = assessmentDetailsSettings.getNumberOfQuestions();
            }


                // read ("" + assessment.details.settings.totalMarks)
            assessmentDetailsSettingsTotalMarksText = "" + assessmentDetailsSettingsTotalMarks;
                // read ("" + assessment.details.settings.numberOfQuestions)
            assessmentDetailsSettingsNumberOfQuestionsText = "" + assessmentDetailsSettingsNumberOfQuestions;
        }
        // The formatted duration is read only when an assessment exists and its settings are
        // non-null, so an assessment with null settings passes null as the duration text rather
        // than "00:00:00".
        if (((dirtyFlags & 0x8L) != 0) && (assessmentDetailsSettings != null)) {
            // read assessment.details.settings.durationInHoursMinuteSecondsFormat
            assessmentDetailsGetSettingsGetDurationInHoursMinuteSecondsFormat = assessmentDetailsSettings.getDurationInHoursMinuteSecondsFormat();
        }
        // Only a null assessment falls back to "00:00:00".
        if ((dirtyFlags & 0x3L) != 0) {
            // read assessment != null ? assessment.details.settings.durationInHoursMinuteSecondsFormat : "00:00:00"
            assessmentJavaLangObjectNullAssessmentDetailsGetSettingsGetDurationInHoursMinuteSecondsFormat00000000 = ((assessmentJavaLangObjectNull) ? (assessmentDetailsGetSettingsGetDurationInHoursMinuteSecondsFormat) : ("00:00:00"));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, assessmentDetailsDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationValue, assessmentJavaLangObjectNullAssessmentDetailsGetSettingsGetDurationInHoursMinuteSecondsFormat00000000);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.marksValue, assessmentDetailsSettingsTotalMarksText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.modulesValue, assessmentTotalModulesText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionsValue, assessmentDetailsSettingsNumberOfQuestionsText);
            // The same title goes to both the body title and the toolbar.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, assessmentDetailsTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, assessmentDetailsTitle);
        }
    }

    /**
     * Returns true for any nonzero flags, including the starting -1 before the constructor's
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns the flags rather than ORing them, so a pending 0x1 is replaced by 0x2; the 0x3 mask
     * treats both alike, so nothing is skipped.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
