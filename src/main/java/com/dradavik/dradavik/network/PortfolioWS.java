/*
 * Sends the portfolio and profile requests: deleting the profile picture, fetching candidate
 * details, fetching the full portfolio, fetching or deleting portfolio sections at a URL the
 * caller supplies, and saving a resume. Each static method wraps a WebServiceManager call in an
 * anonymous ResponseCallback that forwards onStart and onFailure to the caller's callback when it
 * is non-null. Several of them also log failures under the "PortFolioWS : " tag. Some methods take
 * an org.json JSONObject as the body and others take a Map. Results come back as a UserDetail
 * taken from user_details, as PortfolioDetails with its language names converted, as the raw
 * result converted to a Gson JsonObject, or as the raw Response.
 */
package com.dradavik.dradavik.network;

import android.util.Log;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.model.portfolio.Language;
import com.dradavik.dradavik.model.portfolio.PortfolioDetails;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.network.wsmanager.WebServiceManager;
import com.dradavik.dradavik.utils.Utils;

import java.util.Map;

import org.json.JSONObject;

public class PortfolioWS {

    /**
     * Sends a DELETE with a JSONObject body. The response is ignored and the caller gets
     * onSuccess(null).
     */
    public static void deleteProfilePic(JSONObject parameters, final ResponseCallback<JsonObject> callback) {

        WebServiceManager.apiJsonRequest(Request.Method.DELETE, AppUrls.portfolioDeleteProfilePic, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleProfilePicDeleted((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                Log.d("PortFolioWS : ", "PORTFOLIO FAIL");
                if (callback != null) callback.onFailure();
            }

            public void handleProfilePicDeleted(Response response) {
                if (callback != null) callback.onSuccess(null);
            }

        });
    }

    /**
     * Only the nested user_details object is mapped to UserDetail. The rest of the result is not
     * used.
     */
    public static void fetchCandidateDetails(Map<String, String> parameters, final ResponseCallback<UserDetail> callback) {
        WebServiceManager.api(Request.Method.GET, AppUrls.fetchCandidateDetails, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleCandidateDetailsResult((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handleCandidateDetailsResult(Response response) {
                Gson gson = new Gson();
                // Conversion errors are turned into onFailure here, so the caller hears about them
                // instead of the exception escaping the callback. For example, a result that is
                // not an object, or a user_details value that is not an object, makes
                // getAsJsonObject throw.
                try {
                    JsonElement jsonElement = gson.toJsonTree(response.getResults());
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    JsonObject ue = jsonObject.getAsJsonObject("user_details");
                    UserDetail userDetail = gson.fromJson(ue, UserDetail.class);
                    if (callback != null) callback.onSuccess(userDetail);
                } catch (Exception e) {
                    Log.d("PortFolioWS : ", "CANDIDATE DETAILS FAIL");
                    if (callback != null) callback.onFailure();
                }
            }

        });
    }

    /**
     * Fetches the whole portfolio and maps it onto PortfolioDetails. The caller's onSuccess is
     * called even when the mapping gives null.
     */
    public static void fetchCandidatePortfolio(Map<String, String> parameters, final ResponseCallback<PortfolioDetails> callback) {
        WebServiceManager.api(Request.Method.GET, AppUrls.portfolioDetails, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePortfolioResult((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                Log.d("PortFolioWS : ", "PORTFOLIO FAIL");
                if (callback != null) callback.onFailure();
            }

            public void handlePortfolioResult(Response response) {
                Gson gson = new Gson();
                Log.d("PortFolioWS : ", response.getResults().toString());
                // This block only logs the education section. Any error in it is caught and
                // logged, and mapping continues below.
                try {
                    JSONObject responseJson = new JSONObject(response.getResults().toString());
                    responseJson = responseJson.getJSONObject("education");
                    Log.d("PortFolioWS : ", responseJson.toString());
                } catch (Exception e) {
                    Log.e("PortFolioWS : ", e.getMessage());
                }
                JsonElement jsonElement = gson.toJsonTree(response.getResults());
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                PortfolioDetails portfolioDetails = null;
                if (jsonObject != null) {
                    portfolioDetails = gson.fromJson(jsonObject, PortfolioDetails.class);
                }
                // Each language name is passed through Utils.convertUTF8ToString. When that
                // returns null, the original name is kept.
                if (portfolioDetails != null && portfolioDetails.getLanguages() != null) {
                    for(Language language : portfolioDetails.getLanguages()){
                        String utfName = Utils.convertUTF8ToString(language.getName());
                        if(utfName != null){
                            language.setName(utfName);
                        }
                    }
                }
                if (callback != null) callback.onSuccess(portfolioDetails);
            }

        });
    }

    /**
     * The caller passes the URL, so one method can serve several portfolio sections. The whole
     * result is handed back as a Gson JsonObject for the caller to read.
     */
    public static void fetchCandidatePortfolioSections(String url, JSONObject parameters, final ResponseCallback<JsonObject> callback) {
        WebServiceManager.apiJsonRequest(Request.Method.POST, url, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePortfolioSections((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                Log.d("PortFolioWS : ", "PORTFOLIO FAIL");
                if (callback != null) callback.onFailure();
            }

            public void handlePortfolioSections(Response response) {
                Gson gson = new Gson();
                Log.d("PortFolioWS : ", response.getResults().toString());
                try {
                    JSONObject responseJson = new JSONObject(response.getResults().toString());
                    responseJson = responseJson.getJSONObject("education");
                    Log.d("PortFolioWS : ", responseJson.toString());
                } catch (Exception e) {
                    Log.e("PortFolioWS : ", e.getMessage());
                }
                // The result is converted to a JsonObject only when there is a callback to receive
                // it.
                if (callback != null) {
                    JsonObject jsonObject = gson.toJsonTree(response.getResults()).getAsJsonObject();
                    callback.onSuccess(jsonObject);
                }
            }

        });
    }

    /**
     * Same flow as fetchCandidatePortfolioSections, but it sends a DELETE to the URL the caller
     * supplies and returns the result as a JsonObject.
     */
    public static void deleteCandidatePortfolioSections(String url, JSONObject parameters, final ResponseCallback<JsonObject> callback) {
        WebServiceManager.apiJsonRequest(Request.Method.DELETE, url, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleDeletedPortfolioSections((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                Log.d("PortFolioWS : ", "PORTFOLIO FAIL");
                if (callback != null) callback.onFailure();
            }

            public void handleDeletedPortfolioSections(Response response) {
                Gson gson = new Gson();
                Log.d("PortFolioWS : ", response.getResults().toString());
                try {
                    JSONObject responseJson = new JSONObject(response.getResults().toString());
                    responseJson = responseJson.getJSONObject("education");
                    Log.d("PortFolioWS : ", responseJson.toString());
                } catch (Exception e) {
                    Log.e("PortFolioWS : ", e.getMessage());
                }
                if (callback != null) {
                    JsonObject jsonObject = gson.toJsonTree(response.getResults()).getAsJsonObject();
                    callback.onSuccess(jsonObject);
                }
            }

        });
    }

    /**
     * Posts the resume parameters and passes the raw Response to the caller unchanged.
     */
    public static void saveResume(Map<String, Object> parameters, final ResponseCallback<Response> callback) {
        WebServiceManager.apiJsonRequest(Request.Method.POST, AppUrls.portfolioSaveResume, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResumeSaved((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handleResumeSaved(Response response) {
                if (callback != null) callback.onSuccess(response);
            }

        });
    }

}
