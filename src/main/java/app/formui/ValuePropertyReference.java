/*
 * Singleton Kotlin property reference that reads a FormCategory's value through getValue(), usable
 * wherever a function from a category to its string is expected.
 */
package app.formui;

import app.forms2.FormCategory;

import kotlin.jvm.internal.PropertyReference1Impl;

public final class ValuePropertyReference extends PropertyReference1Impl {
    public static final ValuePropertyReference INSTANCE = new ValuePropertyReference();

    public ValuePropertyReference() {
        super(FormCategory.class, "value", "getValue()Ljava/lang/String;", 0);
    }

    @Override
    public final Object get(Object obj) {
        // The argument must be a FormCategory; any other type fails the cast.
        return ((FormCategory) obj).getValue();
    }
}
