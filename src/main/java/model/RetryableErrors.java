package model;

/**
 * Error codes worth one automatic retry: network and server failures that may pass.
 */
public final class RetryableErrors {
    public static final Integer[] CODES = {5110, 5111, 5113, 5114, 5130, 5131, 5133, 5134};

    private RetryableErrors() {
    }
}
