// Stand-in for Google Play services location (LocationListener): receives location fixes; none come here.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
