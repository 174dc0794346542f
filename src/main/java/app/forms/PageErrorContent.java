/*
 * Composable for the title slot of the top bar: it shows the page state's title text.
 */
package app.forms;

import app.compose.TextBridge;
import androidx.compose.runtime.Composer;

public final class PageErrorContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final PageState pageState;

    public PageErrorContent(PageState pageState) {
        super(2);
        this.pageState = pageState;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        // A masked flag value of 2 while the composer is skipping means nothing changed, so the
        // earlier text is kept and not emitted again.
        if (((((Number) obj2).intValue() & 11) == 2) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            TextBridge.text(pageState.title, $composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
