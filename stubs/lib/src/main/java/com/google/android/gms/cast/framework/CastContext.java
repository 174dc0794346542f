// Stand-in for Google Cast's CastContext (play-services-cast-framework cannot be had here): one
// shared instance with its session manager; no cast device is ever found.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    /** The shared instance, already loaded here, as a finished task. */
    public static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        return Task.forResult(getSharedInstance(context));
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
