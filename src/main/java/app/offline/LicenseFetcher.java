/*
 * Turns the asynchronous IntegrityTokenRequester callback into a blocking call. waitForResult
 * posts work to a private handler thread and waits on a ConditionVariable, which onToken or
 * onError opens. Each of these callbacks stores the result or the error in a public field before
 * opening the condition. Both also quit the handler thread, so its looper stops after the first
 * answer.
 */
package app.offline;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

import app.integrity.IntegrityResult;
import app.integrity.IntegrityTokenRequester;

import playback.LoadError;

import runner.DelayedTask;

public final class LicenseFetcher implements IntegrityTokenRequester.IntegrityCallback {

    // Wraps the error reported to this fetcher
    public static final class LicenseFetchException extends Exception {
        public final LoadError error; // always non-null
        public LicenseFetchException(LoadError error) {
            this.error = error;
        }
    }

    public final ConditionVariable done;
    public final IntegrityTokenRequester client;
    /**
     * Set only by onError; when it is non-null after the wait, waitForResult throws instead of
     * returning result.
     */
    public LoadError error;
    public IntegrityResult result;

    public final HandlerThread handlerThread;

    public LicenseFetcher(Context context, String nonce, String cloudProjectNumber, boolean useFallback) {
        client = new IntegrityTokenRequester(context, nonce, cloudProjectNumber, useFallback);
        done = new ConditionVariable();
        handlerThread = new HandlerThread("SNHC");
        handlerThread.start();
    }

    @Override
    public void onToken(IntegrityResult result) {
        this.result = result;
        handlerThread.quit();
        done.open();
    }

    /**
     * Stores nothing and does not open done, so only onToken or onError can end a wait.
     */
    @Override
    @SuppressWarnings("UnusedParameters")
    public void onFallback(LoadError error) {
        // not used here
    }

    @Override
    public void onError(LoadError error) {
        this.error = error;
        handlerThread.quit();
        done.open();
    }

    // invoke on background thread
    public IntegrityResult waitForResult() throws LicenseFetchException {
        // Closing first makes block() wait for a fresh answer rather than return at once on a
        // condition that was opened earlier.
        done.close();
        new Handler(handlerThread.getLooper()).post(new DelayedTask(10, this));
        // Has no timeout: if neither onToken nor onError is ever called, this thread stays
        // blocked.
        done.block();
        if (error != null) {
            throw new LicenseFetchException(error);
        }
        return result;
    }
}
