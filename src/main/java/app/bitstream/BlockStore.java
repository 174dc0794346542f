/*
 * Holds cached stream bytes as a list of 8192-byte blocks, with length counting the valid bytes;
 * getBlock rejects indexes beyond int range before the list lookup.
 */
package app.bitstream;

import java.io.IOException;
import java.util.ArrayList;

public final class BlockStore
{
  public ArrayList blocks;
  public long length;
  
  public BlockStore()
  {
    blocks = new ArrayList();
    length = 0L;
  }

  public final byte[] getBlock(long index) throws IOException
  {
    long blockIndex = index - 0L;
    if (blockIndex > 2147483647L) {
      throw new IOException("Cache addressing limit exceeded!");
    }
    return (byte[])blocks.get((int)blockIndex);
  }
}
