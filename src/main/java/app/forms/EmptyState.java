/*
 * Abstract state base whose one shown subtype, Default, is a shared singleton.
 */
package app.forms;

public abstract class EmptyState {

    public static final class Default extends EmptyState {
        public static final Default INSTANCE = new Default();
    }
}
