package app.callback;

import app.core.ActionQueue;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Wraps an Uploader call as a synchronization-guard critical section and also acts as a queued
 * action that calls onUpload on a ControllerCallback listener.
 */
public final class UploadAction implements ActionQueue.Action, SynchronizationGuard.CriticalSection {

    public final int kind;
    public final Object owner;
    public final Object value;

    public UploadAction(int kind, Object owner, Object value) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        // owner must be an Uploader and value a TransportContext; kind is passed as the int
        // argument and the result is returned unchanged.
        return Uploader.h((Uploader) owner, (TransportContext) value, kind);
    }

    @Override
    public final void invoke(Object listener) {
        ((ControllerCallback) listener).onUpload();
    }
}
