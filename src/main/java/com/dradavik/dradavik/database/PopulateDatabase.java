/*
 * Background task that DradavikDatabase starts on every open; it keeps the job-application DAO,
 * and its doInBackground returns null without using it.
 */
package com.dradavik.dradavik.database;

import android.os.AsyncTask;

import com.dradavik.dradavik.database.jobApplication.JobApplicationDao;

public class PopulateDatabase extends AsyncTask<Void, Void, Void> {

    private final JobApplicationDao mDao;

    PopulateDatabase(final DradavikDatabase db) {
        mDao = db.jobApplicationDao();
    }

    @Override
    protected Void doInBackground(final Void... params) {
        return null;
    }
}
