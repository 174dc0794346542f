/*
 * A form field with an insertion-ordered options map and a selected text, both starting empty.
 */
package form.field;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChoiceField extends FormField {
    public final LinkedHashMap options = new LinkedHashMap();
    public String selectedText = "";

    public ChoiceField(Map<String, ? extends Object> map) {
        super(map);
    }
}
