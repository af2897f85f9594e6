/*
 * Reads a question value that is either plain text or an array of WordOption objects, and returns
 * a String either way. Text is returned as is. An array is parsed with the supplied Gson,
 * re-encoded as JSON and passed through an org.json JSONArray, whose compact text is returned.
 * Writing emits JSON null for null or empty text.
 */
package com.dradavik.dradavik.utils.jsonAdapter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dradavik.dradavik.model.converse.WordOption;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;

/**
 * To convert question JSONArray into string even if array is coming from API.
 */
public class QuestionAdapter extends TypeAdapter<String> {

    private final Gson gson;

    public QuestionAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case STRING:
                return in.nextString();
            case BEGIN_ARRAY:
                List<WordOption> select = gson.fromJson(in, new TypeToken<List<WordOption>>() {
                }.getType());
                JSONArray jsonArray = null;

                try {
                    // The round trip keeps only the fields that WordOption maps, so other
                    // properties in the array are dropped; if JSONArray rejects the text, an empty
                    // string is returned rather than null.
                    jsonArray = new JSONArray(gson.toJson(select));
                } catch (Exception e) {
                    Log.i("QuestionAdapter", "read: " + e.getLocalizedMessage());
                    return "";
                }

                return jsonArray.toString();
            default:
                // Any other token kind, including JSON null, is logged, skipped and read as null.
                Log.e("QuestionAdapter", "Expected array or string not " + in.peek());
                in.skipValue();
                return null;
        }
    }


    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (value == null || value.isEmpty()) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }
}
