package testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import java.util.ArrayList;
import java.util.List;

/** What a Compose screen shows, read from its semantics tree, and taps on it (ui-test is not served). */
public final class ComposeTree {
    private ComposeTree() {
    }

    /** The semantics root of the Compose view an activity shows through setContent or a ComposeView. */
    public static SemanticsNode root(Activity activity) {
        return root(activity.findViewById(android.R.id.content));
    }

    /** The semantics roots of every window's Compose view, the activity's and its popups' (menus, dialogs). */
    public static List<SemanticsNode> roots() {
        List<SemanticsNode> roots = new ArrayList<>();
        List<View> views = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View window : views) {
            SemanticsNode root = root(window);
            if (root != null) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** Runs the click of the innermost clickable node showing the text, in any window; false when none does. */
    public static boolean clickAnywhere(String text) {
        for (SemanticsNode root : roots()) {
            if (click(root, text)) {
                return true;
            }
        }
        return false;
    }

    /** The semantics root of the first Compose view inside a view. */
    public static SemanticsNode root(View view) {
        if (view instanceof ViewRootForTest) {
            // A device measures pending Compose layouts when it draws the window, which no frame
            // here does: measure them as that draw would.
            ((androidx.compose.ui.node.Owner) view).measureAndLayout(true);
            return ((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode found = root(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text the node and its children show (with icons' descriptions), in order. */
    public static List<String> texts(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        collect(node, out);
        return out;
    }

    private static void collect(SemanticsNode node, List<String> out) {
        if (node == null) {
            return;
        }
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (Object t : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                out.add(t.toString());
            }
        }
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            out.addAll(node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()));
        }
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getEditableText())) {
            out.add(node.getConfig().get(SemanticsProperties.INSTANCE.getEditableText()).toString());
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }

    /** Runs the click of the innermost clickable node that shows the text; false when none does. */
    public static boolean click(SemanticsNode node, String text) {
        for (SemanticsNode child : node.getChildren()) {
            if (click(child, text)) {
                return true;
            }
        }
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts(node).contains(text)) {
            node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            return true;
        }
        return false;
    }

    /** Types text into the innermost editable node that shows the label (its label or placeholder); false when none does. */
    public static boolean type(SemanticsNode node, String label, String text) {
        for (SemanticsNode child : node.getChildren()) {
            if (type(child, label, text)) {
                return true;
            }
        }
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText()) && texts(node).contains(label)) {
            node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                    .invoke(new androidx.compose.ui.text.AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
            return true;
        }
        return false;
    }
}
