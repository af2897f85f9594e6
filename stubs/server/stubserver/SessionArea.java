/*
 * Serves sign-in and session calls, registering nine POST handlers on Routes, each with its own
 * Auth level, and keeping all data in the shared State. A number must first call sendOtp;
 * loginWithOtp then checks the stored code, dropping it on success, on expiry or after
 * OTP_MAX_ATTEMPTS wrong tries. A known number, like a matching password in loginWithPassword,
 * goes to signedIn, which opens a session and returns its access and refresh tokens with the user
 * details. An unknown number instead gets a temp token for a pending registration, which
 * createCandidate checks against the seed's "registration" settings (filled with defaults by
 * signUpSettings) before creating the account and signing it in. Invalid input is thrown as
 * ApiError with the message the app shows.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Part of the stand-in backend (see StubServer). Sign-in and session endpoints (AppUrls sendOtp,
 * loginWithOtp, loginWithPassword, createCandidate, forgotPassword, refreshToken, obtainNewToken,
 * logOut, versionCheck). Request keys and reply shapes follow LoginWS and the login screens.
 */
final class SessionArea implements Area {
    private static final Pattern MOBILE = Pattern.compile("\\+[1-9][0-9]{7,14}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Routes routes, State state) {
        routes.post("tal_auth/send/otp/", Routes.Auth.NONE, this::sendOtp);
        routes.post("tal_auth/auth-with-otp/", Routes.Auth.NONE, this::loginWithOtp);
        routes.post("tal_auth/auth-with-password/", Routes.Auth.NONE, this::loginWithPassword);
        routes.post("tal_auth/create-candidate-info/", Routes.Auth.TEMP, this::createCandidate);
        routes.post("tal_auth/candidate/forgot-password/", Routes.Auth.NONE, this::forgotPassword);
        routes.post("tal_auth/refresh_device_token/", Routes.Auth.ACCESS, this::refreshDeviceToken);
        routes.post("tal_auth/obtain-new-token/", Routes.Auth.REFRESH, this::obtainNewToken);
        routes.post("tal_auth/logout/", Routes.Auth.ACCESS, this::logOut);
        routes.post("tal_auth/version_check/", Routes.Auth.NONE, this::versionCheck);
    }

    private static String mobile(Call call, String key) {
        String m = call.require(key).replaceAll("[\\s-]", "");
        if (!MOBILE.matcher(m).matches()) throw new ApiError("Please enter a valid mobile number");
        return m;
    }

    /** {mobile_number, [resend]}: a new OTP for the number, sent by SMS. */
    private Reply sendOtp(Call call) {
        String mobile = mobile(call, "mobile_number");
        State state = call.state();
        String otp = state.newOtp(mobile);
        state.sendSms(mobile, otp + " is your one-time password to sign in. It is valid for "
                + State.OTP_LIFETIME_MS / 60000 + " minutes.", otp);
        JsonObject results = new JsonObject();
        results.addProperty("mobile_number", mobile);
        results.addProperty("otp_length", otp.length());
        results.addProperty("expires_in", State.OTP_LIFETIME_MS / 1000);
        return Reply.ok(results, call.bool("resend") ? "OTP sent again" : "OTP sent");
    }

    /**
     * Form {mobile_number, otp, device_type, device_token, [apply_for_job]}. A known number gets
     * its tokens and user_details; a new one gets is_new_account with a temp_token for
     * createCandidate and the sign-up settings.
     */
    private Reply loginWithOtp(Call call) {
        State state = call.state();
        String mobile = mobile(call, "mobile_number");
        String code = call.require("otp");
        State.Otp otp = state.otp(mobile);
        if (otp == null || otp.expires < state.now()) {
            state.dropOtp(mobile);
            throw new ApiError("Your OTP has expired, please request a new one");
        }
        if (!otp.code.equals(code)) {
            otp.attempts++;
            if (otp.attempts >= State.OTP_MAX_ATTEMPTS) {
                state.dropOtp(mobile);
                throw new ApiError("Too many wrong attempts, please request a new OTP");
            }
            throw new ApiError("Invalid OTP");
        }
        state.dropOtp(mobile);
        State.Account account = state.account(mobile);
        if (account == null) {
            State.Registration r = state.startRegistration(mobile);
            JsonObject results = signUpSettings(state);
            results.addProperty("is_new_account", true);
            results.addProperty("temp_token", r.tempToken);
            return Reply.ok(results, "Please complete your registration");
        }
        return signedIn(call, account, "Signed in");
    }

    /** Form {mobile_number, password, device_type, device_token, [apply_for_job]}. */
    private Reply loginWithPassword(Call call) {
        State state = call.state();
        String mobile = mobile(call, "mobile_number");
        String password = call.require("password");
        State.Account account = state.account(mobile);
        if (account == null || !account.checkPassword(password)) {
            throw new ApiError("Invalid mobile number or password");
        }
        return signedIn(call, account, "Signed in");
    }

    /**
     * TEMP-TOKEN; {full_name, password, conf_password, device_token, device_type, [email],
     * [reference_source], [reference_id], [apply_for_job]}: the account for the number verified by
     * OTP.
     */
    private Reply createCandidate(Call call) {
        State state = call.state();
        State.Registration r = state.registration(Auth.bearer(call.header("TEMP-TOKEN")));
        if (state.account(r.mobileNumber) != null) {
            state.endRegistration(r);
            throw new ApiError("An account already exists for this mobile number, please sign in");
        }
        String fullName = call.require("full_name").replaceAll("\\s+", " ");
        String password = call.require("password");
        if (!password.equals(call.str("conf_password"))) throw new ApiError("Passwords do not match");
        if (password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            throw new ApiError("The password needs at least 8 characters with letters and digits");
        }
        JsonObject settings = signUpSettings(state);
        String email = blankToNull(call.str("email"));
        if (email == null && settings.get("is_email_mandatory").getAsBoolean()) {
            throw new ApiError("Please enter your email id");
        }
        if (email != null) {
            if (!EMAIL.matcher(email).matches()) throw new ApiError("Please provide a valid email id");
            for (State.Account a : state.accounts()) {
                if (email.equalsIgnoreCase(a.text("email"))) throw new ApiError("An account with this email id already exists");
            }
        }
        String source = blankToNull(call.str("reference_source"));
        String referenceId = blankToNull(call.str("reference_id"));
        if (source != null) {
            boolean known = false;
            for (JsonElement s : settings.getAsJsonArray("applicant_source_list")) {
                if (source.equals(s.getAsJsonObject().get("identifier").getAsString())) known = true;
            }
            if (!known) throw new ApiError("Unknown reference source");
            boolean mandatory = false;
            for (JsonElement m : settings.getAsJsonArray("mandatory_ref_list")) {
                if (source.equals(m.getAsString())) mandatory = true;
            }
            if (mandatory && referenceId == null) throw new ApiError("Please enter the reference id");
        }
        if (referenceId != null) {
            int min = Integer.parseInt(settings.get("uid_min_criteria").getAsString());
            int max = Integer.parseInt(settings.get("uid_max_criteria").getAsString());
            String check = settings.get("uid_check").getAsString();
            if (referenceId.length() < min || referenceId.length() > max
                    || ("NUMERIC".equals(check) && !referenceId.matches("[0-9]+"))
                    || ("ALPHA_NUMERIC".equals(check) && !referenceId.matches("[A-Za-z0-9]+"))) {
                throw new ApiError("Invalid reference id");
            }
        }

        JsonObject profile = new JsonObject();
        int space = fullName.indexOf(' ');
        profile.addProperty("first_name", space < 0 ? fullName : fullName.substring(0, space));
        profile.addProperty("last_name", space < 0 ? "" : fullName.substring(space + 1));
        profile.addProperty("email", email);
        profile.addProperty("username", r.mobileNumber);
        if (source != null) profile.addProperty("reference_source", source);
        if (referenceId != null) profile.addProperty("reference_id", referenceId);
        State.Account account = state.addAccount(UUID.randomUUID().toString(), r.mobileNumber, profile);
        account.setPassword(password);
        state.endRegistration(r);
        return signedIn(call, account, "Registration successful");
    }

    /** {mobile_no}: a new password, sent by SMS to the registered number. */
    private Reply forgotPassword(Call call) {
        State state = call.state();
        String mobile = mobile(call, "mobile_no");
        State.Account account = state.account(mobile);
        if (account == null) throw new ApiError("No account is registered with this mobile number");
        String letters = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < 6; i++) p.append(letters.charAt(RANDOM.nextInt(letters.length())));
        p.append(10 + RANDOM.nextInt(90));
        account.setPassword(p.toString());
        state.sendSms(mobile, "Your new password is " + p + ". Use it to sign in.", p.toString());
        return Reply.ok(new JsonObject(), "A new password has been sent to your mobile number");
    }

    /** {previous_device_token, new_device_token}: the push token of this device changed. */
    private Reply refreshDeviceToken(Call call) {
        State.Session session = call.session();
        String previous = blankToNull(call.str("previous_device_token"));
        String next = call.require("new_device_token");
        State.Account account = session.account;
        if (previous != null) account.deviceTokens.remove(previous);
        if (!account.deviceTokens.contains(next)) account.deviceTokens.add(next);
        session.deviceToken = next;
        JsonObject results = new JsonObject();
        results.addProperty("device_token", next);
        return Reply.ok(results, "Device token updated");
    }

    /** Authorization: Bearer <refresh token>; {[device_type], [device_token]}: a new access token. */
    private Reply obtainNewToken(Call call) {
        State.Session session = call.session();
        String deviceToken = blankToNull(call.str("device_token"));
        if (deviceToken != null) {
            session.deviceToken = deviceToken;
            if (!session.account.deviceTokens.contains(deviceToken)) session.account.deviceTokens.add(deviceToken);
        }
        JsonObject results = new JsonObject();
        results.addProperty("token", call.state().renewAccessToken(session));
        return Reply.ok(results, "Token renewed");
    }

    /** Ends the caller's session; its tokens stop working. */
    private Reply logOut(Call call) {
        State.Session session = call.session();
        session.revoked = true;
        if (session.deviceToken != null) session.account.deviceTokens.remove(session.deviceToken);
        return Reply.ok(new JsonObject(), "Signed out");
    }

    /**
     * {[version_number], [version_code], [device_type]}: compares the caller's version code (the
     * body's, else the version-code header) with the released versions in the seed ("app").
     */
    private Reply versionCheck(Call call) {
        JsonElement appSection = call.state().section("app");
        JsonObject app = appSection.isJsonObject() ? appSection.getAsJsonObject() : new JsonObject();
        String code = call.str("version_code") != null ? call.str("version_code") : call.header("version-code");
        int current;
        try {
            current = (int) Double.parseDouble(code.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("version_code must be a number");
        }
        int latest = app.has("latest_version_code") ? app.get("latest_version_code").getAsInt() : current;
        int minimum = app.has("min_supported_version_code") ? app.get("min_supported_version_code").getAsInt() : 0;
        JsonObject results = new JsonObject();
        results.addProperty("current_version_code", current);
        results.addProperty("latest_version_code", latest);
        results.addProperty("latest_version_number", app.has("latest_version_number")
                ? app.get("latest_version_number").getAsString() : call.header("version-number"));
        results.addProperty("min_supported_version_code", minimum);
        results.addProperty("is_update_available", current < latest);
        results.addProperty("is_force_update", current < minimum);
        String latestNumber = results.get("latest_version_number").getAsString();
        results.addProperty("message", current < minimum
                ? "This version is no longer supported. Please update to version " + latestNumber + " to continue."
                : current < latest ? "Version " + latestNumber + " is available." : null);
        return Reply.ok(results);
    }

    // ---------------------------------------------------------------------------------------

    /** The reply of a successful sign-in: tokens of a new session and the user's details. */
    private static Reply signedIn(Call call, State.Account account, String message) {
        State state = call.state();
        State.Session session = state.openSession(account, blankToNull(call.str("device_token")));
        JsonObject results = new JsonObject();
        results.addProperty("is_new_account", false);
        results.addProperty("token", session.accessToken());
        results.addProperty("refresh_token", session.refreshToken());
        results.add("user_details", account.userDetails());
        String jobId = blankToNull(call.str("apply_for_job"));
        if (jobId != null && state.jobApplier != null) {
            results.add("job_application", state.jobApplier.apply(account, jobId));
        }
        return Reply.ok(results, message);
    }

    /** The sign-up form settings ("registration" in the seed) with their defaults. */
    private static JsonObject signUpSettings(State state) {
        JsonElement section = state.section("registration");
        JsonObject s = section.isJsonObject() ? section.getAsJsonObject().deepCopy() : new JsonObject();
        if (!s.has("is_email_mandatory")) s.addProperty("is_email_mandatory", false);
        if (!s.has("applicant_source_list")) s.add("applicant_source_list", new JsonArray());
        if (!s.has("mandatory_ref_list")) s.add("mandatory_ref_list", new JsonArray());
        if (!s.has("uid_check")) s.addProperty("uid_check", "ALPHA_NUMERIC");
        if (!s.has("uid_min_criteria")) s.addProperty("uid_min_criteria", "1");
        if (!s.has("uid_max_criteria")) s.addProperty("uid_max_criteria", "20");
        return s;
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
