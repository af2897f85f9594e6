/*
 * Sends the app's sign-in and account requests: sending an OTP, logging in by password or OTP,
 * creating a candidate, resetting a password, logging out, getting a new access token, checking
 * the app version and refreshing the device token. Each static method passes its parameters to
 * WebServiceManager along with an anonymous ResponseCallback. That callback relays onStart and
 * onFailure to the caller's callback when it is non-null, and turns a successful Response into the
 * caller's result type. Typed results are built by turning response.getResults() into a Gson tree,
 * reading it as a JsonObject and mapping it onto model classes, with token fields copied onto the
 * UserDetail. refreshAccessToken is the one method here that reads and writes stored state: it
 * reads fcm_token from SharedPreferencesEncryption, saves the new access token through
 * UserRegistry and then asks WebServiceManager to replay requests that failed earlier.
 */
package com.dradavik.dradavik.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.model.AppVersionStatus;
import com.dradavik.dradavik.model.LoginDetail;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.network.wsmanager.WebServiceManager;
import com.dradavik.dradavik.utils.SharedPreferencesEncryption;
import com.dradavik.dradavik.utils.UserRegistry;

import java.util.HashMap;
import java.util.Map;

public class LoginWS {

    /**
     * The response body is never read, so the caller gets onSuccess(null). Success only means the
     * request finished without onFailure.
     */
    public static void sendOtp(Map<String, Object> parameters, final ResponseCallback<Object> callback) {
        WebServiceManager.apiJsonRequest(Request.Method.POST, AppUrls.sendOtp, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleOtpSent((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handleOtpSent(Response response) {
                if (callback != null) callback.onSuccess(null);
            }

        });
    }

    /**
     * isLoginWithPassword chooses between the two login endpoints. The request goes through
     * WebServiceManager.api with a String-valued map, while most calls here use apiJsonRequest
     * with Object values.
     */
    public static void login(boolean isLoginWithPassword, Map<String, String> parameters, final ResponseCallback<LoginDetail> callback) {
        String url = null;
        if (isLoginWithPassword) {
            url = AppUrls.loginWithPassword;
        } else {
            url = AppUrls.loginWithOtp;
        }
        WebServiceManager.api(Request.Method.POST, url, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleLoginResult((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            // A LoginDetail is built from the whole result object, then the code branches on
            // is_new_account. A new account gets the new-account flag and temp_token. An existing
            // account has user_details parsed again, and token and refresh_token are copied onto
            // it as the access and refresh tokens.
            public void handleLoginResult(Response response) {
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(response.getResults());
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                LoginDetail loginDetail = new LoginDetail();
                if (jsonObject != null) {
                    loginDetail = gson.fromJson(jsonObject, LoginDetail.class);
                }
                // A missing is_new_account key counts as false. For example,
                // {"token":"a","user_details":{...}} takes the existing-account branch.
                Boolean isNewAccount = jsonObject.get("is_new_account") != null && jsonObject.get("is_new_account").getAsBoolean();
                if (isNewAccount) {
                    // Gson leaves the user details unset when the result has no matching object. A
                    // blank UserDetail is created here so that the flag and temp token have an
                    // object to live on.
                    if (loginDetail.getUserDetails() == null) {
                        loginDetail.setUserDetails(new UserDetail());
                    }
                    loginDetail.getUserDetails().setNewAccount(true);
                    // If temp_token is absent, setTempToken(null) is still called, so the temp
                    // token is set to null instead of being left as parsed.
                    String token = null;
                    if (jsonObject.get("temp_token") != null) {
                        token = jsonObject.get("temp_token").getAsString();
                    }
                    loginDetail.getUserDetails().setTempToken(token);
                } else {
                    String token = null;
                    if (jsonObject.get("token") != null) {
                        token = jsonObject.get("token").getAsString();
                    }
                    String refresh_token = null;
                    if (jsonObject.get("refresh_token") != null) {
                        refresh_token = jsonObject.get("refresh_token").getAsString();
                    }
                    // This replaces whatever the first fromJson put into the user details. If
                    // user_details is absent, the details become null, and both token copies below
                    // are skipped because they require non-null details.
                    JsonObject ue = jsonObject.getAsJsonObject("user_details");
                    loginDetail.setUserDetails(ue != null ? gson.fromJson(ue, UserDetail.class) : null);
                    // Each token is copied only when both the token and the user details are
                    // present. For example, a response with token but no refresh_token gives an
                    // access token and leaves the refresh token as Gson parsed it.
                    if (loginDetail.getUserDetails() != null && token != null) {
                        loginDetail.getUserDetails().setAccessToken(token);
                    }
                    if (loginDetail.getUserDetails() != null && refresh_token != null) {
                        loginDetail.getUserDetails().setRefreshToken(refresh_token);
                    }
                }

                if (callback != null) callback.onSuccess(loginDetail);
            }

        });
    }

    /**
     * Creates a candidate and returns the parsed LoginDetail with the top-level token set as its
     * access token. Unlike login, there is no is_new_account branch and no refresh_token handling.
     */
    public static void createCandidate(Map<String, Object> parameters, final ResponseCallback<LoginDetail> callback) {
        WebServiceManager.apiJsonRequest(Request.Method.POST, AppUrls.createCandidate, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleCandidateCreated((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handleCandidateCreated(Response response) {
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(response.getResults());
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                String token = null;
                if (jsonObject.get("token") != null) {
                    token = jsonObject.get("token").getAsString();
                }
                LoginDetail loginDetail = null;
                if (jsonObject != null) {
                    loginDetail = gson.fromJson(jsonObject, LoginDetail.class);
                }
                if (loginDetail.getUserDetails() != null && token != null) {
                    loginDetail.getUserDetails().setAccessToken(token);
                }
                if (callback != null) callback.onSuccess(loginDetail);
            }

        });
    }

    /**
     * Works like sendOtp: the body is ignored and the caller only gets onSuccess(null).
     */
    public static void forgotPassword(Map<String, Object> parameters, final ResponseCallback<Object> callback) {
        WebServiceManager.apiJsonRequest(Request.Method.POST, AppUrls.forgotPassword, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePasswordReset((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handlePasswordReset(Response response) {
                if (callback != null) callback.onSuccess(null);
            }

        });
    }

    /**
     * The raw Response is passed to the caller unchanged. Nothing stored locally is cleared in
     * this method.
     */
    public static void logOut(Map<String, Object> parameters, final ResponseCallback<Response> callback) {
        WebServiceManager.apiJsonRequest(Request.Method.POST, AppUrls.logOut, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleLogOutResult((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handleLogOutResult(Response response) {
                if (callback != null) callback.onSuccess(response);
            }

        });
    }

    /**
     * When parameters is null, an empty map is made so the device fields can still be added. A map
     * passed in by the caller is changed in place.
     */
    public static void refreshAccessToken(Map<String, Object> parameters, final ResponseCallback<Response> callback) {
        String url = AppUrls.obtainNewToken;
        if (parameters == null) parameters = new HashMap<>();
        Context context = DradavikApp.getAppContext();
        SharedPreferences sharedPreferencesEncryption = new SharedPreferencesEncryption(context);
        // device_type and device_token are added only when a fcm_token entry exists. Otherwise
        // only the caller's parameters are sent.
        if (sharedPreferencesEncryption.contains("fcm_token")) {
            String token = sharedPreferencesEncryption.getString("fcm_token", "");
            parameters.put("device_type", "ANDROID");
            parameters.put("device_token", token);
        }
        WebServiceManager.apiJsonRequest(1, url, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleAccessTokenRefreshed((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            // The new token is saved to the stored UserDetail first. Then
            // callFailedRequestsAfterRefreshToken runs, and only after that does the caller's
            // onSuccess run, so a replayed request that reads UserRegistry sees the new token.
            public void handleAccessTokenRefreshed(Response response) {
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(response.getResults());
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                JsonElement tokenJsonElement = jsonObject.get("token");
                String token = tokenJsonElement != null ? tokenJsonElement.getAsString() : null;
                UserDetail userDetail = UserRegistry.getUserDetail();
                // When no user is stored or the response has no token, nothing is saved, but the
                // failed requests are still replayed below.
                if (userDetail != null && token != null) {
                    userDetail.setAccessToken(token);
                    UserRegistry.saveUserDetails(userDetail);
                }
                WebServiceManager.callFailedRequestsAfterRefreshToken();
                if (callback != null) callback.onSuccess(response);
            }

        });
    }

    /**
     * Maps the result onto AppVersionStatus. If that gives null, the callback gets neither
     * onSuccess nor onFailure.
     */
    public static void versionCheck(Map<String, Object> parameters, final ResponseCallback<AppVersionStatus> callback) {
        WebServiceManager.apiJsonRequest(1, AppUrls.versionCheck, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleVersionCheck((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handleVersionCheck(Response response) {
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(response.getResults());
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                AppVersionStatus appVersionStatus = null;
                if (jsonObject != null)
                    appVersionStatus = gson.fromJson(jsonObject, AppVersionStatus.class);
                if (callback != null && appVersionStatus != null) callback.onSuccess(appVersionStatus);
            }

        });
    }

    /**
     * Posts to AppUrls.refreshToken, which is a different endpoint from the obtainNewToken URL
     * used by refreshAccessToken. The raw Response is passed through.
     */
    public static void refreshDeviceToken(Map<String, Object> parameters, final ResponseCallback<Response> callback) {
        WebServiceManager.apiJsonRequest(Request.Method.POST, AppUrls.refreshToken, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleDeviceTokenRefreshed((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handleDeviceTokenRefreshed(Response response) {
                if (callback != null) callback.onSuccess(response);
            }

        });
    }

}
