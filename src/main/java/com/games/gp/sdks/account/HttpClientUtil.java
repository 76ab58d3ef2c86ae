/*
 * Sends HTTP requests with a shared 15-second connect and read timeout and reads the whole reply
 * body into memory through one helper that both the POST and the GET paths end in. getBytes is the
 * base of getString, which decodes the bytes as UTF-8, and getString is the base of getJSON, which
 * parses that text. A reply other than 200 and every network failure reach the caller as
 * IOException rather than as an empty result.
 */
package com.games.gp.sdks.account;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain HTTP requests of the SDK; the reply body is returned as text.
 */
public class HttpClientUtil {
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Posts body as UTF-8 JSON and returns the reply.
     */
    public static String sendPost(String url, String body) throws IOException {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // Asking for the response code inside read completes the request after the body is
        // written; the reply is decoded as UTF-8 whatever charset the server names.
        return new String(read(conn), "UTF-8");
    }

    public static String getString(String url) throws IOException {
        return new String(getBytes(url), "UTF-8");
    }

    public static byte[] getBytes(String url) throws IOException {
        // No request method is set here, so HttpURLConnection sends a GET.
        return read(open(url));
    }

    public static JSONObject getJSON(String url) throws IOException, JSONException {
        // Throws JSONException when the reply is not a JSON object, for example when it is a JSON
        // array.
        return new JSONObject(getString(url));
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static byte[] read(HttpURLConnection conn) throws IOException {
        try {
            // Only 200 passes, so other 2xx codes such as 204 also fail, and the message names the
            // code and URL.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toByteArray();
        } finally {
            // Runs on success and on every exception, including the status error above.
            conn.disconnect();
        }
    }
}
