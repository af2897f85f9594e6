/*
 * Drives the login screens as a user would, in Robolectric, against StubServer. Each test starts
 * LoginActivity and types into and clicks views of whichever fragment is in the fragment
 * container. It then waits with TestWait for the next screen or reply. Finally it checks what the
 * server holds, what UserRegistry stored, and the toasts, dialogs and started activity. setUp must
 * run first: it empties the server and the stored user and makes the device an Indian phone, so
 * the seeded account is reached by its 10-digit national number. The public static helpers at the
 * end are shared with RegistrationTest and work only while a fragment with an inflated view is in
 * the container.
 */
package com.dradavik.dradavik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.TestWait;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.dradavik.dradavik.login.fragment.ForgotPasswordFragment;
import com.dradavik.dradavik.login.fragment.LoginViaOtpFragment;
import com.dradavik.dradavik.login.fragment.LoginViaPasswordFragment;
import com.dradavik.dradavik.login.fragment.OtpVerificationFragment;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.utils.UserRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.android.internal.telephony.EncodeException;
import com.android.internal.telephony.GsmAlphabet;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import country.picker.data.CountryInfo;
import country.picker.data.CountryRepository;
import stubserver.StubServer;

/** OTP login, password login, forgot password: from the login screen to the stand-in server. */
@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * The seeded account's full number, India's +91 before the national number 9876543210 that the
     * tests type; StubServer's lookups for OTPs, texts, sessions and accounts take this full form.
     */
    static final String SEEDED = "+919876543210";

    @Before
    public void setUp() throws Exception {
        // Without these resets, an OTP, session or stored user from an earlier test would carry
        // over, and checks such as UserRegistry.getUserDetail() being null would not hold.
        StubServer.reset();
        UserRegistry.resetUserDetails();
        prepareIndianPhone();
    }

    /** A phone in India that has granted RECEIVE_SMS; the login screens' saved country is India. */
    public static void prepareIndianPhone() {
        // Public and static so RegistrationTest's setUp reuses it; passwordScreensRefuseBadInput
        // overrides the network country after it runs, while the country stored through
        // DradavikApp.setSdkInstance stays the list entry found by ISO code "IN".
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
        CountryRepository.CountryList countries = CountryRepository.loadCountries(app);
        DradavikApp.setSdkInstance(countries.get(countries.positionOf("IN")));
    }

    @Test
    public void otpLoginOpensDashboardWithUserStored() {
        LoginActivity login = startLogin();
        requestOtp(login, "9876543210");
        // the server's text message arrives: the screen fills in the code and logs in
        String otp = StubServer.lastOtp(SEEDED);
        // The code is read before the broadcast because logging in uses it up, as asserted below;
        // the broadcast carries the server's own SMS text, wrapped into a PDU by smsReceived, and
        // no login button is clicked.
        RuntimeEnvironment.getApplication().sendBroadcast(smsReceived(StubServer.lastSms(SEEDED)));

        // nextStarted waits for the dashboard intent and takes it off the queue.
        Intent dashboard = nextStarted(login);
        assertEquals(MainDashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        UserDetail user = UserRegistry.getUserDetail();
        assertTrue(user.getLoggedIn());
        assertEquals("Asha", user.getUser().getFirstName());
        assertEquals(SEEDED, user.getMobileNumber());
        // Both stored tokens must equal those of the server's first session for the number, so the
        // user holds the session this login created.
        assertEquals(StubServer.state().sessions(SEEDED).get(0).accessToken(), user.getAccessToken());
        assertEquals(StubServer.state().sessions(SEEDED).get(0).refreshToken(), user.getRefreshToken());
        assertNull(StubServer.lastOtp(SEEDED)); // used up
        // The OTP field shows the texted code, which shows the screen filled it from the SMS
        // rather than it being typed.
        assertEquals(otp, LoginTest.<TextView>view(login, R.id.etOTP).getText().toString());
        // The dashboard is built from the very intent the login started and run through its
        // lifecycle; it must not finish itself straight away.
        Activity shown = Robolectric.buildActivity(MainDashboardActivity.class, dashboard).setup().get();
        assertFalse(shown.isFinishing());
    }

    @Test
    public void otpResendWaitsForCountdown() {
        LoginActivity login = startLogin();
        requestOtp(login, "9876543210");
        TextView resend = view(login, R.id.tvResendOTP);
        // Right after an OTP request, resend stays disabled while the countdown runs.
        assertFalse(resend.isEnabled());
        // Advancing the main looper's clock by 54 s leaves the timer at 1:05, that is 65 s left;
        // another 67 s, 121 s in all, takes it past zero, when resend must be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(54));
        assertEquals("1:05", this.<TextView>view(login, R.id.tvTimer).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(67));
        assertTrue(resend.isEnabled());

        // The first code is kept so the resend can be shown to produce a different one.
        String first = StubServer.lastOtp(SEEDED);
        resend.performClick();
        // Clicking resend restarts the countdown, which disables the link again.
        TestWait.until("the countdown again", () -> !resend.isEnabled());
        assertNotEquals("a fresh code", first, StubServer.lastOtp(SEEDED));
        assertEquals(View.VISIBLE, view(login, R.id.tvTimer).getVisibility());
    }

    /** The screen still reads the texted code after a pause and resume without a stop (a dialog on top). */
    @Test
    public void otpFilledAfterPauseAndResume() {
        // Built by hand rather than with startLogin so the controller stays at hand to pause,
        // resume and destroy the activity.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        TestWait.until("the first login screen", () -> current(login) != null && current(login).getView() != null);
        requestOtp(login, "9876543210");
        // Pause then resume with no stop in between; the SMS sent afterwards must still be read
        // and log the user in.
        screen.pause().resume();
        RuntimeEnvironment.getApplication().sendBroadcast(smsReceived(StubServer.lastSms(SEEDED)));
        assertEquals(MainDashboardActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        screen.pause().stop().destroy(); // the dashboard clears the task, so no screen keeps reading texts
    }

    /** A country that shares its dial code (Canada, +1) stays the one chosen on every login screen. */
    @Test
    public void countrySharingDialCodeStaysChosen() {
        LoginActivity login = startLogin();
        // Canada is picked by its position in the same country list the spinner shows; idling the
        // main looper runs the work the selection posts before another screen opens.
        LoginTest.<Spinner>view(login, R.id.etCountryCode).setSelection(CountryRepository.loadCountries(login).positionOf("CA"));
        shadowOf(Looper.getMainLooper()).idle();
        click(login, R.id.tvLoginWithPassword);
        waitForScreen(login, LoginViaPasswordFragment.class);
        // Checked by ISO code, not dial code, since another +1 country would share the code; the
        // password and forgot-password screens use countryCodeSpinner, the OTP screen
        // etCountryCode.
        assertEquals("CA", shownCountry(login, R.id.countryCodeSpinner));
        click(login, R.id.tvForgotPassword);
        waitForScreen(login, ForgotPasswordFragment.class);
        assertEquals("CA", shownCountry(login, R.id.countryCodeSpinner));
        // Two back presses: forgot password back to password, then password back to the OTP
        // screen.
        login.onBackPressed();
        login.onBackPressed();
        waitForScreen(login, LoginViaOtpFragment.class);
        assertEquals("CA", shownCountry(login, R.id.etCountryCode));
    }

    @Test
    public void otpScreensRefuseBadNumberAndWrongOtp() {
        LoginActivity login = startLogin();
        // Five digits are refused before any request is made: the error shows, and no text goes to
        // +91 followed by those digits.
        type(login, R.id.etMobileNumber, "12345");
        click(login, R.id.btnNext);
        TextView error = view(login, R.id.mobileNumberErrorTxtVw);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(login.getString(R.string.invalid_mobile_number), error.getText().toString());
        assertNull(StubServer.lastSms("+9112345"));

        requestOtp(login, "9876543210");
        String otp = StubServer.lastOtp(SEEDED);
        // Whichever of 000000 and 111111 differs from the real code is typed, so the entry is
        // always wrong.
        type(login, R.id.etOTP, otp.equals("000000") ? "111111" : "000000");
        click(login, R.id.btnLogin);
        // The toast is waited for because it comes after the request returns; afterwards nothing
        // is stored, the OTP screen stays and no activity has started.
        TestWait.until("the refusal", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserRegistry.getUserDetail());
        assertTrue(current(login) instanceof OtpVerificationFragment);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordLoginOpensDashboard() {
        LoginActivity login = startLogin();
        type(login, R.id.etMobileNumber, "9876543210");
        // The number is typed only on the OTP screen; the password screen must open with it
        // already filled in.
        click(login, R.id.tvLoginWithPassword);
        waitForScreen(login, LoginViaPasswordFragment.class);
        assertEquals("9876543210", this.<TextView>view(login, R.id.etMobileNumber).getText().toString());
        type(login, R.id.etPassword, "Welcome123");
        click(login, R.id.btnLogin);

        assertEquals(MainDashboardActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("Kulkarni", UserRegistry.getUserDetail().getUser().getLastName());
        // A password login leaves exactly one session for the account.
        assertEquals(1, StubServer.state().sessions(SEEDED).size());
    }

    @Test
    public void forgotPasswordTextsANewPasswordAndReturnsToLogin() {
        LoginActivity login = startLogin();
        type(login, R.id.etMobileNumber, "9876543210");
        click(login, R.id.tvLoginWithPassword);
        waitForScreen(login, LoginViaPasswordFragment.class);
        click(login, R.id.tvForgotPassword);
        waitForScreen(login, ForgotPasswordFragment.class);
        // This screen gets no typing: the number typed on the OTP screen has travelled through the
        // password screen to it.
        click(login, R.id.btnSubmit);

        // Three conditions: a dialog exists, it is showing, and its positive button is visible, so
        // the click below has a visible button to act on.
        TestWait.until("the reset dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).getVisibility() == View.VISIBLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The new password is read from the server's text with the pattern "password is X.", e.g.
        // "password is Ab12cd." gives Ab12cd; the server must accept it and no longer accept
        // Welcome123.
        Matcher texted = Pattern.compile("password is (\\S+)\\.").matcher(StubServer.lastSms(SEEDED));
        assertTrue(texted.find());
        assertTrue(StubServer.state().account(SEEDED).checkPassword(texted.group(1)));
        assertFalse(StubServer.state().account(SEEDED).checkPassword("Welcome123"));

        // The positive button returns to the password screen and closes the dialog.
        dialog.findViewById(R.id.dialog_positive_button).performClick();
        TestWait.until("back on the password screen", () -> current(login) instanceof LoginViaPasswordFragment);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passwordScreensRefuseBadInput() {
        // a network country the country list lacks falls back to the first country, no crash
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("zz");
        LoginActivity login = startLogin();
        click(login, R.id.tvLoginWithPassword);
        waitForScreen(login, LoginViaPasswordFragment.class);
        // With both fields empty, the number error reads the "enter" message, not the "invalid"
        // one given for a short number, and the password error shows.
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.enter_mobile_number),
                this.<TextView>view(login, R.id.mobileNumberErrorTxtVw).getText().toString());
        assertEquals(View.VISIBLE, view(login, R.id.passwordErrorTxtVw).getVisibility());

        type(login, R.id.etMobileNumber, "9876543210");
        // Welcome124 differs by one digit from the Welcome123 that logs in elsewhere, so only the
        // password is wrong.
        type(login, R.id.etPassword, "Welcome124");
        click(login, R.id.btnLogin);
        TestWait.until("the refusal", () -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserRegistry.getUserDetail());

        // 9123456789 belongs to no seeded account; the reset must be refused, the screen must
        // stay, and no text may be sent to it.
        type(login, R.id.etMobileNumber, "9123456789");
        click(login, R.id.tvForgotPassword);
        waitForScreen(login, ForgotPasswordFragment.class);
        click(login, R.id.btnSubmit);
        TestWait.until("the refusal", () -> "No account is registered with this mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(current(login) instanceof ForgotPasswordFragment);
        assertNull(StubServer.lastSms("+919123456789"));
    }

    // ---- the screens, as a user works them ----

    public static LoginActivity startLogin() {
        // setup() runs create, start and resume, but the first fragment may not be in place yet,
        // so the wait ends only once it exists and has its view, which every other helper needs.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestWait.until("the first login screen", () -> current(login) != null && current(login).getView() != null);
        return login;
    }

    public static Fragment current(LoginActivity login) {
        // The login screens swap fragments in one container; this returns whichever is there now,
        // or null before the first is added.
        return login.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    public static <T extends View> T view(LoginActivity login, int id) {
        // Searches only the current fragment's view, so an id used on several screens, such as
        // etMobileNumber, finds the one now shown; fails with NullPointerException when no
        // fragment or view is there.
        return current(login).getView().findViewById(id);
    }

    public static void type(LoginActivity login, int id, String text) {
        // setText sends no key events, though any TextWatcher on the field still fires.
        LoginTest.<TextView>view(login, id).setText(text);
    }

    public static void click(LoginActivity login, int id) {
        view(login, id).performClick();
        // The condition is always true, so the call adds only what TestWait.until does around a
        // single check.
        TestWait.until("the click", () -> true);
    }

    public static void waitForScreen(LoginActivity login, Class<? extends Fragment> screen) {
        // Needs both the expected fragment class and a resumed fragment, since a fragment can sit
        // in the container before it is resumed.
        TestWait.until(screen.getSimpleName(), () -> screen.isInstance(current(login)) && current(login).isResumed());
    }

    /** Types the national number on the first screen and asks for an OTP. */
    public static void requestOtp(LoginActivity login, String nationalNumber) {
        type(login, R.id.etMobileNumber, nationalNumber);
        click(login, R.id.btnNext);
        waitForScreen(login, OtpVerificationFragment.class);
    }

    /** Types the OTP that the server printed on its console for the number, and logs in. */
    public static void enterServerOtp(LoginActivity login, String mobileNumber) {
        // Reads the code straight from StubServer instead of an SMS; the assert fails early when
        // the server holds no code for this full number.
        String otp = StubServer.lastOtp(mobileNumber);
        assertNotNull(otp);
        type(login, R.id.etOTP, otp);
        click(login, R.id.btnLogin);
    }

    /** The SMS_RECEIVED broadcast of a GSM text message (SMS-DELIVER PDU, 7-bit text). */
    static Intent smsReceived(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER
        String sender = "918000000000";
        // The sender length counts digits, not bytes: 12 here.
        pdu.write(sender.length());
        pdu.write(0x91);
        // Two digits per byte, the second in the high nibble, e.g. "91" becomes 0x19; the sender
        // needs an even number of digits or charAt(i + 1) runs past the end.
        for (int i = 0; i < sender.length(); i += 2) {
            pdu.write((sender.charAt(i + 1) - '0') << 4 | (sender.charAt(i) - '0'));
        }
        pdu.write(0x00); // protocol id
        pdu.write(0x00); // GSM 7-bit alphabet
        // A fixed seven-byte timestamp field; nothing in the tests depends on its value.
        byte[] timestamp = {0x42, 0x10, 0x10, 0, 0, 0, 0};
        pdu.write(timestamp, 0, timestamp.length);
        try {
            // stringToGsm7BitPacked puts the septet count in its first byte, which serves as the
            // PDU's user-data length, then the packed text; a character outside the GSM alphabet
            // throws EncodeException, turned into a test failure.
            byte[] userData = GsmAlphabet.stringToGsm7BitPacked(text);
            pdu.write(userData, 0, userData.length);
        } catch (EncodeException e) {
            throw new AssertionError(e);
        }
        // "pdus" and "format" are the extras that Telephony.Sms.Intents.getMessagesFromIntent
        // reads to rebuild the message.
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    /** The ISO code of the country the screen's spinner shows. */
    static String shownCountry(LoginActivity login, int spinner) {
        // The spinner's adapter must hold CountryInfo items, or the cast fails.
        return ((CountryInfo) LoginTest.<Spinner>view(login, spinner).getSelectedItem()).getIsoCode();
    }

    public static Intent nextStarted(Activity activity) {
        // peek leaves the intent queued while waiting for it to appear; get then removes it, so a
        // later call sees only later starts.
        TestWait.until("a started activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
