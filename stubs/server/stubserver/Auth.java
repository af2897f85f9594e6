package stubserver;

/**
 * Part of the stand-in backend (see StubServer). The token checks a route asks for (Routes.Auth),
 * answered as the real server does: an expired access token gets 401 RESPONSE_STATUS_SESSION_EXPIRED
 * (the app renews it at obtainNewToken and replays), a token of an ended or unknown session gets 401
 * RESPONSE_STATUS_FORCE_LOGOUT (the app signs the user out), a bad refresh token gets 401 without a
 * status_type (the app signs the user out), a missing token or a bad temp token gets 401
 * RESPONSE_STATUS_UNAUTHORIZED.
 */
final class Auth {
    private Auth() {
    }

    /** null when the call may proceed (Call.session set where a token was checked), else the refusal. */
    static Reply check(Routes.Auth mode, Call call) {
        State state = call.state;
        switch (mode) {
            case NONE:
                return null;
            case TEMP: {
                String t = bearer(call.header("TEMP-TOKEN"));
                State.Registration r = t == null ? null : state.registration(t);
                if (r == null || r.expires < state.now()) {
                    return Reply.error(401, Reply.UNAUTHORIZED, "Your sign-up session has ended, please verify your number again");
                }
                return null;
            }
            case REFRESH: {
                String t = bearer(call.header("Authorization"));
                State.Session s = t == null ? null : state.sessionByRefreshToken(t);
                if (s == null || s.revoked || s.refreshExpires < state.now()) {
                    return Reply.error(401, null, "Invalid or expired refresh token");
                }
                call.session = s;
                return null;
            }
            case OPTIONAL_ACCESS:
                if (call.header("Authorization") == null) return null;
                return access(call, state);
            case ACCESS:
                return access(call, state);
            default:
                throw new IllegalStateException(mode.name());
        }
    }

    private static Reply access(Call call, State state) {
        String header = call.header("Authorization");
        String t = bearer(header);
        if (t == null) {
            return Reply.error(401, Reply.UNAUTHORIZED, "Authentication credentials were not provided");
        }
        State.Session s = state.sessionByAccessToken(t);
        if (s == null || s.revoked) {
            return Reply.error(401, Reply.FORCE_LOGOUT, "Your session has ended, please sign in again");
        }
        if (state.accessTokenExpired(t)) {
            return Reply.error(401, Reply.SESSION_EXPIRED, "Access token expired");
        }
        call.session = s;
        return null;
    }

    /** The token of "Bearer <token>", or null. */
    static String bearer(String header) {
        if (header == null) return null;
        String h = header.trim();
        if (!h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String t = h.substring(7).trim();
        return t.isEmpty() ? null : t;
    }
}
