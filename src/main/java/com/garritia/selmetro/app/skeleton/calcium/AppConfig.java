package com.garritia.selmetro.app.skeleton.calcium;

import app.api2.ApiEndpoints;

/**
 * Process-wide start-up values: the launcher's device and screen facts, and the token and secure
 * key URLs, which follow ApiEndpoints' base URL and the SSL choice.
 */
public final class AppConfig {
    public static String flavorOne;
    public static String flavorTwo;
    public static String flavorThree;
    public static boolean appRunning;
    public static String androidId;
    public static int screenWidth;
    public static int screenHeight;
    public static int screenSizeType;
    public static String baseUrl;
    public static String secureKeyUrl;

    /** Reconfigures the endpoints for https (true) or plain http (false) and takes the URLs from them. */
    public static void setSslEnabled(boolean enabled) {
        ApiEndpoints.configureEndpoints(enabled);
        baseUrl = ApiEndpoints.tokenUrl;
        secureKeyUrl = ApiEndpoints.secureInfoUrl;
    }
}
