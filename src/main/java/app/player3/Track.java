/*
 * Describes one selectable media track by a renderer index, a group index and a track index within
 * a Media3 TrackGroup, plus a name, a supported flag, its TrackType and an auto flag. getFormat
 * reads the Format from the group. equals, hashCode and toString all cover every field, so two
 * Track objects built from the same values behave as one value in maps and sets.
 */
package app.player3;

import kotlin.jvm.internal.Intrinsics;

import text.TextBuilder;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

public final class Track {
    /**
     * When true, getFormat returns null without reading group.
     */
    public final boolean _isAutoTrack;
    public final int groupIndex;
    public final boolean isSupported;
    public final TrackGroup group;
    public final int renderIndex;
    public final int trackIndex;
    public final String trackName;
    public final TrackType trackType;

    public enum TrackType {
        NONE,
        AUDIO,
        VIDEO,
        TEXT,
        METADATA;

        /**
         * Companion declares no members and is reachable only through this static instance.
         */
        public static final Companion Companion = new Companion();

        public static final class Companion {
            public Companion() {
            }
        }
    }

    public Track(int renderIndex, int groupIndex, TrackGroup group, int trackIndex, String trackName, boolean isSupported, TrackType trackType, boolean isAutoTrack) {
        // Only trackType is checked for null. group and trackName may be null, and equals,
        // hashCode and toString all accept that.
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        this.renderIndex = renderIndex;
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.trackName = trackName;
        this.isSupported = isSupported;
        this.trackType = trackType;
        this._isAutoTrack = isAutoTrack;
    }

    /**
     * Returns null for the auto track or for an index outside 0 to group.length. group is read only
     * after those checks, so the auto track never touches it here.
     */
    public final Format getFormat() {
        if (this._isAutoTrack || this.trackIndex < 0 || this.trackIndex >= this.group.length) {
            return null;
        }
        return this.group.getFormat(this.trackIndex);
    }

    public final int hashCode() {
        // Folds each field as h * 31 + value, in the same order as equals, with booleans counted
        // as 1 or 0. A null group or trackName counts as 0.
        int hashCode = ((((((this.renderIndex * 31) + this.groupIndex) * 31) + (this.group == null ? 0 : this.group.hashCode())) * 31) + this.trackIndex) * 31;
        hashCode = (hashCode + (this.trackName == null ? 0 : this.trackName.hashCode())) * 31;
        int supported = this.isSupported ? 1 : 0;
        // trackType adds its enum identity hash, which is fixed within one process but can differ
        // between runs, so Track hashes are comparable only within one run.
        hashCode = (((hashCode + supported) * 31) + this.trackType.hashCode()) * 31;
        int autoTrack = this._isAutoTrack ? 1 : 0;
        return hashCode + autoTrack;
    }

    public final String toString() {
        // Lists all eight fields in constructor order, and a null group or name prints as null.
        StringBuilder stringBuilder = TextBuilder.of("Track(renderIndex=");
        stringBuilder.append(this.renderIndex);
        stringBuilder.append(", groupIndex=");
        stringBuilder.append(this.groupIndex);
        stringBuilder.append(", group=");
        stringBuilder.append(this.group);
        stringBuilder.append(", trackIndex=");
        stringBuilder.append(this.trackIndex);
        stringBuilder.append(", trackName=");
        stringBuilder.append(this.trackName);
        stringBuilder.append(", isSupported=");
        stringBuilder.append(this.isSupported);
        stringBuilder.append(", trackType=");
        stringBuilder.append(this.trackType);
        stringBuilder.append(", _isAutoTrack=");
        stringBuilder.append(this._isAutoTrack);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    /**
     * Compares every field. group and trackName are compared through Intrinsics.areEqual, and the rest are
     * compared directly.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Track)) {
            return false;
        }
        Track track = (Track) obj;
        if (this.renderIndex != track.renderIndex) {
            return false;
        }
        if (this.groupIndex != track.groupIndex) {
            return false;
        }
        if (!Intrinsics.areEqual(this.group, track.group)) {
            return false;
        }
        if (this.trackIndex != track.trackIndex) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trackName, track.trackName)) {
            return false;
        }
        if (this.isSupported != track.isSupported) {
            return false;
        }
        if (this.trackType != track.trackType) {
            return false;
        }
        // The last check returns true directly, so a Track equals another only when all eight
        // fields match.
        if (this._isAutoTrack == track._isAutoTrack) {
            return true;
        }
        return false;
    }
}
