/*
 * Sends Volley HTTP requests and routes each reply through shared success and error handling. api
 * (form or query parameters) and apiJsonRequest (JSON body) both add auth and version headers via
 * getApiHeaders and report to onRespose or onError. Every non-DELETE request is also held in
 * failedRequestList until its URL resolves, so that after a session-expired reply triggers
 * refreshToken, callFailedRequestsAfterRefreshToken can re-queue what is still held. Forced logout
 * or a failed token refresh runs gotoReAuthentication, which wipes local user data and restarts at
 * LandingActivity. DELETE requests use their own lazily created queue and are never held.
 */
package com.dradavik.dradavik.network.wsmanager;

import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dradavik.dradavik.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.database.DatabaseRepository;
import com.dradavik.dradavik.login.activity.LandingActivity;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.network.LoginWS;
import com.dradavik.dradavik.utils.AppAnalytics;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;
import com.dradavik.dradavik.workmanager.WorkerHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class WebServiceManager {
    /**
     * Created when the class loads, so DradavikApp.getAppContext() must already be available by
     * then.
     */
    private static RequestQueue sharedQueue = Volley.newRequestQueue(DradavikApp.getAppContext());
    /**
     * Used only for DELETE requests, built on first use with a CustomHurlStack.
     */
    private  static RequestQueue sharedQueueDelete = null ;
    /**
     * Observable connectivity flag, updated from setIsConnectedToInternet_;
     * getIsConnectedToInternet recreates it if it is null.
     */
    private static MutableLiveData<Boolean> isConnectedToInternet = new MutableLiveData<>();
    private static Boolean isConnectedToInternet_ = false;
    private static String TAG = "API-";
    /**
     * Non-DELETE requests are held here so they can be replayed after a token refresh. onRespose
     * removes an entry when its URL succeeds, and onError removes it when a failure is reported.
     */
    private static ArrayList<Request> failedRequestList = new ArrayList<>();


    /**
     * Sends a StringRequest whose body comes from getParams, or whose query string carries params
     * on GET. With no connection it returns at once, and the callback gets no onStart, onSuccess
     * or onFailure.
     */
    public static void api(int type, String url,final Map<String, String> params, final ResponseCallback<Response> callback){

        if(!Utils.isConnectedToInternet())
            return;
        if (callback!=null) {
            callback.onStart();
        }
        com.android.volley.Response.Listener<String> listener  =
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onRespose(callback, response, params!=null?params.toString():null, url);
                    }
                };

        com.android.volley.Response.ErrorListener error = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Always replayable, since every request built here is held in failedRequestList.
                onError(callback, error,url, true);
            }
        };

        // Copied to an Object-valued map because buildURI takes Map<String, Object>.
        Map<String, Object> tempParams = null;
        if(params!=null) {
            tempParams = new HashMap<>(params);
        }

        String newUrl = url;
        // Only GET moves params into the URL. Other methods send them through getParams. The
        // original url, not newUrl, is still passed to the listeners and headers.
        if(type==Request.Method.GET&&tempParams!=null) {
            newUrl = buildURI(url, tempParams).toString();
        }
        Log.i("API-On-Start", "url: "+url);
        Log.i("API-On-Start",  "params: "+(tempParams!=null ? tempParams.keySet() : null));
        StringRequest jsonObjectRequest = new StringRequest(type, newUrl, listener, error) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> currentHeaders = getApiHeaders(url);
                return currentHeaders==null ? super.getHeaders() : currentHeaders;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }
            // For the static-data URL, the default policy is replaced with a 30000 ms timeout, one
            // retry and a backoff multiplier of 1.0. Other URLs keep whatever policy Volley passes
            // in.
            @Override
            public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
                if (url.equalsIgnoreCase(AppUrls.staticData)) {
                    return super.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                }
                return super.setRetryPolicy(retryPolicy);
            }
        };

        // Clears the Volley response cache so a cached reply is never served.
        sharedQueue.getCache().clear();
        sharedQueue.add(jsonObjectRequest);
        // Held from the moment it is queued, before any reply, so a session-expired failure can
        // replay it after a refresh.
        failedRequestList.add(jsonObjectRequest);

    }


    /**
     * Converts params to a JSONObject body. For GET, the same params are also appended to the URL
     * as a query. The resulting URL, query included, is what the listeners later receive as url.
     */
    public static void apiJsonRequest(int type, String url, Map<String, Object> params, final ResponseCallback<Response> callback){
        if(!Utils.isConnectedToInternet())
            return;
        JSONObject jsonParams = params!=null ? new JSONObject(params) : null;
        if(type==Request.Method.GET&&params!=null) {
            url =buildURI(url, params).toString();
        }

        apiJsonRequest(type, url, jsonParams, callback);
    }

    public static void apiJsonRequest(int type, String url, final JSONObject params, final ResponseCallback<Response> callback){
        if(!Utils.isConnectedToInternet())
            return;

        if (callback!=null) {
            callback.onStart();
        }
        com.android.volley.Response.Listener<JSONObject> listener  =
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String stringResponse = response!=null ? response.toString() : null;
                        onRespose(callback, stringResponse, params!=null ? params.toString() : null, url);
                    }
                };

        com.android.volley.Response.ErrorListener error = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Volley's Request.Method.DELETE is 3, so DELETE failures are not replayable.
                // onError then never returns early for them on session expiry, and the callback
                // always gets onFailure.
                onError(callback, error,url, type!=3);
            }
        };

        Log.i("API-On-Start", "url: "+url);
        Log.i("API-On-Start",  "params: "+(params!=null ? params.names() : null));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(type, url, params, listener, error) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> currentHeaders = getApiHeaders(url);
                return currentHeaders==null ? super.getHeaders() : currentHeaders;
            }
            @Override
            public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
                if (url.equalsIgnoreCase(AppUrls.staticData)) {
                    return super.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                }
                return super.setRetryPolicy(retryPolicy);
            }
        };

        // DELETE goes to its own queue and is deliberately not added to failedRequestList, so it
        // is never replayed.
        if(type==3){

            CustomHurlStack customHurlStack = new CustomHurlStack();
            if (sharedQueueDelete == null) {
                sharedQueueDelete = Volley.newRequestQueue(DradavikApp.getAppContext(),customHurlStack);
            }
            sharedQueueDelete.getCache().clear();
            sharedQueueDelete.add(jsonObjectRequest);
        }else {
            sharedQueue.getCache().clear();
            sharedQueue.add(jsonObjectRequest);
            failedRequestList.add(jsonObjectRequest);
        }


    }

    private static Uri buildURI(String newUrl, Map<String, Object> params){
        Uri.Builder builder = Uri.parse(newUrl).buildUpon();
        String key = null;
        String value = null;
        for(Map.Entry<String, Object> entry : params.entrySet()) {
            key = entry.getKey()!=null ? (entry.getKey() instanceof String ? entry.getKey().toString()
                    : entry.getKey().toString()) : null;
            value = entry.getValue()!=null ?  (entry.getValue() instanceof String ? entry.getValue().toString()
                    : entry.getValue().toString()) : null;
            if(key!=null&&value!=null)
                builder.appendQueryParameter(key, value);
        }
        return builder.build();
    }

    /**
     * Re-adds every held request to sharedQueue except the token-refresh call itself, then empties
     * the list. Re-queued requests are no longer held, so findHeldRequest will not find them when
     * their replies arrive.
     */
    public static void callFailedRequestsAfterRefreshToken(){
        for (Iterator<Request> it = failedRequestList.iterator(); it.hasNext();) {
            Request request = it.next();
            if(request.getUrl().equals(AppUrls.obtainNewToken)){
                continue;
            }
            sharedQueue.add(request);
        }
        failedRequestList.clear();
        Log.i(TAG, "callFailedRequestsAfterRefreshToken: "+failedRequestList);
    }

    /**
     * Passes a filter that accepts every request, so everything pending in both queues is
     * cancelled.
     */
    private static void cancelAllRequests(){
        if(sharedQueue!=null) {
            sharedQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
        if(sharedQueueDelete!=null) {
            sharedQueueDelete.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

    /**
     * Builds a new map on each call and never returns null. The version and device headers are
     * always present. No auth header is added when no user is registered or the URL is the
     * static-data endpoint.
     */
    private static Map<String, String> getApiHeaders(String url){
        Map<String, String> params = new HashMap<>();
        params.put("version-number",
                "1.0.9");

        params.put("version-code",
                String.valueOf(109));

        params.put("device-type",
                "ANDROID");

        UserDetail user = UserRegistry.getUserDetail();
        if(user!=null&&!url.equalsIgnoreCase(AppUrls.staticData)) {
            String access_token = null;
            // Candidate creation uses the temporary token in a TEMP-TOKEN header instead of
            // Authorization, but only when that token is non-null and non-empty.
            if(user.getTempToken() != null && url.equalsIgnoreCase(AppUrls.createCandidate)) {
                // Temp Token
                access_token = user.getTempToken();

                if (access_token == null || access_token.isEmpty()) {
                    return params;
                }
                params.put("TEMP-TOKEN", "Bearer " + access_token);
            } else {
                // Access token
                access_token = user.getAccessToken();
                if (access_token != null && !access_token.isEmpty()) {
                    params.put("Authorization", "Bearer " + access_token);
                }

                // Every URL except the token-refresh endpoint stops here, carrying only the access
                // token.
                if(!url.equalsIgnoreCase(AppUrls.obtainNewToken)){
                    return params;
                }
                // Refresh token
                access_token = user.getRefreshToken();
                if (access_token == null || access_token.isEmpty()) {
                    return params;
                }
                // For the token-refresh endpoint, the refresh token overwrites the access token
                // under the same Authorization key. If the refresh token is empty, the access
                // token is sent instead.
                params.put("Authorization", "Bearer " + access_token);
            }
        }
        return params;
    }

    public static MutableLiveData<Boolean> getIsConnectedToInternet() {

        if(isConnectedToInternet==null) {
            isConnectedToInternet = new MutableLiveData<>();
        }
        return isConnectedToInternet;
    }

    private static String getUrlWithoutParameters(String url)
            throws URISyntaxException
    {
        URI uri = new URI(url);
        return new URI(uri.getScheme(),
                uri.getAuthority(),
                uri.getPath(),
                null, // Ignore the query part of the input url
                uri.getFragment()).toString();
    }

    /**
     * Session data is cleared on a background thread before the UI thread launches
     * LandingActivity. NEW_TASK and CLEAR_TASK drop the existing back stack, which is needed when
     * starting from the application context.
     */
    private static void gotoReAuthentication(){
        // Logout Handling
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                WorkerHelper.getInstance().cancelAllWorkers();
                UserRegistry.resetUserDetails();
                DatabaseRepository.getInstance().getJobApplicationRepository().deleteAll();
                DatabaseRepository.getInstance().getVideoInterviewUploadRepo().deleteAll();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(DradavikApp.getAppContext(), LandingActivity.class);
                        intent.putExtra("is_reauthorization_flow", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        DradavikApp.getAppContext().startActivity(intent);
                    }
                });

            }
        });

    }

    /**
     * status stays 0 when there is no network response (timeouts, no connection), and then no
     * error code is added to the toast.
     */
    private static void onError(final ResponseCallback<Response> callback, final VolleyError error, final String url, final boolean replayable){
        int status = 0;
        Log.i("ErrorListener", "onFailure");

        if(error!=null&&error.networkResponse!=null){
            status = error.networkResponse.statusCode;
            Response resObj = null;
            if (error.networkResponse.data != null) {
                try {
                    // The error body is parsed into a Response so its status type can pick the
                    // auth handling. Parse failures are only logged and leave resObj null.
                    String data = new String(error.networkResponse.data, "UTF-8");
                    resObj = new Gson().fromJson(data, Response.class);
                    Log.i(TAG, "onError: "+data);
                } catch (Exception ex) {
                    Log.i(TAG, "onError: "+ex);
                }
            }

            if(error.networkResponse.statusCode==401||error.networkResponse.statusCode==403){
                Log.i("Authentication", "Failed");
                if(resObj!=null){
                    String resultStatus = resObj.getStatusType();
                    if(resultStatus!=null) {
                        if(resultStatus.equals("RESPONSE_STATUS_SESSION_EXPIRED")) {
                            // A request that can be held returns without onFailure or a toast: it
                            // stays in failedRequestList (or is already being replayed) for
                            // callFailedRequestsAfterRefreshToken. A DELETE is never held, so it
                            // falls through.
                            refreshToken();
                            if(replayable) {
                                return;
                            }
                        } else if(resultStatus.equals("RESPONSE_STATUS_FORCE_LOGOUT")) {
                            AppAnalytics.logEvent(AppAnalytics.Event.forceLogOut, null);
                            gotoReAuthentication();
                        }
                    } else if(resultStatus==null&&url!=null){
                        if(url.equals(AppUrls.obtainNewToken)) {
                            gotoReAuthentication();
                        }
                    }
                } else if(url!=null) {
                    if(url.equals(AppUrls.obtainNewToken)) {
                        gotoReAuthentication();
                    }
                }
            }
        }
        // Reached on every non-returning path, so a failed request stops being held and is not
        // replayed by a later refresh.
        Request held = findHeldRequest(url);
        if (held != null) {
            failedRequestList.remove(held);
        }
        if (callback!=null) {
            AppAnalytics.logEvent(AppAnalytics.Event.apiFailed, null);
            callback.onFailure();
        }
        // For example, a 500 reply produces the localized message followed by " Error code: 500".
        String errorMessage = DradavikApp.getAppContext().getResources().getString(R.string.something_went_wrong_please_try_again);
        if(status>0){
            errorMessage+=" Error code: "+status;
        }
        Utils.showFailureToastMessage(errorMessage);
    }

    /**
     * Runs for every HTTP success, before any validation. param is used only for its logged
     * length.
     */
    private static void onRespose(final ResponseCallback<Response> callback, final String stringResponse, final String param, final String url) {
        Log.i("API-On-Finish", "Response length: "+(stringResponse!=null ? stringResponse.length() : 0));
        Log.i("API-On-Finish", "params length: "+(param!=null ? param.length() : 0));

        // Removes the first held request whose URL, with or without its query, equals url.
        Request held = findHeldRequest(url);
        if (held != null) {
            failedRequestList.remove(held);
        }


        // A body Gson cannot map, or an empty one, yields null. The caller then gets onFailure
        // with no toast.
        Response parsed = null;
        try {
            parsed = new Gson().fromJson(stringResponse, Response.class);
        } catch (Exception ex) {
            Log.i(TAG, "onRespose: "+ex);
        }
        if (parsed == null) {
            if (callback!=null) {
                callback.onFailure();
            }
            return;
        }
        final Response res = parsed;
        // Response.validate decides which of the three methods below is called. Which one depends
        // on code in Response.
        res.validate(new ResponseValidator() {
            @Override
            public void onValidate() {
                if (callback!=null) {
                    callback.onSuccess(res);
                }
            }

            @Override
            public void onValidationFailure() {
                if (callback!=null) {
                    // For the two login URLs, a validation failure still counts as success when
                    // the results serialize to an object with a "token" field. If results are not
                    // a JSON object, the exception is swallowed and the code falls through to
                    // onFailure.
                    if(url!=null&&(url.equals(AppUrls.loginWithOtp) || url.equals(AppUrls.loginWithPassword))) {
                        try {
                            JsonElement root = new Gson().toJsonTree((Object) res.getResults());
                            JsonElement tokenElement = root.getAsJsonObject().get("token");
                            Object token = tokenElement!=null ? tokenElement.getAsString() : null;
                            if(token!=null) {
                                callback.onSuccess(res);
                            } else {
                                callback.onFailure();
                            }
                            return;
                        } catch (Exception ex) {  }
                    } else if(url!=null&&url.contains("/report-umc/")) {
                        try {
                            if(res.getStatusMessage().equals("UMC FAILED")) {
                                callback.onSuccess(res);
                            }
                            return;
                        } catch (Exception ex) {
                            return;
                        }
                    }
                    callback.onFailure();
                }
            }

            @Override
            public void forceLogOut() {
                // Validation can force a logout even on an HTTP success. onFailure is called
                // before the session is wiped.
                AppAnalytics.logEvent(AppAnalytics.Event.forceLogOut, null);
                if (callback!=null) {
                    callback.onFailure();
                }
                gotoReAuthentication();

            }
        });


    }

    /**
     * Passes null for both arguments of LoginWS.refreshAccessToken.
     */
    private static void refreshToken() {
        LoginWS.refreshAccessToken(null, null);
    }

    private static Request findHeldRequest(String url) {
        if (url == null) {
            return null;
        }
        for (Request request : failedRequestList) {
            try {
                if (request.getUrl().equals(url) || getUrlWithoutParameters(request.getUrl()).equals(url)) {
                    return request;
                }
            } catch (URISyntaxException ex) {
                Log.i(TAG, "findHeldRequest: "+ex);
            }
        }
        return null;
    }

    /**
     * postValue can be called from any thread. Observers receive the value later on the main
     * thread.
     */
    public static void setIsConnectedToInternet_(Boolean isConnectedToInternet_) {
        WebServiceManager.isConnectedToInternet_ = isConnectedToInternet_;
        getIsConnectedToInternet().postValue(WebServiceManager.isConnectedToInternet_);
    }
}
