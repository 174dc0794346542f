/*
 * Maps indices of one combined timeline onto the child timelines held by the PlaylistTimeline
 * subclass, which every method casts this to. A lookup binary-searches an offset array
 * (firstPeriodIndices or firstWindowIndices) for the child that holds a global index, delegates
 * with the index made local, then adds that child's offset back. Navigation walks the children in
 * order or by shuffleOrder, skips empty children, and wraps to the first or last window only when
 * the mode argument is 2. Entry uids are Pairs of child uid and inner uid, built by periodAt,
 * periodUidAt and windowAt and taken apart by periodIndexOf and periodByUid.
 */
package app.player4;

import android.util.Pair;

import app.callback3.MediaTimeline;
import app.common.Dimensions;
import app.task.PlaybackOrder;

/**
 * Timeline made of several child timelines; the child data lives in {@link PlaylistTimeline}.
 */
public abstract class ConcatenatedTimeline extends MediaTimeline
{
    public static final int FIRST_INDEX = 0;
    /**
     * The number of children is taken to be the shuffle order's length, and every walk treats
     * childCount - 1 as the last child.
     */
    public final int childCount;
    /**
     * Set to false in the constructor and final, so each method honours the shuffle flag exactly
     * as its caller passes it.
     */
    public final boolean isShuffleDisabled;
    public final PlaybackOrder shuffleOrder;

    public ConcatenatedTimeline(final PlaybackOrder shuffleOrder) {
        this.isShuffleDisabled = false;
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.getLength();
    }

    @Override
    public final int firstWindowIndex(final boolean b) {
        if (this.childCount == 0) {
            return -1;
        }
        final boolean isShuffleDisabled = this.isShuffleDisabled;
        // Starts at child 0 without shuffle, or at shuffleOrder.firstIndex() with it. Example:
        // children with 0, 2 and 3 windows skip child 0, and the result is child 1's offset plus
        // its own first window.
        int n = 0;
        boolean b2 = b;
        if (isShuffleDisabled) {
            b2 = false;
        }
        if (b2) {
            n = this.shuffleOrder.firstIndex();
        }
        final PlaylistTimeline playlist = (PlaylistTimeline) this;
        int child$Index = n;
        while (playlist.timelines[child$Index].isEmpty()) {
            child$Index = this.getNextChildIndex(child$Index, b2);
            // Every child is empty, or the walk ran past the last child, so the whole timeline has
            // no first window.
            if (child$Index == -1) {
                return -1;
            }
        }
        return playlist.firstPeriodIndices[child$Index] + playlist.timelines[child$Index].firstWindowIndex(b2);
    }

    @Override
    public final int periodIndexOf(final Object o) {
        // Expects the Pair uid that periodAt builds. Any other object, an unknown child uid or an
        // inner uid the child does not know yields -1.
        if (!(o instanceof Pair)) {
            return -1;
        }
        final Pair pair = (Pair)o;
        final Object first = pair.first;
        final Object second = pair.second;
        final PlaylistTimeline playlist = (PlaylistTimeline) this;
        final Integer n = playlist.uidToIndex.get(first);
        final int intValue = (n == null) ? -1 : n;
        if (intValue == -1) {
            return -1;
        }
        final int b = playlist.timelines[intValue].periodIndexOf(second);
        // The child's answer is local to that child, so the child's offset from firstWindowIndices
        // is added back.
        return (b == -1) ? -1 : (playlist.firstWindowIndices[intValue] + b);
    }

    @Override
    public final int lastWindowIndex(final boolean b) {
        final int childCount = this.childCount;
        if (childCount == 0) {
            return -1;
        }
        final boolean isShuffleDisabled = this.isShuffleDisabled;
        boolean b2 = b;
        if (isShuffleDisabled) {
            b2 = false;
        }
        int d;
        if (b2) {
            d = this.shuffleOrder.lastIndex();
        }
        else {
            d = childCount - 1;
        }
        final PlaylistTimeline playlist = (PlaylistTimeline) this;
        int child$Index = d;
        // Walks backwards from the chosen last child, by shuffleOrder.previousIndex or by
        // decrementing, until a non-empty child is found or none is left.
        while (playlist.timelines[child$Index].isEmpty()) {
            if (b2) {
                child$Index = this.shuffleOrder.previousIndex(child$Index);
            }
            else if (child$Index > 0) {
                --child$Index;
            }
            else {
                child$Index = -1;
            }
            if (child$Index == -1) {
                return -1;
            }
        }
        return playlist.firstPeriodIndices[child$Index] + playlist.timelines[child$Index].lastWindowIndex(b2);
    }

    @Override
    public final int nextWindowIndex(int shuffleOrder, int n, final boolean b) {
        boolean b3 = b;
        if (this.isShuffleDisabled) {
            if (n == 1) {
                n = 2;
            }
            b3 = false;
        }
        final PlaylistTimeline playlist = (PlaylistTimeline) this;
        // Finds the child that holds the global index through the offset array. Example: with
        // offsets 0, 2 and 5, index 3 falls in child 1 at local index 1.
        final int n2 = Dimensions.binarySearchFloor(playlist.firstPeriodIndices, shuffleOrder + 1, false, false);
        final int n3 = playlist.firstPeriodIndices[n2];
        final MediaTimeline[] timelines = playlist.timelines;
        // Mode 2 is passed to the child as 0, so the child does not wrap inside itself and the
        // walk can move on to the following children.
        final int e = timelines[n2].nextWindowIndex(shuffleOrder - n3, (n != 2) ? n : 0, b3);
        if (e != -1) {
            return n3 + e;
        }
        // Skips empty children. The loop ends on the first child that has windows, or on -1 after
        // the last child.
        for (shuffleOrder = this.getNextChildIndex(n2, b3); shuffleOrder != -1 && playlist.timelines[shuffleOrder].isEmpty(); shuffleOrder = this.getNextChildIndex(shuffleOrder, b3)) {}
        if (shuffleOrder != -1) {
            return playlist.firstPeriodIndices[shuffleOrder] + playlist.timelines[shuffleOrder].firstWindowIndex(b3);
        }
        // No later child has a window. Only mode 2 wraps around to the first window of the whole
        // timeline.
        if (n == 2) {
            return this.firstWindowIndex(b3);
        }
        return -1;
    }

    @Override
    public final PeriodEntry periodAt(final int n, final PeriodEntry period, final boolean b) {
        final PlaylistTimeline playlist = (PlaylistTimeline) this;
        // Locates the child through firstWindowIndices, asks it for the local period, and then
        // shifts the returned windowIndex by the child's firstPeriodIndices offset.
        final int n2 = Dimensions.binarySearchFloor(playlist.firstWindowIndices, n + 1, false, false);
        final int n3 = playlist.firstPeriodIndices[n2];
        final int n4 = playlist.firstWindowIndices[n2];
        playlist.timelines[n2].periodAt(n - n4, period, b);
        period.windowIndex += n3;
        if (b) {
            // The child's period uid is wrapped with the child uid so it stays distinct across
            // children. getClass throws NullPointerException if the child left the uid null.
            final Object o = playlist.uids[n2];
            final Object b2 = period.uid;
            b2.getClass();
            period.uid = Pair.create(o, b2);
        }
        return period;
    }

    @Override
    public final PeriodEntry periodByUid(final Object o, final PeriodEntry period) {
        final Pair pair = (Pair)o;
        final Object first = pair.first;
        final Object second = pair.second;
        final PlaylistTimeline playlist = (PlaylistTimeline) this;
        // The caller must pass a Pair whose first part is a known child uid. Otherwise the cast
        // fails, or an index of -1 makes the array access throw.
        final Integer n = playlist.uidToIndex.get(first);
        final int intValue = (n == null) ? -1 : n;
        final int n2 = playlist.firstPeriodIndices[intValue];
        playlist.timelines[intValue].periodByUid(second, period);
        period.windowIndex += n2;
        // The result carries the full Pair that was passed in, not the child's inner uid.
        period.uid = o;
        return period;
    }

    // Index of the child after childIndex, following the shuffle order when requested.
    public final int getNextChildIndex(final int childIndex, final boolean shuffle) {
        // Without shuffle it returns -1 after the last child, and with shuffle it returns whatever
        // nextIndex gives, so nothing wraps at this level.
        return shuffle ? this.shuffleOrder.nextIndex(childIndex) : ((childIndex < this.childCount - 1) ? (childIndex + 1) : -1);
    }

    @Override
    public final int previousWindowIndex(int shuffleOrder, int n, final boolean b) {
        boolean b3 = b;
        if (this.isShuffleDisabled) {
            if (n == 1) {
                n = 2;
            }
            b3 = false;
        }
        final PlaylistTimeline playlist = (PlaylistTimeline) this;
        final int n2 = Dimensions.binarySearchFloor(playlist.firstPeriodIndices, shuffleOrder + 1, false, false);
        final int n3 = playlist.firstPeriodIndices[n2];
        final MediaTimeline[] timelines = playlist.timelines;
        // Mode 2 again becomes 0 for the child, and wrapping is decided below once every earlier
        // child has been tried.
        final int k = timelines[n2].previousWindowIndex(shuffleOrder - n3, (n != 2) ? n : 0, b3);
        if (k != -1) {
            return n3 + k;
        }
        // Starts one child before the current one and walks backwards past empty children,
        // stopping at -1 when none is left.
        int choice$Index = b3 ? this.shuffleOrder.previousIndex(n2) : ((n2 > 0) ? (n2 - 1) : -1);
        while (choice$Index != -1 && playlist.timelines[choice$Index].isEmpty()) {
            if (b3) {
                choice$Index = this.shuffleOrder.previousIndex(choice$Index);
            }
            else if (choice$Index > 0) {
                --choice$Index;
            }
            else {
                choice$Index = -1;
            }
        }
        if (choice$Index != -1) {
            return playlist.firstPeriodIndices[choice$Index] + playlist.timelines[choice$Index].lastWindowIndex(b3);
        }
        // Only mode 2 wraps from the very first window around to the last window of the whole
        // timeline.
        if (n == 2) {
            return this.lastWindowIndex(b3);
        }
        return -1;
    }

    @Override
    public final Object periodUidAt(final int n) {
        final PlaylistTimeline playlist = (PlaylistTimeline) this;
        // Returns a Pair of child uid and the child's local period uid, the same shape that
        // periodIndexOf expects.
        final int n2 = Dimensions.binarySearchFloor(playlist.firstWindowIndices, n + 1, false, false);
        return Pair.create(playlist.uids[n2], playlist.timelines[n2].periodUidAt(n - playlist.firstWindowIndices[n2]));
    }

    @Override
    public final WindowEntry windowAt(final int n, final WindowEntry window, final long n2) {
        final PlaylistTimeline playlist = (PlaylistTimeline) this;
        final int n3 = Dimensions.binarySearchFloor(playlist.firstPeriodIndices, n + 1, false, false);
        final int n4 = playlist.firstPeriodIndices[n3];
        final int n5 = playlist.firstWindowIndices[n3];
        playlist.timelines[n3].windowAt(n - n4, window, n2);
        final Object o = playlist.uids[n3];
        // A child window carrying SINGLE_UID takes the child's uid alone, and any other window uid
        // is paired with it.
        if (!WindowEntry.SINGLE_UID.equals(window.uid)) {
            window.uid = Pair.create(o, window.uid);
        }
        else {
            window.uid = o;
        }
        // The child reports period indices local to itself, so both bounds are shifted by that
        // child's firstWindowIndices offset.
        window.firstPeriodIndex += n5;
        window.lastPeriodIndex += n5;
        return window;
    }
}
