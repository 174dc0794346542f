/*
 * Carries the settings for one video playback (ids, course and clip text, an index range, quality,
 * retry and buffer sizes, flags, tokens, tags and an extras map) and moves them between Android
 * components as a Parcelable. The main constructor checks the index range and derives secondaryId,
 * sessionToken and muted. The Parcel constructor restores every field in the order writeToParcel
 * wrote them. equals and hashCode work on field values rather than identity.
 */
package app.player6;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public final class VideoParams implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the Parcel constructor and
     * to allocate typed arrays of them.
     */
    public static final Creator<VideoParams> CREATOR = new Creator<VideoParams>() {
        @Override public VideoParams createFromParcel(Parcel in) {return new VideoParams(in);}
        @Override public VideoParams[] newArray(int size) {return new VideoParams[size];}
    };

    public final String primaryId;
    public final String secondaryId;
    public final String courseName;

    public final int quality;
    public final int startIndex;
    public final int endIndex;
    public final int bufferSize;
    public final int retryCount;

    public final String licenseToken;

    public final String subtitle;
    public final String thumbnailUrl;

    public final boolean drmEnabled;
    public final boolean loop;
    public final boolean muted;
    public final boolean showControls;
    public final boolean autoPlay;
    public final boolean offlineMode;
    public final boolean isLive;

    public final String sessionToken;
    public final String[] tags;

    /**
     * The only non-final field; it is written with writeSerializable, so each value in the map
     * must be Serializable for parceling to succeed.
     */
    public HashMap<String, Object> extras;

    public VideoParams(String videoId, String course, String clip,
                       boolean isLive, String thumbnailUrl,
                       int start, int end, int quality,
                       boolean autoPlay, boolean offlineMode, boolean showControls,
                       int retryCount, int bufferSize, String[] tags,
                       boolean drm, boolean loop, String token,
                       HashMap<String, Object> extras) {

        // Start must be at least 0 and strictly below end, which must be positive: start 0 with
        // end 10 passes, while start 5 with end 5, or start -1, throws IllegalArgumentException
        // before any field is set.
        if ((start < 0) || (end <= 0) || start >= end) {
            throw new IllegalArgumentException();
        }

        this.primaryId = videoId;
        // Both id fields take the same videoId here; only the Parcel constructor can give them
        // different values.
        this.secondaryId = videoId;
        this.courseName = course;
        this.subtitle = clip;
        this.isLive = isLive;
        this.thumbnailUrl = thumbnailUrl;
        this.startIndex = start;
        this.endIndex = end;
        this.quality = quality;
        this.autoPlay = autoPlay;
        this.offlineMode = offlineMode;
        this.showControls = showControls;
        this.retryCount = retryCount;
        this.bufferSize = bufferSize;
        this.tags = tags;
        this.drmEnabled = drm;
        this.loop = loop;
        // This constructor never mutes; muted can only be true when read back from a Parcel.
        this.muted = false;
        this.licenseToken = token;
        // sessionToken mirrors licenseToken, so instances built here hold the same string in both.
        this.sessionToken = this.licenseToken;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object otherObj) {
        // If the object is compared with itself then return true
        if (this == otherObj) {
            return true;
        }

        if (otherObj == null) {
            return false;
        }

        if (!(otherObj instanceof VideoParams)) {
            return false;
        }

        VideoParams other = (VideoParams) otherObj;
        // Tags are compared by content with Arrays.equals rather than by array identity, and
        // extras uses HashMap equality, which compares entries.
        return this.isLive == other.isLive &&
                Objects.equals(this.primaryId, other.primaryId) &&
                Objects.equals(this.secondaryId, other.secondaryId) &&
                Objects.equals(this.courseName, other.courseName) &&
                Objects.equals(this.subtitle, other.subtitle) &&
                Objects.equals(this.thumbnailUrl, other.thumbnailUrl) &&
                this.startIndex == other.startIndex &&
                this.endIndex == other.endIndex &&
                this.quality == other.quality &&
                this.autoPlay == other.autoPlay &&
                this.offlineMode == other.offlineMode &&
                this.showControls == other.showControls &&
                this.retryCount == other.retryCount &&
                this.bufferSize == other.bufferSize &&
                Arrays.equals(this.tags, other.tags) &&
                this.drmEnabled == other.drmEnabled &&
                this.loop == other.loop &&
                this.muted == other.muted &&
                Objects.equals(this.extras, other.extras) &&
                Objects.equals(this.licenseToken, other.licenseToken);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(primaryId, secondaryId, courseName, subtitle, isLive, thumbnailUrl,
                startIndex, endIndex, quality, autoPlay, offlineMode, showControls,
                retryCount, bufferSize, drmEnabled, loop, muted, extras, licenseToken, sessionToken);
        // Tags are hashed separately because passing the array to Objects.hash would use its
        // identity hash, giving equal arrays different hashes.
        result = 31 * result + Arrays.hashCode(tags);
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the Parcel format: the Parcel constructor reads the same fields in
        // the same sequence, so adding or moving a field needs the same change in both places.
        dest.writeString(primaryId);
        dest.writeString(secondaryId);
        dest.writeString(this.courseName);
        dest.writeString(subtitle);
        // Booleans travel as ints, 1 for true and 0 for false, and any non-zero value reads back
        // as true.
        dest.writeInt(isLive ? 1 : 0);
        dest.writeString(thumbnailUrl);
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
        dest.writeInt(quality);

        dest.writeInt(autoPlay ? 1 : 0);
        dest.writeInt(offlineMode ? 1 : 0);
        dest.writeInt(showControls ? 1 : 0);
        dest.writeInt(retryCount);
        dest.writeInt(bufferSize);
        dest.writeStringArray(tags);
        dest.writeInt(drmEnabled ? 1 : 0);
        dest.writeInt(loop ? 1 : 0);
        dest.writeInt(muted ? 1 : 0);
        dest.writeString(licenseToken);
        dest.writeString(sessionToken);

        dest.writeSerializable(extras);
    }

    public VideoParams(Parcel in) {
        primaryId = in.readString();
        secondaryId = in.readString();
        courseName = in.readString();
        subtitle = in.readString();
        isLive = in.readInt() != 0;
        thumbnailUrl = in.readString();
        startIndex = in.readInt();
        endIndex = in.readInt();
        quality = in.readInt();

        autoPlay = in.readInt() != 0;
        offlineMode = in.readInt() != 0;
        showControls = in.readInt() != 0;
        retryCount = in.readInt();
        bufferSize = in.readInt();
        String[] tgs = in.createStringArray();
        // createStringArray returns null when no array was written
        tags = tgs == null? new String[0] : tgs;
        drmEnabled = in.readInt() != 0;
        loop = in.readInt() != 0;
        muted = in.readInt() != 0;
        licenseToken = in.readString();
        sessionToken = in.readString();

        // The cast checks only that the object is a HashMap; its key and value types go unchecked.
        extras = (HashMap<String, Object>) in.readSerializable();
    }
}
