/*
 * Holds question-and-reply entries read from JSON under "all_doubts" and carries them between
 * Android components as a Parcelable. Doubts.writeToParcel writes the entry count and then each
 * Doubt's four strings, and DoubtsCreator reads the count and rebuilds each entry through
 * Doubt.CREATOR, so both sides must keep the same field order. Each Doubt also renders its query
 * and reply times through TimeUtils using the TIME_AM_PM pattern, and the reply time may be
 * absent.
 */
package app.doubts;

import app.calendar.format.TimeUtils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import formats.DateConstants;


import com.google.gson.annotations.SerializedName;

public final class Doubts implements Parcelable {

    @SerializedName("all_doubts")
    private final List<Doubt> doubts;

    /**
     * Keeps the given list itself rather than a copy, so getDoubts hands back that same list and
     * changes made through either reference show in this object.
     */
    public Doubts(@NonNull ArrayList<Doubt> doubts) {
        this.doubts = doubts;
    }

    @Override
    @NonNull
    public String toString() {
        return "Doubts(doubts=" + doubts + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public List<Doubt> getDoubts() {
        return doubts;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Doubts)) return false;

        Doubts doubts1 = (Doubts) other;

        if (!Objects.equals(doubts, doubts1.doubts)) return false;

        return true;
    }

    /**
     * Delegates to the list's hash so that two Doubts that are equal under equals, which compares
     * list contents, also hash alike.
     */
    @Override
    public int hashCode() {
        return doubts.hashCode();
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // The count goes first so createFromParcel knows how many Doubt records follow; an empty
        // list writes just 0.
        out.writeInt(doubts.size());
        for (Doubt d: doubts) {
            d.writeToParcel(out, flags);
        }
    }

    public static final Creator<Doubts> CREATOR = new DoubtsCreator();

    public static final class DoubtsCreator implements Creator<Doubts> {
        @Override
        @NonNull
        public Doubts createFromParcel(@NonNull Parcel parcel) {
            int size = parcel.readInt();
            ArrayList<Doubt> doubts = new ArrayList<>(size);
            // Reads exactly size records in list order; for a count of 0 the loop body never runs
            // and an empty Doubts comes back.
            for (int i = 0; i != size; i++) {
                doubts.add(Doubt.CREATOR.createFromParcel(parcel));
            }
            return new Doubts(doubts);
        }

        @NonNull
        @Override
        public Doubts[] newArray(int i) {
            return new Doubts[i];
        }
    }

    /**
     * One question with its send time, the reply and an optional reply time; hashCode and the
     * formatters treat only replyTime as nullable.
     */
    public static final class Doubt implements Parcelable {

        @SerializedName("query")
        private final String query;

        @SerializedName("query_time")
        private final String queryTime;

        @SerializedName("expert_reply")
        private final String reply;

        @SerializedName("reply_time")
        private final String replyTime;

        public Doubt(@NonNull String query, @NonNull String queryTime, @NonNull String reply, @Nullable String replyTime) {
            this.query = query;
            this.queryTime = queryTime;
            this.reply = reply;
            this.replyTime = replyTime;
        }

        @Override
        @NonNull
        public String toString() {
            return "Doubt(query=" + query + ", queryTime=" + queryTime + ", reply=" + reply
                    + ", replyTime=" + replyTime + ')';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @NonNull
        public String getQuery() {
            return query;
        }

        @NonNull
        public String getReply() {
            return reply;
        }

        @Nullable
        public String getFormattedReplyTime() {
            // A missing reply time yields null instead of a formatted string, so callers that need
            // a value check hasReplyTime first.
            return replyTime != null? TimeUtils.convertStringFormat(replyTime, null, DateConstants.TIME_AM_PM.pattern) : null;
        }

        @NonNull
        public String getFormattedQueryTime() {
            return TimeUtils.convertStringFormat(queryTime, null, DateConstants.TIME_AM_PM.pattern);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Doubt)) return false;

            Doubt doubt = (Doubt) other;

            if (!Objects.equals(query, doubt.query)) return false;
            if (!Objects.equals(queryTime, doubt.queryTime)) return false;
            if (!Objects.equals(reply, doubt.reply)) return false;
            if (!Objects.equals(replyTime, doubt.replyTime)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result;
            result = query.hashCode();
            result = 31 * result + queryTime.hashCode();
            result = 31 * result + reply.hashCode();
            // replyTime adds 0 when null, so a Doubt without a reply time still hashes; the other
            // fields feed the usual 31-multiplier chain in declaration order.
            result = 31 * result + (replyTime == null ? 0 : replyTime.hashCode());
            return result;
        }

        public boolean hasReplyTime() {
            return replyTime != null;
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            // This order must match the four readString calls in DoubtCreator: query, queryTime,
            // reply, replyTime.
            out.writeString(query);
            out.writeString(queryTime);
            out.writeString(reply);
            out.writeString(replyTime);
        }

        public static final Creator<Doubt> CREATOR = new DoubtCreator();

        public static final class DoubtCreator implements Creator<Doubt> {
            @Override
            @NonNull
            public Doubt createFromParcel(@NonNull Parcel parcel) {
                // Java evaluates arguments left to right, so the strings land in the order they
                // were written; a null replyTime written by writeString reads back as null.
                return new Doubt(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            }

            @NonNull
            @Override
            public Doubt[] newArray(int i) {
                return new Doubt[i];
            }
        }
    }
}
