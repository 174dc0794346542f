/*
 * A generic function type that also reports how many arguments it takes.
 */
package app.ui.compose;

public interface ArityFunction<R> extends nn.a_2<R> {
	int getArity();
}
