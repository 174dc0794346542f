package app.location;

/**
 * A device location as the analytics endpoint takes it: JSON text with latitude, longitude,
 * accuracy (metres) and time (milliseconds since the epoch) of the fix.
 */
public final class LocationHolder {
    public Object location;

    public LocationHolder(String location) {
        this.location = location;
    }
}
