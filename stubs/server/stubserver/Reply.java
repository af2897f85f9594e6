package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in backend (see StubServer). One reply: an HTTP status and the envelope
 * {status_code, status_message, status_type, results} the app's Response class reads. status_code
 * 1 means success; anything else is a failure the app shows through status_message.
 */
public final class Reply {
    public static final String SUCCESS = "RESPONSE_STATUS_SUCCESS";
    public static final String FAILED = "RESPONSE_STATUS_FAILED";
    public static final String BAD_REQUEST = "RESPONSE_STATUS_BAD_REQUEST";
    public static final String NOT_FOUND = "RESPONSE_STATUS_NOT_FOUND";
    public static final String UNAUTHORIZED = "RESPONSE_STATUS_UNAUTHORIZED";
    /** An expired access token: the app renews it at obtainNewToken and replays the request. */
    public static final String SESSION_EXPIRED = "RESPONSE_STATUS_SESSION_EXPIRED";
    /** A session the server no longer honours: the app wipes the user and shows the landing screen. */
    public static final String FORCE_LOGOUT = "RESPONSE_STATUS_FORCE_LOGOUT";
    public static final String SERVER_ERROR = "RESPONSE_STATUS_SERVER_ERROR";

    public final int httpStatus;
    public final JsonObject envelope;

    private Reply(int httpStatus, int statusCode, String message, String type, JsonElement results) {
        this.httpStatus = httpStatus;
        envelope = new JsonObject();
        envelope.addProperty("status_code", statusCode);
        envelope.addProperty("status_message", message);
        if (type == null) {
            envelope.add("status_type", JsonNull.INSTANCE);
        } else {
            envelope.addProperty("status_type", type);
        }
        envelope.add("results", results == null ? JsonNull.INSTANCE : results);
    }

    /** HTTP 200, status_code 1. */
    public static Reply ok(JsonElement results) {
        return ok(results, "Success");
    }

    public static Reply ok(JsonElement results, String message) {
        return new Reply(200, 1, message, SUCCESS, results);
    }

    /** HTTP 200, status_code 0: a request the server understood and refused (bad OTP, ...). */
    public static Reply fail(String message) {
        return new Reply(200, 0, message, FAILED, null);
    }

    /** Any HTTP status with a failure envelope; type may be null (no status_type). */
    public static Reply error(int httpStatus, String type, String message) {
        return new Reply(httpStatus, 0, message, type, null);
    }
}
