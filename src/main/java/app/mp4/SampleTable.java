/*
 * Holds a track's per-sample offsets, sizes, timestamps and flags as parallel arrays indexed by
 * sample number. It can find the first sample at or after a given time whose flags have bit 1 set.
 */
package app.mp4;

import b5.Assertions;
import b5.Util;

public final class SampleTable {
    public final int baseIndex;
    public final long duration;
    public final int[] flags;
    public final long[] offsets;
    public final int sampleCount;
    public final int[] sizes;
    public final Track track;
    public final long[] timestamps;

    public SampleTable(Track track, long[] offsets, int[] sizes, int baseIndex, long[] timestamps, int[] flags, long duration) {
        // All four arrays must have the same length, and sampleCount is then taken from offsets.
        Assertions.checkArgument(sizes.length == timestamps.length);
        Assertions.checkArgument(offsets.length == timestamps.length);
        Assertions.checkArgument(flags.length == timestamps.length);
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.baseIndex = baseIndex;
        this.timestamps = timestamps;
        this.flags = flags;
        this.duration = duration;
        this.sampleCount = offsets.length;
        int length = flags.length;
        // The caller's flags array is stored and modified in place, and an empty table sets no
        // bit.
        if (length > 0) {
            int last = length - 1;
            // Marks the last sample
            flags[last] = 0x20000000 | flags[last];
        }
    }

    public final int findSyncSampleIndex(long time) {
        // The loop starts at the index Util.binarySearchCeil returns for time and walks forward;
        // -1 means no sample from there on has bit 1 set.
        for (int index = Util.binarySearchCeil(this.timestamps, time, true); index < this.timestamps.length; index++) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
        }
        return -1;
    }
}
