/*
 * Immutable channel record of an image address, a numeric type and a title. Gson fills it through
 * the SerializedName keys, and it travels between Android components as a Parcelable. Equality and
 * hashing cover all three fields with null-safe comparisons, and the parcel write order matches
 * the creator's read order.
 */
package app.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import id.StringUtils2;

import text.TextBuilder;

public final class TalkChannel implements Parcelable {

    @SerializedName("image")
    private final String image;

    @SerializedName("type")
    private final int type;

    @SerializedName("title")
    private final String title;

    public static final Creator<app.dashboard.TalkChannel> CREATOR = new TalkChannelCreator();

    public TalkChannel(String image, int type, String title) {
        this.image = image;
        this.type = type;
        this.title = title;
    }

    @Override
    public String toString() {
        // The text names the class TalkAndInterviewChannel; the title and the closing parenthesis
        // are handed to StringUtils2.finish instead of being appended here.
        return StringUtils2.finish(TextBuilder.create("TalkAndInterviewChannel(image=").append(image).append(", type=").append(type).append(", title="), title, ')');
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof app.dashboard.TalkChannel))
            return false;
        app.dashboard.TalkChannel channel = (app.dashboard.TalkChannel) other;
        // Intrinsics.areEqual treats two null images as equal and otherwise calls equals, so a
        // null field never throws here.
        if (!Intrinsics.areEqual(this.image, channel.image))
            return false;
        if (this.type != channel.type)
            return false;
        if (!Intrinsics.areEqual(this.title, channel.title))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int i;
        String str = this.image;
        if (str == null) {
            i = 0;
        } else
            i = str.hashCode();

        // This is the usual 31-multiplier combine, with null fields counting as 0; for example, a
        // null image, type 2 and a null title give ((0*31)+2)*31 + 0 = 62.
        int hashCode = ((i * 31) + this.type) * 31;
        return (this.title == null ? 0 : this.title.hashCode()) + hashCode;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order of string, int, string must match the reads in TalkChannelCreator, or
        // the fields come back shifted into the wrong slots.
        out.writeString(this.image);
        out.writeInt(this.type);
        out.writeString(this.title);
    }

    /**
     * This raw Creator backs the CREATOR field; newArray returns a typed TalkChannel array for the
     * framework to fill.
     */
    public static final class TalkChannelCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new app.dashboard.TalkChannel(parcel.readString(), parcel.readInt(), parcel.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new TalkChannel[size];
        }
    }
}
