package com.dradavik.dradavik.utils.jsonAdapter;

import android.util.Log;

import com.google.b.Gson;
import com.google.b.TypeAdapter;
import com.google.b.c.TypeToken;
import com.google.b.d.JsonReader;
import com.google.b.d.JsonWriter;
import com.dradavik.dradavik.model.JobLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts a location field sent either as one plain string or as an array of location objects.
 */
public class JobLocationAdapter extends TypeAdapter<ArrayList<JobLocation>> {

    private final Gson gson;

    public JobLocationAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public ArrayList<JobLocation> read(JsonReader in) {
        switch (in.peek()) {
            case STRING: {
                ArrayList<JobLocation> locationList = new ArrayList<>();
                // A single string becomes a one-element list.
                locationList.add(new JobLocation(in.nextString()));
                return locationList;
            }
            case BEGIN_ARRAY:
                List<JobLocation> select = gson.fromJson(in, new TypeToken<List<JobLocation>>() {
                }.getType());
                // The cast relies on Gson building List values as ArrayList.
                return (ArrayList<JobLocation>) select;
            default:
                // Any other token kind, including JSON null, is logged and read as null.
                Log.e("Job-Locations", "Expected array or string not " + in.peek());
                return null;
        }
    }

    @Override
    public void write(JsonWriter out, ArrayList<JobLocation> value) {
        // Serialising is not supported; every write throws.
        throw new RuntimeException("Not implemented");
    }
}
