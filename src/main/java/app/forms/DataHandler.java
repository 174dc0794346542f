/*
 * One-argument callback for text input: it passes a (key, value) pair to the page screen's
 * onValueChange and records the value in the shared form data map that ItemsRenderer hands it.
 */
package app.forms;

import java.util.Map;

public final class DataHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final PageScreen pageScreen;
    public final Map<String, Object> formData;

    public DataHandler(PageScreen pageScreen, Map<String, Object> formData) {
        super(1);
        this.pageScreen = pageScreen;
        this.formData = formData;
    }

    @Override
    public Object invoke(Object obj) {
        kotlin.Pair data = (kotlin.Pair) obj;
        // A null pair throws here, before either onValueChange or formData is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");

        // Forwards the pair first, then stores data.getSecond() under data.getFirst(), replacing any earlier value
        // for that key.
        pageScreen.onValueChange.invoke(data);
        ((Map) formData).put(data.getFirst(), data.getSecond());

        return kotlin.Unit.INSTANCE;
    }
}
