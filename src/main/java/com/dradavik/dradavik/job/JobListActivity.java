/*
 * Hosts the job list fragment and opens job details from two sources: a "job_id" extra on the
 * launching or a new intent, and a job id returned by the QR scanner. Both detail launches use the
 * dashboard request code, so RESULT_OK from the details screen clears the task and opens the main
 * dashboard. The toolbar menu starts the scanner and toggles the fragment's search bar.
 */
package com.dradavik.dradavik.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.job.fragment.JobListFragment;
import com.dradavik.dradavik.utils.Constants;
import com.dradavik.dradavik.utils.Utils;

public class JobListActivity extends BaseActivity
{
    Toolbar toolbar;

    CustomDialog progressDialog;
    private JobListFragment fragment;

    private void openJobDescription(String job_id)
    {
        Intent intent = new Intent(JobListActivity.this, JobDescriptionActivity.class);
        intent.putExtra("job_id", job_id);
        // This request code lets onActivityResult recognise the details screen's RESULT_OK and
        // open the dashboard.
        startActivityForResult(intent, Constants.GOTO_DASHBOARD_ON_JOB_DESCRIPTION_ACTIVITY_RESULT);
    }

    private void handleIntent(Intent intent)
    {
        if (intent.hasExtra("job_id"))
        {
            openJobDescription(intent.getStringExtra("job_id"));
        }
    }

    /**
     * Only JOB_LIST has a case. For any other type the field keeps its previous fragment, and the
     * replace runs whenever that field is non-null.
     */
    public void showListFragment(ListType listType, Bundle bundle)
    {
        switch (listType)
        {
            case JOB_LIST:
                fragment = new JobListFragment();
                break;
        }
        if (fragment != null)
        {
            if (bundle != null)
            {
                fragment.setArguments(bundle);
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        progressDialog = new CustomDialog(this, null, CustomDialog.DialogMode.PROGRESS);
        progressDialog.setProgressText(getResources().getString(R.string.custom_dialog_loading));

        // On a fresh start the fragment is created and the launch intent is handled. After
        // recreation the fragment manager has already restored the fragment, so only its reference
        // is looked up and the intent is not handled a second time.
        if (savedInstanceState == null)
        {
            showListFragment(ListType.JOB_LIST, null);

            handleIntent(getIntent());
        } else
        {
            fragment = (JobListFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.jobs_menu, menu);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.qrScanItem)
        {
            Intent i = new Intent(JobListActivity.this, JobBarCodeScannerActivity.class);
            startActivityForResult(i, Constants.QR_CODE_ACTIVITY_REQUEST_CODE);
        } else if (id == R.id.searchItemAction)
        {
            if (fragment != null)
            {
                // While the item is checked, a tap shows the search bar, unchecks the item and
                // sets the close icon. While it is unchecked, a tap hides the bar and restores the
                // search icon.
                if (item.isChecked())
                {
                    fragment.showSearchBar();
                    item.setChecked(false);
                    item.setIcon(R.mipmap.ic_close);
                } else
                {
                    fragment.hideSearchBar();
                    item.setChecked(true);
                    item.setIcon(R.mipmap.ic_search);
                }
            }

        } else if (id == android.R.id.home)
        {
            onBackPressed();
        }

        // Every item also reaches the superclass, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == Constants.QR_CODE_ACTIVITY_REQUEST_CODE)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                if (data != null)
                {
                    if (data.hasExtra("job_id"))
                    {
                        // returnJobId can send a "job_id" extra that is present but null; that
                        // case gets the invalid-code toast instead of opening details.
                        if(data.getStringExtra("job_id") != null) {
                            openJobDescription(data.getStringExtra("job_id"));
                        }else {
                            Utils.showToastMessage(getResources().getString(R.string.not_valid_job_code));
                        }
                    }
                }
            }
        } else if (requestCode == Constants.GOTO_DASHBOARD_ON_JOB_DESCRIPTION_ACTIVITY_RESULT && resultCode == Activity.RESULT_OK)
        {
            // "Go to dashboard" from the applied dialog of a job opened from this list.
            Intent intent = new Intent(JobListActivity.this, MainDashboardActivity.class);
            // NEW_TASK together with CLEAR_TASK removes this list and everything below it, leaving
            // the dashboard as the root of the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
    }

    public enum ListType
    {
        JOB_LIST,
    }
}
