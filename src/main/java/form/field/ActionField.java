/*
 * A form field that also keeps the map's "action" entry as text, or null when it is absent.
 */
package form.field;

import java.util.Map;

public final class ActionField extends FormField {
    public final String action;

    public ActionField(Map<String, ? extends Object> map) {
        super(map);
        Object obj = map.get("action");
        this.action = obj != null ? obj.toString() : null;
    }
}
