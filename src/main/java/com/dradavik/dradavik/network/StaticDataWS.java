package com.dradavik.dradavik.network;

import com.google.b.e_2;
import com.google.b.j;
import com.google.b.m;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.network.wsmanager.WebServiceManager;

import java.util.Map;

public class StaticDataWS {

    /**
     * Static data is returned as the parsed object without mapping to a model, so the caller reads
     * the keys it needs.
     */
    public static void getStaticData(Map<String, String> parameters, final ResponseCallback<m> callback) {
        WebServiceManager.api(0, AppUrls.staticData, parameters, new ResponseCallback() {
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
                e_2 gson = new e_2();
                j jsonElement = gson.a(response.getResults());
                m staticModelJsonElement = jsonElement.l();
                // When nothing was parsed, the callback gets onStart and nothing after it.
                if (staticModelJsonElement != null && callback != null)
                    callback.onSuccess(staticModelJsonElement);
            }

        });
    }

}
