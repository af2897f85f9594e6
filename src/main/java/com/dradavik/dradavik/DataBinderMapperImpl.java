/*
 * Resolves a layout resource id and an inflated root view to the binding object for that layout,
 * and answers the two reverse lookups the binding runtime asks for. getDataBinder turns the
 * resource id into a local number from 1 to 76 through INTERNAL_LAYOUT_ID_LOOKUP. It then switches
 * on that number, checks the root view's tag against the one string that layout must carry, and
 * constructs the matching binding class. getLayoutId maps a tag string back to a resource id
 * through LayoutTags, and convertBrIdToString maps a variable id to its name through
 * InnerBrLookup. All three tables are static, filled once in static initializers and only read
 * afterwards.
 */
package com.dradavik.dradavik;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.ModuleDetailBinding;
import com.dradavik.dradavik.databinding.InterviewQuestionBindingImpl;
import com.dradavik.dradavik.databinding.BackgroundClothingCheckBindingImpl;
import com.dradavik.dradavik.databinding.ModuleListBindingImpl;
import com.dradavik.dradavik.databinding.ModuleItemBindingImpl;
import com.dradavik.dradavik.databinding.SelectableOptionBinding;
import com.dradavik.dradavik.databinding.WordOptionTextBinding;
import com.dradavik.dradavik.databinding.ConverseModuleCardBinding;
import com.dradavik.dradavik.databinding.TwoValueLayoutBinding;
import com.dradavik.dradavik.databinding.JobDetailsContentBinding;
import com.dradavik.dradavik.databinding.ViewPagerContentBinding;
import com.dradavik.dradavik.databinding.AssessmentQuestionContentBinding;
import com.dradavik.dradavik.databinding.QuestionCameraContentBinding;
import com.dradavik.dradavik.databinding.CameraQuestionBindingImpl;
import com.dradavik.dradavik.databinding.JobDetailsBindingImpl;
import com.dradavik.dradavik.databinding.QuestionProgressBindingImpl;
import com.dradavik.dradavik.databinding.UploadProgressBindingImpl;
import com.dradavik.dradavik.databinding.ConverseBindingImpl;
import com.dradavik.dradavik.databinding.ReadAndRepeatBindingImpl;
import com.dradavik.dradavik.databinding.PlayRecordBindingImpl;
import com.dradavik.dradavik.databinding.RecordStatusBindingImpl;
import com.dradavik.dradavik.databinding.ReadAndRepeatListScreenBinding;
import com.dradavik.dradavik.databinding.ForgotPasswordBinding;
import com.dradavik.dradavik.databinding.VideoPlayerBinding;
import com.dradavik.dradavik.databinding.LoginListBinding;
import com.dradavik.dradavik.databinding.SearchListScreenBinding;
import com.dradavik.dradavik.databinding.SurfaceViewBinding;
import com.dradavik.dradavik.databinding.LoginWithPasswordBinding;
import com.dradavik.dradavik.databinding.PasswordLoginBinding;
import com.dradavik.dradavik.databinding.DashboardBinding;
import com.dradavik.dradavik.databinding.OtpVerificationBinding;
import com.dradavik.dradavik.databinding.VoiceAssessmentBinding;
import com.dradavik.dradavik.databinding.PortfolioBasicDetailsBinding;
import com.dradavik.dradavik.databinding.ProfilePicBinding;
import com.dradavik.dradavik.databinding.JobExpectationBindingImpl;
import com.dradavik.dradavik.databinding.WorkDetailsBindingImpl;
import com.dradavik.dradavik.databinding.PrivacyPolicyBindingImpl;
import com.dradavik.dradavik.databinding.RegisterBinding;
import com.dradavik.dradavik.databinding.ModuleCompleteBinding;
import com.dradavik.dradavik.databinding.ResumeUploadBinding;
import com.dradavik.dradavik.databinding.TermsBinding;
import com.dradavik.dradavik.databinding.SwipeListBinding;
import com.dradavik.dradavik.databinding.InstructionBinding;
import com.dradavik.dradavik.databinding.SingleViewBinding;
import com.dradavik.dradavik.databinding.AssessmentOptionBindingImpl;
import com.dradavik.dradavik.databinding.AssessmentQuestionBindingImpl;
import com.dradavik.dradavik.databinding.QuestionHeaderBindingImpl;
import com.dradavik.dradavik.databinding.StatusRowBindingImpl;
import com.dradavik.dradavik.databinding.JobDescriptionHeadingBindingImpl;
import com.dradavik.dradavik.databinding.JobDescriptionBindingImpl;
import com.dradavik.dradavik.databinding.JobDescriptionDetailBindingImpl;
import com.dradavik.dradavik.databinding.LocationBindingImpl;
import com.dradavik.dradavik.databinding.JobItemBindingImpl;
import com.dradavik.dradavik.databinding.CertificationFormBindingImpl;
import com.dradavik.dradavik.databinding.EducationFormBindingImpl;
import com.dradavik.dradavik.databinding.EmploymentDetailsBindingImpl;
import com.dradavik.dradavik.databinding.LanguageBindingImpl;
import com.dradavik.dradavik.databinding.SocialLinkBinding;
import com.dradavik.dradavik.databinding.ProjectDetailBindingImpl;
import com.dradavik.dradavik.databinding.CandidateSkillItemBinding;
import com.dradavik.dradavik.databinding.VisaDetailFormBindingImpl;
import com.dradavik.dradavik.databinding.SkillItemBindingImpl;
import com.dradavik.dradavik.databinding.CountryItemBindingImpl;
import com.dradavik.dradavik.databinding.QuestionBindingImpl;
import com.dradavik.dradavik.databinding.JobDetailsCardBinding;
import com.dradavik.dradavik.databinding.AssessmentBindingImpl;
import com.dradavik.dradavik.databinding.AssessmentModuleBindingImpl;
import com.dradavik.dradavik.databinding.AssessmentActivityBindingImpl;
import com.dradavik.dradavik.databinding.FrameContainerBindingImpl;
import com.dradavik.dradavik.databinding.JobDetailBindingImpl;
import com.dradavik.dradavik.databinding.ModuleTimerBinding;
import com.dradavik.dradavik.databinding.InterviewInstructionsBindingImpl;
import com.dradavik.dradavik.databinding.WorkflowStepsBinding;
import com.dradavik.dradavik.databinding.JobDetailsScreenBinding;
import com.dradavik.dradavik.databinding.JobApplicationBinding;
import com.dradavik.dradavik.databinding.OnboardingBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every method reads only the static tables below. Two instances
 * answer every call identically, and no call has to come before another. Class initialization runs
 * the outer static block before any method body can use INTERNAL_LAYOUT_ID_LOOKUP.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
     * hold, and getDataBinder treats 0 as a layout outside this table. The numbers run from 1 to
     * 76 without a gap. Being private static final int literals, they are compile-time constants
     * and so can serve as case labels in the switch below.
     */
    private static final int LAYOUT_ACTIVITYASSESSMENT = 1;

    private static final int LAYOUT_ACTIVITYASSESSMENTBEGIN = 2;

    private static final int LAYOUT_ACTIVITYASSESSMENTINFO = 3;

    private static final int LAYOUT_ACTIVITYASSESSMENTMODULEINFO = 4;

    private static final int LAYOUT_ACTIVITYASSESSMENTQUESTIONSLIST = 5;

    private static final int LAYOUT_ACTIVITYCAMERA = 6;

    private static final int LAYOUT_ACTIVITYCONVERSEASSESSMENT = 7;

    private static final int LAYOUT_ACTIVITYCONVERSEASSESSMENTBEGIN = 8;

    private static final int LAYOUT_ACTIVITYINTERVIEWINSTRUCTIONS = 9;

    private static final int LAYOUT_ACTIVITYJOBAPPSTAGEDETAILS = 10;

    private static final int LAYOUT_ACTIVITYJOBDESCRIPTION = 11;

    private static final int LAYOUT_ACTIVITYONEWAYBEGIN = 12;

    private static final int LAYOUT_ACTIVITYPERMISSIONS = 13;

    private static final int LAYOUT_ACTIVITYQUESTION = 14;

    private static final int LAYOUT_ACTIVITYSURROUNDINGCHECK = 15;

    private static final int LAYOUT_ACTIVITYUPLOADINTERVIEW = 16;

    private static final int LAYOUT_ASSESSMENTMODULELISTITEM = 17;

    private static final int LAYOUT_COMPREHENSIVEOPTIONLISTITEM = 18;

    private static final int LAYOUT_CONVERSEMISSINGWORDGRIDITEM = 19;

    private static final int LAYOUT_CONVERSEMODULEGRIDITEM = 20;

    private static final int LAYOUT_CUSTOMTAB = 21;

    private static final int LAYOUT_DASHBOARDLISTITEM = 22;

    private static final int LAYOUT_FRAGMENTASSESSMENT = 23;

    private static final int LAYOUT_FRAGMENTASSESSMENTQUESTION = 24;

    private static final int LAYOUT_FRAGMENTCAMERA = 25;

    /**
     * A separate layout, fragment_camera1, with its own tag, its own case and its own binding
     * class; it is not a second form of number 25, fragment_camera.
     */
    private static final int LAYOUT_FRAGMENTCAMERA1 = 26;

    private static final int LAYOUT_FRAGMENTCOMPREHENSIVEQUESTION = 27;

    private static final int LAYOUT_FRAGMENTCONVERSECOMPLETE = 28;

    private static final int LAYOUT_FRAGMENTCONVERSECOMPREHENSION = 29;

    private static final int LAYOUT_FRAGMENTCONVERSEJUMBLEDPHRASE = 30;

    private static final int LAYOUT_FRAGMENTCONVERSELISTENREPEAT = 31;

    private static final int LAYOUT_FRAGMENTCONVERSEREADREPEAT = 32;

    private static final int LAYOUT_FRAGMENTCONVERSESPEAKMISSINGWORD = 33;

    private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 34;

    private static final int LAYOUT_FRAGMENTGUIDELINESLIST = 35;

    private static final int LAYOUT_FRAGMENTJOBDESCRIPTION = 36;

    private static final int LAYOUT_FRAGMENTJOBLIST = 37;

    private static final int LAYOUT_FRAGMENTJOBQRCODESCANNER = 38;

    private static final int LAYOUT_FRAGMENTLOGINVIAOTP = 39;

    private static final int LAYOUT_FRAGMENTLOGINVIAPASSWORD = 40;

    private static final int LAYOUT_FRAGMENTMAINDASHBOARD = 41;

    private static final int LAYOUT_FRAGMENTOTPVERIFICATION = 42;

    private static final int LAYOUT_FRAGMENTPERMISSION = 43;

    private static final int LAYOUT_FRAGMENTPORTFOLIOBASICDETAIL = 44;

    private static final int LAYOUT_FRAGMENTPORTFOLIOIMAGE = 45;

    private static final int LAYOUT_FRAGMENTPORTFOLIOJOBEXPECTATION = 46;

    private static final int LAYOUT_FRAGMENTPORTFOLIOWORKDETAILS = 47;

    private static final int LAYOUT_FRAGMENTPRIVACYPOLICIES = 48;

    private static final int LAYOUT_FRAGMENTREGISTERINFO = 49;

    private static final int LAYOUT_FRAGMENTREGISTRATIONDONE = 50;

    private static final int LAYOUT_FRAGMENTRESUME = 51;

    private static final int LAYOUT_FRAGMENTTERMSANDCONDITIONS = 52;

    /**
     * Numbers 23 to 53 cover the fragment_ layouts. The rows, tabs and list items after them run
     * from 54 to 76, and the activity_ screens take 1 to 16.
     */
    private static final int LAYOUT_FRAGMENTVARAPPLICATIONLIST = 53;

    private static final int LAYOUT_GUIDELINELISTITEM = 54;

    private static final int LAYOUT_ITEMASSESSMENTINSTRUCTIONS = 55;

    private static final int LAYOUT_ITEMASSESSMENTOPTIONS = 56;

    private static final int LAYOUT_ITEMASSESSMENTQUESTIONSLIST = 57;

    private static final int LAYOUT_ITEMASSESSMENTSELECTEDQUESTION = 58;

    private static final int LAYOUT_JOBAPPSTAGELISTITEM = 59;

    private static final int LAYOUT_JOBDESCRIPTIONHEADINGITEM = 60;

    private static final int LAYOUT_JOBDESCRIPTIONINFOEXTENDEDLISTITEM = 61;

    private static final int LAYOUT_JOBDESCRIPTIONINFOLISTITEM = 62;

    private static final int LAYOUT_JOBDESCRIPTIONSECTIONITEM = 63;

    private static final int LAYOUT_JOBLISTITEM = 64;

    private static final int LAYOUT_PORTFOLIOCERTIFICATIONITEMS = 65;

    private static final int LAYOUT_PORTFOLIOEDUCATIONDETAILSITEMLAYOUT = 66;

    private static final int LAYOUT_PORTFOLIOEMPLOYMENTDETAILSITEMLAYOUT = 67;

    private static final int LAYOUT_PORTFOLIOLANGUAGEPROFITEMLAYOUT = 68;

    private static final int LAYOUT_PORTFOLIOLINKSITEMLAYOUT = 69;

    private static final int LAYOUT_PORTFOLIOPROJECTDETAILSITEMLAYOUT = 70;

    private static final int LAYOUT_PORTFOLIOSKILLDETAILSITEMLAYOUT = 71;

    private static final int LAYOUT_PORTFOLIOVISADETAILSITEMLAYOUT = 72;

    private static final int LAYOUT_SKILLGRIDITEM = 73;

    /**
     * The numbering follows the alphabetical order of the constant names. That is why 74 sits
     * between SKILLGRIDITEM and UPLOADINTERVIEWLISTITEM, although the resource it is registered
     * under is the country spinner item layout, whose name sorts elsewhere.
     */
    private static final int LAYOUT_TALOCITYCOUNTRYSPINNERITEM = 74;

    private static final int LAYOUT_UPLOADINTERVIEWLISTITEM = 75;

    private static final int LAYOUT_VARAPPLICATIONLISTITEM = 76;

    /**
     * Keyed by R.layout resource ids, with the local numbers above as values. The initial capacity
     * 76 equals the number of puts in the static block, so filling it never grows the backing
     * arrays. SparseIntArray keeps its keys sorted and finds them by binary search, so the order
     * of the puts does not matter for lookups.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(76);

    static {
        // Each put pairs one layout with one local number. A layout needs three matching pieces:
        // an entry here, a case in getDataBinder and a tag in LayoutTags. Without the entry here,
        // getDataBinder returns null for that layout even when the other two exist. If the same
        // resource id were put twice, the later number would replace the earlier one.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assessment, LAYOUT_ACTIVITYASSESSMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assessment_begin, LAYOUT_ACTIVITYASSESSMENTBEGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assessment_info, LAYOUT_ACTIVITYASSESSMENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assessment_module_info, LAYOUT_ACTIVITYASSESSMENTMODULEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assessment_questions_list, LAYOUT_ACTIVITYASSESSMENTQUESTIONSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_converse_assessment, LAYOUT_ACTIVITYCONVERSEASSESSMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_converse_assessment_begin, LAYOUT_ACTIVITYCONVERSEASSESSMENTBEGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_interview_instructions, LAYOUT_ACTIVITYINTERVIEWINSTRUCTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_job_app_stage_details, LAYOUT_ACTIVITYJOBAPPSTAGEDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_job_description, LAYOUT_ACTIVITYJOBDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_way_begin, LAYOUT_ACTIVITYONEWAYBEGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permissions, LAYOUT_ACTIVITYPERMISSIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_question, LAYOUT_ACTIVITYQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_surrounding_check, LAYOUT_ACTIVITYSURROUNDINGCHECK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_interview, LAYOUT_ACTIVITYUPLOADINTERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_module_list_item, LAYOUT_ASSESSMENTMODULELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comprehensive_option_list_item, LAYOUT_COMPREHENSIVEOPTIONLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.converse_missing_word_grid_item, LAYOUT_CONVERSEMISSINGWORDGRIDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.converse_module_grid_item, LAYOUT_CONVERSEMODULEGRIDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab, LAYOUT_CUSTOMTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_list_item, LAYOUT_DASHBOARDLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assessment, LAYOUT_FRAGMENTASSESSMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assessment_question, LAYOUT_FRAGMENTASSESSMENTQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera1, LAYOUT_FRAGMENTCAMERA1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comprehensive_question, LAYOUT_FRAGMENTCOMPREHENSIVEQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_converse_complete, LAYOUT_FRAGMENTCONVERSECOMPLETE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_converse_comprehension, LAYOUT_FRAGMENTCONVERSECOMPREHENSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_converse_jumbled_phrase, LAYOUT_FRAGMENTCONVERSEJUMBLEDPHRASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_converse_listen_repeat, LAYOUT_FRAGMENTCONVERSELISTENREPEAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_converse_read_repeat, LAYOUT_FRAGMENTCONVERSEREADREPEAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_converse_speak_missing_word, LAYOUT_FRAGMENTCONVERSESPEAKMISSINGWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guidelines_list, LAYOUT_FRAGMENTGUIDELINESLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_description, LAYOUT_FRAGMENTJOBDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_list, LAYOUT_FRAGMENTJOBLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_qrcode_scanner, LAYOUT_FRAGMENTJOBQRCODESCANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_via_otp, LAYOUT_FRAGMENTLOGINVIAOTP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_via_password, LAYOUT_FRAGMENTLOGINVIAPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_dashboard, LAYOUT_FRAGMENTMAINDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otp_verification, LAYOUT_FRAGMENTOTPVERIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission, LAYOUT_FRAGMENTPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portfolio_basic_detail, LAYOUT_FRAGMENTPORTFOLIOBASICDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portfolio_image, LAYOUT_FRAGMENTPORTFOLIOIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portfolio_job_expectation, LAYOUT_FRAGMENTPORTFOLIOJOBEXPECTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portfolio_work_details, LAYOUT_FRAGMENTPORTFOLIOWORKDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_policies, LAYOUT_FRAGMENTPRIVACYPOLICIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_info, LAYOUT_FRAGMENTREGISTERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registration_done, LAYOUT_FRAGMENTREGISTRATIONDONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_resume, LAYOUT_FRAGMENTRESUME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms_and_conditions, LAYOUT_FRAGMENTTERMSANDCONDITIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_var_application_list, LAYOUT_FRAGMENTVARAPPLICATIONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guideline_list_item, LAYOUT_GUIDELINELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assessment_instructions, LAYOUT_ITEMASSESSMENTINSTRUCTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assessment_options, LAYOUT_ITEMASSESSMENTOPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assessment_questions_list, LAYOUT_ITEMASSESSMENTQUESTIONSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assessment_selected_question, LAYOUT_ITEMASSESSMENTSELECTEDQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_app_stage_list_item, LAYOUT_JOBAPPSTAGELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_description_heading_item, LAYOUT_JOBDESCRIPTIONHEADINGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_description_info_extended_list_item, LAYOUT_JOBDESCRIPTIONINFOEXTENDEDLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_description_info_list_item, LAYOUT_JOBDESCRIPTIONINFOLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_description_section_item, LAYOUT_JOBDESCRIPTIONSECTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_list_item, LAYOUT_JOBLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portfolio_certification_items, LAYOUT_PORTFOLIOCERTIFICATIONITEMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portfolio_education_details_item_layout, LAYOUT_PORTFOLIOEDUCATIONDETAILSITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portfolio_employment_details_item_layout, LAYOUT_PORTFOLIOEMPLOYMENTDETAILSITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portfolio_language_prof_item_layout, LAYOUT_PORTFOLIOLANGUAGEPROFITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portfolio_links_item_layout, LAYOUT_PORTFOLIOLINKSITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portfolio_project_details_item_layout, LAYOUT_PORTFOLIOPROJECTDETAILSITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portfolio_skill_details_item_layout, LAYOUT_PORTFOLIOSKILLDETAILSITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.portfolio_visa_details_item_layout, LAYOUT_PORTFOLIOVISADETAILSITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_grid_item, LAYOUT_SKILLGRIDITEM);
        // The only link between the resource name and number 74 is this put; the constant's name
        // does not say which layout it stands for.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dradavik_country_spinner_item, LAYOUT_TALOCITYCOUNTRYSPINNERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upload_interview_list_item, LAYOUT_UPLOADINTERVIEWLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.var_application_list_item, LAYOUT_VARAPPLICATIONLISTITEM);
    }

    /**
     * Builds the binding for a layout with a single root view, or returns null when layoutId is
     * not in the lookup. Example: R.layout.fragment_camera1 maps to 26, and case
     * LAYOUT_FRAGMENTCAMERA1 requires the tag "layout/fragment_camera1_0". A view carrying that
     * tag yields a new QuestionCameraContentBinding. Every successful call constructs a fresh
     * binding object, since nothing here caches one per view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layoutId that this class never registered, for example one handled by another mapper,
        // comes back as 0 and fails the test below. Control then skips the tag read and the switch
        // and reaches the final null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only once the layout is known to belong here. A null view with an
            // unknown layoutId therefore returns null, while a null view with a known layoutId
            // throws NullPointerException at getTag.
            final Object tag = view.getTag();
            // A known layout whose root has no tag fails at once with a RuntimeException. A tag
            // that is present but wrong reaches the switch and fails later with
            // IllegalArgumentException instead, so the two failures can be told apart by type.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every number the lookup can produce has a case here, and each case either returns or
            // throws, so no case falls through into the next and no default is needed. Each check
            // calls equals on the string literal, so a tag that is not a String, such as an
            // Integer, simply fails the comparison. It then reaches the IllegalArgumentException,
            // whose message shows that tag's toString.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYASSESSMENT:
                    // Each accepted tag is "layout/", then the resource name, then "_0". The same
                    // layout tagged with another suffix, such as "layout/activity_assessment_1",
                    // does not match and throws.
                    if ("layout/activity_assessment_0".equals(tag)) {
                        // activity_assessment is bound by ModuleDetailBinding. The other module
                        // layouts use different classes: activity_assessment_module_info uses
                        // AssessmentModuleBindingImpl and assessment_module_list_item uses
                        // ModuleItemBindingImpl.
                        return new ModuleDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_assessment is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYASSESSMENTBEGIN:
                    if ("layout/activity_assessment_begin_0".equals(tag)) {
                        // activity_assessment_begin uses JobDetailsBindingImpl. The look-alike
                        // JobDetailsCardBinding, JobDetailBindingImpl and JobDetailsScreenBinding
                        // belong to var_application_list_item, activity_converse_assessment_begin
                        // and activity_job_description. Every constructor in this switch takes the
                        // same two arguments, so swapping these names still compiles. Only the
                        // case label shows which class goes with which layout.
                        return new JobDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_assessment_begin is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYASSESSMENTINFO:
                    if ("layout/activity_assessment_info_0".equals(tag)) {
                        // Every constructor called in this switch takes the same two arguments,
                        // whether or not the class name ends in Impl. The name of the returned
                        // class therefore has to be read from each case, not inferred from the
                        // layout name.
                        return new AssessmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_assessment_info is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYASSESSMENTMODULEINFO:
                    if ("layout/activity_assessment_module_info_0".equals(tag)) {
                        return new AssessmentModuleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_assessment_module_info is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYASSESSMENTQUESTIONSLIST:
                    if ("layout/activity_assessment_questions_list_0".equals(tag)) {
                        // activity_assessment_questions_list uses AssessmentActivityBindingImpl.
                        // The row layout item_assessment_questions_list uses
                        // AssessmentQuestionBindingImpl and fragment_assessment_question uses
                        // AssessmentQuestionContentBinding, so the three question layouts share no
                        // class.
                        return new AssessmentActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_assessment_questions_list is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYCAMERA:
                    if ("layout/activity_camera_0".equals(tag)) {
                        // activity_camera is bound by FrameContainerBindingImpl, whereas
                        // fragment_camera takes CameraQuestionBindingImpl and fragment_camera1
                        // takes QuestionCameraContentBinding.
                        return new FrameContainerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYCONVERSEASSESSMENT:
                    if ("layout/activity_converse_assessment_0".equals(tag)) {
                        // activity_converse_assessment takes ModuleTimerBinding. The other
                        // converse screens each name their own class in their own cases further
                        // down.
                        return new ModuleTimerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_converse_assessment is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYCONVERSEASSESSMENTBEGIN:
                    if ("layout/activity_converse_assessment_begin_0".equals(tag)) {
                        return new JobDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_converse_assessment_begin is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYINTERVIEWINSTRUCTIONS:
                    if ("layout/activity_interview_instructions_0".equals(tag)) {
                        // activity_interview_instructions takes InterviewInstructionsBindingImpl.
                        // The two instruction row layouts differ: item_assessment_instructions
                        // takes SingleViewBinding and guideline_list_item takes
                        // InstructionBinding.
                        return new InterviewInstructionsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_interview_instructions is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYJOBAPPSTAGEDETAILS:
                    if ("layout/activity_job_app_stage_details_0".equals(tag)) {
                        // activity_job_app_stage_details takes WorkflowStepsBinding; its row
                        // layout job_app_stage_list_item takes StatusRowBindingImpl.
                        return new WorkflowStepsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_job_app_stage_details is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYJOBDESCRIPTION:
                    if ("layout/activity_job_description_0".equals(tag)) {
                        // activity_job_description takes JobDetailsScreenBinding, while
                        // fragment_job_description takes LoginListBinding. The two layouts share a
                        // name stem but not a binding class.
                        return new JobDetailsScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_job_description is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYONEWAYBEGIN:
                    if ("layout/activity_one_way_begin_0".equals(tag)) {
                        // activity_one_way_begin is bound by JobApplicationBinding, a class no
                        // other case returns.
                        return new JobApplicationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_one_way_begin is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYPERMISSIONS:
                    if ("layout/activity_permissions_0".equals(tag)) {
                        // activity_permissions, plural, takes OnboardingBinding.
                        // fragment_permission, singular, takes VoiceAssessmentBinding. The two
                        // tags differ only by that one letter and the prefix.
                        return new OnboardingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYQUESTION:
                    if ("layout/activity_question_0".equals(tag)) {
                        // activity_question takes InterviewQuestionBindingImpl, while the row
                        // layout upload_interview_list_item takes QuestionBindingImpl; the two
                        // class names differ only by their prefix.
                        return new InterviewQuestionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_question is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYSURROUNDINGCHECK:
                    if ("layout/activity_surrounding_check_0".equals(tag)) {
                        // activity_surrounding_check is bound by
                        // BackgroundClothingCheckBindingImpl.
                        return new BackgroundClothingCheckBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_surrounding_check is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYUPLOADINTERVIEW:
                    if ("layout/activity_upload_interview_0".equals(tag)) {
                        // activity_upload_interview takes ModuleListBindingImpl, even though its
                        // own rows, upload_interview_list_item, are bound by a class named for
                        // questions.
                        return new ModuleListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_upload_interview is invalid. Received: " + tag);
                case  LAYOUT_ASSESSMENTMODULELISTITEM:
                    if ("layout/assessment_module_list_item_0".equals(tag)) {
                        return new ModuleItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for assessment_module_list_item is invalid. Received: " + tag);
                case  LAYOUT_COMPREHENSIVEOPTIONLISTITEM:
                    if ("layout/comprehensive_option_list_item_0".equals(tag)) {
                        // comprehensive_option_list_item takes SelectableOptionBinding, while the
                        // other option row, item_assessment_options, takes
                        // AssessmentOptionBindingImpl.
                        return new SelectableOptionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comprehensive_option_list_item is invalid. Received: " + tag);
                case  LAYOUT_CONVERSEMISSINGWORDGRIDITEM:
                    if ("layout/converse_missing_word_grid_item_0".equals(tag)) {
                        // The two converse grid items take different classes:
                        // converse_missing_word_grid_item uses WordOptionTextBinding and
                        // converse_module_grid_item uses ConverseModuleCardBinding.
                        return new WordOptionTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for converse_missing_word_grid_item is invalid. Received: " + tag);
                case  LAYOUT_CONVERSEMODULEGRIDITEM:
                    if ("layout/converse_module_grid_item_0".equals(tag)) {
                        return new ConverseModuleCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for converse_module_grid_item is invalid. Received: " + tag);
                case  LAYOUT_CUSTOMTAB:
                    if ("layout/custom_tab_0".equals(tag)) {
                        // custom_tab is bound by TwoValueLayoutBinding.
                        return new TwoValueLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_tab is invalid. Received: " + tag);
                case  LAYOUT_DASHBOARDLISTITEM:
                    if ("layout/dashboard_list_item_0".equals(tag)) {
                        // dashboard_list_item takes JobDetailsContentBinding, one more class with
                        // a JobDetails stem besides those listed at activity_assessment_begin. Its
                        // screen, fragment_main_dashboard, takes DashboardBinding.
                        return new JobDetailsContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_list_item is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTASSESSMENT:
                    if ("layout/fragment_assessment_0".equals(tag)) {
                        // fragment_assessment takes ViewPagerContentBinding. The assessment
                        // question fragment below has a class of its own.
                        return new ViewPagerContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_assessment is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTASSESSMENTQUESTION:
                    if ("layout/fragment_assessment_question_0".equals(tag)) {
                        return new AssessmentQuestionContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_assessment_question is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTCAMERA:
                    if ("layout/fragment_camera_0".equals(tag)) {
                        return new CameraQuestionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTCAMERA1:
                    if ("layout/fragment_camera1_0".equals(tag)) {
                        return new QuestionCameraContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_camera1 is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTCOMPREHENSIVEQUESTION:
                    if ("layout/fragment_comprehensive_question_0".equals(tag)) {
                        // fragment_comprehensive_question takes QuestionProgressBindingImpl, while
                        // fragment_converse_comprehension takes ConverseBindingImpl.
                        return new QuestionProgressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_comprehensive_question is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTCONVERSECOMPLETE:
                    if ("layout/fragment_converse_complete_0".equals(tag)) {
                        // fragment_converse_complete takes UploadProgressBindingImpl, whereas
                        // fragment_registration_done takes ModuleCompleteBinding; neither class
                        // name follows its layout.
                        return new UploadProgressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_converse_complete is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTCONVERSECOMPREHENSION:
                    if ("layout/fragment_converse_comprehension_0".equals(tag)) {
                        return new ConverseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_converse_comprehension is invalid. Received: " + tag);
                // Three classes serve three different layouts.
                // ReadAndRepeatBindingImpl serves fragment_converse_jumbled_phrase,
                // RecordStatusBindingImpl serves fragment_converse_read_repeat, and
                // ReadAndRepeatListScreenBinding serves fragment_converse_speak_missing_word.
                case  LAYOUT_FRAGMENTCONVERSEJUMBLEDPHRASE:
                    if ("layout/fragment_converse_jumbled_phrase_0".equals(tag)) {
                        return new ReadAndRepeatBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_converse_jumbled_phrase is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTCONVERSELISTENREPEAT:
                    if ("layout/fragment_converse_listen_repeat_0".equals(tag)) {
                        // fragment_converse_listen_repeat takes PlayRecordBindingImpl, which
                        // completes the converse exercise fragments together with the three
                        // classes named above this group.
                        return new PlayRecordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_converse_listen_repeat is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTCONVERSEREADREPEAT:
                    if ("layout/fragment_converse_read_repeat_0".equals(tag)) {
                        return new RecordStatusBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_converse_read_repeat is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTCONVERSESPEAKMISSINGWORD:
                    if ("layout/fragment_converse_speak_missing_word_0".equals(tag)) {
                        return new ReadAndRepeatListScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_converse_speak_missing_word is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTFORGOTPASSWORD:
                    if ("layout/fragment_forgot_password_0".equals(tag)) {
                        return new ForgotPasswordBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTGUIDELINESLIST:
                    if ("layout/fragment_guidelines_list_0".equals(tag)) {
                        // fragment_guidelines_list takes VideoPlayerBinding, while its row layout
                        // guideline_list_item takes InstructionBinding.
                        return new VideoPlayerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_guidelines_list is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTJOBDESCRIPTION:
                    if ("layout/fragment_job_description_0".equals(tag)) {
                        return new LoginListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_job_description is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTJOBLIST:
                    if ("layout/fragment_job_list_0".equals(tag)) {
                        // fragment_job_list is bound by SearchListScreenBinding, and its rows,
                        // job_list_item, by JobItemBindingImpl.
                        return new SearchListScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_job_list is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTJOBQRCODESCANNER:
                    if ("layout/fragment_job_qrcode_scanner_0".equals(tag)) {
                        // fragment_job_qrcode_scanner takes SurfaceViewBinding.
                        return new SurfaceViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_job_qrcode_scanner is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTLOGINVIAOTP:
                    if ("layout/fragment_login_via_otp_0".equals(tag)) {
                        // fragment_login_via_otp takes LoginWithPasswordBinding, while
                        // fragment_login_via_password takes PasswordLoginBinding and
                        // fragment_otp_verification takes OtpVerificationBinding. Going by the
                        // class names alone would pair these the other way round.
                        return new LoginWithPasswordBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_via_otp is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTLOGINVIAPASSWORD:
                    if ("layout/fragment_login_via_password_0".equals(tag)) {
                        return new PasswordLoginBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_via_password is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTMAINDASHBOARD:
                    if ("layout/fragment_main_dashboard_0".equals(tag)) {
                        return new DashboardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_dashboard is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTOTPVERIFICATION:
                    if ("layout/fragment_otp_verification_0".equals(tag)) {
                        return new OtpVerificationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_otp_verification is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTPERMISSION:
                    if ("layout/fragment_permission_0".equals(tag)) {
                        return new VoiceAssessmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_permission is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTPORTFOLIOBASICDETAIL:
                    if ("layout/fragment_portfolio_basic_detail_0".equals(tag)) {
                        // The four portfolio fragments take PortfolioBasicDetailsBinding,
                        // ProfilePicBinding for fragment_portfolio_image, then
                        // JobExpectationBindingImpl and WorkDetailsBindingImpl.
                        return new PortfolioBasicDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_portfolio_basic_detail is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTPORTFOLIOIMAGE:
                    if ("layout/fragment_portfolio_image_0".equals(tag)) {
                        return new ProfilePicBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_portfolio_image is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTPORTFOLIOJOBEXPECTATION:
                    if ("layout/fragment_portfolio_job_expectation_0".equals(tag)) {
                        return new JobExpectationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_portfolio_job_expectation is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTPORTFOLIOWORKDETAILS:
                    if ("layout/fragment_portfolio_work_details_0".equals(tag)) {
                        return new WorkDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_portfolio_work_details is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTPRIVACYPOLICIES:
                    if ("layout/fragment_privacy_policies_0".equals(tag)) {
                        return new PrivacyPolicyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_privacy_policies is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTREGISTERINFO:
                    if ("layout/fragment_register_info_0".equals(tag)) {
                        // fragment_register_info takes RegisterBinding.
                        return new RegisterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register_info is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTREGISTRATIONDONE:
                    if ("layout/fragment_registration_done_0".equals(tag)) {
                        return new ModuleCompleteBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_registration_done is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTRESUME:
                    if ("layout/fragment_resume_0".equals(tag)) {
                        // fragment_resume takes ResumeUploadBinding.
                        return new ResumeUploadBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_resume is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTTERMSANDCONDITIONS:
                    if ("layout/fragment_terms_and_conditions_0".equals(tag)) {
                        // fragment_terms_and_conditions takes TermsBinding, while
                        // fragment_privacy_policies, just above, takes PrivacyPolicyBindingImpl.
                        return new TermsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_terms_and_conditions is invalid. Received: " + tag);
                case  LAYOUT_FRAGMENTVARAPPLICATIONLIST:
                    if ("layout/fragment_var_application_list_0".equals(tag)) {
                        // fragment_var_application_list takes SwipeListBinding. Its rows,
                        // var_application_list_item, are bound by JobDetailsCardBinding in the
                        // last case.
                        return new SwipeListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_var_application_list is invalid. Received: " + tag);
                case  LAYOUT_GUIDELINELISTITEM:
                    if ("layout/guideline_list_item_0".equals(tag)) {
                        return new InstructionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for guideline_list_item is invalid. Received: " + tag);
                case  LAYOUT_ITEMASSESSMENTINSTRUCTIONS:
                    if ("layout/item_assessment_instructions_0".equals(tag)) {
                        return new SingleViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_assessment_instructions is invalid. Received: " + tag);
                case  LAYOUT_ITEMASSESSMENTOPTIONS:
                    if ("layout/item_assessment_options_0".equals(tag)) {
                        return new AssessmentOptionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_assessment_options is invalid. Received: " + tag);
                case  LAYOUT_ITEMASSESSMENTQUESTIONSLIST:
                    if ("layout/item_assessment_questions_list_0".equals(tag)) {
                        return new AssessmentQuestionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_assessment_questions_list is invalid. Received: " + tag);
                case  LAYOUT_ITEMASSESSMENTSELECTEDQUESTION:
                    if ("layout/item_assessment_selected_question_0".equals(tag)) {
                        // item_assessment_selected_question takes QuestionHeaderBindingImpl.
                        return new QuestionHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_assessment_selected_question is invalid. Received: " + tag);
                case  LAYOUT_JOBAPPSTAGELISTITEM:
                    if ("layout/job_app_stage_list_item_0".equals(tag)) {
                        return new StatusRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for job_app_stage_list_item is invalid. Received: " + tag);
                case  LAYOUT_JOBDESCRIPTIONHEADINGITEM:
                    if ("layout/job_description_heading_item_0".equals(tag)) {
                        return new JobDescriptionHeadingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for job_description_heading_item is invalid. Received: " + tag);
                case  LAYOUT_JOBDESCRIPTIONINFOEXTENDEDLISTITEM:
                    if ("layout/job_description_info_extended_list_item_0".equals(tag)) {
                        // The job description info pair splits this way: the extended row takes
                        // JobDescriptionBindingImpl and the plain info row takes
                        // JobDescriptionDetailBindingImpl. The heading row takes
                        // JobDescriptionHeadingBindingImpl.
                        return new JobDescriptionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for job_description_info_extended_list_item is invalid. Received: " + tag);
                case  LAYOUT_JOBDESCRIPTIONINFOLISTITEM:
                    if ("layout/job_description_info_list_item_0".equals(tag)) {
                        return new JobDescriptionDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for job_description_info_list_item is invalid. Received: " + tag);
                case  LAYOUT_JOBDESCRIPTIONSECTIONITEM:
                    if ("layout/job_description_section_item_0".equals(tag)) {
                        // job_description_section_item is bound by LocationBindingImpl.
                        return new LocationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for job_description_section_item is invalid. Received: " + tag);
                case  LAYOUT_JOBLISTITEM:
                    if ("layout/job_list_item_0".equals(tag)) {
                        return new JobItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for job_list_item is invalid. Received: " + tag);
                case  LAYOUT_PORTFOLIOCERTIFICATIONITEMS:
                    if ("layout/portfolio_certification_items_0".equals(tag)) {
                        // Among the eight portfolio row layouts, six take classes ending in Impl.
                        // The links row takes SocialLinkBinding and the skill row takes
                        // CandidateSkillItemBinding. All eight are constructed the same way here.
                        return new CertificationFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for portfolio_certification_items is invalid. Received: " + tag);
                case  LAYOUT_PORTFOLIOEDUCATIONDETAILSITEMLAYOUT:
                    if ("layout/portfolio_education_details_item_layout_0".equals(tag)) {
                        return new EducationFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for portfolio_education_details_item_layout is invalid. Received: " + tag);
                case  LAYOUT_PORTFOLIOEMPLOYMENTDETAILSITEMLAYOUT:
                    if ("layout/portfolio_employment_details_item_layout_0".equals(tag)) {
                        return new EmploymentDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for portfolio_employment_details_item_layout is invalid. Received: " + tag);
                case  LAYOUT_PORTFOLIOLANGUAGEPROFITEMLAYOUT:
                    if ("layout/portfolio_language_prof_item_layout_0".equals(tag)) {
                        return new LanguageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for portfolio_language_prof_item_layout is invalid. Received: " + tag);
                case  LAYOUT_PORTFOLIOLINKSITEMLAYOUT:
                    if ("layout/portfolio_links_item_layout_0".equals(tag)) {
                        return new SocialLinkBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for portfolio_links_item_layout is invalid. Received: " + tag);
                case  LAYOUT_PORTFOLIOPROJECTDETAILSITEMLAYOUT:
                    if ("layout/portfolio_project_details_item_layout_0".equals(tag)) {
                        return new ProjectDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for portfolio_project_details_item_layout is invalid. Received: " + tag);
                case  LAYOUT_PORTFOLIOSKILLDETAILSITEMLAYOUT:
                    if ("layout/portfolio_skill_details_item_layout_0".equals(tag)) {
                        return new CandidateSkillItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for portfolio_skill_details_item_layout is invalid. Received: " + tag);
                case  LAYOUT_PORTFOLIOVISADETAILSITEMLAYOUT:
                    if ("layout/portfolio_visa_details_item_layout_0".equals(tag)) {
                        return new VisaDetailFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for portfolio_visa_details_item_layout is invalid. Received: " + tag);
                case  LAYOUT_SKILLGRIDITEM:
                    if ("layout/skill_grid_item_0".equals(tag)) {
                        // skill_grid_item takes SkillItemBindingImpl. This is a different class
                        // from CandidateSkillItemBinding, which binds the portfolio skill row.
                        return new SkillItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for skill_grid_item is invalid. Received: " + tag);
                case  LAYOUT_TALOCITYCOUNTRYSPINNERITEM:
                    if ("layout/dradavik_country_spinner_item_0".equals(tag)) {
                        // The tag check and the error message use the layout's resource name, not
                        // the name of the constant for number 74.
                        return new CountryItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dradavik_country_spinner_item is invalid. Received: " + tag);
                case  LAYOUT_UPLOADINTERVIEWLISTITEM:
                    if ("layout/upload_interview_list_item_0".equals(tag)) {
                        // upload_interview_list_item takes QuestionBindingImpl.
                        return new QuestionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for upload_interview_list_item is invalid. Received: " + tag);
                case  LAYOUT_VARAPPLICATIONLISTITEM:
                    if ("layout/var_application_list_item_0".equals(tag)) {
                        // var_application_list_item is bound by JobDetailsCardBinding.
                        // Its tag is the last key in LayoutTags.
                        return new JobDetailsCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for var_application_list_item is invalid. Received: " + tag);
            }
        }
        // Reached only when the lookup returned 0, since every case in the switch returns or
        // throws. Null here tells the caller that this mapper has no binding for the layout.
        return null;
    }

    /**
     * Handles layouts whose root is an array of views and reads the tag only from the first one. A
     * null or empty array returns null before the lookup. For a layout in the lookup, a null first
     * tag throws a RuntimeException, and a null first element throws NullPointerException at
     * getTag. Any other input ends in null, because no layout here is resolved on this path.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }


    /**
     * Reverses the tag check in getDataBinder by turning a root tag into its R.layout id. Example:
     * "layout/job_list_item_0" gives R.layout.job_list_item, which the lookup maps to 64, and the
     * switch then binds JobItemBindingImpl. "layout/job_list_item_1" gives 0, because only the _0
     * form is stored.
     */
    @Override
    public int getLayoutId(String tag) {
        // 0 is the not-found value, the same value SparseIntArray.get gives getDataBinder for an
        // unknown key.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutTags.layoutIdsByTag.get(tag);
        // The Integer is unboxed only after the null test; unboxing the null returned for a
        // missing key would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns a new list on each call holding one new instance of the base adapters library's
     * mapper; the capacity 1 matches the single add. No list is shared between calls, so a caller
     * that changes the result does not affect the next call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Name of a variable id, for the runtime's DataBindingUtil.convertBrIdToString. The binding
     * classes pass these ids as literals to notifyPropertyChanged and setVariable; an id that
     * several classes use for differently named setters is listed once. Unknown ids give null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Example: 20 gives "question" and 45 gives "assessmentOption". Ids 1, 17, 27 and 32 lie
        // inside the range yet have no entry, so they return null just as 46 or -1 would.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Being a nested static class, it is initialized the first time convertBrIdToString reads
     * sKeys, not when the outer class loads. The 42 puts therefore run only if a name is ever
     * asked for.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 42 equals the number of puts. Ids 0 through 45 give 46 values, and dropping the
         * four gaps 1, 17, 27 and 32 leaves 42, so filling the array does not grow it.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(42);

        static {
            // Id 0 is the data binding library's _all entry, which stands for every property of an
            // observable at once. The remaining ids name the variables and properties that the
            // binding classes refer to by number.
            sKeys.put(0, "_all");
            sKeys.put(2, "totalQuestions");
            sKeys.put(3, "company");
            sKeys.put(4, "summary");
            sKeys.put(5, "description");
            sKeys.put(6, "language");
            sKeys.put(7, "salary");
            sKeys.put(8, "converseModule");
            sKeys.put(9, "title");
            sKeys.put(10, "questionNumber");
            sKeys.put(11, "loadingMessage");
            sKeys.put(12, "assessment");
            sKeys.put(13, "stepsText");
            sKeys.put(14, "skillEntity");
            sKeys.put(15, "portfolioBasicDetails");
            sKeys.put(16, "experience");
            sKeys.put(18, "job");
            sKeys.put(19, "educationDetail");
            sKeys.put(20, "question");
            sKeys.put(21, "statusText");
            sKeys.put(22, "mandatoryField");
            sKeys.put(23, "socialPortfolioLink");
            sKeys.put(24, "employmentDetails");
            sKeys.put(25, "module");
            sKeys.put(26, "status");
            sKeys.put(28, "wordOption");
            sKeys.put(29, "subheading");
            sKeys.put(30, "visaDetail");
            sKeys.put(31, "certification");
            sKeys.put(33, "jobTitle");
            sKeys.put(34, "postedDate");
            sKeys.put(35, "appliedDate");
            sKeys.put(36, "instruction");
            sKeys.put(37, "jobExpectation");
            sKeys.put(38, "heading");
            sKeys.put(39, "subtitleText");
            sKeys.put(40, "footerText");
            sKeys.put(41, "projectDetail");
            sKeys.put(42, "candidateSkill");
            sKeys.put(43, "firstValue");
            sKeys.put(44, "workDetails");
            sKeys.put(45, "assessmentOption");
        }
    }

    /**
     * Keyed by the exact tag strings that the switch in getDataBinder compares against, each
     * mapped back to its R.layout id. Like InnerBrLookup, this nested class fills its map on first
     * use, the first call to getLayoutId with a non-null tag. Capacity 76 gives a HashMap table of
     * 128 slots and a resize threshold of 96 at the default load factor 0.75, so the 76 puts never
     * trigger a resize.
     */
    private static class LayoutTags {
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(76);
        static {

            // Each key must match, character for character, the literal in the corresponding case
            // of getDataBinder. A key spelled differently would make getLayoutId return 0 for a
            // view the switch accepts. Putting the same key twice would keep only the later value.
            layoutIdsByTag.put("layout/activity_assessment_0", R.layout.activity_assessment);
            layoutIdsByTag.put("layout/activity_assessment_begin_0", R.layout.activity_assessment_begin);
            layoutIdsByTag.put("layout/activity_assessment_info_0", R.layout.activity_assessment_info);
            layoutIdsByTag.put("layout/activity_assessment_module_info_0", R.layout.activity_assessment_module_info);
            layoutIdsByTag.put("layout/activity_assessment_questions_list_0", R.layout.activity_assessment_questions_list);
            layoutIdsByTag.put("layout/activity_camera_0", R.layout.activity_camera);
            layoutIdsByTag.put("layout/activity_converse_assessment_0", R.layout.activity_converse_assessment);
            layoutIdsByTag.put("layout/activity_converse_assessment_begin_0", R.layout.activity_converse_assessment_begin);
            layoutIdsByTag.put("layout/activity_interview_instructions_0", R.layout.activity_interview_instructions);
            layoutIdsByTag.put("layout/activity_job_app_stage_details_0", R.layout.activity_job_app_stage_details);
            layoutIdsByTag.put("layout/activity_job_description_0", R.layout.activity_job_description);
            layoutIdsByTag.put("layout/activity_one_way_begin_0", R.layout.activity_one_way_begin);
            layoutIdsByTag.put("layout/activity_permissions_0", R.layout.activity_permissions);
            layoutIdsByTag.put("layout/activity_question_0", R.layout.activity_question);
            layoutIdsByTag.put("layout/activity_surrounding_check_0", R.layout.activity_surrounding_check);
            layoutIdsByTag.put("layout/activity_upload_interview_0", R.layout.activity_upload_interview);
            layoutIdsByTag.put("layout/assessment_module_list_item_0", R.layout.assessment_module_list_item);
            layoutIdsByTag.put("layout/comprehensive_option_list_item_0", R.layout.comprehensive_option_list_item);
            layoutIdsByTag.put("layout/converse_missing_word_grid_item_0", R.layout.converse_missing_word_grid_item);
            layoutIdsByTag.put("layout/converse_module_grid_item_0", R.layout.converse_module_grid_item);
            layoutIdsByTag.put("layout/custom_tab_0", R.layout.custom_tab);
            layoutIdsByTag.put("layout/dashboard_list_item_0", R.layout.dashboard_list_item);
            layoutIdsByTag.put("layout/fragment_assessment_0", R.layout.fragment_assessment);
            layoutIdsByTag.put("layout/fragment_assessment_question_0", R.layout.fragment_assessment_question);
            layoutIdsByTag.put("layout/fragment_camera_0", R.layout.fragment_camera);
            layoutIdsByTag.put("layout/fragment_camera1_0", R.layout.fragment_camera1);
            layoutIdsByTag.put("layout/fragment_comprehensive_question_0", R.layout.fragment_comprehensive_question);
            layoutIdsByTag.put("layout/fragment_converse_complete_0", R.layout.fragment_converse_complete);
            layoutIdsByTag.put("layout/fragment_converse_comprehension_0", R.layout.fragment_converse_comprehension);
            layoutIdsByTag.put("layout/fragment_converse_jumbled_phrase_0", R.layout.fragment_converse_jumbled_phrase);
            layoutIdsByTag.put("layout/fragment_converse_listen_repeat_0", R.layout.fragment_converse_listen_repeat);
            layoutIdsByTag.put("layout/fragment_converse_read_repeat_0", R.layout.fragment_converse_read_repeat);
            layoutIdsByTag.put("layout/fragment_converse_speak_missing_word_0", R.layout.fragment_converse_speak_missing_word);
            layoutIdsByTag.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
            layoutIdsByTag.put("layout/fragment_guidelines_list_0", R.layout.fragment_guidelines_list);
            layoutIdsByTag.put("layout/fragment_job_description_0", R.layout.fragment_job_description);
            layoutIdsByTag.put("layout/fragment_job_list_0", R.layout.fragment_job_list);
            layoutIdsByTag.put("layout/fragment_job_qrcode_scanner_0", R.layout.fragment_job_qrcode_scanner);
            layoutIdsByTag.put("layout/fragment_login_via_otp_0", R.layout.fragment_login_via_otp);
            layoutIdsByTag.put("layout/fragment_login_via_password_0", R.layout.fragment_login_via_password);
            layoutIdsByTag.put("layout/fragment_main_dashboard_0", R.layout.fragment_main_dashboard);
            layoutIdsByTag.put("layout/fragment_otp_verification_0", R.layout.fragment_otp_verification);
            layoutIdsByTag.put("layout/fragment_permission_0", R.layout.fragment_permission);
            layoutIdsByTag.put("layout/fragment_portfolio_basic_detail_0", R.layout.fragment_portfolio_basic_detail);
            layoutIdsByTag.put("layout/fragment_portfolio_image_0", R.layout.fragment_portfolio_image);
            layoutIdsByTag.put("layout/fragment_portfolio_job_expectation_0", R.layout.fragment_portfolio_job_expectation);
            layoutIdsByTag.put("layout/fragment_portfolio_work_details_0", R.layout.fragment_portfolio_work_details);
            layoutIdsByTag.put("layout/fragment_privacy_policies_0", R.layout.fragment_privacy_policies);
            layoutIdsByTag.put("layout/fragment_register_info_0", R.layout.fragment_register_info);
            layoutIdsByTag.put("layout/fragment_registration_done_0", R.layout.fragment_registration_done);
            layoutIdsByTag.put("layout/fragment_resume_0", R.layout.fragment_resume);
            layoutIdsByTag.put("layout/fragment_terms_and_conditions_0", R.layout.fragment_terms_and_conditions);
            layoutIdsByTag.put("layout/fragment_var_application_list_0", R.layout.fragment_var_application_list);
            layoutIdsByTag.put("layout/guideline_list_item_0", R.layout.guideline_list_item);
            layoutIdsByTag.put("layout/item_assessment_instructions_0", R.layout.item_assessment_instructions);
            layoutIdsByTag.put("layout/item_assessment_options_0", R.layout.item_assessment_options);
            layoutIdsByTag.put("layout/item_assessment_questions_list_0", R.layout.item_assessment_questions_list);
            layoutIdsByTag.put("layout/item_assessment_selected_question_0", R.layout.item_assessment_selected_question);
            layoutIdsByTag.put("layout/job_app_stage_list_item_0", R.layout.job_app_stage_list_item);
            layoutIdsByTag.put("layout/job_description_heading_item_0", R.layout.job_description_heading_item);
            layoutIdsByTag.put("layout/job_description_info_extended_list_item_0", R.layout.job_description_info_extended_list_item);
            layoutIdsByTag.put("layout/job_description_info_list_item_0", R.layout.job_description_info_list_item);
            layoutIdsByTag.put("layout/job_description_section_item_0", R.layout.job_description_section_item);
            layoutIdsByTag.put("layout/job_list_item_0", R.layout.job_list_item);
            layoutIdsByTag.put("layout/portfolio_certification_items_0", R.layout.portfolio_certification_items);
            layoutIdsByTag.put("layout/portfolio_education_details_item_layout_0", R.layout.portfolio_education_details_item_layout);
            layoutIdsByTag.put("layout/portfolio_employment_details_item_layout_0", R.layout.portfolio_employment_details_item_layout);
            layoutIdsByTag.put("layout/portfolio_language_prof_item_layout_0", R.layout.portfolio_language_prof_item_layout);
            layoutIdsByTag.put("layout/portfolio_links_item_layout_0", R.layout.portfolio_links_item_layout);
            layoutIdsByTag.put("layout/portfolio_project_details_item_layout_0", R.layout.portfolio_project_details_item_layout);
            layoutIdsByTag.put("layout/portfolio_skill_details_item_layout_0", R.layout.portfolio_skill_details_item_layout);
            layoutIdsByTag.put("layout/portfolio_visa_details_item_layout_0", R.layout.portfolio_visa_details_item_layout);
            layoutIdsByTag.put("layout/skill_grid_item_0", R.layout.skill_grid_item);
            // The key and the resource name agree here. Only the constant for number 74, in the
            // outer class, carries a different name.
            layoutIdsByTag.put("layout/dradavik_country_spinner_item_0", R.layout.dradavik_country_spinner_item);
            layoutIdsByTag.put("layout/upload_interview_list_item_0", R.layout.upload_interview_list_item);
            layoutIdsByTag.put("layout/var_application_list_item_0", R.layout.var_application_list_item);
        }
    }
}
