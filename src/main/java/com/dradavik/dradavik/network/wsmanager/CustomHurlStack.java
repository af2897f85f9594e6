package com.dradavik.dradavik.network.wsmanager;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A HurlStack that also sends the request body with DELETE. The stock stack writes a body only for
 * POST, PUT and PATCH, while the portfolio deletes carry their JSON body on DELETE. Every other
 * request goes through HurlStack unchanged.
 */
public class CustomHurlStack extends HurlStack {

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        byte[] body = request.getBody();
        if (request.getMethod() != Request.Method.DELETE || body == null) {
            return super.executeRequest(request, additionalHeaders);
        }

        Map<String, String> headers = new HashMap<>(additionalHeaders);
        headers.putAll(request.getHeaders());

        HttpURLConnection connection = createConnection(new URL(request.getUrl()));
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        connection.setRequestMethod("DELETE");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", request.getBodyContentType());
        OutputStream out = null;
        try {
            out = createOutputStream(request, connection, body.length);
            out.write(body);
            out.close();
        } catch (IOException e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            connection.disconnect();
            throw e;
        }

        int responseCode = connection.getResponseCode();
        if (responseCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        List<Header> responseHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            // The status line comes back under a null key; it is not a header.
            if (field.getKey() == null) continue;
            for (String value : field.getValue()) {
                responseHeaders.add(new Header(field.getKey(), value));
            }
        }
        InputStream content;
        try {
            content = connection.getInputStream();
        } catch (IOException e) {
            // 4xx/5xx replies carry their body on the error stream.
            content = connection.getErrorStream();
        }
        return new HttpResponse(responseCode, responseHeaders, connection.getContentLength(), content);
    }
}
