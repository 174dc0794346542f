/*
 * Orders raw field maps by their "position" entry, truncated to int, in ascending order. Any
 * element that is not a Map throws ClassCastException.
 */
package form.field;

import app.types.AirItem;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Map;

public final class PositionComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues((int) AirItem.asDouble(((Map) obj).get("position"), 1.1d), (int) AirItem.asDouble(((Map) obj2).get("position"), 1.1d));
    }
}
