package testsupport;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import stubserver.LocalServer;
import stubserver.Store;

/**
 * Starts the local server replacement (stubs/server) once per test JVM, on a free loopback port,
 * and points the app at it through the settings the app reads: the system properties
 * app.apiBaseUrl, app.availabilityUrl, app.serverPublicKey, app.paymentUrl, app.youtubeEmbedUrl and
 * app.storageUrl (and ApiEndpoints' apiBaseUrl and youtubeEmbedUrl themselves).
 */
public final class TestServer {
    private static LocalServer server;

    private TestServer() {
    }

    public static synchronized LocalServer get() {
        if (server == null) {
            try {
                server = LocalServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("app.apiBaseUrl", server.baseUrl());
            System.setProperty("app.availabilityUrl", server.availabilityUrl());
            System.setProperty("app.serverPublicKey", server.publicKeyBase64());
            System.setProperty("app.paymentUrl", server.paymentUrl());
            System.setProperty("app.youtubeEmbedUrl", server.embedUrl());
            System.setProperty("app.storageUrl", server.storageUrl());
            // the video platform's hosts the player SDK calls (meta, HLS meta, stats, crash and usage logs)
            System.setProperty("app.playerMetaUrl", server.playerUrl() + "api/meta/");
            System.setProperty("app.playerHlsUrl", server.playerUrl() + "hls?p=hls&o=");
            System.setProperty("app.playerStatsUrl", server.playerUrl() + "stats/");
            System.setProperty("app.crashLogUrl", server.playerUrl() + "crash/log");
            System.setProperty("app.usageLogUrl", server.playerUrl() + "usage/log/");
            // ApiEndpoints may have read its setting already, when the Application started.
            app.api2.ApiEndpoints.apiBaseUrl = server.baseUrl();
            app.api2.ApiEndpoints.youtubeEmbedUrl = server.embedUrl();
        }
        return server;
    }

    /** A member the server knows by a verified email and a password (kept as the app sends it: MD5 hex). */
    public static Store.User user(String email, String password) throws Exception {
        Store.User user = get().store().addUser(email);
        user.passwordMd5 = md5(password);
        user.emailVerified = true;
        return user;
    }

    /** A password as the app sends it and the server keeps it. */
    public static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }
}
