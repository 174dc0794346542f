package app.forms;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposeCache
{
	public static z0.a_2 backArrowLambda;
	public static z0.a_2 placeholderLambda;

	/**
	 * Both lambdas are built once, at class load, and then shared.
	 */
	static
	{
		ComposeCache.backArrowLambda = ComposableLambdaKt.composableLambdaInstance(409758350, false, BackArrowComposable.instance);
		ComposeCache.placeholderLambda = ComposableLambdaKt.composableLambdaInstance(411997371, false, PlaceholderComposable.instance);
	}
}
