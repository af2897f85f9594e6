package com.dradavik.dradavik.network.wsmanager;

/**
 * onStart comes before exactly one of onSuccess or onFailure.
 */
public interface ResponseCallback<T> {
    void onSuccess(T result);
    void onStart(); //called before making http request.
    void onFailure();
}
