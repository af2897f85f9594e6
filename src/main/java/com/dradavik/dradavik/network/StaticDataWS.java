/*
 * Fetches static data with a GET through WebServiceManager.api. The result is handed to the caller
 * as a Gson JsonObject, and onStart and onFailure are relayed when the callback is non-null.
 */
package com.dradavik.dradavik.network;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.network.wsmanager.WebServiceManager;

import java.util.Map;

public class StaticDataWS {

    public static void getStaticData(Map<String, String> parameters, final ResponseCallback<JsonObject> callback) {
        WebServiceManager.api(Request.Method.GET, AppUrls.staticData, parameters, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleStaticDataResult((Response) result);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onFailure();
            }

            public void handleStaticDataResult(Response response) {
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(response.getResults());
                // isJsonObject is checked first so that a result that is an array or a primitive
                // becomes null instead of making getAsJsonObject throw. For example, a list result
                // leads to onFailure.
                JsonObject staticModelJsonElement = jsonElement.isJsonObject() ? jsonElement.getAsJsonObject() : null;
                // When nothing was parsed, the callback gets onFailure.
                if (staticModelJsonElement != null && callback != null)
                    callback.onSuccess(staticModelJsonElement);
                else if (callback != null)
                    callback.onFailure();
            }

        });
    }

}
