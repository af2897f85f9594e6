/*
 * Wraps StreamDao for callers. Reads pass through as LiveData, deletes run on the caller's thread,
 * and single inserts run on a background AsyncTask. The all-streams LiveData is built once in the
 * constructor, and every getAllStreams call returns that same object.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

public class StreamRepo {

    private StreamDao streamDao;
    private LiveData<List<StreamEntity>> allStreams;


    public StreamRepo(Context context) {
        DradavikDatabase db = DradavikDatabase.getDatabase(context);
        streamDao = db.streamDao();
        allStreams = streamDao.getAllStreams();
    }

    /**
     * The stream must be non-null, and only its id is used; a null id deletes nothing.
     */
    public void delete(StreamEntity stream) {
        streamDao.deleteById(stream.getId());
    }

    public void deleteAll() {
        streamDao.deleteAll();
    }

    public LiveData<List<StreamEntity>> getAllStreams() {
        return allStreams;
    }

    public StreamDao getStreamDao() {
        return streamDao;
    }

    /**
     * Each call builds a new LiveData bound to that degree id instead of reusing one.
     */
    public LiveData<List<StreamEntity>> getStreamsForDegree(int degreeId) {
        return streamDao.getStreamsForDegree(degreeId);
    }

    public void insert(StreamEntity stream) {
        new insertAsyncTask(streamDao).execute(stream);
    }

    private static class insertAsyncTask extends AsyncTask<StreamEntity, Void, Void> {

        private StreamDao streamDao;

        insertAsyncTask(StreamDao streamDao) {
            this.streamDao = streamDao;
        }

        @Override
        protected Void doInBackground(StreamEntity... params) {
            try {
                streamDao.insert(params[0]);
            } catch (Exception e) {
                Log.e("StreamRepo", "doInBackground: " + e.toString());
            }
            return null;
        }
    }
}
