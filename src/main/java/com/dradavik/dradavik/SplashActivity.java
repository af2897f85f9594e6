/*
 * Sends the launch on to the dashboard when the stored user is marked logged in, and to the
 * landing screen otherwise, including when no user or no flag is stored.
 */
package com.dradavik.dradavik;

import android.content.Intent;
import android.os.Bundle;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.login.activity.LandingActivity;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.utils.UserRegistry;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 'loggedIn' might be absent, which is treated as logged out
        Boolean openApp = false;
        final UserDetail userDetail = UserRegistry.getUserDetail();
        if (userDetail != null) {
            openApp = userDetail.getLoggedIn();
        }
        Intent intent;
        if (openApp == null || !openApp) {
            intent = new Intent(this, LandingActivity.class);
        } else {
            intent = new Intent(this, MainDashboardActivity.class);
        }
        // Both destinations get the deprecation-check flag. finish then removes the splash from
        // the back stack, so Back does not return to it.
        intent.putExtra("CHECK_FOR_APP_DEPRECATION", true);
        startActivity(intent);
        finish();
    }
}
