/*
 * Reads a job-location value that may arrive as a single string or as an array, and turns it into
 * a list of JobLocation. A string becomes a one-item list, and an array is handed back to the
 * supplied Gson. Writing is not supported and throws.
 */
package com.dradavik.dradavik.utils.jsonAdapter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dradavik.dradavik.model.JobLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JobLocationAdapter extends TypeAdapter<ArrayList<JobLocation>> {

    private final Gson gson;

    public JobLocationAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public ArrayList<JobLocation> read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case STRING: {
                ArrayList<JobLocation> locationList = new ArrayList<>();
                locationList.add(new JobLocation(in.nextString()));
                return locationList;
            }
            case BEGIN_ARRAY:
                // Parsing the array is handed to the Gson passed in, whose default List
                // construction gives an ArrayList; the cast below relies on that.
                List<JobLocation> select = gson.fromJson(in, new TypeToken<List<JobLocation>>() {
                }.getType());
                return (ArrayList<JobLocation>) select;
            default:
                // Any other token kind, including JSON null, is logged, skipped and read as null.
                Log.e("Job-Locations", "Expected array or string not " + in.peek());
                in.skipValue();
                return null;
        }
    }

    @Override
    public void write(JsonWriter out, ArrayList<JobLocation> value) {
        throw new RuntimeException("Not implemented");
    }
}
