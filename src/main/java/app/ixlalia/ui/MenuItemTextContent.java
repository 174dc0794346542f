/*
 * Menu item content that draws a fixed string in bold through TextBridge.text;
 * GroupedDropdownContent uses it for group header rows. When the incoming flags match the skip
 * pattern and the composer is skipping, it draws nothing.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.text.font.FontWeight;

import app.compose.TextBridge;

public final class MenuItemTextContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final String $text;

    public MenuItemTextContent(String str) {
        super(3);
        this.$text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        if ((intValue & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextBridge.text(this.$text, FontWeight.Companion.getBold(), composer, 48);
        }
        return kotlin.Unit.INSTANCE;
    }
}
