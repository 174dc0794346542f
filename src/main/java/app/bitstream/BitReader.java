/*
 * Reads big-endian bit fields of up to 64 bits from an input stream and caches every byte it pulls
 * in a BlockStore of 8192-byte blocks. readBits works a byte at a time: it tops up the cache from
 * the stream, reads the byte back from the cache, and steps back one byte when a field ends
 * mid-byte, so bitPos and bitOffset together mark the next unread bit.
 */
package app.bitstream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class BitReader
{
  /**
   * Index of the next byte to read; when bitOffset is nonzero, that byte is partly consumed.
   */
  public long bitPos;
  /**
   * Bits already consumed from the byte at bitPos, from 0 to 7, counted from its most significant
   * bit.
   */
  public int bitOffset;
  public BlockStore mgr;
  public InputStream  stream;
  
  public BitReader(InputStream stream)
  {
    mgr = new BlockStore();
    if (stream == null) {
      throw new IllegalArgumentException("stream == null!");
    }
    this.stream = stream;
  }

  public final long readBits(int numBits) throws IOException
  {
    if ((numBits < 0) || (numBits > 64)) {
      throw new IllegalArgumentException();
    }
    if (numBits == 0) {
      return 0L;
    }
    // Counts bits from the start of the current byte. For example, bitOffset 3 and numBits 10 give
    // 13, so two bytes are read and the next read resumes at newOffset 5.
    int bitsLeft = bitOffset + numBits;
    int newOffset = bitsLeft & 0x7;
    long result = 0L;
    for (; bitsLeft > 0; bitsLeft -= 8)
    {
      bitOffset = 0;
      BlockStore store = mgr;
      InputStream in = stream;
      // fill the cache from the stream until the byte at bitPos is present
      long end = bitPos + 1L;
      long cached = store.length;
      if (end >= cached)
      {
        int blockOffset = (int)(cached % 8192L);
        long toRead = end - cached;
        byte[] block = null;
        if (blockOffset != 0) {
          block = store.getBlock(cached / 8192L);
        }
        while (toRead > 0L)
        {
          if (block == null) {
            try
            {
              block = new byte[8192];
              blockOffset = 0;
            }
            catch (OutOfMemoryError e) {
              throw new IOException("No memory left for cache!");
            }
          }
          int read = in.read(block, blockOffset, (int)Math.min(toRead, 8192 - blockOffset));
          if (read == -1)
          {
            // At end of stream, end drops to the cached length, so the check below fails and
            // EOFException is thrown.
            end = store.length;
            break;
          }
          if (blockOffset == 0) {
            store.blocks.add(block);
          }
          toRead -= read;
          store.length += read;
          blockOffset += read;
          if (blockOffset >= 8192) {
            block = null;
          }
        }
      }
      long pos = bitPos;
      long next = 1L + pos;
      int value;
      if (end >= next)
      {
        BlockStore cache = mgr;
        bitPos = next;
        if (pos < cache.length)
        {
          byte[] data = cache.getBlock(pos / 8192L);
          if (data != null) {
            value = data[(int)(pos % 8192L)] & 0xFF;
          } else {
            value = -1;
          }
        }
        else
        {
          value = -1;
        }
      }
      else
      {
        value = -1;
      }
      if (value == -1)
      {
        throw new EOFException();
      }
      result = value | result << 8;
    }
    // step back one byte when the last byte was only partly consumed
    if (newOffset != 0)
    {
      long prev = bitPos - 1L;
      if (prev < 0L) {
        throw new IndexOutOfBoundsException("pos < flushedPos!");
      }
      bitPos = prev;
      bitOffset = 0;
    }
    bitOffset = newOffset;
    // After the loop, bitsLeft is between -7 and 0. Shifting by its negation drops the unread low
    // bits of the last byte, and the mask keeps the low numBits bits, dropping the bits consumed
    // before bitOffset. In the 3/10 example, 16 bits are read, shifted right by 3 and masked to
    // 10.
    return result >>> -bitsLeft & -1L >>> 64 - numBits;
  }
}
