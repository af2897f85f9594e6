package com.dradavik.dradavik.utils.jsonAdapter;

import com.google.b.Gson;
import com.google.b.TypeAdapter;
import com.google.b.TypeAdapterFactory;
import com.google.b.c.TypeToken;

/**
 * The requested TypeToken is never checked, so an IntegerAdapter is handed out for whatever type
 * asks.
 */
public class IntegerAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return (TypeAdapter<T>) new IntegerAdapter(gson);
    }
}
