/*
 * Holds two ComposableLambda wrappers, built once in the static initializer around the shared
 * BackArrowComposable and PlaceholderComposable instances, so every caller reuses the same
 * objects.
 */
package app.forms;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposeCache
{
	public static androidx.compose.runtime.internal.ComposableLambda backArrowLambda;
	public static androidx.compose.runtime.internal.ComposableLambda placeholderLambda;

	static
	{
		ComposeCache.backArrowLambda = ComposableLambdaKt.composableLambdaInstance(409758350, false, BackArrowComposable.instance);
		ComposeCache.placeholderLambda = ComposableLambdaKt.composableLambdaInstance(411997371, false, PlaceholderComposable.instance);
	}
}
