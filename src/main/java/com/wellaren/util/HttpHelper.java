/*
 * Performs one blocking HTTP request and returns the body decoded as UTF-8, and URL-encodes single
 * values. The calling thread waits until the answer arrives or a timeout fires.
 */
package com.wellaren.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP requests that answer the response body as text.
 */
public final class HttpHelper {

    /**
     * Sends a GET, or a form POST when form is not null. A status other than 200 throws.
     */
    public static String request(String url, String userAgent, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read timeouts are each 15 seconds, so a silent server ends in an
            // exception instead of a hang.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("User-Agent", userAgent);
            if (form != null) {
                // Writing to the output stream turns the request into a POST. The form must
                // already be URL-encoded, which encode provides.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            // Only 200 passes; any other status, 201 or 204 included, throws with the status and
            // URL in the message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // Any charset named in the response headers is not consulted.
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, including a throw, so the connection is always released.
            connection.disconnect();
        }
    }

    /**
     * null encodes as an empty value, and "a b&c" becomes "a+b%26c".
     */
    public static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
