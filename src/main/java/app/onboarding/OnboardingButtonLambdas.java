package app.onboarding;

import com.garritia.selmetro.app.R;

import e0.c1_2;

import n0.f2_2;
import n0.n6_2;

public final class OnboardingButtonLambdas {
    /**
     * Each lambda has its own key, different from the other one here and from those in
     * OnboardingLambdas.
     */
    public static z0.a_2 closeButtonIcon = a1.k_2.q(592220216, CloseButtonIcon.INSTANCE, false);
    public static z0.a_2 acceptButton = a1.k_2.q(-274137756, AcceptButton.INSTANCE, false);

    public static final class CloseButtonIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final CloseButtonIcon INSTANCE = new CloseButtonIcon();

        public CloseButtonIcon() {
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
            // Uses ao.i0_2.B() with R.string.close. BackButtonIcon in OnboardingLambdas makes the
            // same call with ao.l_2.X() and R.string.back.
            f2_2.b(ao.i0_2.B(), a1.k_2.K(R.string.close, composer), null, 0L, composer, 0, 12);
        }
    }

    public static final class AcceptButton extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final AcceptButton INSTANCE = new AcceptButton();

        public AcceptButton() {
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
                // Same call as StartButton, showing R.string.i_accept. 65534 again clears only bit
                // 0.
                n6_2.b(a1.k_2.K(R.string.i_accept, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534);
            }
        }
    }
}
