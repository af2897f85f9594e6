/*
 * Fetches the candidate's VAR application list with a GET through WebServiceManager and builds a
 * list of JobApplication objects from the Response results with Gson. Start and failure events go
 * straight through to the caller's callback when one is given.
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
import java.util.Map;

public class VARApplicationsWS {

    /**
     * VAR application list API call
     *
     * @param params HashMap to be sent for api request
     * @param callback ResponseCallback used for retrieving response asynchronously
     */
    public static void varApplicationList(Map<String, String> params, final ResponseCallback<ArrayList<JobApplication>> callback) {
        WebServiceManager.api(Request.Method.GET, AppUrls.varApplicationList, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((Response) result);

            }

            private void handleResponse(Response result) {
                Gson gson = new Gson();
                // The results must be a JSON array here, because getAsJsonArray throws on any
                // other shape.
                JsonArray jarray = gson.toJsonTree(result.getResults()).getAsJsonArray();
                ArrayList<JobApplication> applicationList = new ArrayList<JobApplication>();
                if (jarray != null && jarray.size() > 0) {
                    for (JsonElement jsonValue : jarray) {

                        // Entries that are not objects are skipped, so the list can be shorter
                        // than the array.
                        if (jsonValue.isJsonObject()) {
                            JobApplication jobObj = gson.fromJson(jsonValue, JobApplication.class);
                            applicationList.add(jobObj);
                        }
                    }
                }
                // An empty array still yields success, with an empty list.
                if (callback != null) {
                    callback.onSuccess(applicationList);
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
