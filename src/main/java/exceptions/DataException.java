package exceptions;

/** Thrown when a field the screen needs is missing from the data it was given. */
public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
