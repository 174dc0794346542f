/*
 * Holds a test definition of two strings, an optional NoOfQuestion, and lists of Subject and Topic
 * records, which Gson maps from snake_case keys and Android can send through a Parcel. Each nested
 * type writes its own fields and has a Creator that reads them back. The outer writeToParcel and
 * CreateTestModelCreator chain these calls, so the whole tree is flattened and rebuilt in one
 * sequential pass. Every Creator must read in exactly its writeToParcel's order, because a Parcel
 * carries no field names.
 */
package test.create;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CreateTestModel implements Parcelable {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; it delegates
     * to CreateTestModelCreator.
     */
    public static final Parcelable.Creator<CreateTestModel> CREATOR = new CreateTestModelCreator();

    @SerializedName("medium")
    private final String medium;

    /**
     * May be null: writeToParcel, the creator and hashCode all handle a missing value, but the two
     * lists get no such handling.
     */
    @SerializedName("no_of_question")
    private final NoOfQuestion noOfQuestion;

    @SerializedName("subject_list")
    private final List<Subject> subjectList;

    @SerializedName("test_name")
    private final String testName;

    @SerializedName("topic_arr")
    private final List<Topic> topicArr;

    /**
     * The lists are stored as passed, not copied, so later changes the caller makes show through
     * the getters, equals and hashCode. Both lists must be non-null, because writeToParcel and
     * hashCode call them unguarded; the strings and noOfQuestion may be null.
     */
    public CreateTestModel(String str, NoOfQuestion noOfQuestion2, ArrayList<Subject> list, String str2, ArrayList<Topic> list2) {
        this.medium = str;
        this.noOfQuestion = noOfQuestion2;
        this.subjectList = list;
        this.testName = str2;
        this.topicArr = list2;
    }

    public String toString() {
        return "IxlaliaCreateTestModel(medium=" + this.medium + ", noOfQuestion=" + this.noOfQuestion + ", subjectList=" + this.subjectList + ", testName=" + this.testName + ", topicArr=" + this.topicArr + ')';
    }

    public final String getMedium() {
        return this.medium;
    }

    public final NoOfQuestion getNoOfQuestion() {
        return this.noOfQuestion;
    }

    public final List<Subject> getSubjectList() {
        return this.subjectList;
    }

    public int describeContents() {
        return 0;
    }

    public final List<Topic> getTopicArr() {
        return this.topicArr;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreateTestModel)) {
            return false;
        }
        CreateTestModel createTestModel = (CreateTestModel) obj;
        if (!Intrinsics.areEqual((Object) this.medium, (Object) createTestModel.medium)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.noOfQuestion, (Object) createTestModel.noOfQuestion)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.subjectList, (Object) createTestModel.subjectList)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.testName, (Object) createTestModel.testName)) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.topicArr, (Object) createTestModel.topicArr);
    }

    /**
     * Folds the fields in order with a multiplier of 31, counting null strings or a null
     * noOfQuestion as 0. With all three null and both lists empty (List hash 1), this gives
     * ((0*31)+1)*31 = 31, then (31+0)*31+1 = 962.
     */
    public int hashCode() {
        String str = this.medium;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        NoOfQuestion noOfQuestion2 = this.noOfQuestion;
        int hashCode2 = (((hashCode + (noOfQuestion2 != null ? noOfQuestion2.hashCode() : 0)) * 31) + this.subjectList.hashCode()) * 31;
        String str3 = this.testName;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return ((hashCode2 + i) * 31) + this.topicArr.hashCode();
    }

    /**
     * Writes medium, then a 0/1 presence flag and noOfQuestion's fields, then the subject count
     * and each subject, then testName, then the topic count and each topic.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.medium);
        NoOfQuestion noOfQuestion2 = this.noOfQuestion;
        // The flag is the only mark on the parcel that lets the reader tell a missing noOfQuestion
        // from a present one.
        if (noOfQuestion2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            noOfQuestion2.writeToParcel(parcel, i);
        }
        List<Subject> list = this.subjectList;
        // The size goes first so the reader knows how many entries follow; two subjects produce 2,
        // id, name, id, name.
        parcel.writeInt(list.size());
        Iterator list2 = list.iterator();
        while (list2.hasNext()) {
            ((Subject) list2.next()).writeToParcel(parcel, i);
        }
        parcel.writeString(this.testName);
        List<Topic> list3 = this.topicArr;
        parcel.writeInt(list3.size());
        Iterator list4 = list3.iterator();
        while (list4.hasNext()) {
            ((Topic) list4.next()).writeToParcel(parcel, i);
        }
    }

    public static final class NoOfQuestion implements Parcelable {
        public static final Parcelable.Creator<NoOfQuestion> CREATOR = new NoOfQuestionCreator();

        @SerializedName("duration")
        private final int duration;

        @SerializedName("id")
        private final int id;

        @SerializedName("title")
        private final String title;

        /**
         * Rejects a null title, so NoOfQuestionCreator also fails if the parcel holds a null
         * string at that position.
         */
        public NoOfQuestion(int i, int i2, String str) {
            Intrinsics.checkNotNullParameter(str, "title");
            this.duration = i;
            this.id = i2;
            this.title = str;
        }

        public String toString() {
            return "NoOfQuestion(duration=" + this.duration + ", id=" + this.id + ", title=" + this.title + ')';
        }

        public final int getDuration() {
            return this.duration;
        }

        public final int getId() {
            return this.id;
        }

        public final String getTitle() {
            return this.title;
        }

        public int describeContents() {
            return 0;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NoOfQuestion)) {
                return false;
            }
            NoOfQuestion noOfQuestion = (NoOfQuestion) obj;
            if (this.duration != noOfQuestion.duration) {
                return false;
            }
            if (this.id != noOfQuestion.id) {
                return false;
            }
            return Intrinsics.areEqual(this.title, noOfQuestion.title);
        }

        /**
         * Folds as (duration*31+id)*31 plus the title hash; duration 30 and id 2 give (930+2)*31 =
         * 28892 before the title hash is added.
         */
        public int hashCode() {
            int i = ((this.duration * 31) + this.id) * 31;
            return i + this.title.hashCode();
        }

        /**
         * The order duration, id, title must match the readInt, readInt, readString sequence in
         * NoOfQuestionCreator.
         */
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeInt(this.duration);
            parcel.writeInt(this.id);
            parcel.writeString(this.title);
        }

        public static final class NoOfQuestionCreator implements Creator {
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the first readInt lands in duration
                // and the second in id, mirroring writeToParcel.
                return new NoOfQuestion(parcel.readInt(), parcel.readInt(), parcel.readString());
            }

            public Object[] newArray(int i) {
                return new NoOfQuestion[i];
            }
        }
    }

    /**
     * A subject record with an int id and a name the constructor requires to be non-null,
     * parcelled as the int and then the string.
     */
    public static final class Subject implements Parcelable {
        public static final Parcelable.Creator<Subject> CREATOR = new SubjectCreator();

        @SerializedName("subject_id")
        private final int subjectId;

        @SerializedName("subject_name")
        private final String subjectName;

        public Subject(int i, String str) {
            Intrinsics.checkNotNullParameter(str, "subjectName");
            this.subjectId = i;
            this.subjectName = str;
        }

        public String toString() {
            return "Subject(subjectId=" + this.subjectId + ", subjectName=" + this.subjectName + ')';
        }

        public final int getSubjectId() {
            return this.subjectId;
        }

        public final String getSubjectName() {
            return this.subjectName;
        }

        public int describeContents() {
            return 0;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Subject)) {
                return false;
            }
            Subject subject = (Subject) obj;
            if (this.subjectId != subject.subjectId) {
                return false;
            }
            return Intrinsics.areEqual(this.subjectName, subject.subjectName);
        }

        public int hashCode() {
            // For example, subjectId 3 gives 93 before the name hash is added.
            int i = this.subjectId * 31;
            return i + this.subjectName.hashCode();
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeInt(this.subjectId);
            parcel.writeString(this.subjectName);
        }

        public static final class SubjectCreator implements Creator {
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads the id and then the name, in the order writeToParcel wrote them; the
                // constructor rejects a null name.
                return new Subject(parcel.readInt(), parcel.readString());
            }

            public Object[] newArray(int i) {
                return new Subject[i];
            }
        }
    }

    /**
     * Same shape, parcel layout and hash fold as Subject, keyed by topic id and name.
     */
    public static final class Topic implements Parcelable {
        public static final Parcelable.Creator<Topic> CREATOR = new TopicCreator();

        @SerializedName("topic_id")
        private final int topicId;

        @SerializedName("topic_name")
        private final String topicName;

        public Topic(int i, String str) {
            Intrinsics.checkNotNullParameter(str, "topicName");
            this.topicId = i;
            this.topicName = str;
        }

        public String toString() {
            return "Topic(topicId=" + this.topicId + ", topicName=" + this.topicName + ')';
        }

        public final int getTopicId() {
            return this.topicId;
        }

        public final String getTopicName() {
            return this.topicName;
        }

        public int describeContents() {
            return 0;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Topic)) {
                return false;
            }
            Topic topic = (Topic) obj;
            if (this.topicId != topic.topicId) {
                return false;
            }
            return Intrinsics.areEqual(this.topicName, topic.topicName);
        }

        public int hashCode() {
            int i = this.topicId * 31;
            return i + this.topicName.hashCode();
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeInt(this.topicId);
            parcel.writeString(this.topicName);
        }

        public static final class TopicCreator implements Creator {
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new Topic(parcel.readInt(), parcel.readString());
            }

            public Object[] newArray(int i) {
                return new Topic[i];
            }
        }
    }

    public static final class CreateTestModelCreator implements Creator {
        /**
         * Consumes the parcel in writeToParcel's order: string, flag plus optional NoOfQuestion,
         * subject count and entries, string, topic count and entries.
         */
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            int i = 0;
            // A flag of 0 means no NoOfQuestion was written, so nothing more is read for it; any
            // other value reads its three fields.
            NoOfQuestion noOfQuestion = (NoOfQuestion) (parcel.readInt() == 0 ? null : NoOfQuestion.CREATOR.createFromParcel(parcel));
            int readInt = parcel.readInt();
            // A negative count makes the ArrayList constructor throw IllegalArgumentException
            // before any entry is read.
            ArrayList arrayList = new ArrayList(readInt);
            int i2 = 0;
            // Runs exactly readInt times, so with a count of 0 the list stays empty and the next
            // read is testName.
            while (i2 != readInt) {
                arrayList.add(Subject.CREATOR.createFromParcel(parcel));
                i2++;
            }
            String readString2 = parcel.readString();
            int readInt2 = parcel.readInt();
            ArrayList arrayList2 = new ArrayList(readInt2);
            // i was set to 0 earlier and is untouched until here, so it serves as the topic
            // counter.
            while (i != readInt2) {
                arrayList2.add(Topic.CREATOR.createFromParcel(parcel));
                i++;
            }
            return new CreateTestModel(readString, noOfQuestion, arrayList, readString2, arrayList2);
        }

        public Object[] newArray(int i) {
            return new CreateTestModel[i];
        }
    }
}
