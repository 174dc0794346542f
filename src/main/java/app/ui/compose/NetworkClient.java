package app.ui.compose;

import android.net.Uri;

import app.security.session.SessionCrypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plain HTTP calls of the legacy request layer. An encrypted call takes the parameters of the URL's
 * query (or the posted map), seals them with SessionCrypto and posts the envelope to the URL's path;
 * the reply is opened by the same SessionCrypto. Failures give null. The int argument names the
 * API the caller talks to; there is one.
 */
public final class NetworkClient {

    private NetworkClient() {
    }

    public static String get(String url, boolean encrypt) {
        if (!encrypt) {
            return send(url, null);
        }
        Uri uri = Uri.parse(url);
        JSONObject params = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendEncrypted(url.contains("?") ? url.substring(0, url.indexOf('?')) : url, params);
    }

    public static String post(String url, Map<String, ?> params) {
        return sendEncrypted(url, new JSONObject(params));
    }

    public static String post(String url, Map<String, ?> params, int api) {
        return post(url, params);
    }

    public static String fetch(int api, String url, boolean encrypt) {
        return get(url, encrypt);
    }

    public static String fetchUrl(int api, String url, boolean encrypt) {
        return get(url, encrypt);
    }

    public static String getRequest(int api, String url, boolean encrypt) {
        return get(url, encrypt);
    }

    public static String request(int api, String url, boolean encrypt) {
        return get(url, encrypt);
    }

    public static String makeRequest(int api, String url, boolean encrypt) {
        return get(url, encrypt);
    }

    public static String sendRequest(int api, String url, boolean encrypt) {
        return get(url, encrypt);
    }

    public static String openUrl(String url, boolean encrypt) {
        return get(url, encrypt);
    }

    public static String postRequest(String url, Map<String, ?> params, int api) {
        return post(url, params);
    }

    public static String postForm(String url, Map<String, ?> params, int api) {
        return post(url, params);
    }

    public static String sendPost(String url, Map<String, ?> params, int api) {
        return post(url, params);
    }

    public static String sendRequest(String url, Map<String, ?> params, int api) {
        return post(url, params);
    }

    public static String requestWithParams(String url, Map<String, ?> params, int api) {
        return post(url, params);
    }

    public static String sendWithParams(String url, Map<String, ?> params, int api) {
        return post(url, params);
    }

    private static String sendEncrypted(String url, JSONObject params) {
        SessionCrypto crypto = new SessionCrypto();
        String body = crypto.encryptRequest(params.toString());
        if (body == null) {
            return null;
        }
        String reply = send(url, body);
        return reply == null ? null : crypto.decryptResponse(reply.trim());
    }

    /**
     * GET when body is null, else POST of the JSON body. Error statuses give their body as well.
     */
    private static String send(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
