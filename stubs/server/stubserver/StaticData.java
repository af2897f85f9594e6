package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer). The static lookup tables (industries, skills, ...,
 * countries, languages, visa types) with the instant each row was created, last modified or
 * deleted, so the server can answer "what changed since T". Rows are kept in the JSON shape the
 * app's Room entities read (see the keys in seed.json).
 */
public final class StaticData {

    /** The nine tables the app syncs as created / modified / deleted lists, in the app's order. */
    public static final List<String> DIFF_TABLES = Arrays.asList("industries", "skills", "functional_areas",
            "job_roles", "job_groups", "qualifications", "degrees", "institutes", "streams");
    /** The four tables the app always receives as plain lists (it never deletes their rows). */
    public static final List<String> LIST_TABLES = Arrays.asList("countries", "currency_and_units",
            "languages", "visa_types");

    /** One row and its history (epoch ms; deleted is 0 while the row lives). */
    static final class Row {
        JsonObject data;
        long created;
        long modified;
        long deleted;
    }

    private final Map<String, Map<String, Row>> tables = new LinkedHashMap<>();
    private final JsonObject settings;

    StaticData(JsonObject seed) {
        settings = seed;
        JsonObject seedTables = seed.has("tables") ? seed.getAsJsonObject("tables") : new JsonObject();
        for (String t : DIFF_TABLES) tables.put(t, new LinkedHashMap<String, Row>());
        for (String t : LIST_TABLES) tables.put(t, new LinkedHashMap<String, Row>());
        for (Map.Entry<String, Map<String, Row>> t : tables.entrySet()) {
            JsonArray rows = seedTables.has(t.getKey()) ? seedTables.getAsJsonArray(t.getKey()) : new JsonArray();
            for (JsonElement e : rows) {
                JsonObject data = e.getAsJsonObject().deepCopy();
                Row r = new Row();
                r.created = data.has("_created") ? data.remove("_created").getAsLong() : 0;
                r.modified = data.has("_modified") ? data.remove("_modified").getAsLong() : r.created;
                r.deleted = data.has("_deleted") ? data.remove("_deleted").getAsLong() : 0;
                r.data = data;
                t.getValue().put(key(t.getKey(), data), r);
            }
        }
    }

    /** The field that identifies a row of the table. */
    static String keyField(String table) {
        switch (table) {
            case "countries":
                return "iso3";
            case "languages":
                return "iso";
            default:
                return "id";
        }
    }

    static String key(String table, JsonObject row) {
        JsonElement k = row.get(keyField(table));
        if (k == null || k.isJsonNull()) {
            throw new ApiError("A " + table + " row needs " + keyField(table));
        }
        return k.getAsString();
    }

    private Map<String, Row> table(String table) {
        Map<String, Row> t = tables.get(table);
        if (t == null) throw new IllegalArgumentException("No static table " + table);
        return t;
    }

    /** Adds a row, or replaces the live row with the same key (a modification), at instant now. */
    public void put(String table, JsonObject row, long now) {
        Map<String, Row> t = table(table);
        String k = key(table, row);
        Row r = t.get(k);
        if (r == null || r.deleted != 0) {
            r = new Row();
            r.created = now;
            t.put(k, r);
        }
        r.data = row.deepCopy();
        r.modified = now;
        r.deleted = 0;
    }

    /** Marks a live row deleted at instant now; false when there is no such live row. */
    public boolean delete(String table, String key, long now) {
        Row r = table(table).get(key);
        if (r == null || r.deleted != 0) return false;
        r.deleted = now;
        r.modified = now;
        return true;
    }

    /** A copy of a live row, or null. */
    public JsonObject get(String table, String key) {
        Row r = table(table).get(key);
        return r == null || r.deleted != 0 ? null : r.data.deepCopy();
    }

    /** The live rows of a table, in insertion order. */
    public JsonArray rows(String table) {
        JsonArray a = new JsonArray();
        for (Row r : table(table).values()) if (r.deleted == 0) a.add(r.data.deepCopy());
        return a;
    }

    /**
     * The results of fetch-all-static-diff-data for a client last synced at since (0 = never):
     * rows created after since under created_data, rows that existed then and changed since under
     * modified_data, rows that existed then and are gone now under deleted_data, and the four list
     * tables' rows created or changed since. timestamp is the instant of this answer, for the next
     * request. origin turns the relative sample media paths of the seed into absolute URLs.
     */
    JsonObject diffSince(long since, long now, String origin) {
        JsonObject created = new JsonObject();
        JsonObject modified = new JsonObject();
        JsonObject deleted = new JsonObject();
        for (String t : DIFF_TABLES) {
            JsonArray c = new JsonArray();
            JsonArray m = new JsonArray();
            JsonArray d = new JsonArray();
            for (Row r : table(t).values()) {
                boolean existedThen = since > 0 && r.created <= since && (r.deleted == 0 || r.deleted > since);
                if (r.deleted != 0) {
                    if (existedThen) d.add(r.data.deepCopy());
                } else if (!existedThen) {
                    c.add(r.data.deepCopy());
                } else if (r.modified > since) {
                    m.add(r.data.deepCopy());
                }
            }
            created.add(t, c);
            modified.add(t, m);
            deleted.add(t, d);
        }
        JsonObject results = new JsonObject();
        results.addProperty("timestamp", now);
        for (String key : new String[]{"oneway_sample_video_for_mobile", "txconverse_test_audio_for_speakers"}) {
            if (settings.has(key) && !settings.get(key).isJsonNull()) {
                String url = settings.get(key).getAsString();
                results.addProperty(key, url.contains("://") ? url : origin + "/" + url);
            }
        }
        results.add("created_data", created);
        results.add("modified_data", modified);
        results.add("deleted_data", deleted);
        for (String t : LIST_TABLES) {
            JsonArray a = new JsonArray();
            for (Row r : table(t).values()) {
                if (r.deleted == 0 && (since <= 0 || r.modified > since)) a.add(r.data.deepCopy());
            }
            results.add(t, a);
        }
        return results;
    }
}
