/*
 * Handles a dropdown selection. It forwards the pair's key, the selected item and the child map to
 * the page screen's onFormSubmit. It then stores the pair's value in the shared form data under
 * that same key.
 */
package app.forms;

import java.util.Map;

public final class ChildSelectHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final PageScreen pageScreen;
    public final Map<String, Object> formData;

    public ChildSelectHandler(PageScreen pageScreen, Map<String, Object> formData) {
        super(3);
        this.pageScreen = pageScreen;
        this.formData = formData;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // All three arguments are cast without a check, so a wrong type throws ClassCastException
        // before any callback runs.
        kotlin.Pair data = (kotlin.Pair) obj;
        String selectedItem = (String) obj2;
        Map value = (Map) obj3;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        // The third argument is checked under the name "child", and any null argument throws
        // before onFormSubmit or the map is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "child");

        ((kotlin.jvm.functions.Function3) pageScreen.onFormSubmit).invoke(data.getFirst(), selectedItem, value);
        ((Map) formData).put(data.getFirst(), data.getSecond());

        return kotlin.Unit.INSTANCE;
    }
}
