/*
 * Bundles what a player needs for one item: title, duration, aspect ratio, chapter, caption and
 * poster lists, and a PlayerConfig. The constructor demands the three lists be non-null while the
 * other fields may be null. equals and hashCode then cover every field, comparing the lists
 * element by element through Chapter, Caption and Poster equality, so two options built from the
 * same data match.
 */
package player.model;

import kotlin.jvm.internal.Intrinsics;

import app.player.config.PlayerConfig;

import java.util.ArrayList;

public final class PlayerOption {
    public final String title;

    public final Long duration;
    public final Double aspectRatio;

    /**
     * The list references are final but the lists stay mutable, so changing their contents changes
     * the equals and hashCode results of an option already used as a hash key.
     */
    public final ArrayList<Chapter> chapters;

    public final ArrayList<Caption> captions;

    public final ArrayList<Poster> posters;


    public final PlayerConfig playerConfig;

    public PlayerOption(
            final String title,
            final Long duration,
            final Double aspectRatio,
            final ArrayList<Chapter> chapters,
            final ArrayList<Caption> captions,
            final ArrayList<Poster> posters,
            final PlayerConfig playerConfig
    ){
        // A null list fails the constructor at once; hashCode relies on this to call hashCode on
        // the lists without null checks.
        Intrinsics.checkNotNullParameter(chapters, "chapters");
        Intrinsics.checkNotNullParameter(captions, "captions");
        Intrinsics.checkNotNullParameter(posters, "posters");
        this.title = title;
        this.duration = duration;
        this.aspectRatio = aspectRatio;
        this.chapters = chapters;
        this.captions = captions;
        this.posters = posters;
        this.playerConfig = playerConfig;
    }

    @Override
    public String toString() {
        return "PlayerOption(title=" + this.title + ", duration=" + this.duration + ", aspectRatio=" + this.aspectRatio + ", chapters=" + this.chapters + ", captions=" + this.captions + ", posters=" + this.posters + ", playerConfig=" + this.playerConfig + ')';
    }

    /**
     * Defaults are an empty title, zero duration and aspect ratio, three fresh empty lists and a
     * PlayerConfig built with 0, so no field starts null.
     */
    public PlayerOption() {
        this("", 0L, 0.0D, new ArrayList(), new ArrayList(), new ArrayList(), new PlayerConfig(0));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PlayerOption)) {
            return false;
        } else {
            PlayerOption that = (PlayerOption)other;
            if (!Intrinsics.areEqual(this.title, that.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.duration, that.duration)) {
                return false;
            } else if (!Intrinsics.areEqual(this.aspectRatio, that.aspectRatio)) {
                return false;
            } else if (!Intrinsics.areEqual(this.chapters, that.chapters)) {
                return false;
            } else if (!Intrinsics.areEqual(this.captions, that.captions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.posters, that.posters)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.playerConfig, that.playerConfig);
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashes title, duration, aspectRatio, the three lists and playerConfig in that order,
        // each nullable value counting as 0, with a multiply by 31 between steps; reordering these
        // terms changes every hash.
        String titleValue = this.title;
        int aspectRatioHash = 0;
        int result;
        if (titleValue == null) {
            result = 0;
        } else {
            result = titleValue.hashCode();
        }

        result *= 31;
        Long durationValue = this.duration;
        int durationHash;
        if (durationValue == null) {
            durationHash = 0;
        } else {
            durationHash = durationValue.hashCode();
        }

        Double aspectRatioValue = this.aspectRatio;
        if (aspectRatioValue != null) {
            aspectRatioHash = aspectRatioValue.hashCode();
        }

        PlayerConfig config = this.playerConfig;
        int configHash = config != null ? config.hashCode() : 0;

        return ((((((result + durationHash) * 31 + aspectRatioHash) * 31 + this.chapters.hashCode()) * 31 + this.captions.hashCode()) * 31 + this.posters.hashCode()) * 31 + configHash);
    }
}
