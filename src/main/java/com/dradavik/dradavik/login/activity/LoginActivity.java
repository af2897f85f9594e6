/*
 * Hosts the login and registration flow in one container whose content is swapped fragment by
 * fragment. showScreen maps a LoginScreen value to a newly built fragment and attaches any
 * arguments. It then commits a replace onto the back stack and records the fragment in
 * currentFragment. onBackPressed uses that field and the back-stack depth to block, pop or finish.
 * One progress dialog is built in onCreate and toggled through showProgress and hideProgress.
 */
package com.dradavik.dradavik.login.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.login.fragment.ForgotPasswordFragment;
import com.dradavik.dradavik.login.fragment.LoginViaOtpFragment;
import com.dradavik.dradavik.login.fragment.LoginViaPasswordFragment;
import com.dradavik.dradavik.login.fragment.OtpVerificationFragment;
import com.dradavik.dradavik.login.fragment.RegisterInfoFragment;
import com.dradavik.dradavik.login.fragment.RegistrationDoneFragment;
import com.dradavik.dradavik.web.PrivacyPolicyFragment;
import com.dradavik.dradavik.web.TermsAndConditionsFragment;

public class LoginActivity extends BaseActivity {

    /**
     * Screens that showScreen can display; each value has its own case there.
     */
    public enum LoginScreen {
        LOGIN_VIA_OTP,
        OTP_VERIFICATION,
        LOGIN_VIA_PASSWORD,
        FORGOT_PASSWORD,
        REGISTER_INFO,
        REGISTRATION_DONE,
        PRIVACY_POLICY,
        TERMS_AND_CONDITIONS
    }

    /**
     * Created once in onCreate in progress mode, so showProgress and hideProgress depend on
     * onCreate having run.
     */
    CustomDialog progressDialog;
    public Toolbar toolbar;
    /**
     * Value of the "job_id" extra, or null when the launching intent has none.
     */
    public String jobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dradavik.dradavik.R.layout.activity_login);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar is installed as the support action bar here, so the next line configures it
        // and its home item reaches onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        progressDialog = new CustomDialog(this, null, CustomDialog.DialogMode.PROGRESS);
        progressDialog.setProgressText(getResources().getString(R.string.custom_dialog_loading));
        // The first screen is pushed onto the back stack too, which is why onBackPressed treats a
        // depth of one as the start screen.
        showScreen(LoginScreen.LOGIN_VIA_OTP, null);
        findRootView();
        jobId = getIntent().getStringExtra("job_id");
    }

    public void findRootView() {

    }

    public void showScreen(LoginScreen screen, Bundle args) {
        Fragment fragment = null;
        String title = "";
        // Each call builds a fresh fragment instance; the titled cases pass their string resource
        // to showTitle.
        switch (screen) {
            case LOGIN_VIA_OTP:
                fragment = new LoginViaOtpFragment();
                findRootView();
                break;
            case OTP_VERIFICATION:
                fragment = new OtpVerificationFragment();
                title = getResources().getString(R.string.log_in);
                showTitle(title);
                break;
            case LOGIN_VIA_PASSWORD:
                fragment = new LoginViaPasswordFragment();
                title = getResources().getString(R.string.log_in);
                showTitle(title);
                break;
            case FORGOT_PASSWORD:
                fragment = new ForgotPasswordFragment();
                title = getResources().getString(R.string.forgot_password_title);
                showTitle(title);
                break;
            case REGISTER_INFO:
                fragment = new RegisterInfoFragment();
                findRootView();
                break;
            case REGISTRATION_DONE:
                fragment = new RegistrationDoneFragment();
                break;
            case TERMS_AND_CONDITIONS:
                fragment = new TermsAndConditionsFragment();
                break;
            case PRIVACY_POLICY:
                // Only this case builds its fragment through a factory method, handing it a fixed
                // page address.
                fragment = PrivacyPolicyFragment.newInstance("https://company.example/privacy-policy/");
                break;
            default:
                break;
        }

        if (fragment != null) {
            // setArguments replaces the fragment's bundle, so for PRIVACY_POLICY a non-null args
            // bundle overrides whatever newInstance set.
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragmentContainer, fragment);
            // Each screen change is recorded with a null name, so each back press pops exactly one
            // screen.
            ft.addToBackStack((String) null);
            // commit schedules the transaction rather than running it at once, while
            // currentFragment below changes immediately.
            ft.commit();
            currentFragment = fragment;
        }
    }

    public void showTitle(String title) {

    }

    /**
     * Last fragment passed through showScreen; popping the back stack does not update it.
     */
    Fragment currentFragment;

    @Override
    public void onBackPressed() {
        // While the registration-done screen is current, back presses are ignored, including those
        // from the toolbar home item.
        if (currentFragment instanceof RegistrationDoneFragment) {
            return;
        }
        // With only the first entry left, popping would empty the container, so the activity
        // finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home item follows the same back rules. True is returned for every item, so
        // no selection is passed on.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }
}
