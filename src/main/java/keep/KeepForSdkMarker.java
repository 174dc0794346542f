/*
 * An empty marker interface that carries the Play services KeepForSdk annotation.
 */
package keep;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface KeepForSdkMarker {
}
