package app.binding.adapters;

/**
 * Values the generated bindings share.
 */
public final class BindingConstants {
    /** What an int binding expression gives when it meets null: data binding's default for int. */
    public static final int defaultValue = 0;

    private BindingConstants() {
    }
}
