/*
 * Creates two composable lambdas once, when the class loads. contentOne is assigned before
 * contentTwo, and contentTwo's body reads contentOne each time it runs, so contentTwo ends up
 * drawing contentOne's content.
 */
package app.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableHolder {
    public static ComposableLambda contentOne;
    public static ComposableLambda contentTwo;

    static {
        contentOne = ComposableLambdaKt.composableLambdaInstance(
                1451436219,
                false,
                ContentOneLambda.INSTANCE
        );
        contentTwo = ComposableLambdaKt.composableLambdaInstance(
                -1159692444,
                false,
                ContentTwoLambda.INSTANCE
        );
    }
}
