/*
 * Property reference to FormFieldType.getValue; FormFieldParser uses it to key types by their
 * string value, and get throws ClassCastException for any other type.
 */
package app.forms;

import app.forms2.FormFieldType;

import kotlin.jvm.internal.PropertyReference1Impl;

public final class TypeValueKey extends PropertyReference1Impl {
    public static final TypeValueKey INSTANCE = new TypeValueKey();

    public TypeValueKey() {
        super(FormFieldType.class, "value", "getValue()Ljava/lang/String;", 0);
    }

    @Override
    public final Object get(Object obj) {
        return ((FormFieldType) obj).getValue();
    }
}
