/*
 * Wraps the converse assessment endpoints in static helpers. Each helper sends a request through
 * WebServiceManager, casts the result to Response and maps its results with Gson onto Instruction,
 * ConverseModule or ProctoringReport before passing them to the caller's ResponseCallback. Each
 * helper builds an anonymous raw ResponseCallback that passes onStart and onFailure on unchanged
 * and checks the caller's callback for null before every call. startAssessment also marks the
 * current module and hands the module list to the ConverseAudioUploader singleton before it
 * reports success.
 */
package com.dradavik.dradavik.network;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dradavik.dradavik.converse.ConverseAudioUploader;
import com.dradavik.dradavik.model.ProctoringReport;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.model.converse.Instruction;
import com.dradavik.dradavik.model.converse.WordOption;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.network.wsmanager.WebServiceManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TxConverseWS {

    /**
     * Posts the answer body as JSON and never reads the server's Response content, so the caller
     * learns only that the call succeeded, through an empty string.
     */
    public static void converseSubmitAnswers(JSONObject postbody, final ResponseCallback<String> callback) {
        WebServiceManager.apiJsonRequest(Request.Method.POST, AppUrls.converseSubmitAnswers, postbody, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((Response) result);

            }

            private void handleResponse(Response result) {
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            // Passed on unchanged so the caller can react before the request goes out; with a null
            // callback the event is simply dropped.
            @Override
            public void onStart() {
                if (callback != null)
                    callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null)
                    callback.onFailure();
            }
        });
    }




    /**
     * Fetches the general instructions with a GET and delivers them as a list, in the order the
     * server returned them.
     */
    public static void generalInstructions(Map<String, String> params, final ResponseCallback<ArrayList<Instruction>> callback) {
        WebServiceManager.api(Request.Method.GET, AppUrls.generalInstructions, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((Response) result);

            }

            private void handleResponse(Response result) {
                Gson gson = new Gson();
                // The results must be a JSON array here, because getAsJsonArray throws on any
                // other shape instead of yielding an empty list.
                JsonArray jarray = gson.toJsonTree(result.getResults()).getAsJsonArray();
                ArrayList<Instruction> content = new ArrayList<Instruction>();
                if (jarray != null && jarray.size() > 0) {
                    for (JsonElement jsonValue : jarray) {

                        // Entries that are not objects, such as nulls or bare strings, are
                        // skipped, so an array of three entries with one null yields two
                        // Instructions.
                        if (jsonValue.isJsonObject()) {
                            Instruction contentObj = gson.fromJson(jsonValue, Instruction.class);
                            content.add(contentObj);
                        }
                    }
                }
                // An empty array still reports success, with an empty list.
                if (callback != null) {
                    callback.onSuccess(content);
                }
            }

            @Override
            public void onStart() {
                if (callback != null)
                    callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null)
                    callback.onFailure();
            }
        });
    }


    /**
     * Reports a screen switch with a POST and returns the server's proctoring report.
     */
    public static void reportSwitchScreen(Map<String, String> params, final ResponseCallback<ProctoringReport> callback) {
        WebServiceManager.api(Request.Method.POST, AppUrls.reportSwitchScreen, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                ProctoringReport proctoringReport = null;
                Gson gson = new Gson();
                // The results must be a JSON object here, because getAsJsonObject throws on an
                // array.
                JsonObject element = gson.toJsonTree(((Response) result).getResults()).getAsJsonObject();
                if (element != null) {
                    proctoringReport = gson.fromJson(element, ProctoringReport.class);
                }

                // Success is reported only when a report was parsed; otherwise the caller receives
                // neither onSuccess nor onFailure.
                if (proctoringReport != null) {
                    if (callback != null)
                        callback.onSuccess(proctoringReport);
                }
            }

            @Override
            public void onStart() {
                if (callback != null)
                    callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null)
                    callback.onFailure();
            }
        });


    }


    /**
     * Starts the converse assessment and returns its modules, each one carrying the instructions
     * nested under its details object.
     */
    public static void startAssessment(Map<String, String> params, final ResponseCallback<ArrayList<ConverseModule>> callback) {
        WebServiceManager.api(Request.Method.POST, AppUrls.startConverseAssessment, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((Response) result);

            }

            private void handleResponse(Response result) {

                Gson gson = new Gson();
                JsonArray jarray = gson.toJsonTree(result.getResults()).getAsJsonArray();
                ArrayList<ConverseModule> assessmentModule = new ArrayList<ConverseModule>();
                if (jarray != null && jarray.size() > 0) {
                    for (JsonElement jsonValue : jarray) {

                        if (jsonValue.isJsonObject()) {
                            ConverseModule converseModule = gson.fromJson(jsonValue, ConverseModule.class);
                            // Instructions sit one level down, under details.instructions, so they
                            // are parsed by hand and attached after the module itself is mapped.
                            JsonObject details = jsonValue.getAsJsonObject().getAsJsonObject("details");


                            if (details != null) {
                                JsonArray detailsList = details.getAsJsonArray("instructions");
                                if (detailsList != null && detailsList.size() > 0) {
                                    List<Instruction> instructions = new ArrayList<>();
                                    for (JsonElement detail : detailsList) {
                                        if (detail.isJsonObject()) {
                                            Instruction instruction = gson.fromJson(detail, Instruction.class);
                                            instructions.add(instruction);
                                        }
                                    }
                                    // Called only for a non-empty array, so a module with no
                                    // nested instructions is never given an empty list here.
                                    converseModule.setInstructions(instructions);
                                }
                            }

                            assessmentModule.add(converseModule);
                        }
                    }
                }


                // the first module that has not been started becomes the current one
                for (ConverseModule assessmentModule1 : assessmentModule) {
                    // Statuses are compared case-sensitively. With statuses of some other value,
                    // CONVERSE_MODULE_NOTSTARTED and CONVERSE_MODULE_NOTSTARTED, only the second
                    // module is marked; if none match, no module is current.
                    if (assessmentModule1.getStatus().equals("CONVERSE_MODULE_NOTSTARTED")) {
                        assessmentModule1.setCurrent(true);
                        break;
                    }
                }


                // The uploader singleton receives the list after the current flag is set and
                // before the caller is notified.
                ConverseAudioUploader.getInstance().setModules(assessmentModule);


                if (callback != null) {
                    callback.onSuccess(assessmentModule);
                }
            }


            @Override
            public void onStart() {
                if (callback != null)
                    callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null)
                    callback.onFailure();
            }
        });


    }


    /**
     * Starts one module and returns it with its questions; the params map is the request payload
     * and is read again in the response handler as a switch for option parsing.
     */
    public static void startModule(Map<String, String> params, final ResponseCallback<ConverseModule> callback) {
        WebServiceManager.api(Request.Method.POST, AppUrls.startConverseModule, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((Response) result);

            }

            private void handleResponse(Response result) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.toJsonTree(result.getResults()).getAsJsonObject();
                ConverseModule converseModule = gson.fromJson(jsonObject, ConverseModule.class);
                // Only the presence of the key matters, not its value. With it, each question's
                // text is read as a JSON array of WordOption, so text holding a two-element array
                // becomes a two-item option list.
                if(params.containsKey("CONVERSE_JUMBLED_PHRASE_CHECK")){
                    for(Question question : converseModule.getQuestionList()){
                        try{
                            Type type = new TypeToken<List<WordOption>>(){}.getType();
                            List<WordOption> optionList = gson.fromJson(question.getQuestion(), type);
                            question.setOptionList(optionList);
                        }
                        catch (Exception e){
                            // the question text is not a word option list; leave its options unset
                        }
                    }
                }

                // Success is reported only for a non-null module, and no failure call is made when
                // it is null.
                if (converseModule != null) {
                    if (callback != null) {
                        callback.onSuccess(converseModule);
                    }
                }

            }

            @Override
            public void onStart() {
                if (callback != null)
                    callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null)
                    callback.onFailure();
            }
        });
    }

}
