/*
 * Converts input into PDF417 codewords and appends each one as a char to a caller-supplied
 * StringBuilder. Bytes are packed six at a time into five base-900 codewords, and runs of up to 44
 * digits become base-900 numbers. Text is mapped to values below 30 that are then paired. Text
 * encoding relies on the reverse indexes built once in the static block. It returns its final
 * submode so a caller can resume from it.
 */
package pdf417;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class CompactionEncoder {

    public static final byte[] primaryTable, secondaryTable, primaryIndex, secondaryIndex;
    public static final Charset latin1Charset;

    static {

        latin1Charset = StandardCharsets.ISO_8859_1;

        primaryTable = new byte[] {};

        secondaryTable = new byte[] {};

        // Reverse index from a character code below 128 to its position in primaryTable, or -1
        // where there is no entry; only positive table bytes are indexed.
        primaryIndex = new byte[128];
        Arrays.fill(primaryIndex, (byte) -1);
        for (int i = 0; i < primaryTable.length; i++) {
            byte b = primaryTable[i];
            if (b > 0) {
                primaryIndex[b] = (byte) i;
            }
        }

        secondaryIndex = new byte[128];
        Arrays.fill(secondaryIndex, (byte) -1);
        for (int i = 0; i < secondaryTable.length; i++) {
            byte b = secondaryTable[i];
            if (b > 0) {
                secondaryIndex[b] = (byte) i;
            }
        }

    }

    /**
     * Writes a header codeword, then each full group of six bytes as five codewords, then the
     * leftover length mod 6 bytes as one raw 0 to 255 codeword each. Only the first length bytes
     * of data are read.
     */
    public static void encodeBytes(
            byte[] data, int length, int startMode, StringBuilder codewords) {

        // Codeword introducing the byte data depends on the byte count and start mode
        if ((length == 1) && (startMode == 0)) {
            codewords.append('\u0391');
        } else if ((length % 6) == 0) {
            codewords.append('\u039C');
        } else {
            codewords.append('\u0385');
        }

        int chunkSize = 6;
        long accChunk;
        long j;
        int value;
        int i = 0;

        if (length >= chunkSize) {
            char[] charChunk = new char[5];
            while ((length - i) >= chunkSize) {
                accChunk = 0;
                // Packs the six bytes big-endian into a value below 2^48, which always fits in
                // five base-900 digits since 900^5 is about 5.9 * 10^14.
                for (j = 0; j < 6; j++) {
                    value = data[i + ((int) j)] & 0xFF;
                    accChunk = (accChunk << 8) + value;
                }
                // Extracts digits least significant first; the next loop writes them most
                // significant first. For example, the bytes 0,0,0,0,3,132 hold 900 and give the
                // codewords 0,0,0,1,0.
                for (j = 0; j < 5; j++) {
                    charChunk[(int) j] = (char) (accChunk % 900);
                    accChunk = accChunk / 900;
                }
                for (int count = 4; count >= 0; count--) {
                    codewords.append(charChunk[count]);
                }
                i += chunkSize;
            }
        }

        for (j = i; j < length; j++) {
            codewords.append((char) (data[(int) j] & 0xFF));
        }

    }

    /**
     * Splits the digits from startIndex into chunks of at most 44, so 100 digits give 44, 44 and
     * 12. Each chunk is written as base-900 codewords, most significant first.
     */
    public static void encodeNumeric(
            int startIndex, int length, String sourceString, StringBuilder codewords) {

        byte chunkSize = 44;
        StringBuilder buffer = new StringBuilder(length / 3 + 1);

        BigInteger chunk;
        BigInteger code = BigInteger.valueOf(900);
        BigInteger zero = BigInteger.valueOf(0);

        for (int i = 0; i < length; i += chunkSize) {
            buffer.setLength(0);
            int lengthChunk = Math.min(chunkSize, length - i);
            String initChunk = sourceString.substring(startIndex + i, startIndex + i + lengthChunk);
            // The leading 1 keeps leading zeros: the chunk 007 becomes 1007 = 1*900 + 107, giving
            // the codewords 1 and 107. A non-digit makes the BigInteger constructor throw
            // NumberFormatException.
            chunk = new BigInteger("1" + initChunk);
            do {
                buffer.append((char) chunk.mod(code).intValue());
                chunk = chunk.divide(code);
            } while (!chunk.equals(zero));
            for (int j = buffer.length() - 1; j >= 0; j--) {
                codewords.append(buffer.charAt(j));
            }
        }

    }

    /**
     * Translates len characters from srcOffset into values 0 to 29, starting in the given submode
     * (0 upper, 1 lower, 2 mixed, any other punctuation). It then pairs these values into
     * codewords and returns the submode in force at the end.
     */
    public static int encodeText(
            CharSequence src, int srcOffset, int len, StringBuilder dst, int submode) {

        byte ml = 0x1C;
        byte ll = 0x1B;
        byte ps = 0x1D;
        byte pl = 0x19;

        StringBuilder workText = new StringBuilder(len);
        char ch;
        char part = 0;

        // A mode switch re-processes the same character in the new submode
        for (int i = 0; ; ) {
            // Only non-letter, non-space characters reach the 128-entry index arrays, so such
            // characters must be below 128.
            ch = src.charAt(srcOffset + i);
            switch (submode) {
                case 0:
                    if (isUpperAlpha(ch)) {
                        // Space counts as both upper and lower alpha and is 26 in either submode;
                        // letters map to 0 to 25, so C and c both give 2.
                        if (ch == ' ') {
                            workText.append((char) 26);
                        } else {
                            workText.append((char) (ch - 65));
                        }
                    } else if (isLowerAlpha(ch)) {
                        submode = 1;
                        workText.append((char) ll); // Latch lower
                        continue;
                    } else if (primaryIndex[ch] != -1) {
                        submode = 2;
                        workText.append((char) ml); // Latch mixed
                        continue;
                    } else {
                        workText.append((char) ps); // Punctuation shift
                        workText.append((char) secondaryIndex[ch]);
                    }
                    break;
                case 1:
                    if (isLowerAlpha(ch)) {
                        if (ch == ' ') {
                            workText.append((char) 26);
                        } else {
                            workText.append((char) (ch - 97));
                        }
                    } else if (isUpperAlpha(ch)) {
                        // A lone uppercase letter in lower submode is shifted, not latched, so
                        // submode stays 1 for the next character.
                        workText.append((char) ll); // Shift upper
                        workText.append((char) (ch - 65));
                    } else if (primaryIndex[ch] != -1) {
                        submode = 2;
                        workText.append((char) ml); // Latch mixed
                        continue;
                    } else {
                        workText.append((char) ps); // Punctuation shift
                        workText.append((char) secondaryIndex[ch]);
                    }
                    break;
                case 2:
                    if (primaryIndex[ch] != -1) {
                        workText.append((char) primaryIndex[ch]);
                    } else if (isUpperAlpha(ch)) {
                        submode = 0;
                        workText.append((char) ml); // Latch upper
                        continue;
                    } else if (isLowerAlpha(ch)) {
                        submode = 1;
                        workText.append((char) ll); // Latch lower
                        continue;
                    } else if ((srcOffset + i + 1 < len)
                            && (secondaryIndex[src.charAt(srcOffset + i + 1)] != -1)) {
                        submode = 3;
                        workText.append((char) pl); // Latch punctuation
                        continue;
                    } else {
                        workText.append((char) ps); // Punctuation shift
                        workText.append((char) secondaryIndex[ch]);
                    }
                    break;
                default:
                    if (secondaryIndex[ch] != -1) {
                        workText.append((char) secondaryIndex[ch]);
                    } else {
                        submode = 0;
                        workText.append((char) ps); // Latch upper
                        continue;
                    }
            }
            if (++i >= len) {
                break;
            }
        }

        len = workText.length();
        // Pairs values as first*30 + second, so 1,2 becomes 32.
        for (int i = 0; i < len; i++) {
            if (i % 2 != 0) {
                ch = (char) (part * 30 + workText.charAt(i));
                dst.append(ch);
            } else {
                part = workText.charAt(i);
            }
        }
        // An odd count is padded with 29, so a trailing 3 becomes 3*30 + 29 = 119.
        if (len % 2 != 0) {
            dst.append((char) (part * 30 + 29));
        }

        return submode;
    }

    public static boolean isLowerAlpha(char ch) {
        return (ch == ' ') || ((ch >= 'a') && (ch <= 'z'));
    }

    public static boolean isUpperAlpha(char ch) {
        return (ch == ' ') || ((ch >= 'A') && (ch <= 'Z'));
    }

}
