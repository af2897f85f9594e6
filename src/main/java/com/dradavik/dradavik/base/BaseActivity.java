package com.dradavik.dradavik.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.model.AppVersionStatus;
import com.dradavik.dradavik.network.LoginWS;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every screen: a shared progress dialog, the app-version check, and permission results
 * handed to the callbacks that fragments register.
 */
public class BaseActivity extends AppCompatActivity {

    protected String tag = getClass().getSimpleName();

    private CustomDialog progressDialog;
    private CustomDialog versionDialog;
    private final List<PermissionHelper.OnPermissionCallBack> permissionCallbacks = new ArrayList<>();

    // PROGRESS

    public void createProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomDialog(this, null, CustomDialog.DialogMode.PROGRESS);
            progressDialog.setProgressText(getString(R.string.custom_dialog_loading));
        }
    }

    public void showProgressDialog() {
        createProgressDialog();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the progress dialog with this text (the next showProgressDialog keeps it).
     */
    public void showLoadingMessage(String message) {
        createProgressDialog();
        progressDialog.setProgressText(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    // APP VERSION

    /**
     * Asks the server whether this version is current. When an update exists a dialog offers it;
     * when the update is forced the dialog cannot be passed: its one button opens the store and
     * the app stays closed until updated.
     */
    public void checkAppVersion() {
        Map<String, Object> params = new HashMap<>();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            params.put("version_number", info.versionName);
            params.put("version_code", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        params.put(AppUrls.Parameters.device_type, AppUrls.Parameters.ANDROID);
        LoginWS.versionCheck(params, new ResponseCallback<AppVersionStatus>() {
            @Override
            public void onSuccess(AppVersionStatus status) {
                onAppVersionStatus(status);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void onAppVersionStatus(AppVersionStatus status) {
        if (status == null || isFinishing()) {
            return;
        }
        final boolean force = Boolean.TRUE.equals(status.getIsForceUpdate());
        if (!force && !Boolean.TRUE.equals(status.getIsUpdateAvailable())) {
            return;
        }
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }
        versionDialog = new CustomDialog(this, getString(R.string.app_update_title), CustomDialog.DialogMode.MESSAGE);
        String message = status.getMessage();
        if (message == null || message.isEmpty()) {
            message = getString(force ? R.string.app_update_forced_message : R.string.app_update_message);
        }
        versionDialog.setMessage(message);
        versionDialog.setPositiveButton(getString(R.string.app_update_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage();
                if (force) {
                    finishAffinity();
                } else {
                    versionDialog.dismiss();
                }
            }
        });
        if (!force) {
            versionDialog.setNegativeButton(getString(R.string.app_update_later), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    versionDialog.dismiss();
                }
            });
        }
        versionDialog.show();
    }

    private void openStorePage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (ActivityNotFoundException ignored) {
                // no store and no browser
            }
        }
    }

    // PERMISSIONS

    public void addPermissionCallback(PermissionHelper.OnPermissionCallBack callBack) {
        if (callBack != null && !permissionCallbacks.contains(callBack)) {
            permissionCallbacks.add(callBack);
        }
    }

    public void removePermissionCallback(PermissionHelper.OnPermissionCallBack callBack) {
        permissionCallbacks.remove(callBack);
    }

    /**
     * Hands the result of a PermissionHelper request to every registered callback (they may
     * remove themselves meanwhile). Requests made by fragments themselves go only to them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PermissionHelper.PERMISSION_REQUEST_CODE) {
            return;
        }
        for (PermissionHelper.OnPermissionCallBack callBack : new ArrayList<>(permissionCallbacks)) {
            callBack.onPermissionCallBack(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }
        super.onDestroy();
    }
}
