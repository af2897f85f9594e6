/*
 * Entry screen that sends the user to LoginActivity, to JobListActivity, or out to a web page.
 * onCreate reads two boolean extras from the launching intent. One posts a session-expired dialog
 * whose OK button leads to LoginActivity. The other calls the inherited checkAppVersion.
 * findRootView is the shared step that starts LoginActivity, used by both that dialog and the
 * login/register button. This activity is not finished when another screen opens, so back returns
 * here.
 */
package com.dradavik.dradavik.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.job.JobListActivity;

public class LandingActivity extends BaseActivity {

    TextView transformView;
    Boolean reauthorizationFlow = false;

    void findRootView() {
        // Starts LoginActivity with no extras and leaves this activity on the back stack.
        Intent startIntent = new Intent(this, LoginActivity.class);
        startActivity(startIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        transformView = findViewById(R.id.tvTransformClickable);
        // Both extras default to false when absent, so a plain launch shows no dialog and skips
        // the version check.
        if (getIntent() != null) {
            reauthorizationFlow = getIntent().getBooleanExtra("is_reauthorization_flow", false);
            Boolean checkVersion = getIntent().getBooleanExtra("CHECK_FOR_APP_DEPRECATION", false);
            if (reauthorizationFlow) {
                // The dialog is posted to a Handler on the thread running onCreate, so it is built
                // and shown 500 ms after onCreate returns rather than inside it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        final CustomDialog dialog = new CustomDialog(LandingActivity.this, getResources().getString(R.string.session_expired), CustomDialog.DialogMode.MESSAGE);
                        dialog.setMessage(getResources().getString(R.string.login_to_reauthorise));
                        dialog.setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is hidden before LoginActivity starts, so it is not
                                // left showing when the user comes back.
                                dialog.hide();
                                findRootView();
                            }
                        });
                        dialog.show();
                    }
                }, 500);
            }
            if (checkVersion) {
                checkAppVersion();
            }
        }
        findViewById(R.id.btnLoginRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findRootView();
            }
        });
        findViewById(R.id.btnViewAllJobs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browseJobs = new Intent(LandingActivity.this, JobListActivity.class);
                startActivity(browseJobs);
            }
        });
        findViewById(R.id.tvTransformClickable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any app that handles ACTION_VIEW may open this fixed address; if none is
                // installed, startActivity throws ActivityNotFoundException.
                Intent urlIntent = new Intent(Intent.ACTION_VIEW);
                urlIntent.setData(Uri.parse("https://www.company.example/"));
                startActivity(urlIntent);
            }
        });
    }

}
