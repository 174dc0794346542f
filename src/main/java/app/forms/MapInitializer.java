/*
 * Singleton factory that returns a new, empty LinkedHashMap; PageScreen gives it to
 * rememberSaveable so the form data map is created once and keeps insertion order.
 */
package app.forms;

import java.util.LinkedHashMap;

public final class MapInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final MapInitializer instance = new MapInitializer();

    public MapInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LinkedHashMap<>();
    }
}
