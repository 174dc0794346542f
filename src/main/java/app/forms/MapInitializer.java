package app.forms;

import java.util.LinkedHashMap;

/**
 * Supplies a new empty LinkedHashMap, so formData iterates in insertion order.
 */
public final class MapInitializer extends ao.o_2 implements zn.a_2 {

    public static final MapInitializer instance = new MapInitializer();

    public MapInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LinkedHashMap<>();
    }
}
