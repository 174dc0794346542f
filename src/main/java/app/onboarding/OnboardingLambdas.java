package app.onboarding;

import app.ui.error.ErrorState;

import com.garritia.selmetro.app.R;

import e0.c1_2;
import e0.j1_2;

import n0.f2_2;
import n0.n6_2;

public final class OnboardingLambdas {
    /**
     * Each field pairs one singleton INSTANCE with its own int key through a1.k_2.q. Every key
     * here is different, so a new entry should take a key not already used.
     */
    public static z0.a_2 personalisedTestButton = a1.k_2.q(-335917479, PersonalisedTestButton.INSTANCE, false);
    public static z0.a_2 backButtonIcon = a1.k_2.q(-1387699589, BackButtonIcon.INSTANCE, false);
    public static z0.a_2 headerContent = a1.k_2.q(76270467, HeaderContent.INSTANCE, false);
    public static z0.a_2 spacerOne = a1.k_2.q(-112190843, SpacerOne.INSTANCE, false);
    public static z0.a_2 spacerTwo = a1.k_2.q(1119942407, SpacerTwo.INSTANCE, false);
    public static z0.a_2 spacerThree = a1.k_2.q(-1942891639, SpacerThree.INSTANCE, false);
    public static z0.a_2 spacerFour = a1.k_2.q(-710758389, SpacerFour.INSTANCE, false);
    public static z0.a_2 spacerFive = a1.k_2.q(521374861, SpacerFive.INSTANCE, false);
    public static z0.a_2 spacerSix = a1.k_2.q(1625254536, SpacerSix.INSTANCE, false);
    public static z0.a_2 startButton = a1.k_2.q(-1888029718, StartButton.INSTANCE, false);

    /**
     * Draws the personalised test label with font size 16 and a -16 offset on the modifier.
     */
    public static final class PersonalisedTestButton extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final PersonalisedTestButton INSTANCE = new PersonalisedTestButton();

        public PersonalisedTestButton() {
            super(2);
        }

        @Override
        public final Object invoke(Object composer, Object changed) {
            // The casts throw ClassCastException unless composer is an s0.g_2 and changed is a
            // Number. The result is always kotlin.Unit.INSTANCE.
            invoke((s0.g_2) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(s0.g_2 composer, int changed) {
            // 11 is binary 1011, so this holds only when bit 1 of changed is set and bits 0 and 3
            // are clear, e.g. changed 2 or 6. Only then, and when composer.j() is true, is
            // composer.D() called instead of drawing the text.
            if ((changed & 11) == 2 && composer.j()) {
                composer.D();
                return;
            }
            d1.i_2 modifier = ao.f_2.P(d1.i_2.a_2.a, -16);
            String stringResource = a1.k_2.K(R.string.ixlalia_personalised_test, composer);
            long fontSize = ao.f_2.E(16);
            // 65524 is 0xFFF4, which clears bits 0, 1 and 3. These line up with the text, modifier
            // and font size passed here, while position 2 gets 0L.
            n6_2.b(stringResource, modifier, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3120, 0, 65524);
        }
    }

    public static final class BackButtonIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final BackButtonIcon INSTANCE = new BackButtonIcon();

        public BackButtonIcon() {
            super(2);
        }

        @Override
        public final Object invoke(Object composer, Object changed) {
            invoke((s0.g_2) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(s0.g_2 composer, int changed) {
            if ((changed & 11) == 2 && composer.j()) {
                composer.D();
                return;
            }
            f2_2.b(ao.l_2.X(), a1.k_2.K(R.string.back, composer), null, 0L, composer, 0, 12);
        }
    }

    public static final class HeaderContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final HeaderContent INSTANCE = new HeaderContent();

        public HeaderContent() {
            super(2);
        }

        @Override
        public final Object invoke(Object composer, Object changed) {
            invoke((s0.g_2) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(s0.g_2 composer, int changed) {
            if ((changed & 11) == 2 && composer.j()) {
                composer.D();
            } else {
                // Despite the class name, this draws only ErrorState.LoadingIndicator.
                ErrorState.LoadingIndicator(composer, 0);
            }
        }
    }

    /**
     * SpacerOne to SpacerSix are identical, and each draws one 16-unit j1_2.f item. Changing the
     * size in one leaves the other five as they are.
     */
    public static final class SpacerOne extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerOne INSTANCE = new SpacerOne();

        public SpacerOne() {
            super(3);
        }

        @Override
        public final Object Z(Object item, Object composer, Object changed) {
            invoke((f0.d_2) item, (s0.g_2) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(f0.d_2 item, s0.g_2 composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            // 81 is binary 1010001. The test holds when bit 4 of changed is set and bits 0 and 6
            // are clear, e.g. 16 or 48.
            if ((changed & 81) == 16 && composer.j()) {
                composer.D();
            } else {
                a4.a_2.i(j1_2.f(d1.i_2.a_2.a, 16), composer, 6);
            }
        }
    }

    public static final class SpacerTwo extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerTwo INSTANCE = new SpacerTwo();

        public SpacerTwo() {
            super(3);
        }

        @Override
        public final Object Z(Object item, Object composer, Object changed) {
            invoke((f0.d_2) item, (s0.g_2) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(f0.d_2 item, s0.g_2 composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            if ((changed & 81) == 16 && composer.j()) {
                composer.D();
            } else {
                a4.a_2.i(j1_2.f(d1.i_2.a_2.a, 16), composer, 6);
            }
        }
    }

    public static final class SpacerThree extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerThree INSTANCE = new SpacerThree();

        public SpacerThree() {
            super(3);
        }

        @Override
        public final Object Z(Object item, Object composer, Object changed) {
            invoke((f0.d_2) item, (s0.g_2) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(f0.d_2 item, s0.g_2 composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            if ((changed & 81) == 16 && composer.j()) {
                composer.D();
            } else {
                a4.a_2.i(j1_2.f(d1.i_2.a_2.a, 16), composer, 6);
            }
        }
    }

    public static final class SpacerFour extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerFour INSTANCE = new SpacerFour();

        public SpacerFour() {
            super(3);
        }

        @Override
        public final Object Z(Object item, Object composer, Object changed) {
            invoke((f0.d_2) item, (s0.g_2) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(f0.d_2 item, s0.g_2 composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            if ((changed & 81) == 16 && composer.j()) {
                composer.D();
            } else {
                a4.a_2.i(j1_2.f(d1.i_2.a_2.a, 16), composer, 6);
            }
        }
    }

    public static final class SpacerFive extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerFive INSTANCE = new SpacerFive();

        public SpacerFive() {
            super(3);
        }

        @Override
        public final Object Z(Object item, Object composer, Object changed) {
            invoke((f0.d_2) item, (s0.g_2) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(f0.d_2 item, s0.g_2 composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            if ((changed & 81) == 16 && composer.j()) {
                composer.D();
            } else {
                a4.a_2.i(j1_2.f(d1.i_2.a_2.a, 16), composer, 6);
            }
        }
    }

    public static final class SpacerSix extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final SpacerSix INSTANCE = new SpacerSix();

        public SpacerSix() {
            super(3);
        }

        @Override
        public final Object Z(Object item, Object composer, Object changed) {
            invoke((f0.d_2) item, (s0.g_2) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(f0.d_2 item, s0.g_2 composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
            if ((changed & 81) == 16 && composer.j()) {
                composer.D();
            } else {
                a4.a_2.i(j1_2.f(d1.i_2.a_2.a, 16), composer, 6);
            }
        }
    }

    /**
     * Unlike the spacers, this receives a c1_2 scope from the enclosing button, not an f0.d_2 list
     * item.
     */
    public static final class StartButton extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final StartButton INSTANCE = new StartButton();

        public StartButton() {
            super(3);
        }

        @Override
        public final Object Z(Object scope, Object composer, Object changed) {
            invoke((c1_2) scope, (s0.g_2) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(c1_2 scope, s0.g_2 composer, int changed) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$Button");
            if ((changed & 81) == 16 && composer.j()) {
                composer.D();
            } else {
                // 65534 clears only bit 0, which is the text. Every other argument here is 0, null
                // or false.
                n6_2.b(a1.k_2.K(R.string.start, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534);
            }
        }
    }
}
