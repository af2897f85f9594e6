package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Part of the stand-in backend (see StubServer). Everything the server knows, in memory: the seed,
 * the candidates, their sessions and tokens, pending registrations, one-time passwords, the SMS
 * messages it would have sent, and the static data. Built fresh from the seed file on each start or
 * reset. All handlers run under this object's lock (see StubServer), so plain collections are used.
 */
public final class State {

    /** Default lifetimes; tests may shorten the access token's through StubServer. */
    static final long DEFAULT_ACCESS_TOKEN_LIFETIME_MS = 15 * 60 * 1000L;
    static final long REFRESH_TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;
    static final long TEMP_TOKEN_LIFETIME_MS = 30 * 60 * 1000L;
    static final long OTP_LIFETIME_MS = 5 * 60 * 1000L;
    static final int OTP_MAX_ATTEMPTS = 5;

    /** A candidate. profile holds the flat candidate fields of the seed (see Account.userDetails). */
    public static final class Account {
        public final String uuid;
        public final String mobileNumber;
        public final JsonObject profile;
        String passwordHash;
        public final List<String> deviceTokens = new ArrayList<>();

        Account(String uuid, String mobileNumber, JsonObject profile) {
            this.uuid = uuid;
            this.mobileNumber = mobileNumber;
            this.profile = profile;
        }

        public boolean checkPassword(String password) {
            return passwordHash != null && password != null && passwordHash.equals(hash(password));
        }

        public void setPassword(String password) {
            passwordHash = hash(password);
        }

        String text(String key) {
            JsonElement e = profile.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /**
         * The user_details object the app maps to UserDetail (with its user object mapped to User).
         */
        public JsonObject userDetails() {
            JsonObject user = new JsonObject();
            user.addProperty("username", text("username") != null ? text("username") : mobileNumber);
            user.addProperty("first_name", text("first_name"));
            user.addProperty("last_name", text("last_name"));
            user.addProperty("email", text("email"));
            user.addProperty("is_superuser", false);

            JsonObject d = new JsonObject();
            d.addProperty("uuid", uuid);
            d.addProperty("middle_name", text("middle_name"));
            d.addProperty("completion_percentage", String.valueOf(StubServer.completion.applyAsInt(this)));
            d.addProperty("gender", text("gender"));
            d.addProperty("mobile_number", mobileNumber);
            d.addProperty("profile_pic_upload_path", "candidates/" + uuid + "/profile/");
            d.addProperty("profile_pic_url", text("profile_pic_url"));
            d.addProperty("resume_folder_path", "candidates/" + uuid + "/resume/");
            d.addProperty("resume_path", text("resume_path"));
            d.add("user", user);
            return d;
        }
    }

    /**
     * One signed-in device: access tokens that expire soon (each renewal adds one; earlier ones
     * keep their own expiry) and a refresh token that lasts.
     */
    public static final class Session {
        public final Account account;
        String accessToken;
        final String refreshToken;
        final long refreshExpires;
        boolean revoked;
        String deviceToken;

        Session(Account account, String accessToken, String refreshToken, long refreshExpires) {
            this.account = account;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.refreshExpires = refreshExpires;
        }

        public String accessToken() {
            return accessToken;
        }

        public String refreshToken() {
            return refreshToken;
        }
    }

    /** A number that passed its OTP but has no account yet, waiting for createCandidate. */
    public static final class Registration {
        public final String mobileNumber;
        final String tempToken;
        final long expires;

        Registration(String mobileNumber, String tempToken, long expires) {
            this.mobileNumber = mobileNumber;
            this.tempToken = tempToken;
            this.expires = expires;
        }
    }

    static final class Otp {
        final String code;
        final long expires;
        int attempts;

        Otp(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** One text message the server would have sent. */
    public static final class Sms {
        public final String to;
        public final String text;
        public final String code;

        Sms(String to, String text, String code) {
            this.to = to;
            this.text = text;
            this.code = code;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final Map<String, Account> accountsByMobile = new LinkedHashMap<>();
    final Map<String, Account> accountsByUuid = new HashMap<>();
    final Map<String, Session> sessionsByAccessToken = new HashMap<>();
    final Map<String, Long> accessTokenExpiry = new HashMap<>();
    final Map<String, Session> sessionsByRefreshToken = new HashMap<>();
    final Map<String, Registration> registrationsByTempToken = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final List<Sms> sms = new ArrayList<>();
    public final StaticData staticData;
    /** Areas keep their own state objects here, under their own key. */
    public final Map<String, Object> areaState = new HashMap<>();

    /**
     * Applies the candidate for a job and returns the new application in the app's JobApplication
     * shape (throwing ApiError when the job is unknown). Set by the area that serves jobs and
     * applications; sign-in calls it for the apply_for_job field. While unset, apply_for_job is
     * ignored.
     */
    public interface JobApplier {
        JsonObject apply(Account account, String jobId);
    }

    public JobApplier jobApplier;
    private long lastNow;

    State(JsonObject seed) {
        this.seed = seed;
        JsonArray candidates = section("candidates").isJsonArray() ? seed.getAsJsonArray("candidates") : new JsonArray();
        for (JsonElement e : candidates) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String password = c.has("password") ? c.remove("password").getAsString() : null;
            String uuid = c.has("uuid") ? c.get("uuid").getAsString() : UUID.randomUUID().toString();
            Account a = addAccount(uuid, c.get("mobile_number").getAsString(), c);
            if (password != null) a.setPassword(password);
        }
        JsonElement sd = seed.get("static_data");
        staticData = new StaticData(sd != null && sd.isJsonObject() ? sd.getAsJsonObject() : new JsonObject());
    }

    /** A top-level section of the seed (JsonNull when absent), for an area to read its own data. */
    public JsonElement section(String name) {
        JsonElement e = seed.get(name);
        return e == null ? JsonNull.INSTANCE : e;
    }

    /** Epoch milliseconds, strictly increasing, so each change and each reply has its own instant. */
    public long now() {
        long t = System.currentTimeMillis();
        lastNow = t > lastNow ? t : lastNow + 1;
        return lastNow;
    }

    /** now() as the app parses the server's timestamps: UTC, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'". */
    public String timestamp() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso.format(new Date(now()));
    }

    // ---- candidates ----

    public Account account(String mobileNumber) {
        return accountsByMobile.get(mobileNumber);
    }

    public Account accountByUuid(String uuid) {
        return accountsByUuid.get(uuid);
    }

    public List<Account> accounts() {
        return new ArrayList<>(accountsByMobile.values());
    }

    Account addAccount(String uuid, String mobileNumber, JsonObject profile) {
        profile.addProperty("uuid", uuid);
        profile.addProperty("mobile_number", mobileNumber);
        Account a = new Account(uuid, mobileNumber, profile);
        accountsByMobile.put(mobileNumber, a);
        accountsByUuid.put(uuid, a);
        return a;
    }

    // ---- sessions and tokens ----

    static String token(String prefix) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder(prefix);
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    Session openSession(Account account, String deviceToken) {
        Session s = new Session(account, null, token("rt_"), now() + REFRESH_TOKEN_LIFETIME_MS);
        s.deviceToken = deviceToken;
        if (deviceToken != null && !account.deviceTokens.contains(deviceToken)) account.deviceTokens.add(deviceToken);
        sessionsByRefreshToken.put(s.refreshToken, s);
        renewAccessToken(s);
        return s;
    }

    /**
     * A new access token for the session. Earlier ones stay known (a late request with one is told
     * "expired", not "unknown") and keep their own expiry, so requests racing a renewal still pass.
     */
    String renewAccessToken(Session s) {
        s.accessToken = token("at_");
        accessTokenExpiry.put(s.accessToken, now() + DEFAULT_ACCESS_TOKEN_LIFETIME_MS);
        sessionsByAccessToken.put(s.accessToken, s);
        return s.accessToken;
    }

    /** Whether the access token is past its expiry (unknown tokens count as expired). */
    boolean accessTokenExpired(String token) {
        Long expiry = accessTokenExpiry.get(token);
        return expiry == null || expiry <= now();
    }

    Session sessionByAccessToken(String token) {
        return sessionsByAccessToken.get(token);
    }

    Session sessionByRefreshToken(String token) {
        return sessionsByRefreshToken.get(token);
    }

    /** Ends every session of the candidate: their next call is answered with a forced logout. */
    public void forceLogout(String mobileNumber) {
        for (Session s : sessionsByRefreshToken.values()) {
            if (s.account.mobileNumber.equals(mobileNumber)) s.revoked = true;
        }
    }

    /** Makes the candidate's current access tokens expired (their refresh tokens stay good). */
    public void expireAccessTokens(String mobileNumber) {
        long now = now();
        for (Map.Entry<String, Session> e : sessionsByAccessToken.entrySet()) {
            if (e.getValue().account.mobileNumber.equals(mobileNumber)) accessTokenExpiry.put(e.getKey(), now);
        }
    }

    /** The candidate's live sessions, newest last. */
    public List<Session> sessions(String mobileNumber) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessionsByRefreshToken.values()) {
            if (s.account.mobileNumber.equals(mobileNumber) && !s.revoked) list.add(s);
        }
        return list;
    }

    // ---- registrations ----

    Registration startRegistration(String mobileNumber) {
        Registration r = new Registration(mobileNumber, token("tt_"), now() + TEMP_TOKEN_LIFETIME_MS);
        registrationsByTempToken.put(r.tempToken, r);
        return r;
    }

    Registration registration(String tempToken) {
        return registrationsByTempToken.get(tempToken);
    }

    void endRegistration(Registration r) {
        registrationsByTempToken.remove(r.tempToken);
    }

    // ---- one-time passwords and text messages ----

    String newOtp(String mobileNumber) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        otps.put(mobileNumber, new Otp(code, now() + OTP_LIFETIME_MS));
        return code;
    }

    Otp otp(String mobileNumber) {
        return otps.get(mobileNumber);
    }

    void dropOtp(String mobileNumber) {
        otps.remove(mobileNumber);
    }

    /** Records the message and prints it on the console, where a phone would have received it. */
    void sendSms(String to, String text, String code) {
        sms.add(new Sms(to, text, code));
        System.out.println("[stub-server SMS to " + to + "] " + text);
        System.out.flush();
    }

    /** The last message sent to this number, or null. */
    public Sms lastSms(String to) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (sms.get(i).to.equals(to)) return sms.get(i);
        }
        return null;
    }

    /** The one-time password currently valid for this number, or null. */
    public String currentOtp(String mobileNumber) {
        Otp o = otps.get(mobileNumber);
        return o == null || o.expires < System.currentTimeMillis() ? null : o.code;
    }

    static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
