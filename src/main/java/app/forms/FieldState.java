/*
 * Value objects with final fields for three kinds of form field (text input, button and
 * drop-down), all exposing id, position, required flag, enum field type and a string-keyed map of
 * nested child states. Each class offers a full constructor that null-checks most reference
 * fields, a masked constructor where set bits replace arguments with defaults, and a static copy
 * where set bits instead keep the source state's values. copyForType on any state goes through
 * FieldStateMapper.copyByType, which casts the state to the class matching the type and copies it
 * with validate set to true.
 */
package app.forms;

import app.forms2.FormFieldType;
import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;

/**
 * Every field in the implementations is final, so a change means building a new instance through a
 * constructor or the class's static copy.
 */
public interface FieldState {
    String getId();
    int getPosition();
    boolean isRequired();
    FormFieldType getType();
    /**
     * Each implementation delegates to FieldStateMapper.copyByType, which casts this to the class
     * named by type, so the type passed in has to match the implementing class or the cast throws
     * ClassCastException.
     */
    FieldState copyForType(FormFieldType type);

    /**
     * Each implementation returns the map it was built with, so callers see and share that same
     * map object.
     */
    Map<String, List<FieldState>> getChild();

    /**
     * Never null once constructed, because every full constructor checks it; the masked
     * constructors supply "" when their childKey bit is set.
     */
    String getChildKey();

    /**
     * Text input state; id, value, label, placeholder, childKey and child are non-null, while
     * pattern and type may be null.
     */
    final class EditTextState implements FieldState {
        public final String id;
        public final String value;
        public final String label;
        public final String placeholder;
        public final int maxLength;
        public final boolean enablePattern;
        /**
         * The one Regex reference that may be null; equals compares it with Intrinsics.areEqual
         * and hashCode uses 0 for it when null.
         */
        public final Regex pattern;
        public final int position;
        public final boolean required;
        public final boolean validate;
        public final FormFieldType type;
        public final String childKey;
        /**
         * Holds the same map object the constructor received, viewed under a narrower generic
         * type; no copy is made.
         */
        public final Map<String,List<FieldState>> child;


        /**
         * All null checks run before any assignment, so a null id, value, label, placeholder,
         * childKey or child throws before an instance exists; pattern and type pass unchecked.
         */
        public EditTextState(String id, String value, String label, String placeholder, int maxLength, boolean enablePattern, Regex pattern, int position, boolean required, boolean validate, FormFieldType type, String childKey, Map<String, ? extends List<? extends FieldState>> child) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(label, "label");
            Intrinsics.checkNotNullParameter(placeholder, "placeholder");
            Intrinsics.checkNotNullParameter(childKey, "childKey");
            Intrinsics.checkNotNullParameter(child, "child");
            this.id = id;
            this.value = value;
            this.label = label;
            this.placeholder = placeholder;
            this.maxLength = maxLength;
            this.enablePattern = enablePattern;
            this.pattern = pattern;
            this.position = position;
            this.required = required;
            this.validate = validate;
            this.type = type;
            this.childKey = childKey;
            // The double cast through raw Map only drops the wildcard bounds as an unchecked
            // conversion; the caller's map instance is stored, so later changes to that map show
            // through getChild.
            this.child = (Map<String, List<FieldState>>) (Map) child;
        }
        /**
         * 8191 sets all 13 bits, so every field takes its default: empty strings, maxLength 0,
         * position 1, null pattern and type, and child emptyMap().
         */
        public EditTextState() {
            this(null, null, null, null, 0, false, null, 0, false, null, 8191);
        }

        /**
         * Set bits swap arguments for defaults: 1 id, 2 value, 4 label, 8 placeholder, 16
         * maxLength (0), 32 enablePattern, 64 pattern, 128 position (1), 256 required, 1024 type.
         * validate is always false, so bit 512 does nothing. childKey and child have no parameter:
         * bits 2048 and 4096 give "" and emptyMap(), and without them null reaches the full
         * constructor, which throws. Example: mask 6144 with explicit id, value, label and
         * placeholder yields childKey "" and an empty child map.
         */
        public EditTextState(String id, String value, String label, String placeholder, int maxLength, boolean enablePattern, Regex pattern, int position, boolean required, FormFieldType type, int mask) { this((mask & 1) != 0 ? "" : id,(mask & 2) != 0 ? "" : value,(mask & 4) != 0 ? "" : label,(mask & 8) != 0 ? "" : placeholder,(mask & 16) != 0 ? 0 : maxLength,(mask & 32) != 0 ? false : enablePattern,(mask & 64) != 0 ? null : pattern,(mask & 128) != 0 ? 1 : position,(mask & 256) != 0 ? false : required,false,(mask & 1024) != 0 ? null : type,(mask & 2048) != 0 ? "" : null,(mask & 4096) != 0 ? MapsKt.emptyMap() : null); }

        @Override
        public String getId() {
            return this.id;
        }

        @Override
        public int getPosition() {
            return this.position;
        }
        @Override
        public boolean isRequired() {
            return this.required;
        }

        @Override
        public FormFieldType getType() {
            return this.type;
        }
        @Override
        public Map<String,List<FieldState>> getChild() {
            return this.child;
        }
        @Override
        public String getChildKey() {
            return this.childKey;
        }
        @Override
        public FieldState copyForType(FormFieldType type) {
            return FieldStateMapper.copyByType(this, type);
        }

        // A set bit in mask keeps the state's own value for that field.
        public static EditTextState copy(
                EditTextState state,
                String value,
                boolean validate,
                int mask
        ) {
            // Bit values match the masked constructor, plus 512 for validate. A clear bit makes
            // id, label, placeholder, childKey or child null and the checks below throw, so bits
            // 1, 4, 8, 2048 and 4096 have to be set. Only value and validate take caller
            // arguments; other clear bits give 0 for maxLength and position (not the masked
            // constructor's 1), false for the booleans and null for pattern and type.
            String id = (mask & 1) != 0 ? state.id : null;
            String newValue = (mask & 2) != 0 ? state.value : value;
            String label = (mask & 4) != 0 ? state.label : null;
            String placeholder = (mask & 8) != 0 ? state.placeholder : null;
            int maxLength = (mask & 16) != 0 ? state.maxLength : 0;
            boolean enablePattern = (mask & 32) != 0 ? state.enablePattern : false;
            Regex pattern = (mask & 64) != 0 ? state.pattern : null;
            int position = (mask & 128) != 0 ? state.position : 0;
            boolean required = (mask & 256) != 0 ? state.required : false;
            boolean newValidate = (mask & 512) != 0 ? state.validate : validate;
            FormFieldType type = (mask & 1024) != 0 ? state.type : null;
            String childKey = (mask & 2048) != 0 ? state.childKey : null;
            Map<String, List<FieldState>> child = (mask & 4096) != 0 ? state.child : null;
            // The checks run on the merged values, so a null value argument with bit 2 clear fails
            // here under the name "value", while with bit 2 set it is never read.
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(newValue, "value");
            Intrinsics.checkNotNullParameter(label, "label");
            Intrinsics.checkNotNullParameter(placeholder, "placeholder");
            Intrinsics.checkNotNullParameter(childKey, "childKey");
            Intrinsics.checkNotNullParameter(child, "child");
            // The source state is left unchanged, and child is passed through as is, so old and
            // new states share one map.
            return new EditTextState(
                    id, newValue, label, placeholder,
                    maxLength, enablePattern, pattern,
                    position, required, newValidate,
                    type, childKey, child
            );
        }
        @Override
        public boolean equals(Object other) {
            // Compares every field in declaration order; Intrinsics.areEqual treats two nulls as
            // equal, so a null pattern on both sides matches.
            if (this == other) return true;
            if (!(other instanceof EditTextState)) return false;
            EditTextState that = (EditTextState) other;
            if (!Intrinsics.areEqual(this.id, that.id)) return false;
            if (!Intrinsics.areEqual(this.value, that.value)) return false;
            if (!Intrinsics.areEqual(this.label, that.label)) return false;
            if (!Intrinsics.areEqual(this.placeholder, that.placeholder)) return false;
            if (this.maxLength != that.maxLength) return false;
            if (this.enablePattern != that.enablePattern) return false;
            if (!Intrinsics.areEqual(this.pattern, that.pattern)) return false;
            if (this.position != that.position) return false;
            if (this.required != that.required) return false;
            if (this.validate != that.validate) return false;
            // FormFieldType is an enum (copyByType switches on it), so reference comparison is
            // equality and also handles null.
            if (this.type != that.type) return false;
            if (!Intrinsics.areEqual(this.childKey, that.childKey)) return false;
            if (!Intrinsics.areEqual(this.child, that.child)) return false;
            return true;
        }

        @Override
        public int hashCode() {
                // A 31-based fold over the same fields equals compares, so equal states hash
                // equally. The fields the constructor null-checked are dereferenced directly;
                // pattern and type contribute 0 when null, and booleans contribute 1 or 0.
                int result;
                result = this.id.hashCode();
                result = 31 * result + this.value.hashCode();
                result = 31 * result + this.label.hashCode();
                result = 31 * result + this.placeholder.hashCode();
                result = 31 * result + maxLength;
                result = 31 * result + (enablePattern ? 1 : 0);
                result = 31 * result + (pattern != null ? pattern.hashCode() : 0);
                result = 31 * result + position;
                result = 31 * result + (required ? 1 : 0);
                result = 31 * result + (validate ? 1 : 0);
                result = 31 * result + (type != null ? type.hashCode() : 0);
                result = 31 * result + childKey.hashCode();
                result = 31 * result + child.hashCode();
                return result;
        }

        @Override
        public String toString() {
            // String concatenation prints a null pattern or type as "null"; child prints through
            // the map's own toString.
            return "EditTextState(" +
                    "id=" + id + ", " +
                    "value=" + value + ", " +
                    "label=" + label + ", " +
                    "placeholder=" + placeholder + ", " +
                    "maxLength=" + maxLength + ", " +
                    "enablePattern=" + enablePattern + ", " +
                    "pattern=" + pattern + ", " +
                    "position=" + position + ", " +
                    "required=" + required + ", " +
                    "validate=" + validate + ", " +
                    "type=" + type + ", " +
                    "childKey=" + childKey + ", " +
                    "child=" + child +
                    ")";


        }
    }

    /**
     * Button state; id, label, childKey and child are non-null, while type and action may be null.
     */
    final class ButtonState implements FieldState {
        public final String id;
        public final String label;
        public final int position;
        public final boolean required;
        public final boolean validate;
        public final FormFieldType type;
        public final String action;
        public final boolean loading;
        public final String childKey;
        public final Map<String,List<FieldState>> child;

        /**
         * Same check-then-assign order as EditTextState; type and action are the unchecked
         * references.
         */
        public ButtonState(String id, String label, int position, boolean required, boolean validate, FormFieldType type, String action, boolean loading, String childKey, Map<String, ? extends List<? extends FieldState>> child) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(label, "label");
            Intrinsics.checkNotNullParameter(childKey, "childKey");
            Intrinsics.checkNotNullParameter(child, "child");
            this.id = id;
            this.label = label;
            this.position = position;
            this.required = required;
            this.validate = validate;
            this.type = type;
            this.action = action;
            this.loading = loading;
            this.childKey = childKey;
            // Unchecked cast through raw Map that stores the caller's map instance rather than a
            // copy.
            this.child = (Map<String, List<FieldState>>) (Map) child;
        }


        public ButtonState() {
            // 1023 sets all ten bits: id and label "", position 1, type and action null, required,
            // validate and loading false, childKey "", child emptyMap().
            this(null, null, 0, null, null, 1023);
        }

        /**
         * Set bits: 1 id (""), 2 label (""), 4 position (1), 32 type, 64 action, 256 childKey
         * (""), 512 child (emptyMap()). required, validate and loading are always false, so bits
         * 8, 16 and 128 do nothing. childKey and child have no parameter, so bits 256 and 512 are
         * needed or null reaches the full constructor's checks and it throws.
         */
        public ButtonState(String id, String label, int position, FormFieldType type, String action, int mask) { this((mask & 1) != 0 ? "" : id,(mask & 2) != 0 ? "" : label,(mask & 4) != 0 ? 1 : position,false,false,(mask & 32) != 0 ? null : type,(mask & 64) != 0 ? null : action,false,(mask & 256) != 0 ? "" : null,(mask & 512) != 0 ? MapsKt.emptyMap() : null); }

        @Override
        public String getId() {
            return this.id;
        }
        @Override
        public int getPosition() {
            return this.position;
        }
        @Override
        public boolean isRequired() {
            return this.required;
        }

        @Override
        public FormFieldType getType() {
            return this.type;
        }

        @Override
        public Map<String,List<FieldState>> getChild() {
            return this.child;
        }
        @Override
        public String getChildKey() {
            return this.childKey;
        }
        @Override
        public FieldState copyForType(FormFieldType type) {
            return FieldStateMapper.copyByType(this, type);
        }

        // A set bit in mask keeps the state's own value for that field.
        public static ButtonState copy(
        ButtonState state,
        boolean validate,
        boolean loading,
        int mask) {
            // Bit values: 1 id, 2 label, 4 position, 8 required, 16 validate, 32 type, 64 action,
            // 128 loading, 256 childKey, 512 child. Only validate and loading read caller
            // arguments when their bit is clear; bits 1, 2, 256 and 512 have to be set or null
            // reaches the checks below.
            String id = (mask & 1) != 0 ? state.id : null;
            String label = (mask & 2) != 0 ? state.label : null;
            int position = (mask & 4) != 0 ? state.position : 0;
            boolean required = (mask & 8) != 0 ? state.required : false;
            boolean newValidate = (mask & 16) != 0 ? state.validate : validate;
            FormFieldType type = (mask & 32) != 0 ? state.type : null;
            String action = (mask & 64) != 0 ? state.action : null;
            boolean newLoading = (mask & 128) != 0 ? state.loading : loading;
            String childKey = (mask & 256) != 0 ? state.childKey : null;
            Map<String, List<FieldState>> child = (mask & 512) != 0 ? state.child : null;
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(label, "label");
            Intrinsics.checkNotNullParameter(childKey, "childKey");
            Intrinsics.checkNotNullParameter(child, "child");
            // A new instance is built and the source state keeps its values; child is shared
            // between them.
            return new ButtonState(id, label, position, required,
                                   newValidate, type, action, newLoading, childKey, child);
        }

        @Override
        public boolean equals(Object other) {
            // Field-by-field comparison in declaration order; a null action on both sides counts
            // as equal through Intrinsics.areEqual.
            if (this == other) return true;
            if (!(other instanceof ButtonState)) return false;
            ButtonState that = (ButtonState) other;

            if (!Intrinsics.areEqual(id, that.id)) return false;
            if (!Intrinsics.areEqual(label, that.label)) return false;
            if (position != that.position) return false;
            if (required != that.required) return false;
            if (validate != that.validate) return false;
            if (type != that.type) return false;
            if (!Intrinsics.areEqual(action, that.action)) return false;
            if (loading != that.loading) return false;
            if (!Intrinsics.areEqual(childKey, that.childKey)) return false;
            if (!Intrinsics.areEqual(child, that.child)) return false;

            return true;
        }
        @Override
        public int hashCode() {
            // type and action are the only fields that may be null, so they alone get a guard that
            // substitutes 0.
            int result;
            result = id.hashCode();
            result = 31 * result + label.hashCode();
            result = 31 * result + position;
            result = 31 * result + (required ? 1 : 0);
            result = 31 * result + (validate ? 1 : 0);
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (action != null ? action.hashCode() : 0);
            result = 31 * result + (loading ? 1 : 0);
            result = 31 * result + childKey.hashCode();
            result = 31 * result + child.hashCode();
            return result;
        }

        @Override
        public String toString() {
            // A null type or action prints as "null".
            return "ButtonState(" +
                    "id=" + id + ", " +
                    "label=" + label + ", " +
                    "position=" + position + ", " +
                    "required=" + required + ", " +
                    "validate=" + validate + ", " +
                    "type=" + type + ", " +
                    "action=" + action + ", " +
                    "loading=" + loading + ", " +
                    "childKey=" + childKey + ", " +
                    "child=" + child +
                    ")";
        }
    }

    /**
     * Drop-down state; paramsMap is a string-keyed map of arbitrary values, and expanded,
     * selectedText and validate are the fields copy can change from caller arguments.
     */
    final class DropDownState implements FieldState {
        public final String id;
        /**
         * Never null after construction; the caller's map is stored under an Object value type,
         * not copied.
         */
        public final Map<String, Object> paramsMap;
        public final boolean expanded;
        public final String label;
        public final String selectedText;
        public final int position;
        public final boolean required;
        public final boolean validate;
        public final FormFieldType type;
        public final String childKey;
        public final Map<String,List<FieldState>> child;

        /**
         * Null checks cover id, paramsMap, label, selectedText, childKey and child; type alone
         * passes unchecked.
         */
        public DropDownState(String id, Map<String, ? extends Object> paramsMap, boolean expanded, String label, String selectedText, int position, boolean required, boolean validate, FormFieldType type, String childKey, Map<String, ? extends List<? extends FieldState>> child) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(paramsMap, "paramsMap");
            Intrinsics.checkNotNullParameter(label, "label");
            Intrinsics.checkNotNullParameter(selectedText, "selectedText");
            Intrinsics.checkNotNullParameter(childKey, "childKey");
            Intrinsics.checkNotNullParameter(child, "child");
            this.id = id;
            // Unchecked cast that only widens the wildcard value type; the same map instance is
            // kept.
            this.paramsMap = (Map<String, Object>) paramsMap;
            this.expanded = expanded;
            this.label = label;
            this.selectedText = selectedText;
            this.position = position;
            this.required = required;
            this.validate = validate;
            this.type = type;
            this.childKey = childKey;
            this.child = (Map<String, List<FieldState>>) (Map) child;
        }

        public DropDownState() {
            // 2047 sets all eleven bits: empty strings, position 1, expanded, required and
            // validate false, null type, and emptyMap() for paramsMap and child.
            this(null, null, null, null, 0, false, null, null, null, 2047);
        }
        /**
         * Set bits: 1 id (""), 2 paramsMap (emptyMap()), 8 label (""), 16 selectedText (""), 32
         * position (1), 64 required, 256 type, 512 childKey (""), 1024 child (emptyMap()).
         * expanded and validate are always false, so bits 4 and 128 do nothing. Unlike the other
         * two classes, childKey and child are parameters here, so a clear bit passes the caller's
         * value through.
         */
        public DropDownState(String id, LinkedHashMap paramsMap, String label, String selectedText, int position, boolean required, FormFieldType type, String childKey, LinkedHashMap child, int mask) { this((mask & 1) != 0 ? "" : id,(mask & 2) != 0 ? MapsKt.emptyMap() : paramsMap,false,(mask & 8) != 0 ? "" : label,(mask & 16) != 0 ? "" : selectedText,(mask & 32) != 0 ? 1 : position,(mask & 64) != 0 ? false : required,false,(mask & 256) != 0 ? null : type,(mask & 512) != 0 ? "" : childKey,(mask & 1024) != 0 ? MapsKt.emptyMap() : child); }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public int getPosition() {
            return position;
        }
        @Override
        public boolean isRequired() {
            return required;
        }

        @Override
        public FormFieldType getType() {
            return type;
        }
        @Override
        public Map<String,List<FieldState>> getChild() {
            return child;
        }
        @Override
        public String getChildKey() {
            return this.childKey;
        }

        /**
         * Same order and null handling as the other states, with paramsMap compared through the
         * map's own equals.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof DropDownState)) return false;
            DropDownState that = (DropDownState) other;
            if (!Intrinsics.areEqual(this.id, that.id)) return false;
            if (!Intrinsics.areEqual(this.paramsMap, that.paramsMap)) return false;
            if (this.expanded != that.expanded) return false;
            if (!Intrinsics.areEqual(this.label, that.label)) return false;
            if (!Intrinsics.areEqual(this.selectedText, that.selectedText)) return false;
            if (this.position != that.position) return false;
            if (this.required != that.required) return false;
            if (this.validate != that.validate) return false;
            if (this.type != that.type) return false;
            if (!Intrinsics.areEqual(this.childKey, that.childKey)) return false;
            if (!Intrinsics.areEqual(this.child, that.child)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // type is the only reference field that may be null, so only it gets a guard.
            int result;
            result = id.hashCode();
            result = 31 * result + paramsMap.hashCode();
            result = 31 * result + (expanded ? 1 : 0);
            result = 31 * result + label.hashCode();
            result = 31 * result + selectedText.hashCode();
            result = 31 * result + position;
            result = 31 * result + (required ? 1 : 0);
            result = 31 * result + (validate ? 1 : 0);
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + childKey.hashCode();
            result = 31 * result + child.hashCode();
            return result;
        }

        // A set bit in mask keeps the state's own value for that field.
        public static DropDownState copy(
                DropDownState state,
                boolean expanded,
                String selectedText,
                boolean validate,
                int mask
        ) {
            // Bit values: 1 id, 2 paramsMap, 4 expanded, 8 label, 16 selectedText, 32 position, 64
            // required, 128 validate, 256 type, 512 childKey, 1024 child. expanded, selectedText
            // and validate read caller arguments when their bit is clear; bits 1, 2, 8, 512 and
            // 1024 have to be set or the checks below throw.
            String id = (mask & 1) != 0 ? state.id : null;
            Map<String, Object> paramsMap = (mask & 2) != 0 ? state.paramsMap : null;
            boolean newExpanded = (mask & 4) != 0 ? state.expanded : expanded;
            String label = (mask & 8) != 0 ? state.label : null;
            String newSelectedText = (mask & 16) != 0 ? state.selectedText : selectedText;
            int position = (mask & 32) != 0 ? state.position : 0;
            boolean required = (mask & 64) != 0 ? state.required : false;
            boolean newValidate = (mask & 128) != 0 ? state.validate : validate;
            FormFieldType type = (mask & 256) != 0 ? state.type : null;
            String childKey = (mask & 512) != 0 ? state.childKey : null;
            Map<String, List<FieldState>> child = (mask & 1024) != 0 ? state.child : null;
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(paramsMap, "paramsMap");
            Intrinsics.checkNotNullParameter(label, "label");
            // With bit 16 clear, a null selectedText argument fails here.
            Intrinsics.checkNotNullParameter(newSelectedText, "selectedText");
            Intrinsics.checkNotNullParameter(childKey, "childKey");
            Intrinsics.checkNotNullParameter(child, "child");
            // Builds a new instance; paramsMap and child are shared with the source state.
            return new DropDownState(id, paramsMap, newExpanded, label, newSelectedText,
                    position, required, newValidate, type, childKey, child);
        }

        @Override
        public String toString() {
            // A null type prints as "null"; paramsMap and child print through their own toString.
            return "DropDownState(" +
                    "id=" + id + ", " +
                    "paramsMap=" + paramsMap + ", " +
                    "expanded=" + expanded + ", " +
                    "label=" + label + ", " +
                    "selectedText=" + selectedText + ", " +
                    "position=" + position + ", " +
                    "required=" + required + ", " +
                    "validate=" + validate + ", " +
                    "type=" + type + ", " +
                    "childKey=" + childKey + ", " +
                    "child=" + child +
                    ")";
        }
        /**
         * Goes through the mapper, so type has to be DROP_DOWN for this class or the cast there
         * throws.
         */
        @Override
        public FieldState copyForType(FormFieldType type) {
            return FieldStateMapper.copyByType(this, type);
        }
    }

    /**
     * Holds the one static routine behind every copyForType and keeps no state of its own.
     */
    final class FieldStateMapper {

        // Copies the state with validate switched on, keeping every other field.
        public static FieldState copyByType(FieldState fieldState, FormFieldType type) {
            // A null type throws NullPointerException from the enum switch. An unlisted type
            // reaches default and throws kotlin.NoWhenBranchMatchedException.
            switch (type) {
                // Each case casts without checking, so a state whose class does not match type
                // throws ClassCastException; for example, an EditTextState asked for BUTTON.
                case DROP_DOWN:
                    // 1919 is 2047 minus 128: every bit but validate. The false expanded and null
                    // selectedText arguments are ignored in favour of the state's own values, and
                    // validate becomes true.
                    return DropDownState.copy(
                            (DropDownState) fieldState,
                            false,      // expanded
                            null,       // selectedText
                            true,       // validate
                            1919
                    );
                // Both text types map to EditTextState. 7679 is 8191 minus 512, so the null value
                // argument is never read because bit 2 keeps state.value, and validate becomes
                // true.
                case TEXT_FIELD: case EDIT_TEXT:
                    return EditTextState.copy(
                            (EditTextState) fieldState,
                            null,       // value
                            true,       // validate
                            7679
                    );
                // 1007 is 1023 minus 16: validate becomes true, while bit 128 keeps the old
                // loading value and the false argument is ignored.
                case BUTTON:
                    return ButtonState.copy(
                            (ButtonState) fieldState,
                            true,       // validate
                            false,      // loading
                            1007
                    );
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }
    }

}
