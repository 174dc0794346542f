/*
 * Serializable pair of a chapter title and its start time, both kept as strings; the constructor
 * rejects null for either, which lets hashCode call hashCode on them without null checks.
 */
package player.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Chapter implements Serializable {
    /**
     * Public and not final, yet hashCode assumes it stays non-null after construction.
     */
    public String title;

    public String startTime;

    @Override
    public String toString() {
        return "Chapter(title=" + this.title + ", startTime=" + this.startTime + ')';
    }

    public Chapter(final String title,
            final String startTime) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        this.title = title;
        this.startTime = startTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Chapter)) {
            return false;
        } else {
            Chapter that = (Chapter)other;
            if (!Intrinsics.areEqual(this.title, that.title)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.startTime, that.startTime);
            }
        }
    }

    @Override
    public int hashCode() {
        // Title hash times 31 plus start time hash: title "a" (97) and start "b" (98) give 97 * 31
        // + 98 = 3105.
        final int titleHash = this.title.hashCode();
        int result = titleHash * 31;
        return result + this.startTime.hashCode();
    }
}
