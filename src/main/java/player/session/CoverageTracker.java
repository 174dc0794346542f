package player.session;

import android.util.Pair;

/**
 * Which parts of a video were watched: the duration is split into 20 equal parts, and each
 * watched second adds one to its part's count.
 */
public final class CoverageTracker {
    public static final int PARTS = 20;
    public final int duration;
    public final int[] coveredArray = new int[PARTS];

    public CoverageTracker(int duration) {
        this.duration = duration;
    }

    /**
     * Counts the second and returns its part's index with the part's new count. A second past the
     * duration counts in the last part.
     */
    public final Pair<Integer, Integer> recordPosition(int second) {
        int index = duration > 0 ? Math.min(PARTS - 1, (int) ((long) second * PARTS / duration)) : 0;
        coveredArray[index]++;
        return new Pair<>(index, coveredArray[index]);
    }
}
