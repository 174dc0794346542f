/*
 * Composable lambda, shared as one INSTANCE, that draws the filled Info icon with the
 * personalised-test string as its content description. It skips an unchanged call when the
 * composer allows it.
 */
package app.ixlalia.ui;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import androidx.compose.material.icons.Icons;

import androidx.compose.material.icons.filled.InfoKt;

import androidx.compose.ui.graphics.vector.ImageVector;

import app.compose.IconBridge;

public final class InfoIconComposable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final InfoIconComposable INSTANCE = new InfoIconComposable();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The icon is skipped only when changed & 0xb equals 2 and the composer is skipping;
        // otherwise it is emitted.
        if ((((Number) o1).intValue() & 0xb) != 2 || !composer.getSkipping()) {
            ImageVector icon = InfoKt.getInfo(Icons.Filled.INSTANCE);
            // The description string is resolved through the composer on each emission.
            IconBridge.icon(icon, StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.ixlalia_personalised_test, composer, 0),
                    composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    public InfoIconComposable() {
        super(2);
    }
}
