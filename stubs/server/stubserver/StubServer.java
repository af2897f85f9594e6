package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.ToIntFunction;

/**
 * Stand-in for the app's backend: the four API hosts named in AppUrls (all served under /api/v1/
 * here, their paths do not collide) and the media host (/media/). It runs on this machine on
 * 127.0.0.1 with the JDK's HTTP server, keeps its state in memory (State), seeded from
 * stubs/server/seed.json, and answers from that state and from what each request sends: the
 * envelope {status_code, status_message, status_type, results}, the headers the app sends checked
 * as the real server would (device-type, version-number, version-code, Authorization: Bearer ...,
 * TEMP-TOKEN). Text messages it would send (one-time passwords, new passwords) are printed on its
 * console and kept for tests (lastOtp, lastSms).
 *
 * In-process use (tests): int port = StubServer.start(0); StubServer.applySystemProperties();
 * ... StubServer.reset(); ... StubServer.stop(). Alone: java -cp gson.jar:classes
 * stubserver.StubServer [port] [seed.json].
 *
 * Endpoints live in one class per area (implements Area), listed in Areas.
 */
public final class StubServer {

    /** Settings the app reads (see AppUrls and the media URL builders). */
    public static final String[] API_BASE_PROPERTIES = {"dradavik.api.base", "dradavik.api.async",
            "dradavik.api.assessment", "dradavik.api.converse"};
    public static final String[] MEDIA_BASE_PROPERTIES = {"dradavik.media.storage", "dradavik.media.base"};
    /** Server settings: the seed file and the folder served under /media/. */
    public static final String SEED_PROPERTY = "dradavik.server.seed";
    public static final String MEDIA_DIR_PROPERTY = "dradavik.server.media";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String API_PREFIX = "/api/v1/";
    private static final String MEDIA_PREFIX = "/media/";

    /** How complete a candidate's profile is (0..100); the portfolio area may replace it. */
    public static volatile ToIntFunction<State.Account> completion = StubServer::basicCompletion;

    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile State state;
    private static volatile Routes routes;
    private static File seedFile;

    private StubServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one) with state from the seed file and
     * returns the bound port. Starting again while running returns the running port.
     */
    public static synchronized int start(int port) throws IOException {
        if (server != null) return port();
        seedFile = new File(System.getProperty(SEED_PROPERTY, "stubs/server/seed.json"));
        reset();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8);
        s.setExecutor(executor);
        s.createContext("/", StubServer::handle);
        s.start();
        server = s;
        System.out.println("[stub-server] listening on " + origin() + " (seed " + seedFile.getPath() + ")");
        return port();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        server = null;
        executor = null;
    }

    /** Drops all state and reloads the seed file; the port and settings stay. */
    public static synchronized void reset() throws IOException {
        if (seedFile == null) seedFile = new File(System.getProperty(SEED_PROPERTY, "stubs/server/seed.json"));
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        completion = StubServer::basicCompletion;
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        // an area may keep its section in a file of its own beside the seed: seed-<section>.json
        File[] parts = seedFile.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.matches("seed-.+\\.json"));
        if (parts != null) for (File part : parts) {
            String section = part.getName().substring(5, part.getName().length() - 5);
            seed.add(section, new JsonParser().parse(new String(Files.readAllBytes(part.toPath()), StandardCharsets.UTF_8)));
        }
        State s = new State(seed);
        Routes r = new Routes();
        for (Area area : Areas.all()) area.register(r, s);
        state = s;
        routes = r;
    }

    public static synchronized int port() {
        if (server == null) throw new IllegalStateException("stub server not started");
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" */
    public static String origin() {
        return "http://127.0.0.1:" + port();
    }

    /** The API base the app's four AppUrls bases should be set to. */
    public static String apiBase() {
        return origin() + API_PREFIX;
    }

    /**
     * Points the app at this server: sets the AppUrls base properties to apiBase() and the media
     * bases to origin()/media/. Must run before the app's AppUrls class is loaded.
     */
    public static void applySystemProperties() {
        for (String p : API_BASE_PROPERTIES) System.setProperty(p, apiBase());
        for (String p : MEDIA_BASE_PROPERTIES) System.setProperty(p, origin() + MEDIA_PREFIX);
    }

    public static State state() {
        return state;
    }

    /** The one-time password currently valid for the number (as sent by sendOtp), or null. */
    public static String lastOtp(String mobileNumber) {
        synchronized (state) {
            return state.currentOtp(mobileNumber);
        }
    }

    /** The text of the last message sent to the number, or null. */
    public static String lastSms(String mobileNumber) {
        synchronized (state) {
            State.Sms sms = state.lastSms(mobileNumber);
            return sms == null ? null : sms.text;
        }
    }


    /** Ends every session of the candidate: their next call gets RESPONSE_STATUS_FORCE_LOGOUT. */
    public static void forceLogout(String mobileNumber) {
        synchronized (state) {
            state.forceLogout(mobileNumber);
        }
    }

    /** Expires the candidate's access tokens now: their next call gets RESPONSE_STATUS_SESSION_EXPIRED. */
    public static void expireAccessTokens(String mobileNumber) {
        synchronized (state) {
            state.expireAccessTokens(mobileNumber);
        }
    }

    // ---------------------------------------------------------------------------------------

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getRawPath();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith(MEDIA_PREFIX)) {
                serveMedia(ex, path.substring(MEDIA_PREFIX.length()));
                return;
            }
            if (!path.startsWith(API_PREFIX)) {
                reply = Reply.error(404, Reply.NOT_FOUND, "Not found");
            } else {
                reply = dispatch(ex, path.substring(API_PREFIX.length()), body);
            }
        } catch (ApiError e) {
            reply = e.reply;
        } catch (Exception e) {
            StringWriter w = new StringWriter();
            e.printStackTrace(new PrintWriter(w));
            System.out.println("[stub-server] error on " + ex.getRequestMethod() + " " + path + ": " + w);
            reply = Reply.error(500, Reply.SERVER_ERROR, "Internal server error");
        }
        byte[] out = GSON.toJson(reply.envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.httpStatus, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        System.out.println("[stub-server] " + ex.getRequestMethod() + " " + path + " -> " + reply.httpStatus
                + " " + reply.envelope.get("status_code") + " " + reply.envelope.get("status_message"));
    }

    private static Reply dispatch(HttpExchange ex, String relPath, byte[] rawBody) throws Exception {
        String method = ex.getRequestMethod();
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        String bodyText = new String(rawBody, StandardCharsets.UTF_8);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = contentType == null ? "" : contentType.toLowerCase();
        Map<String, String> form = new LinkedHashMap<>();
        JsonObject json = null;
        if (!bodyText.trim().isEmpty()) {
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                form = parseForm(bodyText);
            } else if (contentType.startsWith("application/json")) {
                JsonElement e;
                try {
                    e = new JsonParser().parse(bodyText);
                } catch (RuntimeException bad) {
                    return Reply.error(400, Reply.BAD_REQUEST, "Malformed JSON body");
                }
                if (!e.isJsonObject()) return Reply.error(400, Reply.BAD_REQUEST, "JSON body must be an object");
                json = e.getAsJsonObject();
            } else {
                return Reply.error(415, Reply.BAD_REQUEST, "Unsupported content type " + contentType);
            }
        }

        Reply bad = checkClientHeaders(ex);
        if (bad != null) return bad;

        String[] segments = Routes.split(URLDecoder.decode(relPath, "UTF-8"));
        Routes r = routes;
        State s = state;
        Routes.Route found = null;
        Map<String, String> params = null;
        boolean pathKnown = false;
        for (Routes.Route route : r.all()) {
            Map<String, String> m = route.match(segments);
            if (m == null) continue;
            pathKnown = true;
            if (route.method.equals(method)) {
                found = route;
                params = m;
                break;
            }
        }
        if (found == null) {
            return pathKnown ? Reply.error(405, Reply.BAD_REQUEST, "Method " + method + " not allowed")
                    : Reply.error(404, Reply.NOT_FOUND, "Not found");
        }
        Call call = new Call(s, method, String.join("/", segments) + "/", ex.getRequestHeaders(), query, form,
                json, bodyText, ex.getRequestHeaders().getFirst("Host"));
        call.setPathParams(params);
        synchronized (s) {
            Reply denied = Auth.check(found.auth, call);
            if (denied != null) return denied;
            return found.handler.handle(call);
        }
    }

    /** Every API call names its client: device-type ANDROID or IOS, a version number and a numeric version code. */
    private static Reply checkClientHeaders(HttpExchange ex) {
        String deviceType = ex.getRequestHeaders().getFirst("device-type");
        String versionNumber = ex.getRequestHeaders().getFirst("version-number");
        String versionCode = ex.getRequestHeaders().getFirst("version-code");
        if (deviceType == null || !(deviceType.equals("ANDROID") || deviceType.equals("IOS"))) {
            return Reply.error(400, Reply.BAD_REQUEST, "Missing or unknown device-type header");
        }
        if (versionNumber == null || versionNumber.trim().isEmpty()) {
            return Reply.error(400, Reply.BAD_REQUEST, "Missing version-number header");
        }
        try {
            Integer.parseInt(versionCode == null ? "" : versionCode.trim());
        } catch (NumberFormatException e) {
            return Reply.error(400, Reply.BAD_REQUEST, "Missing or invalid version-code header");
        }
        return null;
    }

    private static void serveMedia(HttpExchange ex, String rawPath) throws IOException {
        File dir = new File(System.getProperty(MEDIA_DIR_PROPERTY, "stubs/server/media")).getCanonicalFile();
        File f = new File(dir, URLDecoder.decode(rawPath, "UTF-8")).getCanonicalFile();
        // The media host is also the public face of the storage bucket: what the app uploaded (the
        // S3 stand-in's folder, property stubs.s3.dir, one sub-folder per bucket) is served too.
        File[] buckets = new File(System.getProperty("stubs.s3.dir", new File(System.getProperty("java.io.tmpdir"), "s3-store").getPath())).listFiles(File::isDirectory);
        for (int i = 0; !f.isFile() && buckets != null && i < buckets.length; i++) {
            dir = buckets[i].getCanonicalFile();
            f = new File(dir, URLDecoder.decode(rawPath, "UTF-8")).getCanonicalFile();
        }
        boolean inside = f.getPath().startsWith(dir.getPath() + File.separator);
        if (!"GET".equals(ex.getRequestMethod()) || !inside || !f.isFile()) {
            byte[] msg = "Not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, msg.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(msg);
            }
            System.out.println("[stub-server] " + ex.getRequestMethod() + " /media/" + rawPath + " -> 404");
            return;
        }
        String type = Files.probeContentType(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(f.toPath(), os);
        }
        System.out.println("[stub-server] GET /media/" + rawPath + " -> 200 (" + f.length() + " bytes)");
    }

    static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            m.put(k, v);
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Share of the basic profile fields that are filled, in percent. */
    static int basicCompletion(State.Account a) {
        String[] fields = {"first_name", "last_name", "email", "gender", "profile_pic_url", "resume_path"};
        int filled = 1; // the mobile number is always there
        for (String f : fields) {
            String v = a.text(f);
            if (v != null && !v.trim().isEmpty()) filled++;
        }
        return filled * 100 / (fields.length + 1);
    }

    /** Starts the server alone: [port, default 8080] [seed file]. Runs until stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        if (args.length > 1) System.setProperty(SEED_PROPERTY, args[1]);
        start(port);
        System.out.println("[stub-server] point the app here with:");
        StringBuilder flags = new StringBuilder();
        for (String p : API_BASE_PROPERTIES) flags.append(" -D").append(p).append('=').append(apiBase());
        for (String p : MEDIA_BASE_PROPERTIES) flags.append(" -D").append(p).append('=').append(origin()).append(MEDIA_PREFIX);
        System.out.println(" " + flags.toString().trim());
        System.out.println("[stub-server] areas: " + describe());
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        Thread.currentThread().join();
    }

    private static String describe() {
        StringBuilder s = new StringBuilder();
        List<Area> areas = Areas.all();
        for (Area a : areas) s.append(a.getClass().getSimpleName()).append(' ');
        return s.toString().trim();
    }
}
