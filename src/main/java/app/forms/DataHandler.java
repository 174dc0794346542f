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
        nn.k_2 data = (nn.k_2) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");

        // Forwards the pair first, then stores data.b under data.a, replacing any earlier value
        // for that key.
        pageScreen.onValueChange.invoke(data);
        ((Map) formData).put(data.a, data.b);

        return kotlin.Unit.INSTANCE;
    }
}
