/*
 * Holds one weekly-focus video entry that Gson fills from the JSON keys named on each field, and
 * that is passed between Android components as a Parcelable. writeToParcel and
 * ModelCreator.createFromParcel must handle the fields in exactly the same order. The nullable
 * language and fileSize are each preceded by a 0/1 presence flag. equals and hashCode cover all
 * eleven fields, so changing views, likes or liked state through the mutators also changes
 * equality. toSummary projects the entry into a FeedItemCard.FeedItem.
 */
package app.model.weekly;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import text.TextBuilder;

import app.model.ShareContent;

import com.google.gson.annotations.SerializedName;

import ui.feed.FeedItemCard;

public final class WeeklyFocusModel implements Parcelable {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<WeeklyFocusModel> CREATOR = new ModelCreator();
    @SerializedName("category")
    private final String category;
    @SerializedName("total_count")
    private int totalViews;
    @SerializedName("short_desc")
    private String title;
    @SerializedName("time")
    private String time;
    @SerializedName("share")
    private final ShareContent share;
    @SerializedName("total_like")
    private int totalLikes;
    @SerializedName("Lang")
    private final Language language;
    @SerializedName("file_size")
    private final Long fileSize;
    @SerializedName("location")
    private final String url;
    @SerializedName("id")
    private final int videoId;
    @SerializedName("like")
    private boolean liked;

    public static final class ModelCreator implements Parcelable.Creator<WeeklyFocusModel> {
        @Override
        public WeeklyFocusModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads follow writeToParcel's order. A
            // presence int of 0 yields null for language or fileSize without reading the value.
            return new WeeklyFocusModel(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), (ShareContent) parcel.readParcelable(WeeklyFocusModel.class.getClassLoader()), parcel.readInt(), parcel.readInt() == 0 ? null : Language.valueOf(parcel.readString()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readString(), parcel.readInt(), parcel.readInt() != 0);
        }

        @Override
        public WeeklyFocusModel[] newArray(int size) {
            return new WeeklyFocusModel[size];
        }
    }

    public WeeklyFocusModel(String category, int totalViews, String title, String time, ShareContent shareContent, int totalLikes, Language language, Long fileSize, String url, int videoId, boolean liked) {
        this.category = category;
        this.totalViews = totalViews;
        this.title = title;
        this.time = time;
        this.share = shareContent;
        this.totalLikes = totalLikes;
        this.language = language;
        this.fileSize = fileSize;
        this.url = url;
        this.videoId = videoId;
        this.liked = liked;
    }

    public final Language getLanguage() {
        return this.language;
    }

    public final Long getFileSize() {
        return this.fileSize;
    }

    public final int getVideoId() {
        return this.videoId;
    }

    /**
     * Can only set liked to true; no method here clears it.
     */
    public final void markLiked() {
        this.liked = true;
    }

    public final void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    @Override
    public final String toString() {
        // The labels "id" and "isLike" differ from the field names videoId and liked.
        StringBuilder builder = TextBuilder.of("WeeklyFocusModel(category=");
        builder.append(this.category);
        builder.append(", totalViews=");
        builder.append(this.totalViews);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(", share=");
        builder.append(this.share);
        builder.append(", totalLikes=");
        builder.append(this.totalLikes);
        builder.append(", language=");
        builder.append(this.language);
        builder.append(", fileSize=");
        builder.append(this.fileSize);
        builder.append(", url=");
        builder.append(this.url);
        builder.append(", id=");
        builder.append(this.videoId);
        builder.append(", isLike=");
        return builder.append(this.liked).append(')').toString();
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setTotalViews(int totalViews) {
        this.totalViews = totalViews;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeeklyFocusModel)) {
            return false;
        }
        WeeklyFocusModel other = (WeeklyFocusModel) obj;
        if (!Intrinsics.areEqual(this.category, other.category)) {
            return false;
        }
        if (this.totalViews != other.totalViews) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.time, other.time)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.share, other.share)) {
            return false;
        }
        if (this.totalLikes != other.totalLikes) {
            return false;
        }
        // Language is an enum, so an identity comparison is enough and handles null on either
        // side.
        if (this.language != other.language) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileSize, other.fileSize)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        if (this.videoId != other.videoId) {
            return false;
        }
        return this.liked == other.liked;
    }

    @Override
    public int hashCode() {
        String category = this.category;
        int urlHash = 0;
        int categoryHash = category == null ? 0 : category.hashCode();
        // Uses the usual multiply-by-31 fold with null fields counting as 0. For example, a null
        // category with totalViews 5 gives (0 * 31 + 5) * 31 = 155 before title is added.
        int result = ((categoryHash * 31) + this.totalViews) * 31;
        String title = this.title;
        int titleResult = (result + (title == null ? 0 : title.hashCode())) * 31;
        String time = this.time;
        int timeResult = (titleResult + (time == null ? 0 : time.hashCode())) * 31;
        ShareContent shareContent = this.share;
        int shareResult = (((timeResult + (shareContent == null ? 0 : shareContent.hashCode())) * 31) + this.totalLikes) * 31;
        Language language = this.language;
        int languageResult = (shareResult + (language == null ? 0 : language.hashCode())) * 31;
        Long fileSize = this.fileSize;
        int fileSizeResult = (languageResult + (fileSize == null ? 0 : fileSize.hashCode())) * 31;
        String url = this.url;
        if (url != null) {
            urlHash = url.hashCode();
        }
        int urlResult = (((fileSizeResult + urlHash) * 31) + this.videoId) * 31;
        // liked adds 1 or 0 as the final term, matching its last place in equals.
        return urlResult + (this.liked ? 1 : 0);
    }

    public final FeedItemCard.FeedItem toSummary() {
        // The summary leaves out time, language and fileSize.
        return new FeedItemCard.FeedItem(this.videoId, this.title, this.url, this.totalLikes, this.totalViews, this.liked, this.category, this.share);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.category);
        parcel.writeInt(this.totalViews);
        parcel.writeString(this.title);
        parcel.writeString(this.time);
        parcel.writeParcelable(this.share, flags);
        parcel.writeInt(this.totalLikes);
        Language language = this.language;
        // The 0/1 flag tells createFromParcel whether a language name follows. Language is written
        // by name() and read back with valueOf.
        if (language == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(language.name());
        }
        Long fileSize = this.fileSize;
        if (fileSize == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(fileSize.longValue());
        }
        parcel.writeString(this.url);
        parcel.writeInt(this.videoId);
        // The boolean is stored as 1 or 0 and read back as nonzero meaning true.
        parcel.writeInt(this.liked ? 1 : 0);
    }
}
