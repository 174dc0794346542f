/*
 * Gathers fixed pieces of the onboarding screen as ten static ComposableLambda fields, each built
 * from a stateless singleton when the class is initialised. They are a text label from
 * R.string.ixlalia_personalised_test, a back arrow icon, a loading indicator, six spacer items of
 * height 16 for a lazy list, and a start label for a button. No lambda reads any field or captured
 * value, so each body draws the same output on every call and only the composer and the change
 * bits vary. Two-argument lambdas skip through the mask 11 test; the list-item and button lambdas
 * skip through the mask 81 test.
 */
package app.onboarding;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;

import app.ui.error.ErrorState;

import com.garritia.selmetro.app.R;

import androidx.compose.foundation.layout.RowScope;


/**
 * Holds only static fields and nested singleton classes; nothing here is created per call.
 */
public final class OnboardingLambdas {
    /**
     * Each field pairs one singleton INSTANCE with its own int key through composableLambdaInstance. Every key
     * here is different, so a new entry should take a key not already used.
     */
    public static androidx.compose.runtime.internal.ComposableLambda personalisedTestButton = ComposableLambdaKt.composableLambdaInstance(-335917479, false, PersonalisedTestButton.INSTANCE);
    public static androidx.compose.runtime.internal.ComposableLambda backButtonIcon = ComposableLambdaKt.composableLambdaInstance(-1387699589, false, BackButtonIcon.INSTANCE);
    /**
     * HeaderContent draws only ErrorState.LoadingIndicator.
     */
    public static androidx.compose.runtime.internal.ComposableLambda headerContent = ComposableLambdaKt.composableLambdaInstance(76270467, false, HeaderContent.INSTANCE);
    /**
     * The six spacer fields wrap six classes with identical bodies; each field still keeps its own
     * key.
     */
    public static androidx.compose.runtime.internal.ComposableLambda spacerOne = ComposableLambdaKt.composableLambdaInstance(-112190843, false, SpacerOne.INSTANCE);
    public static androidx.compose.runtime.internal.ComposableLambda spacerTwo = ComposableLambdaKt.composableLambdaInstance(1119942407, false, SpacerTwo.INSTANCE);
    public static androidx.compose.runtime.internal.ComposableLambda spacerThree = ComposableLambdaKt.composableLambdaInstance(-1942891639, false, SpacerThree.INSTANCE);
    public static androidx.compose.runtime.internal.ComposableLambda spacerFour = ComposableLambdaKt.composableLambdaInstance(-710758389, false, SpacerFour.INSTANCE);
    public static androidx.compose.runtime.internal.ComposableLambda spacerFive = ComposableLambdaKt.composableLambdaInstance(521374861, false, SpacerFive.INSTANCE);
    public static androidx.compose.runtime.internal.ComposableLambda spacerSix = ComposableLambdaKt.composableLambdaInstance(1625254536, false, SpacerSix.INSTANCE);
    /**
     * startButton is the only field here whose lambda takes a RowScope.
     */
    public static androidx.compose.runtime.internal.ComposableLambda startButton = ComposableLambdaKt.composableLambdaInstance(-1888029718, false, StartButton.INSTANCE);

    /**
     * Takes no receiver, only the composer and the change bits.
     */
    public static final class PersonalisedTestButton extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final PersonalisedTestButton INSTANCE = new PersonalisedTestButton();

        public PersonalisedTestButton() {
            // 2 is the arity, matching the composer and changed arguments.
            super(2);
        }

        @Override
        public final Object invoke(Object composer, Object changed) {
            // The casts throw ClassCastException unless composer is an Composer and changed is a
            // Number. The result is always kotlin.Unit.INSTANCE.
            invoke((Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // 11 is binary 1011, so this holds only when bit 1 of changed is set and bits 0 and 3
            // are clear, e.g. changed 2 or 6. Only then, and when composer.getSkipping() is true, is
            // composer.skipToGroupEnd() called instead of drawing the text.
            if ((changed & 11) == 2 && composer.getSkipping()) {
                // skipToGroupEnd leaves the text composed earlier in place instead of drawing it
                // again.
                composer.skipToGroupEnd();
                return;
            }
            // Resolved through the composer, so the text follows the current configuration's
            // resources.
            String stringResource = StringResources_androidKt.stringResource(R.string.ixlalia_personalised_test, composer, 0);
            // This is the only label here that passes two extra int arguments to TextBridge.text.
            app.compose.TextBridge.text(stringResource, -16, 16, composer, 0);
        }
    }

    public static final class BackButtonIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final BackButtonIcon INSTANCE = new BackButtonIcon();

        public BackButtonIcon() {
            super(2);
        }

        @Override
        public final Object invoke(Object composer, Object changed) {
            invoke((Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // changed 6 gives 6 & 11 = 2, so it may skip; changed 10 gives 10 and always draws.
            if ((changed & 11) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // The arrow comes from the filled Material icon set and its text from R.string.back.
            app.compose.IconBridge.icon(androidx.compose.material.icons.filled.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.back, composer, 0), composer, 0);
        }
    }

    public static final class HeaderContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final HeaderContent INSTANCE = new HeaderContent();

        public HeaderContent() {
            super(2);
        }

        @Override
        public final Object invoke(Object composer, Object changed) {
            // Same cast-and-unbox step as the other two-argument lambdas; the result is always
            // kotlin.Unit.INSTANCE.
            invoke((Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // Same mask test as above, written with else instead of an early return; both forms
            // skip the same cases.
            if ((changed & 11) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // Draws only the loading indicator; no text or icon is added around it.
                ErrorState.LoadingIndicator(composer, 0);
            }
        }
    }

    /**
     * Used as the content of a lazy list item; the LazyItemScope receiver is null-checked before
     * drawing.
     */
    public static final class SpacerOne extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerOne INSTANCE = new SpacerOne();

        public SpacerOne() {
            // 3 is the arity: receiver, composer and change bits.
            super(3);
        }

        @Override
        public final Object invoke(Object item, Object composer, Object changed) {
            // The casts fail with ClassCastException when the arguments are not a LazyItemScope, a
            // Composer and a Number.
            invoke((androidx.compose.foundation.lazy.LazyItemScope) item, (Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            // 81 is binary 1010001: changed 16 or 18 may skip, while 17 or 80 always draw, since
            // 17 & 81 = 17 and 80 & 81 = 80.
            if ((changed & 81) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // 16 units high, twice the label gap inside NameInputField.
                androidx.compose.foundation.layout.SpacerKt.Spacer(app.compose.ModifierBridge.height(Modifier.Companion, 16), composer, 6);
            }
        }
    }

    /**
     * The body matches SpacerOne exactly; only the class and the key in spacerTwo differ.
     */
    public static final class SpacerTwo extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerTwo INSTANCE = new SpacerTwo();

        public SpacerTwo() {
            super(3);
        }

        @Override
        public final Object invoke(Object item, Object composer, Object changed) {
            invoke((androidx.compose.foundation.lazy.LazyItemScope) item, (Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            // Same skip rule as SpacerOne: 16 & 81 = 16, so changed 16 may skip.
            if ((changed & 81) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // Same 16-unit spacer, so changing one height leaves the five other spacers as
                // they are.
                androidx.compose.foundation.layout.SpacerKt.Spacer(app.compose.ModifierBridge.height(Modifier.Companion, 16), composer, 6);
            }
        }
    }

    /**
     * Identical to SpacerOne apart from the key in spacerThree.
     */
    public static final class SpacerThree extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerThree INSTANCE = new SpacerThree();

        public SpacerThree() {
            super(3);
        }

        @Override
        public final Object invoke(Object item, Object composer, Object changed) {
            invoke((androidx.compose.foundation.lazy.LazyItemScope) item, (Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            if ((changed & 81) == 16 && composer.getSkipping()) {
                // Skipping keeps the 16-unit spacer from the earlier composition.
                composer.skipToGroupEnd();
            } else {
                // A change to this height applies only where spacerThree is used.
                androidx.compose.foundation.layout.SpacerKt.Spacer(app.compose.ModifierBridge.height(Modifier.Companion, 16), composer, 6);
            }
        }
    }

    /**
     * Identical to SpacerOne apart from the key in spacerFour.
     */
    public static final class SpacerFour extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerFour INSTANCE = new SpacerFour();

        public SpacerFour() {
            super(3);
        }

        @Override
        public final Object invoke(Object item, Object composer, Object changed) {
            invoke((androidx.compose.foundation.lazy.LazyItemScope) item, (Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            // Skips under the same mask 81 rule as the other spacers.
            if ((changed & 81) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                androidx.compose.foundation.layout.SpacerKt.Spacer(app.compose.ModifierBridge.height(Modifier.Companion, 16), composer, 6);
            }
        }
    }

    /**
     * Identical to SpacerOne apart from the key in spacerFive.
     */
    public static final class SpacerFive extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerFive INSTANCE = new SpacerFive();

        public SpacerFive() {
            super(3);
        }

        @Override
        public final Object invoke(Object item, Object composer, Object changed) {
            invoke((androidx.compose.foundation.lazy.LazyItemScope) item, (Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            if ((changed & 81) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // Height 16, matching the other five spacers.
                androidx.compose.foundation.layout.SpacerKt.Spacer(app.compose.ModifierBridge.height(Modifier.Companion, 16), composer, 6);
            }
        }
    }

    /**
     * Identical to SpacerOne apart from the key in spacerSix.
     */
    public static final class SpacerSix extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerSix INSTANCE = new SpacerSix();

        public SpacerSix() {
            super(3);
        }

        @Override
        public final Object invoke(Object item, Object composer, Object changed) {
            invoke((androidx.compose.foundation.lazy.LazyItemScope) item, (Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            // changed 18 with a skipping composer keeps the spacer as drawn before, since 18 & 81
            // is 16.
            if ((changed & 81) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                androidx.compose.foundation.layout.SpacerKt.Spacer(app.compose.ModifierBridge.height(Modifier.Companion, 16), composer, 6);
            }
        }
    }

    /**
     * Unlike the spacers, this receives a RowScope scope from the enclosing button, not an androidx.compose.foundation.lazy.LazyItemScope list
     * item.
     */
    public static final class StartButton extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        /**
         * A single shared instance; it holds no state, so every use draws the same label.
         */
        public static final StartButton INSTANCE = new StartButton();

        public StartButton() {
            super(3);
        }

        @Override
        public final Object invoke(Object scope, Object composer, Object changed) {
            // Casts to RowScope, not LazyItemScope, so passing a list item scope fails with
            // ClassCastException.
            invoke((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(RowScope scope, Composer composer, int changed) {
            // A null RowScope fails this check before the label is drawn.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$Button");
            // changed 16 may skip; changed 80 always draws, since 80 & 81 is 80.
            if ((changed & 81) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // The label comes from R.string.start and is resolved again on each composition
                // that is not skipped.
                app.compose.TextBridge.text(StringResources_androidKt.stringResource(R.string.start, composer, 0), composer, 0);
            }
        }
    }
}
