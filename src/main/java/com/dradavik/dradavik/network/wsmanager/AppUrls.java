/*
 * Holds every server endpoint the app calls as a public static string, grouped by the base URL
 * each path hangs off. Account, candidate portfolio and job calls use the main base, video
 * interview calls use the async base, and converse and assessment calls use bases of their own.
 * Network wrappers such as TxConverseWS pass these fields straight to WebServiceManager. The
 * nested Parameters class names the request keys and headers those calls share.
 */
package com.dradavik.dradavik.network.wsmanager;

/**
 * Endpoint table spread over four hosts. The fields are plain statics concatenated once at class
 * load, so reassigning a base URL later leaves the derived URLs unchanged. Each base is read from
 * a Java system property (the literal is the default), so a setting made before this class loads
 * points every derived URL at another server.
 */
public class AppUrls {

    /**
     * Each base ends with a slash and every path below starts without one, so joining them leaves
     * exactly one slash between base and path.
     */
    public static  String baseUrl = System.getProperty("dradavik.api.base", "https://app.example/api/v1/");
    public static  String asyncBaseUrl = System.getProperty("dradavik.api.async", "https://ow.app.example/api/v1/");
    public static String assessmentBaseUrl = System.getProperty("dradavik.api.assessment", "https://assessment.app.example/api/v1/");
    public static String txConverseBaseUrl = System.getProperty("dradavik.api.converse", "https://converse.app.example/api/v1/");

    /**
     * Authentication, token, static data and logout paths on the main base.
     */
    public static  String sendOtp = baseUrl + "tal_auth/send/otp/";
    public static  String loginWithOtp = baseUrl + "tal_auth/auth-with-otp/";
    public static  String loginWithPassword = baseUrl + "tal_auth/auth-with-password/";
    public static  String createCandidate = baseUrl + "tal_auth/create-candidate-info/";
    public static  String refreshToken = baseUrl + "tal_auth/refresh_device_token/";
    public static  String staticData = baseUrl + "static-content/fetch-all-static-diff-data/";
    public static  String logOut = baseUrl + "tal_auth/logout/";
    public static  String forgotPassword = baseUrl + "tal_auth/candidate/forgot-password/";

    public static String obtainNewToken = baseUrl + "tal_auth/obtain-new-token/";
    public static  String versionCheck = baseUrl + "tal_auth/version_check/";

    /**
     * Job application listing and stage details, on the main base.
     */
    public static  String jobApplicationList = baseUrl + "candidate/job-application-list/";
    public static  String jobApplicationStageLDetails = baseUrl + "candidate/job-application-stage-details/";

    public static  String updateUserInfo = baseUrl + "tal_auth/update-user-info/";
    /**
     * Most save paths have a matching delete path below, named delete-X for save-X on the same
     * base. The exceptions are basic details, job expectation, work details, resume and the
     * force-fetch call, which have no delete.
     */
    public static String portfolioDetails = baseUrl + "candidate/fetch-portfolio/";
    public static String portfolioSaveBasicDetails = baseUrl + "candidate/save-basic-details/";
    public static String portfolioSaveJobExpectation = baseUrl + "candidate/save-job-expectation/";
    public static String portfolioSaveWorkDetails = baseUrl + "candidate/save-work-details/";
    public static String portfolioSaveCandidateSkill = baseUrl + "candidate/save-candidate-skills/";
    public static String portfolioSaveEducationDetail = baseUrl + "candidate/save-candidate-education-details/";
    public static String portfolioSaveEmploymentDetail = baseUrl + "candidate/save-candidate-employment-details/";
    public static String portfolioSaveProjectDetail = baseUrl + "candidate/save-candidate-project-details/";
    public static String portfolioSaveSocialDetail = baseUrl + "candidate/save-candidate-social-portfolios/";
    public static String portfolioSaveLanguage = baseUrl + "candidate/save-candidate-languages/";
    public static String portfolioSaveCertificate = baseUrl + "candidate/save-candidate-certifications/";
    public static String portfolioSavePreferedLocation = baseUrl + "candidate/save-candidate-prefered-location/";
    public static String portfolioSaveVisaDetail = baseUrl + "candidate/save-candidate-visa-detail/";
    public static String portfolioSaveProfilePic = baseUrl + "candidate/save-profile-pic/";
    public static String portfolioSaveResume = baseUrl + "candidate/save-candidate-resume/";
    public static String fetchCandidateDetails = baseUrl + "candidate/force-fetch-candidate-details/";

    public static String portfolioDeleteCandidateSkill = baseUrl + "candidate/delete-candidate-skills/";
    public static String portfolioDeleteEducationDetail = baseUrl + "candidate/delete-candidate-education-details/";
    public static String portfolioDeleteEmploymentDetail = baseUrl + "candidate/delete-candidate-employment-details/";
    public static String portfolioDeleteProjectDetail = baseUrl + "candidate/delete-candidate-project-details/";
    public static String portfolioDeleteSocialDetail = baseUrl + "candidate/delete-candidate-social-portfolios/";
    public static String portfolioDeleteLanguage = baseUrl + "candidate/delete-candidate-languages/";
    public static String portfolioDeleteCertificate = baseUrl + "candidate/delete-candidate-certifications/";
    public static String portfolioDeletePreferedLocation = baseUrl + "candidate/delete-candidate-prefered-location/";
    public static String portfolioDeleteVisaDetail = baseUrl + "candidate/delete-candidate-visa-detail/";
    public static String portfolioDeleteProfilePic = baseUrl + "candidate/delete-profile-pic/";

    /**
     * Job browsing, search, details and applying all use the main base.
     */
    public static  String jobList = baseUrl + "jobs/";
    public static  String jobSearch = baseUrl + "job/search/";
    public static  String jobDetail = baseUrl + "job/fetch-job-details/";
    public static  String applyForJob = baseUrl + "candidate/apply-for-job/";

    /**
     * Practice questions and the one-way video interview calls use the async base, so they follow
     * its property, not the main one.
     */
    public static  String practiceQuestions = asyncBaseUrl + "job/practice-questions/";

    public static  String interviewQuestions = asyncBaseUrl + "video-interview/get-interview-questions-for-rest/";
    public static  String uploadInterview = asyncBaseUrl + "video-interview/add-video-interviews/";
    public static  String reportOneWaySwitchScreen = asyncBaseUrl + "video-interview/rest-report-switch-screen/";


    /**
     * Converse endpoints used by TxConverseWS. reportSwitchScreen here is separate from
     * reportOneWaySwitchScreen on the async base above.
     */
    public static String generalInstructions = txConverseBaseUrl + "converse/get-general-instructions/";
    public static String startConverseAssessment = txConverseBaseUrl + "converse/txconverse/";
    public static String startConverseModule = txConverseBaseUrl + "converse/txconverse-module/";
    public static String converseSubmitAnswers = txConverseBaseUrl + "converse/txconverse-module-answers/";
    public static String reportSwitchScreen = txConverseBaseUrl + "converse/report-switch-screen/";


    /**
     * VAR applications use the main base, not the converse one, although this field is declared
     * after the converse group.
     */
    public static String varApplicationList =  baseUrl + "candidate/var-application-list/";


    /**
     * Assessment paths keep a literal {round_uuid} segment. Nothing in this class fills it in, so
     * a caller must replace it with the round's id before the URL can be requested.
     */
    public static String fetchAssessment = assessmentBaseUrl + "assessment/applicant-assessment/{round_uuid}/fetch-assessment/";
    public static String startAssessment = assessmentBaseUrl + "assessment/applicant-assessment/{round_uuid}/start-assessment/";
    public static String endAssessment = assessmentBaseUrl + "assessment/applicant-assessment/{round_uuid}/end-assessment/";
    public static String fetchNextModule = assessmentBaseUrl + "assessment/applicant-assessment/{round_uuid}/fetch-next-module/";
    public static String assessmentSubmitAnswers = assessmentBaseUrl + "assessment/applicant-assessment/{round_uuid}/save-answer-to-question/";
    public static String finishModule = assessmentBaseUrl + "assessment/applicant-assessment/{round_uuid}/end-assessment-module/";

    public static String reportUmc = assessmentBaseUrl + "assessment/applicant-assessment/{round_uuid}/report-umc/";


    /**
     * Although this is an inner class, its members can be read as AppUrls.Parameters.device_type
     * without any instance, because each one is a compile-time constant String. The names with
     * underscores are parameter keys, the hyphenated ones are header names, and ANDROID is a
     * device type value.
     */
    public class Parameters
    {
        public static final String device_type = "device_type";
        public static final String device_token = "device_token";
        public static final String device_type_header = "device-type";
        public static final String version_number_header = "version-number";
        public static final String version_code_header = "version-code";
        public static final String ANDROID = "ANDROID";
    }
}
