/*
 * Finite-field arithmetic over a power-of-two size, using exponent and log tables built once from
 * the reduction value primitive, so that multiply becomes table lookups. Six shared instances are
 * preset.
 */
package util.galois;

public final class GaloisField {

    public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_256_285 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_256_301 = new GaloisField(301, 256, 1);
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] logTable;
    public final int[] expTable;
    public final Controller zeroPolynomial;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Each step doubles x and, once it reaches size, XORs in primitive and masks to size-1;
        // for FIELD_16 (19) the sequence runs 1, 2, 4, 8, 3, 6, 12, 11, 5.
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x = ((x ^ primitive) & (size - 1));
            }
        }
        // Inverts the first size-1 powers; logTable[0] is never set, which is why multiply handles
        // zero before any lookup.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPolynomial = new Controller(this, new int[]{0});
        new Controller(this, new int[]{1});
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }

    public final int multiply(int a, int b) {
        // Adds the logs modulo size-1; for FIELD_16, 2*8 uses logs 1 and 3 and gives expTable[4] =
        // 3.
        return (a == 0 || b == 0) ? 0 : expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
