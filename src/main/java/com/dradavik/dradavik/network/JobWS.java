/*
 * Static wrappers around WebServiceManager for job data: a GET for the job list and POSTs for job
 * details, applying to a job and searching. Every method passes requestMap through and hands over
 * an inner ResponseCallback<Response> that forwards onStart and onFailure to the caller's callback
 * and, on success, binds Response.getResults() via a Gson JSON tree to JobList, Job or
 * JobSearchList. Results are expected to form a JSON object in each case.
 */
package com.dradavik.dradavik.network;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dradavik.dradavik.model.Job;
import com.dradavik.dradavik.model.JobList;
import com.dradavik.dradavik.model.JobSearchList;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.network.wsmanager.WebServiceManager;

import java.util.Map;

public class JobWS {


    /**
     * GETs the job list and delivers it as one JobList object built from the results.
     */
    public static void jobList(Map<String, String> requestMap, final ResponseCallback<JobList> callback) {
        WebServiceManager.api(Request.Method.GET, AppUrls.jobList, requestMap, new ResponseCallback<Response>() {
            // Forwarded so the caller can react when the request begins, matching the other
            // methods here.
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Response data) {
                handleJobListResponse(data);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            public void handleJobListResponse(Response response) {
                Gson gson = new Gson();
                // getAsJsonObject requires the serialized results to be a JSON object; Gson then
                // binds it to JobList.
                JsonObject element = gson.toJsonTree(response.getResults()).getAsJsonObject();
                JobList jobs = null;
                if (element != null) {
                    jobs = gson.fromJson(element, JobList.class);
                }
                // The caller's onSuccess runs only when binding produced a JobList.
                if (jobs != null) {
                    if (callback != null) {
                        callback.onSuccess(jobs);
                    }
                }
            }

        });
    }

    /**
     * POSTs requestMap to the job detail URL and delivers the matching Job parsed from the
     * results.
     */
    public static void jobDetails(Map<String, String> requestMap, final ResponseCallback<Job> callback) {
        WebServiceManager.api(Request.Method.POST, AppUrls.jobDetail, requestMap, new ResponseCallback<Response>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Response data) {
                handleJobDetailsResponse(data);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            // Same JSON-tree conversion as the list handler, binding the object to Job instead.
            public void handleJobDetailsResponse(Response response) {
                Gson gson = new Gson();
                JsonObject element = gson.toJsonTree(response.getResults()).getAsJsonObject();
                if (element == null) {
                    callback.onSuccess(null);
                }
                Job job = gson.fromJson(element, Job.class);
                // Success with a parsed Job is reported only when binding returns non-null and a
                // callback was given.
                if (job != null) {
                    if (callback != null) {
                        callback.onSuccess(job);
                    }
                }
            }

        });
    }

    /**
     * POSTs requestMap to the apply URL and delivers the Job that the server returns in its
     * results.
     */
    public static void applyForJob(Map<String, String> requestMap, final ResponseCallback<Job> callback) {
        WebServiceManager.api(Request.Method.POST, AppUrls.applyForJob, requestMap, new ResponseCallback<Response>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Response data) {
                handleApplyForJobResponse(data);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            // Parses the response exactly as handleJobDetailsResponse does, so both share the same
            // Job binding and the same checks.
            public void handleApplyForJobResponse(Response response) {
                Gson gson = new Gson();
                JsonObject element = gson.toJsonTree(response.getResults()).getAsJsonObject();
                if (element == null) {
                    callback.onSuccess(null);
                }
                Job job = gson.fromJson(element, Job.class);
                if (job != null) {
                    if (callback != null) {
                        callback.onSuccess(job);
                    }
                }
            }

        });
    }

    /**
     * POSTs requestMap to the search URL and delivers the results as one JobSearchList.
     */
    public static void jobSearch(Map<String, String> requestMap, final ResponseCallback<JobSearchList> callback) {
        WebServiceManager.api(Request.Method.POST, AppUrls.jobSearch, requestMap, new ResponseCallback<Response>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Response data) {
                handleJobSearchResponse(data);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            public void handleJobSearchResponse(Response response) {
                Gson gson = new Gson();
                // Results go through the same object-only JSON tree step before Gson binds them to
                // JobSearchList.
                JsonObject element = gson.toJsonTree(response.getResults()).getAsJsonObject();
                JobSearchList jobSearchList = null;
                if (element != null) {
                    jobSearchList = gson.fromJson(element, JobSearchList.class);
                }
                // A null binding result skips the caller's onSuccess; otherwise the JobSearchList
                // is passed on as built.
                if (jobSearchList != null) {
                    if (callback != null) {
                        callback.onSuccess(jobSearchList);
                    }
                }
            }

        });
    }

}
