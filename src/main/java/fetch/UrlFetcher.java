/*
 * Makes one HTTP GET on its own handler thread and posts the result through mainHandler as either
 * a success runnable or an error runnable for the FetchListener. The thread starts when the object
 * is created. url, mainHandler, requestTag and listener must be set before the request runs,
 * because performRequest reads them without checks.
 */
package fetch;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import player.model.TextRange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlFetcher {
    public interface FetchListener {
        void onResponse(Object requestTag, String response);

        void onError(Object requestTag, TextRange error);
    }

    public FetchListener listener = null;
    public final HandlerThread workerThread = new HandlerThread("MF");
    public final Handler workerHandler;
    public Handler mainHandler;
    public Object requestTag;
    public String url;

    @SuppressWarnings("StringBufferMayBeStringBuilder")
    public static String readStream(InputStream is) throws IOException {
        BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
        StringBuffer buffer = new StringBuffer();
        String line;
        try {
            while ((line = bReader.readLine()) != null) {
                buffer.append(line);
            }
        } finally {
            bReader.close();
        }
        return buffer.toString();
    }

    public static void performRequest(UrlFetcher fetcher) {
        // Stays -1 if the request fails before a status code arrives.
        int statusCode = -1;
        Exception error;
        try {
            URL url = new URL(fetcher.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("vdo-sdk", "Aegis/1.26.7");
            connection.setRequestMethod("GET");
            statusCode = connection.getResponseCode();
            // Only 200 counts as success; any other code, including other 2xx codes, takes the
            // error path.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                String body = readStream(is);
                fetcher.mainHandler.post(new SuccessCallbackRunnable(fetcher, statusCode, body));
                return;
            }
            // getErrorStream can return null, for example when there is no error body, so an empty
            // string is used instead.
            InputStream is = connection.getErrorStream();
            String body = is == null ? "" : readStream(is);
            fetcher.mainHandler.post(new ErrorCallbackRunnable(fetcher, statusCode, body, null));
            return;
        } catch (IOException | IllegalArgumentException e) {
            error = e;
        }
        error.toString();
                Log.getStackTraceString(error);
        fetcher.mainHandler.post(new ErrorCallbackRunnable(fetcher, statusCode, null, error));
    }


    {
        // This runs before any constructor body, so workerHandler is always tied to a looper that
        // is already running.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

}
