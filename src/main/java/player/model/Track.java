/*
 * Describes one media track (type 1, 2 or 3 printing as aud, vid or sub) with size, bitrate,
 * title, language, codec and stream position, and can travel through Android Parcels. Two shared
 * sentinel instances get fixed labels in toString, found by identity, while equals compares all
 * eleven fields by value. writeToParcel and the Parcel constructor must list fields in the same
 * order because a Parcel is read back sequentially; CREATOR hooks that constructor into Android
 * unmarshalling.
 */
package player.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Track implements Parcelable {
    public final int id;

    public final int type;

    public final int bitrate;

    public final int width;

    public final int height;
    public final String title;
    public final String language;
    public final String codec;
    public final String mimeType;
    public final int streamIndex;
    public final int groupIndex;

    /**
     * Builds a bare track where every unknown number is -1 and every string null; both sentinels
     * are made this way.
     */
    public Track(final int id, final int type) {
        this.id = id;
        this.type = type;
        this.height = -1;
        this.width = -1;
        this.bitrate = -1;
        this.title = null;
        this.language = null;
        this.codec = null;
        this.mimeType = null;
        this.streamIndex = -1;
        this.groupIndex = -1;
    }

    /**
     * Checks the exact class, then the seven int fields, then the four strings null-safely; a
     * plain Track(-1, 3) is equal to CAPTIONS_OFF even though toString treats only the sentinel
     * specially.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final var track = (Track) o;
        if (this.id != track.id) return false;
        if (this.type != track.type) return false;
        if (this.bitrate != track.bitrate) return false;
        if (this.width != track.width) return false;
        if (this.height != track.height) return false;
        if (this.groupIndex != track.groupIndex) return false;
        if (this.streamIndex != track.streamIndex) return false;
        if (this.language != null
                ? !this.language.equals(track.language)
                : track.language != null) return false;
        if (this.codec != null
                ? !this.codec.equals(track.codec)
                : track.codec != null) return false;
        if (this.mimeType != null
                ? !this.mimeType.equals(track.mimeType)
                : track.mimeType != null) return false;
        return this.title != null
                ? this.title.equals(track.title)
                : track.title == null;

    }

    @Override
    public int hashCode() {
        int result = this.id;
        result = 31 * result + this.type;
        result = 31 * result + this.bitrate;
        result = 31 * result + this.width;
        result = 31 * result + this.height;
        result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
        result = 31 * result + (this.language != null ? this.language.hashCode() : 0);
        result = 31 * result + (this.codec != null ? this.codec.hashCode() : 0);
        result = 31 * result + (this.mimeType != null ? this.mimeType.hashCode() : 0);
        result = 31 * result + this.groupIndex;
        result = 31 * result + this.streamIndex;
        return result;
    }

    @Override
    public String toString() {
        // Identity checks, not equals, pick the fixed labels, so only the two shared instances
        // print as "Turn off captions" or "Auto".
        if (this == CAPTIONS_OFF || this == AUTO) {
            return  (this == CAPTIONS_OFF)
                    ? "Turn off captions"
                    : "Auto";
        } else {
            String typeStr;
            if (this.type == 1) {
                typeStr = "aud";
            } else if (this.type == 2) {
                typeStr = "vid";
            } else {
                typeStr = this.type == 3 ? "sub" : "unknown";
            }

            // Integer division by 1024: a bitrate of 2048000 prints as 2000kbps, and anything
            // below 1024, including the -1 default, prints as 0.
            int bitrateKbps = this.bitrate / 1024;
            var sb = new StringBuilder();
            sb.append("[");
            sb.append(this.id);
            sb.append(": ");
            sb.append(typeStr);
            sb.append(", ");
            sb.append(this.title);
            sb.append(", ");
            sb.append(this.width);
            sb.append(" x ");
            sb.append(this.height);
            sb.append(", ");
            sb.append(bitrateKbps);
            sb.append("kbps, ");
            sb.append("groupIndex ");
            sb.append(this.groupIndex);
            sb.append(", ");
            sb.append("streamIndex ");
            sb.append(this.streamIndex);
            sb.append(", ");
            sb.append("codec ");
            sb.append(this.codec);
            sb.append(", ");
            sb.append("mimeType ");
            sb.append(this.mimeType);
            sb.append("]");
            return sb.toString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is id, type, bitrate, width, height, title, streamIndex, groupIndex, codec,
     * mimeType, language; adding or moving a field needs the same change in the Parcel
     * constructor, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.bitrate);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.title);
        dest.writeInt(this.streamIndex);
        dest.writeInt(this.groupIndex);
        dest.writeString(this.codec);
        dest.writeString(this.mimeType);
        dest.writeString(this.language);
    }

    /**
     * Parameters run height, width, bitrate, and groupIndex before streamIndex, unlike the field
     * and parcel order, so callers must pass them in this order.
     */
    public Track(final int id,
            final int type,
            final int height,
            final int width,
            final int bitrate,
            final String title,
            final String language,
            final String codec,
            final String mimeType,
            final int groupIndex,
            final int streamIndex) {
        this.id = id;
        this.type = type;
        this.height = height;
        this.width = width;
        this.bitrate = bitrate;
        this.title = title;
        this.language = language;
        this.codec = codec;
        this.mimeType = mimeType;
        this.groupIndex = groupIndex;
        this.streamIndex = streamIndex;
    }

    public Track(final Parcel parcel) {
        this.id = parcel.readInt();
        this.type = parcel.readInt();
        this.bitrate = parcel.readInt();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.title = parcel.readString();
        this.streamIndex = parcel.readInt();
        this.groupIndex = parcel.readInt();
        this.codec = parcel.readString();
        this.mimeType = parcel.readString();
        this.language = parcel.readString();
    }

    // Sentinel entries for switching captions off and for automatic selection.
    public static final Track CAPTIONS_OFF;

    public static final Track AUTO;

    public static final Parcelable.Creator<Track> CREATOR;

    static {

        // Sentinels use ids -1 and -2 with types 3 and 2; all their other fields carry the -1 and
        // null defaults of the two-argument constructor.
        CAPTIONS_OFF = new Track(-1, 3);

        AUTO = new Track(-2, 2);

        // The creator rebuilds a Track through the Parcel constructor and sizes arrays for Parcel
        // arrays; sentinel identity is not restored, so an unparcelled CAPTIONS_OFF prints as an
        // ordinary track.
        CREATOR = new Creator() {

            public Track createFromParcel(Parcel parcel) {
                return new Track(parcel);
            }

            public Track[] newArray(int size) {
                return new Track[size];
            }
        };
    }
}
