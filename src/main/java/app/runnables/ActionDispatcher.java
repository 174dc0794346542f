package app.runnables;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import app.motion.DispatchRunnable;
import app.offline.TokenRequester;
import app.player.config.MetaParser;
import ralronia.AegisUtils;

import java.util.Arrays;

/* Runs one of several small tasks on its target; the kind selects which. */
public final class ActionDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The kind picks the branch in run(); the target must match the type that branch casts to.
     */
    public ActionDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kinds 0-7 and 9: library code (media3, Room, Facebook SDK, pdf viewer, player SDK) merged here by the minifier; the app never constructs them
        switch (this.kind) {
            case 8:
                TokenRequester tokenRequester = (TokenRequester) this.target;
                tokenRequester.getClass();
                String str = null;
                try {
                    MetaParser session = tokenRequester.sessionManager;
                    String[] tech = session.getTech();
                    Arrays.toString(tech);
                    int length = tech.length;
                    int index = 0;
                    // "dash" is chosen only if the session lists it, its license server is set
                    // without a JSON error, and the device has a secure DRM level.
                    // Otherwise null is posted.
                    while (true) {
                        if (index >= length) {
                            break;
                        }
                        if ("dash".equals(tech[index])) {
                            boolean hasLicense;
                            try {
                                hasLicense = session.getWidevineLicenseServer() != null;
                            } catch (Exception jsonException) {
                                hasLicense = false;
                            }
                            if (hasLicense && AegisUtils.hasSecureDrmLevel()) {
                                str = "dash";
                                break;
                            }
                        }
                        index++;
                    }
                    // The result is delivered on the main thread through a new Handler on the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(11, tokenRequester, str));
                    return;
                } catch (Exception e) {
                    // On any exception only the stack trace string is built, and nothing is
                    // posted.
                    Log.getStackTraceString(e);
                    return;
                }
            default:
                ClassroomActivity classroomActivity = (ClassroomActivity) this.target;
                DrawerLayout drawerLayout = classroomActivity.drawerLayout;
                NavigationView navigationView = classroomActivity.navigationView;
                // The navigation drawer is closed once the chosen class has started loading.
                drawerLayout.closeDrawer(navigationView);
                return;
        }
    }
}
