package app.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.json.JSONException;
import org.json.JSONObject;

import app.location.LocationHolder;
import app.network.SendLocationTask;

/**
 * Sends the device's last known location to the analytics endpoint, as the home feed's
 * analytics_track policy allows. HomeScreen starts it only once both location permissions are
 * granted.
 */
public final class LocationReporter {
    public final HomeScreen homeScreen;

    public LocationReporter(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    /**
     * Takes the newest fix any enabled provider has; with none, nothing is sent.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationReport() {
        LocationManager manager = (LocationManager) homeScreen.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("latitude", best.getLatitude());
            json.put("longitude", best.getLongitude());
            json.put("accuracy", best.getAccuracy());
            json.put("time", best.getTime());
            new SendLocationTask(new LocationHolder(json.toString()), homeScreen.homeData.topSection.analyticsTrack).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
