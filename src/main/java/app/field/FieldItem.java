/*
 * Common contract for form items: render draws the item, and getData returns its values as a map.
 */
package app.field;

import androidx.compose.runtime.Composer;

import java.util.Map;

public interface FieldItem {
    public abstract void render(Composer composer, int changed);

    public abstract Map<String, Object> getData();
}
