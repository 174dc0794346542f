package app.compose;

import a1.k_2;

import z0.a_2;

public final class ComposableHolder {
    public static a_2 contentOne;
    public static a_2 contentTwo;

    static {
        // Both are built once when the class loads and then shared; contentTwo wraps contentOne.
        contentOne = k_2.q(
                1451436219,
                ContentOneLambda.INSTANCE,
                false
        );
        contentTwo = k_2.q(
                -1159692444,
                ContentTwoLambda.INSTANCE,
                false
        );
    }
}
