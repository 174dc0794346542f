/*
 * A single-line text field whose limits come from its data entries. The constructor reads the
 * placeholder, and build() turns data into an EditTextState.
 */
package form.field;

import app.forms.FieldState;

import app.forms2.FormFieldType;

import app.types.AirItem;

import java.util.Map;

import kotlin.text.Regex;

public final class TextField extends FormField {
    public boolean hasRegex;
    public int maxLength;
    public Regex regex;
    public final String placeholder;
    public String value = "";

    public TextField(Map<String, ? extends Object> map) {
        super(map);
        this.placeholder = AirItem.asString(map.get("placeholder"));
    }

    public final FieldState build() {
        // Each data map overwrites the previous one, so the last entry wins. With empty data,
        // maxLength stays 0, value "" and regex null.
        for (Map map : this.data) {
            this.maxLength = (int) AirItem.asDouble(map.get("max_length"), 128.0d);
            this.value = AirItem.asString(map.get("value"));
            // hasRegex and regex are read separately, so a pattern can be present while the flag
            // is false.
            this.hasRegex = AirItem.asBoolean(map.get("regex"));
            Object obj = map.get("regex_text");
            Regex pattern;
            if (obj != null) {
                pattern = new Regex(obj.toString());
            } else {
                pattern = null;
            }
            this.regex = pattern;
        }
        // Calling build again re-reads data and reassigns these fields.
        String str = this.name;
        String str2 = this.value;
        String str3 = this.label;
        String str4 = this.placeholder;
        int i = this.maxLength;
        boolean z = this.hasRegex;
        Regex regexPattern = this.regex;
        int i2 = this.position;
        FormFieldType formFieldType = this.type;
        boolean z2 = this.required;
        return new FieldState.EditTextState(str, str2, str3, str4, i, z, regexPattern, i2, z2, formFieldType, 6656);
    }
}
