package app.model;

import app.model3.HandoutBundle;

/**
 * One handout of a discussion session: title, file location, size and its protected documents.
 * subsection is empty for these handouts; uploadTime is the server upload time (ms) that
 * AssignmentUtils.hasNewerVersion compares with the saved copy, 0 when the server gives none.
 */
public final class Reply implements android.os.Parcelable {

    public String title;
    public String fileUrl;
    public int fileSize;
    public HandoutBundle documents;
    public String subsection = "";
    public long uploadTime;

    public Reply(String title, String fileUrl, int fileSize, HandoutBundle documents) {
        this.title = title;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        this.documents = documents;
    }

    /** Handed to DiscussionHandoutActivity in its intent's "discussion_list". */
    public static final Creator<Reply> CREATOR = new Creator<Reply>() {
        @Override
        public Reply createFromParcel(android.os.Parcel in) {
            Reply reply = new Reply(in.readString(), in.readString(), in.readInt(), in.readParcelable(HandoutBundle.class.getClassLoader()));
            reply.subsection = in.readString();
            reply.uploadTime = in.readLong();
            return reply;
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        out.writeString(title);
        out.writeString(fileUrl);
        out.writeInt(fileSize);
        out.writeParcelable(documents, flags);
        out.writeString(subsection);
        out.writeLong(uploadTime);
    }
}
