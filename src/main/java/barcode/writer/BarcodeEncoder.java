/*
 * Declares a single operation that turns a string, a format and an enum-keyed map into a bit grid.
 */
package barcode.writer;

import java.util.EnumMap;

import barcode.common.BitGrid;

public interface BarcodeEncoder {
    BitGrid encode(String str, CodeFormat format, EnumMap enumMap);
}
