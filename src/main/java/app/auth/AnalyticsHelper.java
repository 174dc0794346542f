/*
 * Turns JSON event details into parameter bundles and logs them with the app events logger, and
 * also with Firebase Analytics for notification events. logAnalyticsEvent picks the route by key:
 * four of its five keys flatten the JSON with toBundle and pass it to sendEvent, which logs the
 * named event with a value of 1.0. The notification key builds its own bundle and only logs when
 * the user is signed in or the event allows logging without login. The context chosen in the
 * constructor is the one every instance method uses, including the reflective advertising-info
 * lookup.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

import app.api2.DatabaseHelper;
import app.storage.LoginPreferences;

/**
 * Sends in-app analytics events to Firebase Analytics and the app events logger.
 */
public final class AnalyticsHelper {

    /**
     * Set once in the constructor and passed to the logger, Firebase, login preferences and the
     * advertising-id lookup.
     */
    public Context context;

    // region constructor

    // A contextType of 1 keeps the application context instead of the given one.
    public AnalyticsHelper(Context context, int contextType) {
        // Any other value, such as 0, stores the caller's context itself, for example an Activity,
        // rather than its application context.
        if (contextType != 1) {
            this.context = context;
            return;
        }
        this.context = context.getApplicationContext();
    }

    // endregion

    // region public methods

    public static Bundle toBundle(JSONObject jsonObject) {
        // Every value is stored as a string through optString, so {"id":5} yields "id" -> "5" and
        // nested objects become their JSON text; an empty object gives an empty bundle, and a null
        // one throws.
        Bundle bundle = new Bundle();
        for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
            String key = iter.next();
            String value = jsonObject.optString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }

    public final Object getAdvertisingInfo() {
        Object info = null;
        try {
            Class<?> advertisingIdClient = AdvertisingIdClient.class;
            // The static getAdvertisingIdInfo(Context) method is found and invoked with a null
            // receiver; any exception, including one thrown inside the call, leaves info null, so
            // callers must handle null and cast the result themselves.
            Method getAdvertisingIdInfoMethod = advertisingIdClient.getMethod("getAdvertisingIdInfo", Context.class);
            info = getAdvertisingIdInfoMethod.invoke(null, context);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        return info;
    }

    /**
     * Logs an event with a value of 1.0 through the app events logger.
     */
    public final void sendEvent(Bundle bundle, String event) {
        // A new logger is built from the stored context on every call.
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // Only a null bundle goes through the Throwable catch. A non-null bundle's errors
        // propagate.
        if (bundle == null) {
            try {
                // The cast selects the logEvent overload that takes a Bundle, so the event is
                // logged with no parameters.
                logger.logEvent(event, 1.0d, (Bundle) null);
            } catch (Throwable err) {
                Log.getStackTraceString(err);
            }
        } else {
            logger.logEvent(event, 1.0d, bundle);
        }
    }

    /**
     * Routes an event by its key to the app events logger and, for
     * notification events, to Firebase Analytics.
     */
    public final void logAnalyticsEvent(JSONObject eventDetails, String key) {
        Objects.toString(eventDetails);
        // Fetched for every key, though only the notification branch logs to it.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        Bundle params = null;
        // An unknown key matches no case and logs nothing; a null key throws before any case is
        // tried.
        switch (key) {
            case "open_test":
                Objects.toString(eventDetails);
                // For open_test and course_registration, null details give a null params, which
                // sendEvent logs without parameters.
                if (eventDetails != null) {
                    params = toBundle(eventDetails);
                }
                Objects.toString(params);
                sendEvent(params, "open_test");
                break;
            case "notification_event":
                // The loop copies only the event_name entry; this branch dereferences eventDetails
                // and so needs it non-null.
                Iterator<String> keys = eventDetails.keys();
                while (keys.hasNext()) {
                    String key1 = keys.next();
                    if (key1.equals("event_name")) {
                        bundle.putString(key1, eventDetails.optString(key1));
                    }
                }
                // Compared case-insensitively, so "TRUE" or "True" in without_login also lets a
                // signed-out event through; otherwise nothing is logged.
                if (LoginPreferences.getInstance(context).isLoggedIn() || eventDetails.optString("without_login").equalsIgnoreCase("true")) {
                    sendEvent(bundle, eventDetails.optString("event_name"));
                    // The user name and email are added after sendEvent has already been called
                    // with this bundle, just before the Firebase call.
                    if (eventDetails.optString("user_details").equalsIgnoreCase("true")) {
                        bundle.putString("user_name", (String) DatabaseHelper.getUser().get("name"));
                        bundle.putString("user_email", (String) DatabaseHelper.getUser().get("email"));
                    }
                    firebaseAnalytics.logEvent(eventDetails.optString("event_name"), bundle);
                    bundle.toString();
                }
                break;
            case "open_session":
                Objects.toString(eventDetails);
                // open_session and downloads skip the null check, so null details throw here; the
                // event name is the key itself.
                params = toBundle(eventDetails);
                params.toString();
                sendEvent(params, key);
                break;
            case "course_registration":
                Objects.toString(eventDetails);
                if (eventDetails != null) {
                    params = toBundle(eventDetails);
                }
                Objects.toString(params);
                sendEvent(params, "course_registration");
                break;
            case "downloads":
                Objects.toString(eventDetails);
                params = toBundle(eventDetails);
                params.toString();
                sendEvent(params, key);
                break;
        }
    }

    // endregion
}
