/*
 * Serves three roles that read source and payload differently: as a settings callback it treats
 * them as AppSettings and an app id, as a queued action it may treat payload as a MediaState, and
 * as an iteration-finished hook it treats them as an EventCollector and a Player. An instance
 * therefore has to be built with objects of the types its role expects, or the casts throw
 * ClassCastException.
 */
package app.callback;

import app.core.ActionQueue;
import app.init.SetupManager;
import app.init.SpecHost;
import app.internal.AppSettings;
import app.jobs.JobTask;
import app.media.EventFlags;
import app.media.MediaState;
import app.media.Player;
import app.sdk.Sdk;
import app.sdk.UserSettings;
import app.shield.CrashGuard;

public final class InitTask implements ActionQueue.Action, ActionQueue.IterationFinished, SpecHost.Callback {

    public final int kind;
    public final Object source;
    public final Object payload;

    public final void onSettingsLoaded() {
        AppSettings settings = (AppSettings) source;
        String appId = (String) this.payload;
        SetupManager setupInstance = SetupManager.INSTANCE;
        // Each stage is skipped when CrashGuard reports it disabled, and any Throwable is passed
        // to CrashGuard.handle instead of propagating.
        if (!CrashGuard.isDisabled(SetupManager.class)) {
            try {
                boolean enabled = false;
                // A null settings object counts as auto setup being off.
                int autoSetup = settings != null && settings.autoSetupEnabled ? 1 : 0;
                Sdk sdk = Sdk.INSTANCE;
                UserSettings userSettings = UserSettings.INSTANCE;
                if (!CrashGuard.isDisabled(UserSettings.class)) {
                    try {
                        UserSettings.INSTANCE.initialize();
                        // enabled stays false if the UserSettings stage is disabled or initialize
                        // or getValue throws, which also keeps the setup job from starting.
                        enabled = UserSettings.flagSetting.getValue();
                    } catch (Throwable e) {
                        CrashGuard.handle(UserSettings.class, e);
                    }
                }
                if (autoSetup != 0 && enabled) {
                    SetupManager manager = SetupManager.INSTANCE;
                    if (!CrashGuard.isDisabled(manager)) {
                        try {
                            // Starts the setup job only once per process.
                            if (!SetupManager.started) {
                                SetupManager.started = true;
                                Sdk.getExecutor().execute(new JobTask(12, appId));
                            }
                        } catch (Throwable e) {
                            CrashGuard.handle(manager, e);
                        }
                    }
                }
            } catch (Throwable e) {
                CrashGuard.handle(SetupManager.class, e);
            }
        }
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 calls onInitialized, kind 2 forwards payload as a MediaState, and every other
        // kind, including 1, calls onStateReset.
        switch (kind) {
            case 0:
                ((ControllerCallback) listener).onInitialized();
                return;
            case 2:
                {
                    MediaState state = (MediaState) this.payload;
                    ((ControllerCallback) listener).onStateChanged(state);
                    return;
                }
            default:
                ((ControllerCallback) listener).onStateReset();
                return;
        }
    }

    public InitTask(int kind, Object source, Object payload) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final void onIterationFinished(Object listener, EventFlags flags) {
        // The collector's events and the given flags are wrapped in one EventBatch and passed with
        // the player to onEvents.
        EventCollector collector = (EventCollector) source;
        Player player = (Player) this.payload;
        ((ControllerCallback) listener).onEvents(player, new ControllerCallback.EventBatch(flags, collector.events));
    }
}
