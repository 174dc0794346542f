package app.forms;

import androidx.compose.runtime.Composer;

/**
 * Renders pageState.title. The state is fixed at construction, so a different title needs a new
 * instance.
 */
public final class PageErrorContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final PageState pageState;

    public PageErrorContent(PageState pageState) {
        super(2);
        this.pageState = pageState;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        if (((((Number) obj2).intValue() & 11) == 2) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            n0.n6_2.b(pageState.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, $composer, 0, 0, 65534);
        }
        return kotlin.Unit.INSTANCE;
    }
}
