package com.dradavik.dradavik.utils.jsonAdapter;

import com.google.b.Gson;
import com.google.b.TypeAdapter;
import com.google.b.TypeAdapterFactory;
import com.google.b.c.TypeToken;

/**
 * The requested TypeToken is never checked, so a QuestionAdapter is handed out for any type.
 */
public class QuestionAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return (TypeAdapter<T>) new QuestionAdapter(gson);
    }
}
