/*
 * Mutable holder pairing a byte array with a name and a type string.
 */
package app.offline;

public final class KeyedBytes {
    public byte[] data;
    public String name;
    public String type;

    public KeyedBytes(String name, String type, byte[] data) {
        this.data = data;
        this.name = name;
        this.type = type;
    }
}
