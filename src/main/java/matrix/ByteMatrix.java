/*
 * Two-dimensional byte grid stored row by row as bytes[y][x], while get, set and setBit take x
 * before y. toString prints each row on its own line with two characters per cell: " 0" for 0, "
 * 1" for 1 and two spaces for any other value. Coordinates outside the grid throw
 * ArrayIndexOutOfBoundsException.
 */
package matrix;

public final class ByteMatrix {
    public final byte[][] bytes;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        this.bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(this.width * 2 * this.height + 2);
        for (int y = 0; y < this.height; y++) {
            byte[] row = this.bytes[y];
            for (int x = 0; x < this.width; x++) {
                int b = row[x];
                if (b != 0) {
                    if (b != 1) {
                        builder.append("  ");
                    } else {
                        builder.append(" 1");
                    }
                } else {
                    builder.append(" 0");
                }
            }
            builder.append('\n');
        }
        return builder.toString();
    }

    public final byte get(int x, int y) {
        return this.bytes[y][x];
    }

    public final void set(int x, int y, int value) {
        // Only the low 8 bits of value are kept; for example, 256 stores 0.
        this.bytes[y][x] = (byte) value;
    }

    public final void setBit(int x, int y, boolean value) {
        this.bytes[y][x] = (byte) (value ? 1 : 0);
    }
}
