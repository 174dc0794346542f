/*
 * Maps the single form category constant to its string value "forms".
 */
package app.forms2;

public enum FormCategory {
    FORM("forms");

    private final String value;

    FormCategory(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
