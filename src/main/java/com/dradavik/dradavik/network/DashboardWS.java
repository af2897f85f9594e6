/*
 * Static wrappers around WebServiceManager for job applications: one GETs the application list,
 * the other POSTs for one application's stage details. Each passes an inner
 * ResponseCallback<Response> that forwards onStart and onFailure to the caller's callback when it
 * is non-null, and on success converts Response.getResults() through a Gson JSON tree into
 * JobApplication objects.
 */
package com.dradavik.dradavik.network;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.network.wsmanager.WebServiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class DashboardWS {

    /**
     * Delivers every JSON object in the results as a JobApplication, calling onSuccess even when
     * the list ends up empty.
     */
    public static void jobApplicationList(Map<String, String> requestMap, final ResponseCallback<ArrayList<JobApplication>> callback) {
        WebServiceManager.api(Request.Method.GET, AppUrls.jobApplicationList, requestMap, new ResponseCallback<Response>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Response data) {
                handleJobApplicationListResponse(data);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            public void handleJobApplicationListResponse(Response response) {
                Gson gson = new Gson();
                JsonElement results = gson.toJsonTree(response.getResults());
                // Null results serialize to JsonNull and yield an empty list; any other results
                // must be a JSON array or getAsJsonArray throws.
                JsonArray jsonArray = results.isJsonNull() ? null : results.getAsJsonArray();
                ArrayList<JobApplication> all = new ArrayList<>();
                if (jsonArray != null && jsonArray.size() > 0) {
                    Iterator itr = jsonArray.iterator();
                    while (itr.hasNext()) {
                        JsonElement jsonElement = (JsonElement) itr.next();
                        // Non-object entries are skipped rather than failing the whole list, e.g.
                        // an array of an object, a number and an object yields two applications.
                        if (jsonElement.isJsonObject()) {
                            all.add(gson.fromJson(jsonElement, JobApplication.class));
                        }
                    }
                }
                // Unlike the other handlers, success is reported here with no check on the result,
                // since the list is always created above.
                if (callback != null) {
                    callback.onSuccess(all);
                }
            }

        });
    }


    /**
     * POSTs requestMap and delivers the results bound to a single JobApplication; the results must
     * form a JSON object.
     */
    public static void jobApplicationStageDetails(Map<String, String> requestMap, final ResponseCallback<JobApplication> callback) {
        WebServiceManager.api(Request.Method.POST, AppUrls.jobApplicationStageLDetails, requestMap, new ResponseCallback<Response>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Response data) {
                handleJobApplicationStageDetailsResponse(data);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            public void handleJobApplicationStageDetailsResponse(Response response) {
                Gson gson = new Gson();
                JobApplication job = gson.fromJson(gson.toJsonTree(response.getResults()).getAsJsonObject(), JobApplication.class);
                // onSuccess is called only with a non-null job.
                if (job != null) {
                    if (callback != null) {
                        callback.onSuccess(job);
                    }
                }
            }

        });
    }

}
