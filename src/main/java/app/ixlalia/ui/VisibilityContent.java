/*
 * Content for the info button inside the top bar's animated visibility. It remembers a
 * BooleanResultAction built from the callback and hands it to IconButton with a fixed info icon.
 * Unlike the other content lambdas here, it has no skip check, so each call runs the remember
 * group and the IconButton call.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.material3.IconButtonKt;

/**
 * Info button content. A click always reports true to onIxlaliaInfoClick, and the action is
 * rebuilt only when that callback changes.
 */
public final class VisibilityContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> $onIxlaliaInfoClick;

    public VisibilityContent(int dirty, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onIxlaliaInfoClick) {
        super(3);
        this.$onIxlaliaInfoClick = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) onIxlaliaInfoClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onClick = this.$onIxlaliaInfoClick;
        // The group key and the changed, rememberedValue and updateRememberedValue steps must stay
        // together so the stored action is read from the same slot on each pass.
        composer.startReplaceableGroup(1157296644);
        boolean changed = composer.changed(onClick);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new BooleanResultAction(onClick);
            composer.updateRememberedValue(rememberedValue);
        }
        composer.endReplaceableGroup();
        IconButtonKt.IconButton((kotlin.jvm.functions.Function0) rememberedValue, null, false, null, null,
                (kotlin.jvm.functions.Function2) TestScreenComposables.infoIconLambda, composer, 196608, 30);
        return kotlin.Unit.INSTANCE;
    }
}
