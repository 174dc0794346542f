/*
 * Exception carrying error code a and details b, which h_2's reply decoder turns into an error
 * result.
 */
package cn;

public final class d_2 extends RuntimeException {
    public final String a;
    public final Object b;

    public d_2(String code, String message, Object details) {
        super(message);
        this.a = code;
        this.b = details;
    }
}
