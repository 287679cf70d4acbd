/*
 * Sends a form-encoded POST over HttpURLConnection and reads the whole reply into a string.
 */
package com.obrerel.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class RequestManager {

    /**
     * POSTs the pairs as a UTF-8 form and returns the reply body. Callers run it in
     * doInBackground and catch its exceptions.
     */
    public static String httpTestDataPostRequest(Context context, String url, List<NameValuePair> nameValuePair) throws Exception {
        StringBuilder form = new StringBuilder();
        // Pairs join as name=value with & between them, each side URL-encoded; for example SalonId
        // 2 and ServiceId 5 give SalonId=2&ServiceId=5.
        for (NameValuePair pair : nameValuePair) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Must be set before getOutputStream so the connection carries a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // For an error status this throws instead of returning the body, so callers get an
            // exception and a null response.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the server states.
            return body.toString("UTF-8");
        } finally {
            // Runs even when writing or reading throws.
            connection.disconnect();
        }
    }
}
