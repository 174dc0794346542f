/*
 * Builds and parses pssh boxes, which carry a system UUID, optional key IDs and opaque init data.
 * createPsshBox writes the same layout that parsePsshBox checks field by field. extractData uses
 * the parser and returns the init data only when the system UUID matches.
 */
package app.mp4;

import b5.Log;
import b5.ParsableByteArray;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.UUID;

public final class PsshAtom {

    public static final class PsshData {
        public final byte[] data;
        public final UUID systemId;
        public final int version;

        public PsshData(UUID systemId, int version, byte[] data) {
            this.systemId = systemId;
            this.version = version;
            this.data = data;
        }
    }

    public static byte[] createPsshBox(UUID uuid, UUID[] keyIds, byte[] data) {
        // The fixed 32 bytes cover the size word, the type word, the version word, the 16-byte
        // UUID and the data-size word, and key IDs add a count plus 16 bytes each; for example, 2
        // key IDs and 10 data bytes give 32 + 10 + 36 = 78.
        ByteBuffer buffer = ByteBuffer.allocate(32 + (data != null ? data.length : 0) + (keyIds != null ? 4 + (keyIds.length * 16) : 0));
        buffer.putInt(buffer.capacity());
        // "pssh" box type
        buffer.putInt(1886614376);
        // Version 1 when key ids are present
        buffer.putInt(keyIds != null ? 16777216 : 0);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        if (keyIds != null) {
            buffer.putInt(keyIds.length);
            for (UUID keyId : keyIds) {
                buffer.putLong(keyId.getMostSignificantBits());
                buffer.putLong(keyId.getLeastSignificantBits());
            }
        }
        // For null or empty data, the trailing size word is left as the buffer's zero fill, so the
        // box still ends with a data size of 0.
        if (data != null && data.length != 0) {
            buffer.putInt(data.length);
            buffer.put(data);
        }
        return buffer.array();
    }

    public static PsshData parsePsshBox(byte[] data) {
        ParsableByteArray atom = new ParsableByteArray(data);
        if (atom.limit < 32) {
            return null;
        }
        atom.setPosition(0);
        // After the first readInt the position is 4, so the declared size must equal the whole
        // array length.
        if (atom.readInt() != atom.limit - atom.position + 4) {
            return null;
        }
        if (atom.readInt() != 1886614376) {
            return null;
        }
        int version = (atom.readInt() >> 24) & 255;
        if (version > 1) {
            Log.warn();
            return null;
        }
        UUID uuid = new UUID(atom.readLong(), atom.readLong());
        if (version == 1) {
            // Version 1 key IDs are skipped and not returned.
            atom.skipBytes(atom.readUnsignedIntToInt() * 16);
        }
        int dataSize = atom.readUnsignedIntToInt();
        if (dataSize != atom.limit - atom.position) {
            return null;
        }
        byte[] payload = new byte[dataSize];
        atom.readBytes(0, dataSize, payload);
        return new PsshData(uuid, version, payload);
    }

    public static byte[] extractData(UUID uuid, byte[] data) {
        PsshData psshData = parsePsshBox(data);
        if (psshData == null) {
            return null;
        }
        if (uuid.equals(psshData.systemId)) {
            return psshData.data;
        }
        uuid.toString();
        UUID systemId = psshData.systemId;
        Objects.toString(systemId);
        Log.warn();
        return null;
    }
}
