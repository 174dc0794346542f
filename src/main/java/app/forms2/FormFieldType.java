/*
 * Maps each form field kind to the string key it carries, such as dropdown or input.
 */
package app.forms2;

public enum FormFieldType {
    DROP_DOWN("dropdown"),
    TEXT_FIELD("textarea"),
    EDIT_TEXT("input"),
    BUTTON("button");

    private final String value;

    FormFieldType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
