/*
 * Keeps one process-wide cast manager that holds the receiver application id and message
 * namespace, tracks the Cast framework's connection state, and passes incoming custom-namespace
 * messages on to registered callbacks. A static initialize call, or getInstance falling back to
 * defaults, creates the instance. updateContext must then be called with an Android context to
 * bind to the shared CastContext, register the session and state listeners and build the dialog
 * manager. Session start and resume events, and any session already open at updateContext time,
 * attach the shared message callback to that session under the configured namespace.
 */
package com.bitmovin.player.cast;

import android.content.Context;

import com.bitmovin.player.util.ObjectEquality;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;

import crash.CrashReporter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BitmovinCastManager {
    private static BitmovinCastManager instance;

    /**
     * A CopyOnWriteArrayList lets callbacks be added or removed while the dispatcher below is
     * iterating; each dispatch walks a snapshot of the list.
     */
    private List<Cast.MessageReceivedCallback> messageReceivedCallbacks;
    private CastContext castContext;
    private DialogManager dialogManager;
    private String applicationId;
    private String messageNamespace;
    private Class castControllerActivityClass;
    /**
     * Starts at NO_DEVICES_AVAILABLE, so isCastAvailable reports false until updateContext reads
     * the real state.
     */
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private static String DEFAULT_APPLICATION_ID = "3BD10BE7";
    private static String DEFAULT_MESSAGE_NAMESPACE = "urn:x-cast:com.bitmovin.player.cast2";

    /**
     * The single callback registered with each cast session; it forwards every message to all
     * registered callbacks in the order they were added.
     */
    private Cast.MessageReceivedCallback messageReceivedCallback = new Cast.MessageReceivedCallback() {
        @Override
        public void onMessageReceived(CastDevice castDevice, String s, String s1) {
            for (Cast.MessageReceivedCallback receivedCallback : messageReceivedCallbacks) {
                receivedCallback.onMessageReceived(castDevice, s, s1);
            }
        }
    };

    /**
     * Copies the framework's latest cast state into castState, which isConnected, isConnecting and
     * isCastAvailable read.
     */
    private CastStateListener castStateListener = new CastStateListener() {
        @Override
        public void onCastStateChanged(int state) {
            castState = state;
        }
    };

    /**
     * Only started and resumed sessions do anything: both attach the message callback so messages
     * arrive after a fresh connection and after rejoining one; every other session event is
     * ignored.
     */
    private SessionManagerListener<CastSession> sessionManagerListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarting(CastSession session) {
            handleSessionStarting(session);
        }

        @Override
        public void onSessionStarted(CastSession session, String s) {
            handleSessionStarted(session, s);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int i) {
            handleSessionStartFailed(session, i);
        }

        @Override
        public void onSessionEnding(CastSession session) {
            handleSessionEnding(session);
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            handleSessionEnded(session, error);
        }

        @Override
        public void onSessionResuming(CastSession session, String s) {
            handleSessionResuming(session, s);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean b) {
            handleSessionResumed(session, b);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int i) {
            handleSessionResumeFailed(session, i);
        }

        @Override
        public void onSessionSuspended(CastSession session, int i) {
            handleSessionSuspended(session, i);
        }

        public void handleSessionStarting(CastSession session) {

        }

        public void handleSessionStarted(CastSession session, String sessionId) {
            attachMessageCallbacks(session);
        }

        public void handleSessionStartFailed(CastSession session, int error) {

        }

        public void handleSessionEnding(CastSession session) {

        }

        public void handleSessionEnded(CastSession session, int error) {

        }

        public void handleSessionResuming(CastSession session, String s) {

        }

        public void handleSessionResumed(CastSession session, boolean b) {
            attachMessageCallbacks(session);
        }

        public void handleSessionResumeFailed(CastSession session, int i) {

        }

        public void handleSessionSuspended(CastSession session, int i) {

        }
    };

    /**
     * Only the first call takes effect; later calls return without changing anything. A null
     * applicationId replaces both id and namespace with the defaults, discarding any namespace
     * passed in, while a non-null id with a null namespace keeps the null namespace.
     */
    public static synchronized void initialize(String applicationId, String messageNamespace, Class castControllerActivityClass) {
        if (BitmovinCastManager.isInitialized()) {
            return;
        }

        if (applicationId == null) {
            // Fall back to the default application id and namespace
            applicationId = DEFAULT_APPLICATION_ID;
            messageNamespace = DEFAULT_MESSAGE_NAMESPACE;
        }

        instance = new BitmovinCastManager(applicationId, messageNamespace, castControllerActivityClass);
    }

    public static boolean isInitialized() {
        return (instance != null);
    }

    public static void initialize() {
        BitmovinCastManager.initialize(ExpandedControllerActivity.class);
    }

    public static void initialize(Class castControllerActivityClass) {
        BitmovinCastManager.initialize(null, null, castControllerActivityClass);
    }

    public static void initialize(String applicationId, String messageNamespace) {
        BitmovinCastManager.initialize(applicationId, messageNamespace, ExpandedControllerActivity.class);
    }

    /**
     * Lazily initializes with all defaults if no initialize call came first, so a later initialize
     * call with a custom id is ignored.
     */
    public static BitmovinCastManager getInstance() {
        if (instance == null) {
            BitmovinCastManager.initialize();
        }

        return instance;
    }

    /**
     * Only stores settings; binding to the Cast framework waits for updateContext.
     */
    private BitmovinCastManager(String applicationId, String messageNamespace, Class castControllerActivityClass) {
        this.applicationId = applicationId;
        this.messageNamespace = messageNamespace;
        this.castControllerActivityClass = castControllerActivityClass;
        messageReceivedCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Removing before adding keeps repeated updateContext calls from registering the listeners
     * twice; the state is read directly because the listener only reports later changes.
     */
    private void setupCastContext(Context context) {
        castContext = CastContext.getSharedInstance(context);
        castContext.getSessionManager().removeSessionManagerListener(sessionManagerListener, CastSession.class);
        castContext.getSessionManager().addSessionManagerListener(sessionManagerListener, CastSession.class);

        castContext.removeCastStateListener(castStateListener);
        castContext.addCastStateListener(castStateListener);

        castState = castContext.getCastState();
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getMessageNamespace() {
        return messageNamespace;
    }

    public Class getCastControllerActivityClass() {
        return castControllerActivityClass;
    }

    /**
     * Must run before showDialog or disconnect, which use the dialog manager and cast context set
     * here. The dialog is rebuilt for each new context with the merged route selector, and an
     * already running session gets the message callback at once, since no start or resume event
     * will arrive for it.
     */
    public void updateContext(Context context) {
        setupCastContext(context);

        dialogManager = new DialogManager(context);
        dialogManager.setRouteSelector(castContext.getMergedSelector());

        CastSession currentCastSession = castContext.getSessionManager().getCurrentCastSession();
        if (ObjectEquality.isNotNull(currentCastSession)) {
            attachMessageCallbacks(currentCastSession);
        }
    }

    public void addMessageReceivedCallback(Cast.MessageReceivedCallback callback) {
        messageReceivedCallbacks.add(callback);
    }

    public void removeMessageReceivedCallback(Cast.MessageReceivedCallback callback) {
        messageReceivedCallbacks.remove(callback);
    }

    public boolean isConnected() {
        return (castState == CastState.CONNECTED);
    }

    public boolean isConnecting() {
        return (castState == CastState.CONNECTING);
    }

    /**
     * True for every state except no devices, including not connected and connecting.
     */
    public boolean isCastAvailable() {
        return (castState != CastState.NO_DEVICES_AVAILABLE);
    }

    public boolean showDialog() {
        return dialogManager.showDialog();
    }

    /**
     * Passing true asks the framework to also stop the receiver application, not just drop this
     * sender's connection.
     */
    public void disconnect() {
        castContext.getSessionManager().endCurrentSession(true);
    }

    /**
     * Failures while attaching are sent to the crash reporter and swallowed, so neither session
     * events nor updateContext throw from here.
     */
    private void attachMessageCallbacks(CastSession session) {
        try {
            session.setMessageReceivedCallbacks(messageNamespace, messageReceivedCallback);
        } catch (Exception ex) {
            CrashReporter.report(ex);
        }
    }
}
