/*
 * Groups a few unrelated static helpers with a queued action whose invoke casts the listener to
 * ControllerCallback and calls onDelayed, whatever the constructor was given. The helpers share no
 * state, so they can be called in any order.
 */
package app.callback;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ActionQueue;
import app.lang.NullChecks;
import app.recording.Recorder;
import app.ui.Node;

import java.util.ArrayList;

import org.spongycastle.crypto.CipherParameters;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

public final class ActionUtils implements ActionQueue.Action {

    /**
     * Integer arithmetic truncates: size 10, what 3 and max 4 give 30 / 4 = 7, and a max of 0
     * throws ArithmeticException.
     */
    public static int scaleIndex(ArrayList list, int what, int max) {
        return list.size() * what / max;
    }

    public static String appendExceptionLabel(RecyclerView that, StringBuilder sb) {
        sb.append(that.exceptionLabel());
        return sb.toString();
    }

    public static String appendClassName(CipherParameters par, StringBuilder sb) {
        sb.append(par.getClass().getName());
        return sb.toString();
    }

    /**
     * Registers the two name pairs in order, then returns a fresh empty builder that does not
     * depend on the arguments.
     */
    public static StringBuilder addAlgorithms(ConfigurableProvider provider, String s, String s2, String p, String p2) {
        provider.addAlgorithm(s, s2);
        provider.addAlgorithm(p, p2);
        return new StringBuilder();
    }

    public ActionUtils(ControllerCallback.EventInfo eventInfo, int first, int second) {}

    public static void checkAndSet(Number what, Node node, String name, Recorder recorder, int group) {
        what.intValue();
        NullChecks.checkParameter(node, name);
        // Runs only after checkParameter returns normally.
        recorder.startGroup(group);
    }

    @Override
    public void invoke(Object listener) {
        ((ControllerCallback) listener).onDelayed();
    }
}
