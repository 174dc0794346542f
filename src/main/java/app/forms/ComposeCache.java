package app.forms;

public final class ComposeCache
{
	public static z0.a_2 backArrowLambda;
	public static z0.a_2 placeholderLambda;

	/**
	 * Both lambdas are built once, at class load, and then shared.
	 */
	static
	{
		ComposeCache.backArrowLambda = a1.k_2.q(409758350, BackArrowComposable.instance, false);
		ComposeCache.placeholderLambda = a1.k_2.q(411997371, PlaceholderComposable.instance, false);
	}
}
