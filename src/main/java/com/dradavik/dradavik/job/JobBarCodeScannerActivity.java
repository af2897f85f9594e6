/*
 * Hosts a QR code scanner fragment under a toolbar with no title, and hands a scanned job id back
 * to the caller as an activity result. onCreate builds the layout, toolbar and progress dialog,
 * then puts the scanner fragment into the container. returnJobId is the exit path: it puts the id
 * in the "job_id" extra, sets RESULT_OK and finishes.
 */
package com.dradavik.dradavik.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.job.fragment.QrCodeScannerFragment;

public class JobBarCodeScannerActivity extends BaseActivity
{

    Toolbar toolbar;

    CustomDialog progressDialog;

    /**
     * Replaces whatever is in fragmentContainer with a new scanner fragment. The bundle is
     * attached as the fragment's arguments only when one is given.
     */
    public void initFragment(Bundle bundle)
    {
        Fragment fragment = new QrCodeScannerFragment();

        if (bundle != null)
        {
            fragment.setArguments(bundle);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    /**
     * The intent only carries data back through setResult; its target class does not route
     * anything. JobListActivity reads the "job_id" extra under its QR request code, and shows an
     * invalid-code toast when the id is null.
     */
    public void returnJobId(String job_id)
    {
        Intent intent = new Intent(JobBarCodeScannerActivity.this, JobListActivity.class);
        intent.putExtra("job_id", job_id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_qrcode_scanner);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        progressDialog = new CustomDialog(this, null, CustomDialog.DialogMode.PROGRESS);
        progressDialog.setProgressText(getResources().getString(R.string.custom_dialog_loading));

        initFragment(null);
    }
}
