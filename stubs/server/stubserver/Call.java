package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.util.Collections;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer). One API request as a handler sees it: method,
 * path, headers, query, the body (a JSON object for JSON requests, or the form fields for form
 * posts), the path parameters of its route and, for authenticated routes, the caller's session.
 */
public final class Call {
    private final String method;
    private final String path;
    private final Headers headers;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final JsonObject json;
    private final String body;
    private final String host;
    private Map<String, String> pathParams = Collections.emptyMap();
    State.Session session;
    final State state;

    Call(State state, String method, String path, Headers headers, Map<String, String> query,
         Map<String, String> form, JsonObject json, String body, String host) {
        this.state = state;
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.query = query;
        this.form = form;
        this.json = json;
        this.body = body;
        this.host = host;
    }

    public State state() {
        return state;
    }

    public String method() {
        return method;
    }

    /** The path relative to /api/v1/, without a leading slash. */
    public String path() {
        return path;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    void setPathParams(Map<String, String> params) {
        pathParams = params;
    }

    /** The raw body text (empty when none). */
    public String body() {
        return body;
    }

    /**
     * The JSON body, or for form and query requests an object of their fields as strings. Never
     * null.
     */
    public JsonObject json() {
        if (json != null) return json;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : query.entrySet()) o.addProperty(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : form.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    /** Whether the request carries this field (JSON body, form or query), even as null. */
    public boolean has(String name) {
        return (json != null && json.has(name)) || form.containsKey(name) || query.containsKey(name);
    }

    /**
     * A field as text from the JSON body, the form or the query, in that order; null when absent or
     * JSON null. JSON numbers and booleans come back as their text.
     */
    public String str(String name) {
        if (json != null && json.has(name)) {
            JsonElement e = json.get(name);
            if (e == null || e.isJsonNull()) return null;
            if (e.isJsonPrimitive()) return e.getAsString();
            return e.toString();
        }
        if (form.containsKey(name)) return form.get(name);
        return query.get(name);
    }

    /** A field that must be present and non-empty; otherwise the call is refused. */
    public String require(String name) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(name + " is required");
        }
        return v.trim();
    }

    /** A boolean field: JSON true/false or the text "true"/"1"; false when absent. */
    public boolean bool(String name) {
        if (json != null && json.has(name)) {
            JsonElement e = json.get(name);
            if (e.isJsonPrimitive()) {
                JsonPrimitive p = e.getAsJsonPrimitive();
                if (p.isBoolean()) return p.getAsBoolean();
                if (p.isNumber()) return p.getAsInt() != 0;
                return "true".equalsIgnoreCase(p.getAsString()) || "1".equals(p.getAsString());
            }
            return false;
        }
        String v = str(name);
        return v != null && ("true".equalsIgnoreCase(v) || "1".equals(v));
    }

    /** The signed-in caller (ACCESS routes; OPTIONAL_ACCESS when a token was sent), else null. */
    public State.Account account() {
        return session == null ? null : session.account;
    }

    public State.Session session() {
        return session;
    }

    /** "http://host:port" as the app addressed this server, for absolute URLs in replies. */
    public String origin() {
        return "http://" + host;
    }
}
