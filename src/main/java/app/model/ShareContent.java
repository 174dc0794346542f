/*
 * Holds a share message and subject that move between components as a Parcelable and can be mapped
 * from JSON through the annotated keys. Its only constructor reads a Parcel and turns null strings
 * into empty ones, and hashCode relies on both fields being non-null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public final class ShareContent implements Parcelable
{

    /**
     * The raw Creator type makes createFromParcel return Object; Android finds it by the field
     * name CREATOR.
     */
    public final static ShareContentCreator CREATOR = new ShareContentCreator();

    @SerializedName("message")
    private final String message;
    @SerializedName("subject")
    private final String subject;

    public ShareContent(@NotNull Parcel parcel)
    {
        // Read in the order writeToParcel writes: message first, then subject.
        String message = parcel.readString();
        String subject = parcel.readString();
        // A null string comes back as empty, e.g. a parcel holding null then S yields message ""
        // and subject S.
        this.message = message == null ? "" : message;
        this.subject = subject == null ? "" : subject;
    }

    public final void writeToParcel(@NotNull Parcel parcel, int flags)
    {
        parcel.writeString(this.message);
        parcel.writeString(this.subject);
    }

    @NotNull
    public final String getMessage()
    {
        return this.message;
    }

    @NotNull
    public final String getSubject()
    {
        return this.subject;
    }

    @NotNull
    public final String toString()
    {
        return "Share(message=" + this.message + ", subject=" + this.subject + ')';
    }

    public final int describeContents()
    {
        return 0;
    }

    public final boolean equals(Object obj)
    {
        // The same reference gives true at once; other classes, including null, give false;
        // otherwise both fields must match under Objects.equals.
        if (this != obj)
        {
            if (obj instanceof ShareContent)
            {
                ShareContent other = (ShareContent) obj;
                if (!Objects.equals(message, other.message))
                {
                    return false;
                }

                if (!Objects.equals(subject, other.subject))
                {
                    return false;
                }

                return true;
            }

            return false;
        }

        return true;
    }

    public final int hashCode()
    {
        // Calls hashCode on both fields directly, so they must be non-null, as the Parcel
        // constructor ensures.
        int result = message.hashCode();
        return result * 31 + subject.hashCode();
    }

    /**
     * createFromParcel returns Object and newArray hands back a ShareContent array typed as
     * Object[].
     */
    public static final class ShareContentCreator implements Creator
    {
        @NotNull
        public Object createFromParcel(@NotNull Parcel parcel)
        {
            return new ShareContent(parcel);
        }

        public Object[] newArray(int size)
        {
            return new ShareContent[size];
        }
    }
}
