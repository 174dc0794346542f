/*
 * Holds a track's encryption settings and derives the crypto mode handed to TrackOutput.CryptoData
 * from the scheme name.
 */
package app.mp4;

import b5.Assertions;
import b5.Log;

import f6.TrackOutput;

public final class CencInfo {
    public final byte[] constantIv;
    public final TrackOutput.CryptoData cryptoConfig;
    public final boolean encrypted;
    public final int ivSize;
    public final String schemeType;

    public CencInfo(boolean encrypted, String schemeType, int ivSize, byte[] keyId, int encryptedBlocks, int clearBlocks, byte[] constantIv) {
        // Exactly one IV source is allowed: either a non-zero per-sample ivSize with no
        // constantIv, or an ivSize of 0 with a constantIv.
        Assertions.checkArgument((ivSize == 0) ^ (constantIv == null));
        this.encrypted = encrypted;
        this.schemeType = schemeType;
        this.ivSize = ivSize;
        this.constantIv = constantIv;
        // This is the default when schemeType is null; the null check also keeps the string switch
        // from throwing NullPointerException.
        int mode = 1;
        if (schemeType != null) {
            int scheme;
            switch (schemeType) {
                case "cbc1":
                    scheme = 0;
                    break;
                case "cbcs":
                    scheme = 1;
                    break;
                case "cenc":
                    scheme = 2;
                    break;
                case "cens":
                    scheme = 3;
                    break;
                default:
                    scheme = -1;
                    break;
            }
            // cbc1 and cbcs use mode 2, cenc and cens keep mode 1, anything else is reported
            if (scheme != 0 && scheme != 1) {
                if (scheme != 2 && scheme != 3) {
                    Log.warn();
                }
            } else {
                mode = 2;
            }
        }
        // keyId and both block counts pass through unchanged; for example, "cbcs" gives
        // CryptoData(2, keyId, encryptedBlocks, clearBlocks).
        this.cryptoConfig = new TrackOutput.CryptoData(mode, keyId, encryptedBlocks, clearBlocks);
    }
}
