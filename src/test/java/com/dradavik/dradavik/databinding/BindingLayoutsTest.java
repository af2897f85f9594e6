/*
 * Checks the app's data-binding layouts under Robolectric. One test inflates every layout in the
 * LAYOUTS table through DataBindingUtil and compares the binding's simple class name, gathering
 * every mismatch or exception before a single final assertion, so one run reports all bad layouts.
 * A second test drives one list-item binding through setVariable, its typed setter and
 * executePendingBindings, to show that values reach the views only after bindings execute. A third
 * checks that two portfolio row bindings expose edit and delete icons carrying the expected view
 * ids. Each test builds its own BaseActivity as the context and inflates into a FrameLayout parent
 * that is never attached to.
 */
package com.dradavik.dradavik.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Every screen inflates its layout through DataBindingUtil into the binding class the mapper names. */
@RunWith(AppTestRunner.class)
public class BindingLayoutsTest {
    /** The 76 layouts of DataBinderMapperImpl and the binding class it builds for each. */
    private static final String[][] LAYOUTS = {
            {"activity_assessment", "ModuleDetailBinding"},
            {"activity_assessment_begin", "JobDetailsBindingImpl"},
            {"activity_assessment_info", "AssessmentBindingImpl"},
            {"activity_assessment_module_info", "AssessmentModuleBindingImpl"},
            {"activity_assessment_questions_list", "AssessmentActivityBindingImpl"},
            {"activity_camera", "FrameContainerBindingImpl"},
            {"activity_converse_assessment", "ModuleTimerBinding"},
            {"activity_converse_assessment_begin", "JobDetailBindingImpl"},
            {"activity_interview_instructions", "InterviewInstructionsBindingImpl"},
            {"activity_job_app_stage_details", "WorkflowStepsBinding"},
            {"activity_job_description", "JobDetailsScreenBinding"},
            {"activity_one_way_begin", "JobApplicationBinding"},
            {"activity_permissions", "OnboardingBinding"},
            {"activity_question", "InterviewQuestionBindingImpl"},
            {"activity_surrounding_check", "BackgroundClothingCheckBindingImpl"},
            {"activity_upload_interview", "ModuleListBindingImpl"},
            {"assessment_module_list_item", "ModuleItemBindingImpl"},
            {"comprehensive_option_list_item", "SelectableOptionBinding"},
            {"converse_missing_word_grid_item", "WordOptionTextBinding"},
            {"converse_module_grid_item", "ConverseModuleCardBinding"},
            {"custom_tab", "TwoValueLayoutBinding"},
            {"dashboard_list_item", "JobDetailsContentBinding"},
            {"fragment_assessment", "ViewPagerContentBinding"},
            {"fragment_assessment_question", "AssessmentQuestionContentBinding"},
            {"fragment_camera", "CameraQuestionBindingImpl"},
            {"fragment_camera1", "QuestionCameraContentBinding"},
            {"fragment_comprehensive_question", "QuestionProgressBindingImpl"},
            {"fragment_converse_complete", "UploadProgressBindingImpl"},
            {"fragment_converse_comprehension", "ConverseBindingImpl"},
            {"fragment_converse_jumbled_phrase", "ReadAndRepeatBindingImpl"},
            {"fragment_converse_listen_repeat", "PlayRecordBindingImpl"},
            {"fragment_converse_read_repeat", "RecordStatusBindingImpl"},
            {"fragment_converse_speak_missing_word", "ReadAndRepeatListScreenBinding"},
            {"fragment_forgot_password", "ForgotPasswordBinding"},
            {"fragment_guidelines_list", "VideoPlayerBinding"},
            {"fragment_job_description", "LoginListBinding"},
            {"fragment_job_list", "SearchListScreenBinding"},
            {"fragment_job_qrcode_scanner", "SurfaceViewBinding"},
            {"fragment_login_via_otp", "LoginWithPasswordBinding"},
            {"fragment_login_via_password", "PasswordLoginBinding"},
            {"fragment_main_dashboard", "DashboardBinding"},
            {"fragment_otp_verification", "OtpVerificationBinding"},
            {"fragment_permission", "VoiceAssessmentBinding"},
            {"fragment_portfolio_basic_detail", "PortfolioBasicDetailsBinding"},
            {"fragment_portfolio_image", "ProfilePicBinding"},
            {"fragment_portfolio_job_expectation", "JobExpectationBindingImpl"},
            {"fragment_portfolio_work_details", "WorkDetailsBindingImpl"},
            {"fragment_privacy_policies", "PrivacyPolicyBindingImpl"},
            {"fragment_register_info", "RegisterBinding"},
            {"fragment_registration_done", "ModuleCompleteBinding"},
            {"fragment_resume", "ResumeUploadBinding"},
            {"fragment_terms_and_conditions", "TermsBinding"},
            {"fragment_var_application_list", "SwipeListBinding"},
            {"guideline_list_item", "InstructionBinding"},
            {"item_assessment_instructions", "SingleViewBinding"},
            {"item_assessment_options", "AssessmentOptionBindingImpl"},
            {"item_assessment_questions_list", "AssessmentQuestionBindingImpl"},
            {"item_assessment_selected_question", "QuestionHeaderBindingImpl"},
            {"job_app_stage_list_item", "StatusRowBindingImpl"},
            {"job_description_heading_item", "JobDescriptionHeadingBindingImpl"},
            {"job_description_info_extended_list_item", "JobDescriptionBindingImpl"},
            {"job_description_info_list_item", "JobDescriptionDetailBindingImpl"},
            {"job_description_section_item", "LocationBindingImpl"},
            {"job_list_item", "JobItemBindingImpl"},
            {"portfolio_certification_items", "CertificationFormBindingImpl"},
            {"portfolio_education_details_item_layout", "EducationFormBindingImpl"},
            {"portfolio_employment_details_item_layout", "EmploymentDetailsBindingImpl"},
            {"portfolio_language_prof_item_layout", "LanguageBindingImpl"},
            {"portfolio_links_item_layout", "SocialLinkBinding"},
            {"portfolio_project_details_item_layout", "ProjectDetailBindingImpl"},
            {"portfolio_skill_details_item_layout", "CandidateSkillItemBinding"},
            {"portfolio_visa_details_item_layout", "VisaDetailFormBindingImpl"},
            {"skill_grid_item", "SkillItemBindingImpl"},
            {"dradavik_country_spinner_item", "CountryItemBindingImpl"},
            {"upload_interview_list_item", "QuestionBindingImpl"},
            {"var_application_list_item", "JobDetailsCardBinding"},
    };

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() {
        // setup() takes the activity through create, start and resume, so its resources and theme
        // are in place before any layout is inflated with its inflater.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The parent only supplies layout params because inflation never attaches to it, so this
        // one FrameLayout can be reused for all 76 layouts without collecting children.
        FrameLayout parent = new FrameLayout(activity);
        // Problems are gathered instead of asserted one at a time, so a single run lists every
        // layout that went wrong rather than stopping at the first.
        List<String> wrong = new ArrayList<>();
        for (String[] layout : LAYOUTS) {
            // Ids are looked up by name at run time so the table can hold plain strings;
            // getIdentifier returns 0 when no layout has that name, and the failure that follows
            // is recorded by the catch below.
            int id = activity.getResources().getIdentifier(layout[0], "layout", activity.getPackageName());
            try {
                // attachToParent is false, so the returned binding's root is the inflated layout
                // itself and not the parent.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, parent, false);
                // A layout fails in any of three ways: no binding at all, a binding of another
                // class than the table names (a layout built into ModuleDetailBindingImpl while
                // the table says ModuleDetailBinding would count), or a root view whose tag does
                // not lead back to this same binding.
                if (binding == null || !binding.getClass().getSimpleName().equals(layout[1])
                        || DataBindingUtil.getBinding(binding.getRoot()) != binding) {
                    // Entries read "layout -> ActualClass", or "layout -> null" when nothing was
                    // bound, so the report shows what each layout produced instead.
                    wrong.add(layout[0] + " -> " + (binding == null ? null : binding.getClass().getSimpleName()));
                }
            } catch (RuntimeException e) {
                // A runtime failure during inflation, such as a missing resource, is recorded with
                // the exception text and the loop goes on to the next layout.
                wrong.add(layout[0] + ": " + e);
            }
        }
        // The gathered list is part of the message, so the failure output names each broken layout
        // and what it produced.
        assertEquals("layouts not bound as mapped: " + wrong, 0, wrong.size());
    }

    @Test
    public void variableSetReachesTheScreenOnExecuteBindings() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The declared type is the generated base class; the runtime object may be a subclass of
        // it, such as the JobDescriptionDetailBindingImpl the table names for this layout, so the
        // assignment holds.
        JobDescriptionDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.job_description_info_list_item, new FrameLayout(activity), false);
        // setVariable takes the generated numeric variable id and returns true only when this
        // layout declares that variable; it stores the value and marks bindings dirty without
        // touching any view yet.
        assertTrue(binding.setVariable(9, "Salary"));          // title
        assertTrue(binding.setVariable(5, "6 - 8 LPA"));       // description
        // An id this layout does not declare is refused with false and changes nothing.
        assertFalse(binding.setVariable(21, "not a variable of this layout"));
        // Both accepted variables are still waiting: setting them only recorded dirty flags, which
        // executePendingBindings consumes.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        // After execution the views show the values, which proves the generated code maps the two
        // variables onto titleView and descriptionView.
        assertEquals("Salary", binding.titleView.getText().toString());
        assertEquals("6 - 8 LPA", binding.descriptionView.getText().toString());

        // The typed setter marks only the description dirty; the next execution rewrites that view
        // and leaves the title text it set before untouched.
        binding.setDescription("Not disclosed");
        binding.executePendingBindings();
        assertEquals("Not disclosed", binding.descriptionView.getText().toString());
        assertEquals("Salary", binding.titleView.getText().toString());
        // The root view carries its binding as a tag, so looking up the root returns this very
        // instance rather than a new binding.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void linkAndLanguageRowsNameTheirEditAndDeleteIconsRight() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // Both row layouts must reuse the same two view ids for their icons; each assertion checks
        // that the generated field points at a view carrying the expected id.
        SocialPortfolioLinkBinding link = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.portfolio_links_item_layout, parent, false);
        assertEquals(R.id.imageview_portfolio_edit, link.editButton.getId());
        assertEquals(R.id.imageview_portfolio_delete, link.deleteButton.getId());
        LanguageBinding language = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.portfolio_language_prof_item_layout, parent, false);
        assertEquals(R.id.imageview_portfolio_edit, language.editButton.getId());
        assertEquals(R.id.imageview_portfolio_delete, language.deleteButton.getId());
    }
}
