/*
 * Stores the assets, executor, callback and destination file it is given, and picks a version byte
 * array for the running API level once, at construction. Results are reported through a(), which
 * wraps the code and payload in a ResultRunnable and hands it to the executor. Delivery therefore
 * runs whenever and on whatever thread that executor chooses, never inline in the caller.
 */
package androidx.profileinstaller;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class a_2 {
    public final AssetManager a;
    public final b_2.c_2 c;
    public final Executor b;
    public final byte[] d;
    public final File e;
    public boolean f = false;
    public profile.ProfileOperation[] g;
    public byte[] h;

    public a_2(AssetManager assets, Executor executor, b_2.c_2 callback, String profileSourceLocation, File profileDest) {
        this.a = assets;
        this.b = executor;
        this.c = callback;
        this.e = profileDest;
        int sdk = Build.VERSION.SDK_INT;
        // Version bytes for the running API level; null where none applies
        if (sdk >= 24) {
            // SDK 24 and 25 share one array, as do 28 through 30. Any level above 31 falls to
            // default, so on SDK 33, for example, d stays null.
            switch (sdk) {
                case 24:
                case 25:
                    this.d = profile.ProfileVersions.V24_25;
                    // Each case returns so that the assignment after the if runs only below API
                    // 24, because a final field may be assigned only once on any path.
                    return;
                case 26:
                    this.d = profile.ProfileVersions.V26;
                    return;
                case 27:
                    this.d = profile.ProfileVersions.V27;
                    return;
                case 28:
                case 29:
                case 30:
                    this.d = profile.ProfileVersions.V28_30;
                    return;
                case 31:
                    this.d = profile.ProfileVersions.V31;
                    return;
                default:
                    this.d = null;
                    return;
            }
        }
        this.d = null;
    }

    public final void a(int resultCode, Serializable data) {
        // The runnable receives this instance along with resultCode and data, and the executor
        // decides when it runs.
        this.b.execute(new profile.ResultRunnable(this, resultCode, data));
    }
}
