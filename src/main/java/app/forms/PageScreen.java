/*
 * Compose screen for a list of form fields inside a scaffold, with a top bar, an error view with
 * retry, a loading state and the field list. Content reads the lifecycle owner and context and
 * keeps a saveable mutable map of form values. While the page state carries an error message, it
 * registers a ConnectivityReceiver whose listener wraps onPageRetry. The four callbacks held by
 * this class go down through ScreenLayout, LazyListContent and ItemsRenderer to the per-field
 * handlers, which call them and write into the same form data map.
 */
package app.forms;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.AppBarKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;
import app.compose.ScaffoldBridge;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.runtime.Composer;

import android.app.Activity;
import android.content.Context;

import com.garritia.selmetro.app.background.ConnectivityReceiver;
import app.ui.error.ErrorState;

import java.util.List;
import java.util.Map;

/**
 * One instance is captured by every handler built in ItemsRenderer, so its callbacks are shared by
 * all fields on the page.
 */
public final class PageScreen {

    /**
     * ChildSelectHandler calls this with the dropdown key, the selected item and the child map,
     * before it stores the key's value in formData.
     */
    public final kotlin.jvm.functions.Function3<String, String, Map<String, ? extends List<? extends FieldState>>, kotlin.Unit> onFormSubmit;
    /**
     * Passed unchanged to every DropdownField.
     */
    public final kotlin.jvm.functions.Function2<String, Boolean, kotlin.Unit> onDropDownToggle;
    /**
     * ActionHandler calls this with the field id, the action and the whole formData map, and only
     * while the network is connected.
     */
    public final kotlin.jvm.functions.Function3<String, String, Map<String, ? extends Object>, kotlin.Unit> onFieldChange;
    /**
     * DataHandler calls this with each text change as a (key, value) pair, before it stores the
     * value in formData.
     */
    public final kotlin.jvm.functions.Function1<kotlin.Pair<String, String>, kotlin.Unit> onValueChange;

    public PageScreen(
            kotlin.jvm.functions.Function3<String, String, Map<String, ? extends List<? extends FieldState>>, kotlin.Unit> onFormSubmit,
            kotlin.jvm.functions.Function2<String, Boolean, kotlin.Unit> onDropDownToggle,
            kotlin.jvm.functions.Function3<String, String, Map<String, ? extends Object>, kotlin.Unit> onFieldChange,
            kotlin.jvm.functions.Function1<kotlin.Pair<String, String>, kotlin.Unit> onValueChange) {

        this.onFormSubmit = onFormSubmit;
        this.onDropDownToggle = onDropDownToggle;
        this.onFieldChange = onFieldChange;
        this.onValueChange = onValueChange;
    }

    /**
     * The int i is this call's Compose change-flag word; the restart lambda at the end calls
     * Content again with i | 1.
     */
    public final void Content(PageState pageState,
                              final List<? extends FieldState> formStates,
                              kotlin.jvm.functions.Function0<kotlin.Unit> onPageRetry,
                              Composer composer,
                              int i) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pageState, "pageState");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(formStates, "formStates");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onPageRetry, "onPageRetry");

        // Opens this call's restart group, which endRestartGroup closes at the end so that Content
        // can be recomposed on its own.
        Composer composerImpl = composer.startRestartGroup(-1986878128);

        LifecycleOwner lifecycleOwner = (LifecycleOwner) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
        Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // A context that is not an Activity gives null, and ActivityFinisher then skips finish().
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // With no input keys, the same map instance is kept across recompositions, so values
        // written by field handlers persist while the screen stays composed.
        Map<String, Object> formData = (Map<String, Object>) RememberSaveableKt.rememberSaveable(new Object[0], null, null, (kotlin.jvm.functions.Function0<Map<String, Object>>) MapInitializer.instance, composerImpl, 8, 6);

        // The conditional effect sits inside its own replaceable group, so the slots after it line
        // up whether or not the error branch runs.
        composerImpl.startReplaceableGroup(1019292682);
        // The effect is keyed on lifecycleOwner. When errorMessage becomes null, the effect leaves
        // the composition and the returned ReceiverRegistration is disposed.
        if (pageState.errorMessage != null) {
            // Listens for connectivity changes while the page shows an error.
            EffectsKt.DisposableEffect(lifecycleOwner, new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object $this$DisposableEffect) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter((DisposableEffectScope) $this$DisposableEffect, "$this$DisposableEffect");
                    // Every start of the effect creates a fresh receiver, so each registration is
                    // paired with its own ReceiverRegistration.
                    final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
                    connectivityReceiver.register(context, new OnChangedListener(onPageRetry));
                    return new ReceiverRegistration(connectivityReceiver, context);
                }
            }, composerImpl, 8);
        }
        composerImpl.endReplaceableGroup();

        ScaffoldBridge.scaffold(Modifier.Companion,
                (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composerImpl, -247409195, true, new kotlin.jvm.functions.Function2() {
                    @Override
                    public Object invoke(Object obj, Object num) {
                        Composer composer2 = (Composer) obj;
                        if (((((Number) num).intValue() & 11) == 2 && composer2.getSkipping())) {
                            composer2.skipToGroupEnd();
                        } else if (!formStates.isEmpty()) {
                            AppBarKt.TopAppBar(
                                    (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer2, -1323919892, true, new PageErrorContent(pageState)),
                                    null,
                                    (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer2, 2097381802, true, new ToolbarNavigation(activity)),
                                    null, null, null, null, composer2, 390, 122);
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                }), ScaffoldBridge.noSnackbar,
                (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composerImpl, -181017458, true, new kotlin.jvm.functions.Function3() {
                    @Override
                    public Object invoke(Object obj, Object obj2, Object obj3) {
                        PaddingValues scope = (PaddingValues) obj;
                        Composer $composer = (Composer) obj2;
                        int $dirty = ((Number) obj3).intValue();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "it");
                        // The padding value's state is kept in the bits of mask 14. When the
                        // masked result is 18 and the composer is skipping, the body is reused as
                        // it is.
                        if (((($dirty & 14) == 0 ? $dirty | ($composer.changed(scope) ? 4 : 2) : $dirty) & 91) == 18 && $composer.getSkipping()) {
                            $composer.skipToGroupEnd();
                        } else {
                            // ConditionalContent gets the error flag, the error view, the loading
                            // flag, a cached placeholder and the field layout; the field layout
                            // shares this screen's formData and context.
                            ErrorState.ConditionalContent(pageState.errorMessage != null,
                                    (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda($composer, -2120144199, true, new PageTitleSection(pageState, onPageRetry, i)),
                                    pageState.loading, (kotlin.jvm.functions.Function2) ComposeCache.placeholderLambda,
                                    (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda($composer, 1678068156, true, new ScreenLayout(scope, formStates, PageScreen.this, formData, context)),
                                    $composer, 27696);
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                }), composerImpl, 0);

        // endRestartGroup returns null when nothing in this call can invalidate it, and then no
        // restart lambda is registered.
        ScopeUpdateScope $composer2 = composerImpl.endRestartGroup();
        if ($composer2 != null) {
            $composer2.updateScope(new kotlin.jvm.functions.Function2() {
                @Override
                public Object invoke(Object p1, Object p2) {
                    // Recomposes just this screen with the captured arguments and the flag word
                    // or-ed with 1.
                    Content(pageState, formStates, onPageRetry, (Composer) p1, i | 1);
                    return kotlin.Unit.INSTANCE;
                }
            });
        }
    }

}
