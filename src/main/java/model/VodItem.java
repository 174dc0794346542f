package model;

import android.os.Parcel;
import android.os.Parcelable;

/** A recorded stream of a live class: caption, publish date, playlist URL, thumbnail and duration in seconds. */
public class VodItem implements Parcelable {
    public String caption;
    public String createdDate;
    public String playlistUrl;
    public String imageUrl;
    public Integer duration;

    public VodItem(String caption, String createdDate, String playlistUrl, String imageUrl, Integer duration) {
        this.caption = caption;
        this.createdDate = createdDate;
        this.playlistUrl = playlistUrl;
        this.imageUrl = imageUrl;
        this.duration = duration;
    }

    protected VodItem(Parcel in) {
        caption = in.readString();
        createdDate = in.readString();
        playlistUrl = in.readString();
        imageUrl = in.readString();
        duration = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caption);
        dest.writeString(createdDate);
        dest.writeString(playlistUrl);
        dest.writeString(imageUrl);
        dest.writeValue(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VodItem> CREATOR = new Creator<VodItem>() {
        @Override
        public VodItem createFromParcel(Parcel in) {
            return new VodItem(in);
        }

        @Override
        public VodItem[] newArray(int size) {
            return new VodItem[size];
        }
    };
}
