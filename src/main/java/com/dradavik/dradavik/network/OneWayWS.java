/*
 * Fetches interview and practice questions, reports screen switches and uploads a finished
 * interview. Each static method wraps a WebServiceManager call in an anonymous ResponseCallback
 * that forwards onStart and onFailure to the caller's callback when it is non-null. The two
 * question loaders share QuestionListWrapper: the result object is mapped onto it, and its
 * top-level question_lang and question_locale are copied onto every Question before the list is
 * delivered. The screen-switch report is parsed into a ProctoringReport, and the upload hands back
 * the raw Response.
 */
package com.dradavik.dradavik.network;

import com.android.volley.Request;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dradavik.dradavik.model.ProctoringReport;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.network.wsmanager.WebServiceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class OneWayWS {

    /**
     * A null or empty interviewId returns before any request is made, so the callback gets no
     * onStart, onSuccess or onFailure. The id becomes part of the path: interviewId "42" gives
     * AppUrls.interviewQuestions + "42/".
     */
    public static void interviewQuestions(String interviewId, Map<String, Object> parameters, final ResponseCallback<ArrayList<Question>> callback) {
        if (interviewId == null || interviewId.isEmpty()) return;
        WebServiceManager.apiJsonRequest(Request.Method.GET, AppUrls.interviewQuestions + interviewId + "/", parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleInterviewQuestions((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            // The response gives the language and locale once for the whole list, so the loop
            // writes them onto each Question. When the questions list is missing, no callback
            // method is called.
            public void handleInterviewQuestions(Response response) {
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(response.getResults());
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                QuestionListWrapper questionListWrapper = null;
                if (jsonObject != null) {
                    questionListWrapper = gson.fromJson(jsonObject, QuestionListWrapper.class);
                }
                if (questionListWrapper != null && questionListWrapper.questions != null && callback != null) {
                    for (Question question : questionListWrapper.questions) {
                        question.setQuestionLanguage(questionListWrapper.questionLanguage);
                        question.setQuestionLocale(questionListWrapper.questionLocale);
                    }
                    callback.onSuccess(questionListWrapper.questions);
                }
            }

        });
    }

    /**
     * Same parsing as interviewQuestions, but it needs no interview id and sends String parameters
     * to the practiceQuestions endpoint through WebServiceManager.api.
     */
    public static void practiceInterviewQuestions(Map<String, String> parameters, final ResponseCallback<ArrayList<Question>> callback) {
        WebServiceManager.api(Request.Method.GET, AppUrls.practiceQuestions, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePracticeQuestions((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handlePracticeQuestions(Response response) {
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(response.getResults());
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                QuestionListWrapper questionListWrapper = null;
                if (jsonObject != null) {
                    questionListWrapper = gson.fromJson(jsonObject, QuestionListWrapper.class);
                }
                if (questionListWrapper != null && questionListWrapper.questions != null && callback != null) {
                    for (Question question : questionListWrapper.questions) {
                        question.setQuestionLanguage(questionListWrapper.questionLanguage);
                        question.setQuestionLocale(questionListWrapper.questionLocale);
                    }
                    callback.onSuccess(questionListWrapper.questions);
                }
            }

        });
    }

    /**
     * The report result is mapped onto ProctoringReport. If that gives null, the caller gets
     * neither onSuccess nor onFailure.
     */
    public static void reportSwitchScreen(Map<String, String> parameters, final ResponseCallback<ProctoringReport> callback) {
        WebServiceManager.api(Request.Method.POST, AppUrls.reportOneWaySwitchScreen, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSwitchScreenReport((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handleSwitchScreenReport(Response response) {
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(response.getResults());
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                ProctoringReport proctoringReport = null;
                if (jsonObject != null) {
                    proctoringReport = gson.fromJson(jsonObject, ProctoringReport.class);
                }
                if (proctoringReport != null && callback != null) callback.onSuccess(proctoringReport);
            }

        });
    }

    /**
     * The raw Response is passed to the caller unchanged, with no parsing.
     */
    public static void uploadInterview(Map<String, Object> parameters, final ResponseCallback<Response> callback) {
        WebServiceManager.apiJsonRequest(Request.Method.POST, AppUrls.uploadInterview, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUploadResult((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handleUploadResult(Response response) {
                if (callback != null) callback.onSuccess(response);
            }

        });
    }

    /**
     * Gson target for question responses: the keys questions, question_lang and question_locale
     * map onto these fields. The enclosing class's callbacks read the private fields directly,
     * which Java allows between nested and enclosing classes.
     */
    class QuestionListWrapper implements Serializable {
        @SerializedName("questions")
        private ArrayList<Question> questions;
        @SerializedName("question_lang")
        private String questionLanguage;
        @SerializedName("question_locale")
        private String questionLocale;
    }

}
