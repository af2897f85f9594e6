/*
 * Static wrappers around WebServiceManager for the assessment flow: fetching and starting an
 * assessment, fetching the next module, submitting answers, finishing a module, ending the
 * assessment and reporting screen switches. Each method puts its uuid into the URL template's
 * {round_uuid} placeholder, treating null as an empty string, and hands WebServiceManager an inner
 * ResponseCallback<Response>. That inner callback forwards onStart and onFailure to the caller's
 * callback and, on success, turns Response.getResults() into a typed model with Gson before
 * calling the caller's onSuccess. The caller's callback may be null; every call on it is guarded.
 */
package com.dradavik.dradavik.network;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dradavik.dradavik.model.ProctoringReport;
import com.dradavik.dradavik.model.assessment.Assessment;
import com.dradavik.dradavik.model.assessment.AssessmentModule;
import com.dradavik.dradavik.model.assessment.AssessmentQuestion;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.network.wsmanager.WebServiceManager;

import java.util.Map;

import org.json.JSONObject;

public class AssessmentWS {


    /**
     * GETs the assessment for one candidate round and delivers it as an Assessment with its
     * modules numbered; requestMap is passed to WebServiceManager.api unchanged.
     */
    public static void fetchAssessment(String candidateRoundUuid, Map<String, String> requestMap, final ResponseCallback<Assessment> callback) {
        // String.replace would throw on a null replacement, so null becomes an empty string and
        // the placeholder is simply removed from the URL.
        if (candidateRoundUuid == null) {
            candidateRoundUuid = "";
        }
        WebServiceManager.api(Request.Method.GET, AppUrls.fetchAssessment
                        .replace("{round_uuid}", candidateRoundUuid),
                requestMap, new ResponseCallback<Response>() {
                    // Forwarded as-is so the caller can react when the request begins; the same
                    // forwarding appears in every method below.
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Response data) {
                        handleFetchAssessmentResponse(data);
                    }

                    // Network or server failures reach the caller only through this path, with no
                    // details passed on.
                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    // Runs on the success path only; it builds a new Gson instance per response
                    // and binds the results to Assessment.
                    public void handleFetchAssessmentResponse(Response response) {
                        Gson gson = new Gson();
                        // Converts the already-parsed results back into a JSON tree so Gson can
                        // bind it to Assessment; getAsJsonObject requires that tree to be a JSON
                        // object.
                        JsonObject element = gson.toJsonTree(response.getResults()).getAsJsonObject();
                        Assessment assessment = gson.fromJson(element, Assessment.class);
                        // Numbering runs only when modules exist; a null or empty module list
                        // leaves the assessment as parsed.
                        if (assessment != null && assessment.getModules() != null && assessment.getModules().size() > 0) {
                            // module positions start at 1
                            for (int i = 0; i < assessment.getModules().size(); i++) {
                                AssessmentModule assessmentModule = assessment.getModules().get(i);
                                // Positions follow list order, so modules at indexes 0, 1 and 2
                                // get 1, 2 and 3.
                                assessmentModule.setPosition(i + 1);
                            }
                        }
                        if (assessment != null) {
                            if (callback != null) {
                                callback.onSuccess(assessment);
                            }
                        }
                    }

                });


    }

    /**
     * GETs the next module of the round and delivers it as an AssessmentModule after each of its
     * questions has had parseStatus called.
     */
    public static void fetchNextModuleWS(String candidateRoundUuid, Map<String, String> requestMap, final ResponseCallback<AssessmentModule> callback) {
        if (candidateRoundUuid == null) {
            candidateRoundUuid = "";
        }
        WebServiceManager.api(Request.Method.GET, AppUrls.fetchNextModule
                        .replace("{round_uuid}", candidateRoundUuid),
                requestMap, new ResponseCallback<Response>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Response data) {
                        handleFetchNextModuleResponse(data);
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    // Binds the results to AssessmentModule the same way, with the results
                    // required to form a JSON object.
                    public void handleFetchNextModuleResponse(Response response) {
                        Gson gson = new Gson();
                        JsonObject element = gson.toJsonTree(response.getResults()).getAsJsonObject();
                        AssessmentModule assessmentModule = gson.fromJson(element, AssessmentModule.class);
                        // Each question's parseStatus is called here, before the module reaches
                        // the caller; a null question list skips this step.
                        if (assessmentModule != null && assessmentModule.getQuestions() != null) {
                            for (AssessmentQuestion question : assessmentModule.getQuestions()) {
                                question.parseStatus();
                            }
                        }
                        if (assessmentModule != null) {
                            if (callback != null) {
                                callback.onSuccess(assessmentModule);
                            }
                        }
                    }

                });


    }


    /**
     * Same request and handling as fetchAssessment, against the startAssessment URL: the result is
     * an Assessment whose modules are numbered from 1 in list order.
     */
    public static void startAssessment(String candidateRoundUuid, Map<String, String> requestMap, final ResponseCallback<Assessment> callback) {
        if (candidateRoundUuid == null) {
            candidateRoundUuid = "";
        }
        WebServiceManager.api(Request.Method.GET, AppUrls.startAssessment
                        .replace("{round_uuid}", candidateRoundUuid),
                requestMap, new ResponseCallback<Response>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Response data) {
                        handleStartAssessmentResponse(data);
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    // Duplicates handleFetchAssessmentResponse line for line, so a change to
                    // module numbering in one does not reach the other.
                    public void handleStartAssessmentResponse(Response response) {
                        Gson gson = new Gson();
                        JsonObject element = gson.toJsonTree(response.getResults()).getAsJsonObject();
                        Assessment assessment = gson.fromJson(element, Assessment.class);
                        if (assessment != null && assessment.getModules() != null && assessment.getModules().size() > 0) {
                            // module positions start at 1
                            for (int i = 0; i < assessment.getModules().size(); i++) {
                                AssessmentModule assessmentModule = assessment.getModules().get(i);
                                assessmentModule.setPosition(i + 1);
                            }
                        }
                        if (assessment != null) {
                            if (callback != null) {
                                callback.onSuccess(assessment);
                            }
                        }
                    }

                });


    }

    /**
     * GETs the endAssessment URL and passes the raw Response to the caller without parsing its
     * results.
     */
    public static void endAssessment(String candidateRoundUuid, Map<String, String> requestMap, final ResponseCallback<Response> callback) {
        if (candidateRoundUuid == null) {
            candidateRoundUuid = "";
        }
        WebServiceManager.api(Request.Method.GET, AppUrls.endAssessment
                        .replace("{round_uuid}", candidateRoundUuid),
                requestMap, new ResponseCallback<Response>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Response data) {
                        handleEndAssessmentResponse(data);
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    // Passes the Response object itself through, so its status and results stay
                    // available to the caller.
                    public void handleEndAssessmentResponse(Response response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                });
    }

    /**
     * POSTs requestMap to the finishModule URL; the module uuid fills the {round_uuid} placeholder
     * of that template.
     */
    public static void finishModuleWS(String candidateModuleUuid, Map<String, String> requestMap, final ResponseCallback<String> callback) {
        if (candidateModuleUuid == null) {
            candidateModuleUuid = "";
        }
        WebServiceManager.api(Request.Method.POST, AppUrls.finishModule
                        .replace("{round_uuid}", candidateModuleUuid),
                requestMap, new ResponseCallback<Response>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Response data) {
                        handleFinishModuleResponse(data);
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    // The response body is not read; success is reported as an empty string, so
                    // the caller only learns the request completed.
                    public void handleFinishModuleResponse(Response response) {
                        if (callback != null) {
                            callback.onSuccess("");
                        }
                    }

                });
    }

    /**
     * Sends the answers as a JSONObject body through apiJsonRequest, unlike the other methods here
     * that pass a string map to api; the module uuid fills the {round_uuid} placeholder.
     */
    public static void submitAnswers(String candidateModuleUuid, JSONObject requestMap, final ResponseCallback<String> callback) {
        if (candidateModuleUuid == null) {
            candidateModuleUuid = "";
        }
        WebServiceManager.apiJsonRequest(Request.Method.POST, AppUrls.assessmentSubmitAnswers
                        .replace("{round_uuid}", candidateModuleUuid),
                requestMap, new ResponseCallback<Response>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Response data) {
                        handleSubmitAnswersResponse(data);
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    // As with finishModuleWS, the results are ignored and the caller receives an
                    // empty string.
                    public void handleSubmitAnswersResponse(Response response) {
                        if (callback != null) {
                            callback.onSuccess("");
                        }
                    }

                });
    }


    /**
     * POSTs a screen-switch report for a round and delivers a ProctoringReport, either parsed from
     * the results or built locally when the status message matches the literal checked below.
     */
    public static void reportSwitchScreen(String roundUuid, Map<String, String> requestMap, final ResponseCallback<ProctoringReport> callback) {
        if (roundUuid == null) {
            roundUuid = "";
        }
        WebServiceManager.api(Request.Method.POST, AppUrls.reportUmc
                        .replace("{round_uuid}", roundUuid),
                requestMap, new ResponseCallback<Response>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Response data) {
                        handleReportSwitchScreenResponse(data);
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    public void handleReportSwitchScreenResponse(Response response) {
                        // Checks for null first so equals cannot throw; the match is exact and
                        // case-sensitive, so any other message falls through to normal parsing.
                        if (response.getStatusMessage() != null && response.getStatusMessage().equals("UMC FAILED")) {
                            // Builds a report locally with isAllowedToProceed set to false and
                            // returns before the results are parsed, so the caller gets a report
                            // that disallows proceeding even though the request itself succeeded.
                            ProctoringReport mProctoringReport = new ProctoringReport();
                            mProctoringReport.setIsAllowedToProceed(false);
                            if (callback != null) {
                                callback.onSuccess(mProctoringReport);
                            }
                            return;
                        }
                        Gson gson = new Gson();
                        // Results must convert to a JSON object here, as in the other handlers;
                        // Gson then binds that object to ProctoringReport.
                        JsonObject element = gson.toJsonTree(response.getResults()).getAsJsonObject();
                        ProctoringReport report = null;
                        if (element != null) {
                            report = gson.fromJson(element, ProctoringReport.class);
                        }
                        if (report != null) {
                            if (callback != null) {
                                callback.onSuccess(report);
                            }
                        }
                    }

                });
    }

}
