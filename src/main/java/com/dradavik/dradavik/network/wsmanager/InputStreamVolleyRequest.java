/*
 * A Volley request that yields the raw response body as bytes instead of text; FileDownloader uses
 * it to save downloads to disk. Parsing keeps the body unchanged and records the response headers,
 * and delivery hands the bytes to the listener given at construction.
 */
package com.dradavik.dradavik.network.wsmanager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class InputStreamVolleyRequest extends Request<byte[]> {
    private final com.android.volley.Response.Listener<byte[]> mListener;
    private Map<String, String> mParams;
    public Map<String, String> responseHeaders;

    public InputStreamVolleyRequest(int method, String mUrl,
                                    com.android.volley.Response.Listener<byte[]> listener,
                                    com.android.volley.Response.ErrorListener errorListener, HashMap<String, String> header
    ) {
        super(method, mUrl, errorListener);
        // this request would never use cache.
        setShouldCache(false);
        mListener = listener;
        // The map passed in as header is stored as the request's params and returned by getParams.
        mParams = header;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected com.android.volley.Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Set during parsing, so the field is filled only after a network response has arrived.
        responseHeaders = response.headers;
        return com.android.volley.Response.success(
                response.data,
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
