/*
 * Parses a buffer laid out as three records in fixed order, each with a 128 marker, a type byte, a
 * little-endian four-byte length and a payload. The payloads are joined into data, and sizes keeps
 * each record's length. Both constructors gather the bytes and call parseRecords, which replaces
 * data and sizes.
 */
package records;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class RecordFileParser {
    /**
     * The type byte required for the first, second and third record, in order.
     */
    public static final int[] RECORD_TYPES = new int[]{1, 2, 1};
    public byte[] data;
    public int[] sizes;

    public final void parseRecords(byte[] bArr) throws IOException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        // each of the three record headers takes six bytes: marker, type and a four-byte length
        this.data = new byte[(bArr.length - 18)];
        this.sizes = new int[3];
        int i = 0;
        for (int i2 = 0; i2 < 3; i2++) {
            if (byteArrayInputStream.read() == 128) {
                if (byteArrayInputStream.read() == RECORD_TYPES[i2]) {
                    // Little-endian: the bytes 0x10 0x01 0x00 0x00 give 16 + 256 = 272.
                    this.sizes[i2] = (byteArrayInputStream.read() + (byteArrayInputStream.read() << 8)) + (byteArrayInputStream.read() << 16) + (byteArrayInputStream.read() << 24);
                    // The offset moves by the bytes actually read; a declared length larger than
                    // the room left in data throws IndexOutOfBoundsException.
                    int read = byteArrayInputStream.read(this.data, i, this.sizes[i2]);
                    if (read >= 0) {
                        i += read;
                    } else {
                        throw new EOFException();
                    }
                } else {
                    throw new IOException("Incorrect record type");
                }
            } else {
                throw new IOException("Start marker missing");
            }
        }
    }

    public RecordFileParser(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads up to 65535 bytes at a time until end of stream, then parses the whole collected
        // buffer at once.
        byte[] bArr = new byte[65535];
        while (true) {
            int read = inputStream.read(bArr);
            if (read != -1) {
                byteArrayOutputStream.write(bArr, 0, read);
            } else {
                parseRecords(byteArrayOutputStream.toByteArray());
                return;
            }
        }
    }

    public RecordFileParser(byte[] bArr) throws IOException {
        parseRecords(bArr);
    }
}
