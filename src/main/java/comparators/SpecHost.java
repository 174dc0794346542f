package comparators;

import app.player3.Track;

import java.util.Comparator;

/**
 * Orders list items, chosen by kind. Kind 7: tracks by track index (the auto track, -1, first).
 */
public final class SpecHost implements Comparator<Object> {
    public final int kind;

    public SpecHost(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 7:
                return Integer.compare(((Track) first).trackIndex, ((Track) second).trackIndex);
            default:
                throw new IllegalStateException("SpecHost kind " + kind);
        }
    }
}
