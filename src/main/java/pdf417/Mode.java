package pdf417;

/**
 * Selects which compaction mode will be used when encoding the barcode.
 */
public enum Mode {

    /**
     * Allows the encoder to determine the most efficient mode for encoding.
     */
    AUTO,

    /**
     * Text mode is used to encode upper and lower case alphabetic text and
     * punctuation marks.
     */
    TEXT,

    /**
     * Byte mode is used to encode binary data.
     */
    BYTE,

    /**
     * Numeric mode is used to encode sequences of digits from 0 to 9.
     */
    NUMERIC

}
