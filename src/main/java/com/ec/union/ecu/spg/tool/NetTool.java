/*
 * Sends a JSON POST on a fresh thread for each call and reports the whole response body as UTF-8
 * text to a callback, or null when anything fails. The callback always runs exactly once, on that
 * worker thread, after the connection work ends.
 */
package com.ec.union.ecu.spg.tool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetTool {

    public interface PostCallback {
        void callback(String result);
    }

    /**
     * POSTs the JSON body on a new thread and hands the response text to the callback, or null
     * when the request fails.
     */
    public static void post(final String url, final String body, final PostCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    // Any exception from here on skips to the catch and leaves result null. That
                    // includes a malformed URL and the IOException that getInputStream throws for
                    // an error status such as 404.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // Loops until read returns -1 at end of stream, copying only the n bytes
                    // filled on each pass.
                    for (int n; (n = in.read(buf)) != -1; ) {
                        bytes.write(buf, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    result = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The call sits outside the try so that failures get an answer too, and callers
                // must treat null as failure.
                callback.callback(result);
            }
        }).start();
    }
}
