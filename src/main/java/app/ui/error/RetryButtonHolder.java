/*
 * Keeps a static object made by k_2.q from the RetryButtonContent singleton. RetryButtonContent
 * casts its three arguments to c1_2, g_2 and a number. It then either calls composer.D or passes
 * the retry string resource, through k_2.K, to n6_2.b, returning Unit either way.
 */
package app.ui.error;

import a1.k_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import e0.c1_2;

import n0.n6_2;

import kotlin.Unit;

import s0.g_2;

import kotlin.jvm.functions.Function3;

/**
 * Holds the composable content shown inside the retry button.
 */
public final class RetryButtonHolder {


    public static z0.a_2 retryContent = k_2.q(57045167, RetryButtonContent.INSTANCE, false);


    public static final class RetryButtonContent extends Lambda implements Function3 {


        public static final RetryButtonContent INSTANCE = new RetryButtonContent();
        /**
         * super(3) sets the lambda's arity to three, matching Function3.
         */
        public RetryButtonContent() {
            super(3);
        }


        @Override
        public Object invoke(Object receiver, Object composable, Object changed) {
            return Z(receiver, composable, changed);
        }

        public Object Z(Object receiver, Object composable, Object changed) {

            c1_2 button = (c1_2) receiver;
            g_2 composer = (g_2) composable;
            // The third argument must be a Number; its int value is the flag set tested below.
            int flags = ((Number) changed).intValue();
            Intrinsics.checkNotNullParameter(button, "$this$Button");
            // 0x51 keeps bits 0x40, 0x10 and 0x01, so the mask test holds only when 0x10 is set
            // and the other two are clear. Flags 16 or 18 go on to composer.j, while 17 or 80 go
            // straight to n6_2.b, as does any case where j returns false.
            if ((flags & 0x51) == 16 && composer.j()) composer.D();
            else {
                n6_2.b(
                        k_2.K(com.garritia.selmetro.app.R.string.retry, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        65534
                );
            }
            // Unit.INSTANCE is returned on both branches.
            return Unit.INSTANCE;
        }
    }
}
