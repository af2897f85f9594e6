/*
 * Gives Gson a new JobLocationAdapter on every create call, built with the calling Gson, without
 * checking which type was requested.
 */
package com.dradavik.dradavik.utils.jsonAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class JobLocationAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return (TypeAdapter<T>) new JobLocationAdapter(gson);
    }
}
