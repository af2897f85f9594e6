package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer). Handlers by method and path. Paths are relative to
 * /api/v1/ (the four AppUrls bases share one server), e.g. "tal_auth/send/otp/"; a segment written
 * {name} matches any one segment and is read with Call.pathParam(name). Trailing slashes do not
 * matter.
 */
public final class Routes {

    /** What a route asks of the caller before its handler runs. */
    public enum Auth {
        /** No token needed. */
        NONE,
        /** Authorization: Bearer <access token> of a live session. */
        ACCESS,
        /** As ACCESS when the header is sent; without it the call is anonymous. */
        OPTIONAL_ACCESS,
        /** Authorization: Bearer <refresh token> (obtainNewToken). */
        REFRESH,
        /** TEMP-TOKEN: Bearer <temp token> handed out for a new number (createCandidate). */
        TEMP
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] segments;
        final Auth auth;
        final Handler handler;

        Route(String method, String path, Auth auth, Handler handler) {
            this.method = method;
            this.segments = split(path);
            this.auth = auth;
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String path, Auth auth, Handler handler) {
        add("GET", path, auth, handler);
    }

    public void post(String path, Auth auth, Handler handler) {
        add("POST", path, auth, handler);
    }

    public void put(String path, Auth auth, Handler handler) {
        add("PUT", path, auth, handler);
    }

    public void delete(String path, Auth auth, Handler handler) {
        add("DELETE", path, auth, handler);
    }

    public void add(String method, String path, Auth auth, Handler handler) {
        Route route = new Route(method, path, auth, handler);
        for (Route r : routes) {
            if (r.method.equals(method) && String.join("/", r.segments).equals(String.join("/", route.segments))) {
                throw new IllegalStateException("Route registered twice: " + method + " " + path);
            }
        }
        routes.add(route);
    }

    static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    List<Route> all() {
        return routes;
    }
}
