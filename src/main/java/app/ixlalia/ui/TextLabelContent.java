/*
 * Two-argument lambda holding a string and a flags value; when invoked, it casts the first
 * argument to s0.g_2 and calls j0_2.g with the flags plus bit 1, that composer and the string.
 */
package app.ixlalia.ui;

import a0.j0_2;

public final class TextLabelContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final int $$dirty;
    public final String $text;

    public TextLabelContent(String str, int dirty) {
        super(2);
        this.$text = str;
        this.$$dirty = dirty;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.g_2 composer = (s0.g_2) obj;
        j0_2.g(this.$$dirty | 1, composer, this.$text);
        return kotlin.Unit.INSTANCE;
    }
}
