package app.field;

import java.util.Map;

/**
 * Each form field draws itself with the given composer and exposes its data.
 */
public interface FieldItem {
    public abstract void render(s0.g_2 composer, int changed);

    public abstract Map<String, Object> getData();
}
