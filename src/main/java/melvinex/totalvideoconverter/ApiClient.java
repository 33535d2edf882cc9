/*
 * Performs one blocking request on whatever thread calls it and reports to the listener: onSuccess
 * with the status and the body decoded as UTF-8 for a 2xx status, otherwise onError with the
 * status and its message, or with the exception text when the connection fails.
 */
package melvinex.totalvideoconverter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import melvinex.totalvideoconverter.util.AppConfig;

/**
 * GETs AppConfig.baseUrl plus a path on the calling thread and hands the reply to a ResponseListener.
 */
public class ApiClient {
    // Every caller passes "" and false: params and post are unused, and the request is a GET.
    public static void request(String params, String path, boolean post, ResponseListener listener) {
        // Stays 0 when openConnection or getResponseCode throws, so onError then receives 0 as the
        // code.
        int code = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.baseUrl + path).openConnection();
            code = connection.getResponseCode();
            // Any status outside 200–299 fails: 404 / 100 is 4, while 204 / 100 is 2.
            if (code / 100 != 2) {
                listener.onError(code, connection.getResponseMessage());
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                listener.onSuccess(code, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            listener.onError(code, e.toString());
        }
    }
}
