/*
 * A Kotlin property reference to FormFieldType.value, held as a shared singleton. get casts its
 * argument and returns getValue(), which FormField uses as the lookup key for each type.
 */
package form.field;

import app.forms2.FormFieldType;

import kotlin.jvm.internal.PropertyReference1Impl;

public final class ValueGetter extends PropertyReference1Impl {
    public static final ValueGetter INSTANCE = new ValueGetter();

    public ValueGetter() {
        super(FormFieldType.class, "value", "getValue()Ljava/lang/String;", 0);
    }

    @Override
    public final Object get(Object obj) {
        return ((FormFieldType) obj).getValue();
    }
}
