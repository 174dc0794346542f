/*
 * Declares one method that returns the implementor as a LoadError.
 */
package json.value;

public interface ElementProvider<T> {

  LoadError asElement();
}
