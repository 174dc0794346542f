/*
 * Base for form fields built from a raw key/value map. It reads name, data, required, label,
 * position and type once, in the constructor. Subclasses call super(map) first and then read their
 * own keys.
 */
package form.field;

import app.forms2.FormFieldType;

import app.types.AirItem;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FormField {
    public LinkedHashMap attributes;
    public final ArrayList<Map<String, Object>> data;
    public final String label;
    public final String name;
    public final int position;
    public final boolean required;
    public final FormFieldType type;

    public FormField(Map<String, ? extends Object> map) {
        this.name = AirItem.asString(map.get("name"));
        ArrayList arrayList = null;
        Object obj = map.get("data");
        // Only an ArrayList is accepted; any other value, or a missing one, leaves data as a fresh
        // empty list, so it is never null.
        if (obj instanceof ArrayList) {
            arrayList = (ArrayList) obj;
        }
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        this.data = arrayList;
        this.required = AirItem.asBoolean(map.get("required"));
        this.label = AirItem.asString(map.get("label"));
        // The cast truncates, so 2.9 becomes 2.
        this.position = (int) AirItem.asDouble(map.get("position"), 1.1d);
        ValueGetter valueGetter = ValueGetter.INSTANCE;
        String asString = AirItem.asString(map.get("type"));
        // map each field type's string value to the type itself
        FormFieldType[] values = FormFieldType.values();
        // The table is rebuilt for every field. If two types shared a value, the later constant
        // would win.
        int i = MapsKt.mapCapacity(values.length);
        if (i < 16) {
            i = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(i);
        for (FormFieldType formFieldType : values) {
            linkedHashMap.put(valueGetter.get(formFieldType), formFieldType);
        }
        // A type string that matches no FormFieldType value leaves type null.
        this.type = (FormFieldType) linkedHashMap.get(asString);
        this.attributes = new LinkedHashMap();
    }
}
