/*
 * Exception type carrying a message, a cause or both, passed straight to the AnimationHelper
 * constructors.
 */
package json.value;

public final class ElementException extends AnimationHelper {
  
  private final static long serialVersionUID = 1L;

  public ElementException(String message) {
    super(message);
  }

  public ElementException(final Exception cause) {
    super(cause);
  }

  public ElementException(String message, Exception e) {
    super(message, e);
  }
}
