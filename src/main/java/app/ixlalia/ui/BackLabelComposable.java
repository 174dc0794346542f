/*
 * Composable two-argument lambda, shared as one INSTANCE, that emits a rounded back-arrow icon
 * unless the composer allows skipping an unchanged call, in which case it jumps to the end of its
 * group.
 */
package app.ixlalia.ui;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.rounded.ArrowBackKt;
import app.compose.IconBridge;

public final class BackLabelComposable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final BackLabelComposable INSTANCE = new BackLabelComposable();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The icon is skipped only when the changed bits masked with 0xb equal 2 and the composer
        // is skipping. For example, 2 & 0xb = 2 may skip, while 3 & 0xb = 3 always draws.
        if ((((Number) o1).intValue() & 0xb) != 2 || !composer.getSkipping()) {
            // Draws the ArrowBack icon labelled with the back string.
            IconBridge.icon(ArrowBackKt.getArrowBack(Icons.Rounded.INSTANCE), StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.back, composer, 0), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    public BackLabelComposable() {
        // Arity 2 matches the composer and changed-bits arguments unpacked in invoke.
        super(2);
    }
}
