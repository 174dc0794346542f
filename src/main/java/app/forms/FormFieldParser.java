/*
 * Turns a list of raw field maps into FieldState objects, keeping input order and skipping any map
 * whose type string names no FormFieldType. Drop-down maps become DropDownState: options are
 * sorted with PositionComparator and stored as text to value, the last selected option wins, and
 * any option with children gets its own nested field list from a new FormFieldParser. Text-field,
 * edit-text and button maps are built by TextField and ActionField.
 */
package app.forms;

import app.forms2.FormFieldType;
import form.field.ActionField;
import form.field.ChoiceField;
import form.field.PositionComparator;
import form.field.TextField;

import app.types.AirItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public final class FormFieldParser {
    public final ArrayList<Map<String, Object>> rawFields;

    public FormFieldParser(ArrayList<Map<String, Object>> arrayList) {
        this.rawFields = arrayList;
    }

    public final ArrayList<FieldState> buildFields() {
        ArrayList<FieldState> arrayList = new ArrayList<>();
        for (Map<String, Object> next : this.rawFields) {
            TypeValueKey typeValueKey = TypeValueKey.INSTANCE;
            // A missing type becomes the text "null" through String.valueOf and is looked up like
            // any other type name.
            String typeName = String.valueOf(next.get("type"));
            // Field types are looked up by their string value
            FormFieldType[] types = FormFieldType.values();
            // The value-to-type map is rebuilt for every raw field, and its capacity is never
            // below 16. If two types shared a value, the later one would win.
            int capacity = MapsKt.mapCapacity(types.length);
            if (capacity < 16) {
                capacity = 16;
            }
            LinkedHashMap typesByValue = new LinkedHashMap<>(capacity);
            for (FormFieldType type : types) {
                typesByValue.put(typeValueKey.get(type), type);
            }
            FormFieldType fieldType = (FormFieldType) typesByValue.get(typeName);
            FieldState dropDownState = null;
            if (fieldType != null) {
                // A type that reaches this switch without one of the four cases throws
                // NoWhenBranchMatchedException, so a new FormFieldType needs a case here.
                switch (fieldType) {
                    case DROP_DOWN:
                        {
                            ChoiceField choiceField = new ChoiceField(next);
                            ArrayList<Map<String, Object>> rawOptions = choiceField.data;
                            LinkedHashMap optionChildren = new LinkedHashMap();
                            for (Map map : (List<Map>) CollectionsKt.sortedWith(rawOptions, new PositionComparator<>())) {
                                String text = AirItem.textOf(map.get("text"));
                                Map options = choiceField.options;
                                String value = AirItem.textOf(map.get("value"));
                                Object obj2 = value;
                                Double doubleOrNull;
                                try {
                                    // A value that does not parse as a number stays a String.
                                    // Only values that parse are replaced, by the nearest Int.
                                    doubleOrNull = StringsKt.toDoubleOrNull(value);
                                } catch (NumberFormatException e) {
                                    doubleOrNull = null;
                                }
                                if (doubleOrNull != null) {
                                    // Worked example: "2.5" parses to 2.5 and is stored as 3, and
                                    // "7" is stored as 7. "NaN" parses, but roundToInt throws
                                    // IllegalArgumentException for it, and very large numbers are
                                    // clamped to the Int range.
                                    obj2 = MathKt.roundToInt(doubleOrNull);
                                }
                                // A repeated option text overwrites the earlier value but keeps
                                // its first position in the LinkedHashMap.
                                options.put(text, obj2);
                                boolean selected = AirItem.asBoolean(map.get("selected"));
                                if (selected) {
                                    // Each selected option overwrites selectedText, so when
                                    // several are selected the last one in sorted order is kept.
                                    choiceField.selectedText = text;
                                }
                                Object obj3 = map.get("children");
                                // Children are used only when they are an ArrayList. A missing
                                // value or another list type counts as no children, and such
                                // options get no entry in optionChildren.
                                ArrayList arrayList2 = (ArrayList) (!(obj3 instanceof ArrayList) ? null : obj3);
                                if (arrayList2 == null) {
                                    arrayList2 = new ArrayList<>();
                                }
                                if (!arrayList2.isEmpty()) {
                                    // Nested fields are parsed recursively with the same rules and
                                    // keyed by option text.
                                    optionChildren.put(text, new FormFieldParser(arrayList2).buildFields());
                                }
                            }
                            String name = choiceField.name;
                            LinkedHashMap options2 = choiceField.options;
                            String label = choiceField.label;
                            String selectedText = choiceField.selectedText;
                            int order = choiceField.position;
                            FormFieldType type = choiceField.type;
                            boolean required = choiceField.required;
                            LinkedHashMap children = optionChildren;
                            dropDownState = new FieldState.DropDownState(name, options2, label, selectedText, order, required, type, selectedText, children, 132);
                            break;
                        }
                    case TEXT_FIELD:
                        // TEXT_FIELD and EDIT_TEXT are built the same way.
                        dropDownState = new TextField(next).build();
                        break;
                    case EDIT_TEXT:
                        dropDownState = new TextField(next).build();
                        break;
                    case BUTTON:
                        {
                            ActionField actionField = new ActionField(next);
                            dropDownState = new FieldState.ButtonState(actionField.name, actionField.label, actionField.position, actionField.type, actionField.action, 920);
                            break;
                        }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            // dropDownState is null only when the type was not found.
            if (dropDownState != null) {
                arrayList.add(dropDownState);
            }
        }
        return arrayList;
    }
}
