/*
 * Supplies the body of ComposableHolder.contentTwo, which wraps contentOne in MaterialTheme. It
 * reads the static contentOne field on each call, so it depends on ComposableHolder's static block
 * having run first.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Lambda;

import androidx.compose.material3.MaterialThemeKt;

import kotlin.Unit;


import kotlin.jvm.functions.Function2;

public final class ContentTwoLambda extends Lambda implements Function2 {
    public static final ContentTwoLambda INSTANCE = new ContentTwoLambda();

    public ContentTwoLambda() {
        super(2);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int num;
        num = ((Number) p1).intValue();
        // Skip when the composition reports nothing to redraw
        if ((num & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The mask 7 leaves the first three theme parameters at their defaults. contentOne is
            // passed as the themed content and is drawn inside the theme.
            MaterialThemeKt.MaterialTheme(
                    null,
                    null,
                    null,
                    (kotlin.jvm.functions.Function2) ComposableHolder.contentOne,
                    composer,
                    3072,
                    7
            );
        }
        return Unit.INSTANCE;
    }
}
