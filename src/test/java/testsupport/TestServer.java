package testsupport;

import stubserver.LocalServer;

/**
 * Starts the local server replacement (stubs/server) once per test JVM, on a free loopback port,
 * and points the app at it through the settings the app reads: the system properties
 * app.apiBaseUrl, app.availabilityUrl and app.serverPublicKey (and ApiEndpoints.apiBaseUrl itself).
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
            // ApiEndpoints may have read its setting already, when the Application started.
            app.api2.ApiEndpoints.apiBaseUrl = server.baseUrl();
        }
        return server;
    }
}
