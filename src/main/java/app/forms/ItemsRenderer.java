package app.forms;

import androidx.compose.runtime.Composer;

import android.content.Context;

import app.field.DropdownField;
import app.field.FieldItem;
import app.field.SubmitButtonItem;
import app.field.TextInputField;

import java.util.List;
import java.util.Map;

/**
 * Composable row body for the field list. For a given index it takes the field state and wraps it
 * in a DropdownField, a SubmitButtonItem or a TextInputField, each with its matching callback
 * object. It then merges the field's initial data into the shared form data map and renders the
 * field. The change flags let Compose skip the row when the scope and index report no change.
 * Every handler built here writes into the same formData map captured from PageScreen.
 */
public final class ItemsRenderer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {

    public final List items;
    public final PageScreen pageScreen;
    public final Map formData;
    public final Context context;

    public ItemsRenderer(List list, PageScreen pageScreen, Map map, Context context) {
        super(4);
        this.items = list;
        this.pageScreen = pageScreen;
        this.formData = map;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        androidx.compose.foundation.lazy.LazyItemScope scope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
        int i = ((Number) obj2).intValue();
        Composer $composer = (Composer) obj3;
        int $changed = ((Number) obj4).intValue();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$items");

        // Change flags for the item scope and the item index
        int $dirty;
        // The scope's state is kept in the bits of mask 14; if the caller left them empty, the
        // composer is asked and 4 (changed) or 2 (same) is or-ed in. For example, $changed 0 with
        // an unchanged scope gives 2.
        if (($changed & 14) == 0) {
            $dirty = ($composer.changed(scope) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // The index's state is kept in the bits of mask 112, and is set to 32 when it changed or
        // 16 when it stayed the same.
        if (($changed & 112) == 0) {
            $dirty |= $composer.changed(i) ? 32 : 16;
        }

        // The skipToGroupEnd() branch is taken only when the masked flags equal 146 (128 + 16 + 2) and getSkipping() is
        // true.
        if ((($dirty & 731) == 146) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The index comes from LazyColumn, which was given this same list's size by
            // LazyListContent.
            FieldState it = (FieldState) items.get(i);
            int $dirty2 = $dirty & 14;

            if (((($dirty2 & 112) == 0 ? $dirty2 | ($composer.changed(it) ? 32 : 16) : $dirty2) & 721) == 144 && $composer.getSkipping()) {
                $composer.skipToGroupEnd();
            } else {

                // All three handlers are built for every row, though only the one that matches the
                // field type is used; they share pageScreen and formData.
                ChildSelectHandler $this$handleChildSelect$iv = new ChildSelectHandler(pageScreen, formData);
                kotlin.jvm.functions.Function2<String, Boolean, kotlin.Unit> $this$render$iv = pageScreen.onDropDownToggle;
                ActionHandler $this$handleFieldAction$iv = new ActionHandler(context, pageScreen, formData);

                DataHandler $this$handleDataChange$iv = new DataHandler(pageScreen, formData);

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "<this>");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$render$iv, "onDropDownToggle");

                FieldItem field;

                // Only these three FieldState subtypes are handled; any other subtype throws
                // kotlin.NoWhenBranchMatchedException.
                if (it instanceof FieldState.DropDownState) {
                    field = new DropdownField((FieldState.DropDownState) it, $this$handleChildSelect$iv, $this$render$iv);

                } else if (it instanceof FieldState.ButtonState) {
                    field = new SubmitButtonItem((FieldState.ButtonState) it, $this$handleFieldAction$iv);

                } else if (it instanceof FieldState.EditTextState) {
                    field = new TextInputField((FieldState.EditTextState) it, $this$handleDataChange$iv);

                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }

                // The field's data is merged on every composition of the row. Any value a handler
                // stored earlier under a key that getData also returns is replaced.
                Map<String, Object> initialData = field.getData();
                formData.putAll(initialData);

                // Passing 0 as the change flags gives the field no change information, so it
                // checks its own parameters.
                field.render($composer, 0);

            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
