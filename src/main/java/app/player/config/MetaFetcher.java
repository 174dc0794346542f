package app.player.config;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import runner.DelayedTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.util.AppConfig;
import app.player.util.CronetEngineHolder;

import ralronia.AegisUtils;
import ralronia.SettingsStore;

/**
 * MetaFetcher - Fetches player metadata over HTTP on a worker thread
 * <p>
 * This class handles:
 * - GET requests for the metadata, through Cronet or the platform connection
 * - Retries after failed attempts
 * - Localization and error message updates
 * - API endpoint switching (dev vs metadata server)
 */
public final class MetaFetcher {
    private static final String DEV_API_BASE_URL = "https://dev.ralronia.com/api/meta/";
    private static final String METADATA_API_BASE_URL = "https://meta.ralronia.com/api/meta/";
    /**
     * Each instance starts its own "MF" worker thread in the constructor. Fetches run there and
     * results go back through callbackHandler.
     */
    public final HandlerThread workerThread;
    public final Handler workerHandler;
    public Listener listener;
    public Context context;
    public Handler callbackHandler;
    public Object requestTag;
    public String url;
    /**
     * retryCount and totalElapsed carry across the recursive attempts of a fetch. Five retries or
     * 60000 ms of accumulated request time end it.
     */
    public int retryCount;
    public long totalElapsed;
    /**
     * Once an attempt fails with Cronet already off, this stays true, and every later attempt
     * rewrites the dev base URL to the metadata base URL.
     */
    public boolean useAlternateHost;
    public boolean useCronet;

    /**
     * Constructs a new MetaFetcher instance
     * 
     * @param context Application context for resources and services
     */
    public MetaFetcher(Context context) {
        this.listener = null;
        this.retryCount = 0;
        this.totalElapsed = 0L;
        this.useAlternateHost = false;
        this.useCronet = true;
        this.context = context;
        workerThread = new HandlerThread("MF");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Reads an InputStream completely into a String
     * 
     * @param stream InputStream to read
     * @return String content of the stream
     * @throws IOException if reading fails
     */
    public static String readStream(InputStream stream) throws IOException {
        // Lines are joined with no separator, so newlines are dropped. Bytes are decoded with the
        // platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            if (line != null) {
                sb.append(line);
            } else {
                reader.close();
                return sb.toString();
            }
        }
    }

    /**
     * Applies localization data from metadata response
     * Updates error messages and language labels
     * 
     * @param context Application context
     * @param response JSON response string containing localization data
     */
    public static void applyLocalization(Context context, String response) {
        // errorMsgs is applied before language. A malformed language object then aborts only the
        // rest, leaving the new error messages in place. JSON errors are swallowed.
        try {
            JSONObject metaJson = new JSONObject(response);
            if (metaJson.has("errorMsgs")) {
                JSONArray errorMsgs = metaJson.getJSONArray("errorMsgs");
                AppConfig.getInstance(context).applyErrorMessages(context, errorMsgs.toString());
            }
            if (metaJson.has("language")) {
                JSONObject language = metaJson.getJSONObject("language");
                AppConfig.getInstance(context).applyLanguage(context, language.toString());
            }
        } catch (JSONException e) {
            Log.getStackTraceString(e);
            char[] cArr = AegisUtils.HEX_DIGITS;
        }
    }

    /**
     * Main method to fetch player metadata from the server
     * Retries up to five times, or until 60 seconds have been spent on requests
     * Handles various HTTP response codes and network errors
     */
    public final void fetchMeta() {
        HttpURLConnection connection = null;
        String responseBody;
        int responseCode = -1;
        long startTime = System.currentTimeMillis();

        try {
            // 12000 ms serves as the connect and read timeouts and as the minimum gap between the
            // starts of retried HTTP attempts.
            int adjustedTimeout = Math.round(12000.0F);
            URL requestUrl;
            if (useAlternateHost) {
                this.url = this.url.replace(DEV_API_BASE_URL, METADATA_API_BASE_URL);
            }
            requestUrl = new URL(this.url);
            Context context = this.context;
            boolean useCronet = this.useCronet;
            char[] cArr = AegisUtils.HEX_DIGITS;
            // Records the transport chosen for this attempt before any connection is opened.
            SettingsStore.getInstance(context).prefs.edit().putBoolean("cronetSupport", useCronet).apply();
            if (this.useCronet) {
                Context context2 = this.context;
                CronetEngineHolder holder;
                // The shared Cronet holder is created lazily under its class lock, so concurrent
                // fetchers end up sharing one engine.
                synchronized (CronetEngineHolder.class) {
                    if (CronetEngineHolder.instance == null) {
                        CronetEngineHolder.instance = new CronetEngineHolder(context2);
                    }
                    holder = CronetEngineHolder.instance;
                }
                connection = (HttpURLConnection) holder.engine.openConnection(requestUrl);
            } else {
                connection = (HttpURLConnection) requestUrl.openConnection();
            }
            connection.setRequestProperty("vdo-sdk", "Aegis/1.26.7");
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(adjustedTimeout);
            connection.setReadTimeout(adjustedTimeout);
            // A network failure here throws into the catch block, which retries at once with no
            // delay.
            responseCode = connection.getResponseCode();

            if (responseCode == 200) {
                responseBody = readStream(connection.getInputStream());
                connection.disconnect();
                try {
                    // Parsing only checks the body and the result is discarded. A 200 response
                    // with invalid JSON is still reported as success.
                    new JSONObject(responseBody).toString(2);
                } catch (JSONException e) {
                    char[] cArr2 = AegisUtils.HEX_DIGITS;
                } catch (NullPointerException e2) {
                    char[] cArr3 = AegisUtils.HEX_DIGITS;
                }
                this.totalElapsed += System.currentTimeMillis() - startTime;
                // Success is posted before localization runs, so the listener may see results
                // before the server error messages and language are applied.
                this.callbackHandler.post(new SuccessNotifier(this, responseCode, responseBody, this.totalElapsed));
                this.retryCount = 0;
                this.totalElapsed = 0L;
                applyLocalization(this.context, responseBody);
            } else {
                long elapsed;
                // Client errors are not retried
                if (responseCode >= 400 && responseCode <= 404) {
                    // Setting retryCount to 5 forces the check below to report 400–404 at once
                    // instead of retrying.
                    this.retryCount = 5;
                }
                elapsed = System.currentTimeMillis() - startTime;
                this.totalElapsed += elapsed;
                // For example, an attempt taking 3000 ms waits 9000 ms. Anything at or over 12000
                // ms waits 0.
                long delay = Math.max(0L, adjustedTimeout - elapsed);
                if (this.retryCount >= 5 || this.totalElapsed >= 60000L) {
                    InputStream errorStream = connection.getErrorStream();
                    responseBody = errorStream != null ? readStream(errorStream) : null;
                    connection.disconnect();
                    this.callbackHandler.post(new ErrorNotifier(this, responseCode, responseBody, null));
                    this.retryCount = 0;
                    this.totalElapsed = 0L;
                    return;
                }
                // 4xx and 5xx codes keep the current transport. Other codes drop Cronet, and if
                // Cronet was already off they switch to the alternate host.
                if (responseCode < 400 || responseCode >= 600) {
                    if (!this.useCronet) {
                        this.useAlternateHost = true;
                    }
                    this.useCronet = false;
                }
                this.callbackHandler.post(new RetryNotifier(this, responseCode, this.url, this.useCronet));
                this.retryCount++;
                // Sleeps on the worker thread, then recurses. Depth stays bounded because
                // retryCount rises on every retry.
                connection.disconnect();
                Thread.sleep(delay);
                fetchMeta();
            }
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            // Exceptions, including an interrupted sleep, retry without a delay. The first drops
            // Cronet, and a later one with Cronet off switches host.
            if (this.retryCount < 5) {
                this.callbackHandler.post(new RetryNotifier(this, responseCode, this.url, this.useCronet));
                this.retryCount++;
                if (!this.useCronet) {
                    this.useAlternateHost = true;
                }
                this.useCronet = false;
                fetchMeta();
                Objects.toString(e);
                Log.getStackTraceString(e);
                char[] cArr4 = AegisUtils.HEX_DIGITS;
                return;
            }
            Objects.toString(e);
            Log.getStackTraceString(e);
            char[] cArr5 = AegisUtils.HEX_DIGITS;
            this.callbackHandler.post(new ErrorNotifier(this, responseCode, null, e));
            this.retryCount = 0;
            this.totalElapsed = 0L;
        }
    }

    /**
     * Starts the metadata fetch operation
     * Sets up callback handler and initiates fetch on worker thread
     * 
     * @param url Metadata API endpoint URL
     * @param tag Tag stored with the request
     * @param listener Callback listener for fetch events
     */
    public final synchronized void startFetch(String url, Object tag, Listener listener) {
        // Must be called on a thread with a Looper, because callbacks are delivered to it.
        // Counters are reset when a fetch ends. Transport and host choice are not reset here, so
        // they carry over from an earlier fetch on this instance.
        this.callbackHandler = new Handler(Looper.myLooper());
        this.url = url;
        this.requestTag = tag;
        this.listener = listener;
        workerHandler.post(new DelayedTask(14, this));
    }

    /**
     * Listener interface for fetch events
     */
    public interface Listener {
        public void onSuccess2(String responseBody, long elapsed, String url);

        public void onError(int responseCode, String errorBody, Throwable throwable);

        public void onRetry(int responseCode, String url, boolean useCronet);
    }
}
