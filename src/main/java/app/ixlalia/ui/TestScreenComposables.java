/*
 * Holds three composable lambdas created once when the class initialises, each wrapping a
 * singleton: the title text, the back-arrow icon and the info icon, each under its own fixed key.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class TestScreenComposables {
    public static androidx.compose.runtime.internal.ComposableLambda titleLambda = ComposableLambdaKt.composableLambdaInstance(2056309115, false, TitleComposable.INSTANCE);
    public static androidx.compose.runtime.internal.ComposableLambda backLabelLambda = ComposableLambdaKt.composableLambdaInstance(57377049, false, BackLabelComposable.INSTANCE);
    public static androidx.compose.runtime.internal.ComposableLambda infoIconLambda = ComposableLambdaKt.composableLambdaInstance(-1627781838, false, InfoIconComposable.INSTANCE);
}
