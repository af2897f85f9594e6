package com.dradavik.dradavik.utils.jsonAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * To convert an int into string even if int is coming from API.
 */
public class IntegerAdapter extends TypeAdapter<String> {

    private final Gson gson;

    public IntegerAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String read(JsonReader in) throws IOException {
        // Only a number token is turned into text: it is cast to int and returned in decimal form,
        // e.g. 42 becomes "42". Every other token kind is skipped and yields "0".
        switch (in.peek()) {
            case NUMBER:
                int result = (int) in.nextDouble();
                return "" + result;
            default:
                in.skipValue();
                return "0";
        }
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // Null and empty strings are both written as JSON null.
        if (value == null || value.isEmpty()) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }
}
