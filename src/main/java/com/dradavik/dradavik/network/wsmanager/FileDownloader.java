/*
 * Downloads a file from a URL into a local path using a Volley queue of its own, then reports the
 * saved path to the caller. downloadFile queues an InputStreamVolleyRequest whose success listener
 * copies the raw body bytes to disk. Write errors and network errors both end in onFailure.
 */
package com.dradavik.dradavik.network.wsmanager;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class FileDownloader {
    /**
     * Created once when the class loads, from the application context, so the first use of
     * FileDownloader needs DradavikApp's context to be set.
     */
    private static RequestQueue mRequestQueue;

    static {
        mRequestQueue = Volley.newRequestQueue(DradavikApp.getAppContext(), new HurlStack());
    }

    static final String TAG = "FileDownloader";

    public static void downloadFile(String downloadUrl, final String filePath, HashMap<String, String> headers, final ResponseCallback<String> callback) {
        // Both early returns happen before onStart, so the caller gets no callback at all for an
        // empty URL or when there is no connection.
        if (downloadUrl == null || downloadUrl.isEmpty()) return;
        if (!Utils.isConnectedToInternet()) return;
        if (callback != null) {
            callback.onStart();
            Log.i(TAG, "onStart: " + downloadUrl);
        }
        // A one-element array lets the anonymous listener store the read count, since a local
        // captured from the enclosing method must be effectively final.
        final int[] cnt = {0};
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, downloadUrl,
                new com.android.volley.Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        HashMap<String, String> map = new HashMap<>();
                        // A null body ends the request without any callback.
                        if (response != null) {
                            try {
                                try {
                                    int wholeLenght = response.length;
                                    InputStream inputStream = new ByteArrayInputStream(response);
                                    File dir = new File(filePath);
                                    Log.i(TAG, "onResponse: " + filePath);
                                    map.put("resume_path", dir.toString());
                                    OutputStream outputStream = null;
                                    // FileOutputStream creates or overwrites the file at filePath.
                                    // Its parent directory must already exist; otherwise the
                                    // resulting IOException leads to onFailure.
                                    outputStream = new BufferedOutputStream(new FileOutputStream(dir));
                                    try {
                                        byte data[] = new byte[1024];
                                        long total = 0;
                                        // Copies in 1024-byte chunks, so a 2500-byte body is read
                                        // as 1024, 1024 and 452 bytes before read returns -1.
                                        while ((cnt[0] = inputStream.read(data)) != -1) {
                                            total += cnt[0];
                                            outputStream.write(data, 0, cnt[0]);
                                        }
                                        outputStream.flush();
                                    } finally {
                                        // Closing in finally releases the file even when a write
                                        // fails partway through the copy.
                                        outputStream.close();
                                    }
                                    inputStream.close();
                                    Log.i(TAG, "onResponse: " + downloadUrl);
                                    if (callback != null)
                                        callback.onSuccess(filePath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    if (callback != null)
                                        callback.onFailure();
                                }
                            } catch (Exception e) {
                                // The outer catch handles exceptions other than IOException, such
                                // as runtime errors raised while opening or writing the file, and
                                // also reports failure.
                                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                Log.i(TAG, "Exception: " + downloadUrl);
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onFailure();
                            }
                        }
                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors from Volley arrive here and are reported as
                        // failure.
                        error.printStackTrace();
                        Log.i(TAG, "onErrorResponse: " + downloadUrl);
                        if (callback != null)
                            callback.onFailure();
                    }
                }, headers);

        mRequestQueue.add(request);
    }
}
