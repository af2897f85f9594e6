/*
 * Takes a number the server does not know through the OTP login to the registration form, reusing
 * LoginTest's setup and screen helpers. It checks a complete sign-up, the form's field errors and
 * the web pages behind the policy links. Each test starts from registrationScreen, relying on
 * LoginTest.prepareIndianPhone so that the typed 9812345678 becomes NEW_NUMBER. The server and
 * stored user are emptied first, so the number is new every time. fillForm picks the reference
 * source through the autocomplete's private drop-down.
 */
package com.dradavik.dradavik.login;

import static com.dradavik.dradavik.login.LoginTest.click;
import static com.dradavik.dradavik.login.LoginTest.current;
import static com.dradavik.dradavik.login.LoginTest.type;
import static com.dradavik.dradavik.login.LoginTest.view;
import static com.dradavik.dradavik.login.LoginTest.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.dradavik.dradavik.login.fragment.RegisterInfoFragment;
import com.dradavik.dradavik.login.fragment.RegistrationDoneFragment;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.web.PrivacyPolicyFragment;
import com.dradavik.dradavik.web.TermsAndConditionsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubServer;

/** Registration of a new number and its done screen; the policy pages it links to. */
@RunWith(AppTestRunner.class)
public class RegistrationTest {
    /**
     * Not seeded on the server, so after its OTP the login flow opens the registration form rather
     * than the dashboard.
     */
    private static final String NEW_NUMBER = "+919812345678";

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        UserRegistry.resetUserDetails();
        LoginTest.prepareIndianPhone();
    }

    @Test
    public void newNumberRegistersAndDoneScreenOpensDashboard() throws Exception {
        LoginActivity login = registrationScreen();
        // Position 0 of the source list is stored by the server as EMPLOYEE_REFERRAL, which needs
        // a reference id; 123456 has six digits, within the 6 to 10 allowed.
        fillForm(login, "Ravi Kumar", "ravi@example.com", "Secret123", 0, "123456");
        click(login, R.id.btnRegister);
        waitForScreen(login, RegistrationDoneFragment.class);

        UserDetail user = UserRegistry.getUserDetail();
        assertTrue(user.getLoggedIn());
        assertEquals("Ravi", user.getUser().getFirstName());
        assertEquals(NEW_NUMBER, user.getMobileNumber());
        // The server keeps the picked source in the account's profile and accepts the chosen
        // password.
        assertEquals("EMPLOYEE_REFERRAL", StubServer.state().account(NEW_NUMBER).profile.get("reference_source").getAsString());
        assertTrue(StubServer.state().account(NEW_NUMBER).checkPassword("Secret123"));

        // The done screen must not leave on its own within 4 s; the button then opens the
        // dashboard, and 2 s more, 6 s in all, must bring no second start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(login).getNextStartedActivity());
        click(login, R.id.btnGotoDashboard);
        assertEquals(MainDashboardActivity.class.getName(), LoginTest.nextStarted(login).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("the timer opens no second dashboard", shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registrationFormRefusesBadInput() throws Exception {
        LoginActivity login = registrationScreen();
        // An empty name, an email with nothing after @, no source picked and no reference id give
        // three errors.
        fillForm(login, "", "ravi@", "Secret123", -1, "");
        click(login, R.id.btnRegister);
        assertShows(login, R.id.fullNameErrorTxtVw, login.getString(R.string.please_enter_full_name));
        assertShows(login, R.id.emailErrorTxtVw, login.getString(R.string.please_provide_valid_email_id));
        assertShows(login, R.id.referenceSourcErrorTxtVw, login.getString(R.string.please_choose_reference_source));

        // an employee referral needs a reference id of 6 to 10 digits; the password is too weak
        fillForm(login, "Ravi Kumar", "ravi@example.com", "secret123", 0, "12345");
        click(login, R.id.btnRegister);
        assertShows(login, R.id.passwordErrorTxtVw, login.getString(R.string.strong_password_error));
        assertShows(login, R.id.referenceErrorTxtVw, login.getString(R.string.invalid_reference_id));
        // A corrected field loses its error: with the email now valid, its error view is GONE, not
        // merely emptied.
        assertEquals(View.GONE, view(login, R.id.emailErrorTxtVw).getVisibility());

        // A second of idle must neither move past the form nor create the account, so the refused
        // submits sent nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(current(login) instanceof RegisterInfoFragment);
        assertNull(StubServer.state().account(NEW_NUMBER));
    }

    @Test
    public void policyLinksLoadTheirPages() {
        LoginActivity login = registrationScreen();
        click(login, R.id.tvPrivacyPolicy);
        waitForScreen(login, PrivacyPolicyFragment.class);
        // The shadow WebView records the last URL given to loadUrl; each link must load its own
        // page.
        assertEquals("https://company.example/privacy-policy/",
                shadowOf(LoginTest.<WebView>view(login, R.id.privacyPolicyWebView)).getLastLoadedUrl());

        // Back from the privacy page returns to the form, where the terms link is.
        login.onBackPressed();
        waitForScreen(login, RegisterInfoFragment.class);
        click(login, R.id.tvtnc);
        waitForScreen(login, TermsAndConditionsFragment.class);
        assertEquals("https://company.example/terms/",
                shadowOf(LoginTest.<WebView>view(login, R.id.termsAndConditionsWebView)).getLastLoadedUrl());
    }

    /** A number the server does not know, through its OTP, to the registration form. */
    private static LoginActivity registrationScreen() {
        LoginActivity login = LoginTest.startLogin();
        LoginTest.requestOtp(login, "9812345678");
        // The OTP is typed from the server for the full number; since the number is unknown, login
        // leads to RegisterInfoFragment.
        LoginTest.enterServerOtp(login, NEW_NUMBER);
        waitForScreen(login, RegisterInfoFragment.class);
        return login;
    }

    /** Fills the form; source is a position in the reference-source list (-1: none picked). */
    private static void fillForm(LoginActivity login, String name, String email, String password, int source, String referenceId)
            throws ReflectiveOperationException {
        type(login, R.id.fullNameEditTxtVw, name);
        type(login, R.id.emailEditTxtVw, email);
        type(login, R.id.passwordEditTxtVw, password);
        // With -1 no source is picked, but the reference id is still typed either way.
        if (source >= 0) {
            AutoCompleteTextView sources = view(login, R.id.referenceSourceAutoCompleteVw);
            // Clicking and idling must open the drop-down: ListPopupWindow.performItemClick
            // returns false when its list is not showing, which the assert turns into a failure.
            sources.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The drop-down is AutoCompleteTextView's private mPopup field, reached by reflection
            // to click an item by position.
            Field dropDown = AutoCompleteTextView.class.getDeclaredField("mPopup");
            dropDown.setAccessible(true);
            assertTrue(((ListPopupWindow) dropDown.get(sources)).performItemClick(source));
        }
        type(login, R.id.referenceEditTxtVw, referenceId);
    }

    /**
     * Checks visibility and text together, since an error view can be visible with another
     * message.
     */
    private static void assertShows(LoginActivity login, int id, String text) {
        TextView error = view(login, id);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(text, error.getText().toString());
    }
}
