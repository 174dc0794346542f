/*
 * Runs JSON uploads for playback sessions on a dedicated handler thread. Callers queue a Request
 * through handler with code 1 or 2. handleMessage sends code 1 as a PUT whose JSON reply carries a
 * session id for the request's callback, and code 2 as a POST whose reply is read and dropped.
 * Both paths call configureConnection before writing the body, so a subclass can add headers.
 * IOExceptions are caught on the thread, so a failed upload does not block later ones.
 */
package player.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient implements Handler.Callback {

    /**
     * Started in the constructor; StreamingSession.stop ends it with quitSafely.
     */
    public final HandlerThread thread = new HandlerThread("DefaultRH:NetworkThread");
    /**
     * Bound to the thread's looper with this object as its callback, so each queued message runs
     * handleMessage on the network thread, one at a time in queue order.
     */
    public final Handler handler;

    /**
     * One queued upload: the target address, the JSON body and, for session requests, the receiver
     * of the new id (null when no id is wanted).
     */
    public static final class Request {
        public URL url;
        public String body;
        public SessionFactory.SessionCallback callback;
        
        public Request(URL url, String body, SessionFactory.SessionCallback callback) {
            this.url = url;
            this.body = body;
            this.callback = callback;
        }
    }

    public HttpClient() {
        thread.start();
        // getLooper waits until the started thread has prepared its looper, which is why start
        // must come first.
        handler = new Handler(thread.getLooper(), this);
    }

    /**
     * StreamingSession sends 1 from requestSession and 2 from flushEvents.
     */
    private static final int TASK_SET_INFO = 1;
    private static final int TASK_PUSH_EVENTS = 2;

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == TASK_SET_INFO) {
            Request request = (Request) msg.obj;

            try {
                putJsonForSession(request.url, request.body, request.callback);
            } catch (IOException ioe) {
                Log.getStackTraceString(ioe);
                String errorTag = DeviceInfo.manufacturer;
            }
            return true;

        } else if (msg.what == TASK_PUSH_EVENTS) {
            Request request = (Request) msg.obj;

            try {
                postJson(request.url, request.body);
            } catch (IOException ioe) {
                Log.getStackTraceString(ioe);
                String errorTag = DeviceInfo.manufacturer;
            }
            return true;
        }
        // Unknown codes return false and fall through to the Handler's own handleMessage.
        return false;
    }

    // Hook for extra request properties before the request body is written
    public void configureConnection(HttpURLConnection connection) {}

    /**
     * The body is written before connect, then the status, message and content type are read. The
     * reply body is read and discarded. Failures while opening or writing propagate to
     * handleMessage; a failure reading the reply is caught here.
     */
    public final void postJson(URL url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        // Runs after the fixed headers and before getOutputStream, because request properties
        // cannot be changed once the connection is open.
        configureConnection(connection);

        OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
        out.write(json);
        out.flush();
        out.close();

        connection.connect();
        int responseCode = connection.getResponseCode();
        String logTag = DeviceInfo.manufacturer;
        String msg = connection.getResponseMessage();
        String contentType = connection.getContentType();

        try {
            String responseString = readResponse(connection);
        } catch (IOException ex) {
            Log.getStackTraceString(ex);
            String errorTag = DeviceInfo.manufacturer;
        }
    }

    /**
     * Same exchange as postJson but with PUT. With a callback, the reply must be a JSON object
     * with a "session" string, so {"session":"abc"} gives onSessionId("abc"). An unreadable or
     * malformed reply gives onSessionId(null) instead.
     */
    public final void putJsonForSession(URL url, String json, SessionFactory.SessionCallback callback) throws IOException {

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setDoOutput(true);
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("Content-Type", "application/json");
        configureConnection(connection);
        
        OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
        out.write(json);
        out.flush();
        out.close();

        connection.connect();
        int responseCode = connection.getResponseCode();
        String logTag = DeviceInfo.manufacturer;

        // Without a callback the reply body is never read.
        if (callback != null) {
            String msg = connection.getResponseMessage();
            String contentType = connection.getContentType();

            String sessionId;
            try {
                String responseString = readResponse(connection);
                JSONObject jsonResponse = new JSONObject(responseString);
                sessionId = jsonResponse.getString("session");
            } catch (IOException | JSONException ex) {
                Log.getStackTraceString(ex);
                String errorTag = DeviceInfo.manufacturer;
                
                // Exceptions thrown by the callback are caught here, so they never escape onto the
                // network thread.
                try {
                    callback.onSessionId(null);
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                    String eqTag = DeviceInfo.manufacturer;
                }
                return;
            }

            try {
                callback.onSessionId(sessionId);
            } catch (Exception e) {
                Log.getStackTraceString(e);
                String eqTag = DeviceInfo.manufacturer;
            }
        }
    }

    /**
     * Status codes starting with 2 (200 to 299) are read from the input stream and all others from
     * the error stream, so a 404 reads the error body. Lines are joined with no separator, so
     * "{\n}" becomes "{}". The stream is closed even when reading fails.
     */
    public static String readResponse(HttpURLConnection connection) throws IOException {
        InputStream inputStream;

        StringBuilder builder = new StringBuilder();
        int responseCode = connection.getResponseCode();
        
        if (String.valueOf(responseCode).startsWith("2")) {
            inputStream = new BufferedInputStream(connection.getInputStream());
        } else {
            inputStream = new BufferedInputStream(connection.getErrorStream());
        }

        BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(inputStream));

        String line;
        try {
            while ((line = responseStreamReader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            inputStream.close();
        }
        return builder.toString();
    }
}
