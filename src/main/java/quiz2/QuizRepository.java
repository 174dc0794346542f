/*
 * Defines Parcelable, Gson-annotated models for quizzes, their sections, resource types and
 * support material, plus a holder of three collections keyed by integers. Gson maps JSON keys to
 * fields through @SerializedName, while writeToParcel and each CREATOR move the same fields
 * through an Android Parcel in one fixed order. Quiz embeds a QuizSupportMaterial and a
 * QuizResourceType and parcels them inline by delegating to their own writeToParcel and CREATOR,
 * so the read order in QuizCreator must mirror the write order field by field. Each model's equals
 * and hashCode cover every one of its fields, which lets the HashSet fields collapse equal
 * resource types.
 */
package quiz2;

import app.calendar.format.TimeUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;


import app.model.TestDetails;

import app.paging2.PageBuffer;


import app.preferences.AttemptStatus;

import id.StringUtils2;
import text.TextBuilder;


import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds quiz data in three mutable collections; the fields are public, so callers fill and read
 * them directly.
 */
public final class QuizRepository {
    /**
     * Maps each integer key to its own PageBuffer of Quiz objects.
     */
    public final HashMap<Integer, PageBuffer<Quiz>> quizzesById;
    /**
     * Not final, so the whole set can be replaced; membership uses QuizResourceType.equals, so two
     * entries with the same id, type and name count as one.
     */
    public HashSet<QuizResourceType> resourceTypes;
    /**
     * Keeps a separate resource-type set per integer key, with the same equality rule as
     * resourceTypes.
     */
    public final HashMap<Integer, HashSet<QuizResourceType>> resourceTypesByQuiz;

    /**
     * Creates all three collections empty, so no field is null right after construction.
     */
    public QuizRepository() {
        quizzesById = new HashMap<>();
        resourceTypes = new HashSet<>();
        resourceTypesByQuiz = new HashMap<>();
    }

    /* Quiz Section Model */
    public static final class QuizSection implements Parcelable {
        /**
         * Android looks up this public static CREATOR field to rebuild QuizSection instances from
         * a Parcel.
         */
        public static final Parcelable.Creator<QuizSection> CREATOR = new QuizSectionCreator();

        /**
         * Gson fills these fields from the JSON keys section_id, section_name and section_icon
         * rather than from the Java names.
         */
        @SerializedName("section_id")
        private final int id;

        @SerializedName("section_name")
        private String title;

        @SerializedName("section_icon")
        private final String icon;

        /**
         * A null title or icon fails at the Intrinsics checks before any field is set; id accepts
         * any int.
         */
        public QuizSection(final int id, final String title, final String icon) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(icon, "icon");
            this.id = id;
            this.title = title;
            this.icon = icon;
        }

        @Override
        public final int hashCode() {
            // Equals the chained form ((id * 31 + title.hashCode()) * 31) + icon.hashCode(), e.g.
            // id 2 gives (62 + title.hashCode()) * 31 + icon.hashCode(); it uses the same three
            // fields as equals, so equal sections hash alike.
            return icon.hashCode() + ((id * 31 + title.hashCode()) * 31);
        }

        @Override
        public final String toString() {
            // Produces QuizSection(id=..., title=..., icon=...), with the icon and the closing
            // parenthesis handed to StringUtils2.finish.
            return StringUtils2.finish(TextBuilder.start("QuizSection(id=").append(id).append(", title=")
                    .append(title).append(", icon="), icon, ')');
        }

        public final int getId() {
            return id;
        }

        public final String getTitle() {
            return title;
        }

        @Override
        public final int describeContents() {
            // Zero means the parcel holds no file descriptors or other special objects.
            return 0;
        }

        @Override
        public final boolean equals(final Object other) {
            if (this == other) return true;
            // instanceof also rejects null, so equals(null) returns false.
            if (!(other instanceof QuizSection)) return false;
            QuizSection otherSection = (QuizSection) other;
            return id == otherSection.id &&
                    Intrinsics.areEqual(title, otherSection.title) &&
                    Intrinsics.areEqual(icon, otherSection.icon);
        }

        public static final class QuizSectionCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(final Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads an int then two strings, the same order writeToParcel writes them; a null
                // string read back would fail the constructor's non-null checks.
                return new QuizSection(parcel.readInt(), parcel.readString(), parcel.readString());
            }

            @Override
            public final Object[] newArray(final int size) {
                // Returns an array whose slots are all null, for the platform to fill.
                return new QuizSection[size];
            }
        }

        @Override
        public final void writeToParcel(final Parcel parcel, final int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // The write order id, title, icon must match the reads in
            // QuizSectionCreator.createFromParcel.
            parcel.writeInt(id);
            parcel.writeString(title);
            parcel.writeString(icon);
        }
    }

    /* Quiz Model */
    public static final class Quiz implements Parcelable {
        /**
         * Public static creator that Android uses to rebuild a Quiz from a Parcel.
         */
        public static final Parcelable.Creator<Quiz> CREATOR = new QuizCreator();

        /**
         * Written to the Parcel by enum name and read back with AttemptStatus.valueOf, so a name
         * with no matching constant on read makes valueOf throw.
         */
        @SerializedName("status")
        private final AttemptStatus status;

        @SerializedName("test_id")
        private int testId;

        @SerializedName("local_test_name")
        private final String name;

        @SerializedName("package_id")
        private String packageId;

        @SerializedName("section_name")
        private String sectionName;

        @SerializedName("section_icon")
        private final String icon;

        @SerializedName("total_questions")
        private final int totalQuestions;

        /**
         * Treated as seconds by getQuestionSummary, which divides it by 3600 and 60.
         */
        @SerializedName("test_duration")
        private long duration;

        @SerializedName("max_marks")
        private final float maxMarks;

        @SerializedName("test_language")
        private final String language;

        /**
         * Raw schedule string; getFormattedScheduleDate formats it and toContentItem copies both
         * the raw and the formatted form.
         */
        @SerializedName("local_scheduled")
        private String scheduleDate;

        @SerializedName("enddate")
        private final String endDate;

        @SerializedName("appeared_on")
        private final String attemptDate;

        @SerializedName("result_date")
        private String resultDate;

        @SerializedName("reset_test")
        private final boolean resetTest;

        @SerializedName("note_flag")
        private boolean showNote;

        @SerializedName("remote_addr")
        private final String remoteAddress;

        /**
         * The two nested objects are parcelled inline after all scalar fields, support material
         * first, then resource type.
         */
        @SerializedName("support_material")
        private final QuizSupportMaterial supportMaterial;

        @SerializedName("resource_type")
        private QuizResourceType resourceType;

        /**
         * Every reference argument goes through Intrinsics.checkNotNullParameter. Primitives such as testId
         * and duration are taken as given.
         */
        public Quiz(AttemptStatus status, int testId, String name, String packageId,
                    String sectionName, String icon, int totalQuestions, long duration,
                    float maxMarks, String language, String scheduleDate, String endDate,
                    String attemptDate, String resultDate, boolean resetTest, boolean showNote,
                    String remoteAddress, QuizSupportMaterial supportMaterial,
                    QuizResourceType resourceType) {
            
            Intrinsics.checkNotNullParameter(status, "status");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(packageId, "packageId");
            Intrinsics.checkNotNullParameter(sectionName, "sectionName");
            Intrinsics.checkNotNullParameter(icon, "icon");
            Intrinsics.checkNotNullParameter(language, "language");
            Intrinsics.checkNotNullParameter(scheduleDate, "scheduleDate");
            Intrinsics.checkNotNullParameter(endDate, "endDate");
            Intrinsics.checkNotNullParameter(attemptDate, "attemptDate");
            Intrinsics.checkNotNullParameter(resultDate, "resultDate");
            Intrinsics.checkNotNullParameter(remoteAddress, "remoteAddress");
            Intrinsics.checkNotNullParameter(supportMaterial, "quizSupportMaterial");
            Intrinsics.checkNotNullParameter(resourceType, "quizResourceType");

            this.status = status;
            this.testId = testId;
            this.name = name;
            this.packageId = packageId;
            this.sectionName = sectionName;
            this.icon = icon;
            this.totalQuestions = totalQuestions;
            this.duration = duration;
            this.maxMarks = maxMarks;
            this.language = language;
            this.scheduleDate = scheduleDate;
            this.endDate = endDate;
            this.attemptDate = attemptDate;
            this.resultDate = resultDate;
            this.resetTest = resetTest;
            this.showNote = showNote;
            this.remoteAddress = remoteAddress;
            this.supportMaterial = supportMaterial;
            this.resourceType = resourceType;
        }

        /**
         * Builds text such as "50 Questions| Time 1 hrs 30 mins" from totalQuestions and duration
         * in seconds; seconds short of a full minute are dropped.
         */
        public final String getQuestionSummary() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.totalQuestions).append(" Questions| Time ");
            
            long duration = this.duration;
            // Despite its name, hours holds the seconds left over after whole hours, e.g. 5400 %
            // 3600 = 1800, giving minutes = 30 and hoursInt = 1.
            long hours = duration % 3600;
            int minutes = (int) (hours / 60);
            int hoursInt = (int) (duration / 3600);
            
            // Under one hour only minutes are shown, so 2700 gives "45 mins" and 59 gives "0
            // mins"; from 3600 on hours are added, so 5400 gives "1 hrs 30 mins".
            String timeText = duration < 3600L 
                ? minutes + " mins"
                : hoursInt + " hrs " + minutes + " mins";
                
            return sb.append(timeText).toString();
        }

        @Override
        public final int hashCode() {
            // Follows the chained 31-multiplier scheme over all nineteen fields in declaration
            // order, the same fields equals compares; overflow simply wraps around. status is an
            // enum here, whose hashCode is identity-based, so hash values can differ between
            // process runs.
            int result = (this.status.hashCode() * 31 + this.testId) * 31;
            result = ((result + this.name.hashCode()) * 31);
            result = ((result + this.packageId.hashCode()) * 31);
            result = ((result + this.sectionName.hashCode()) * 31);
            result = (((result + this.icon.hashCode()) * 31) + this.totalQuestions) * 31;
            // Folds the 64-bit duration into 32 bits by XOR of its high and low halves, as
            // Long.hashCode does.
            int longResult = (int) (this.duration ^ (this.duration >>> 32));
            // Float.hashCode works on the float's bit pattern, consistent with the Float.compare
            // test in equals.
            result = (((result + longResult) * 31 + Float.hashCode(this.maxMarks)) * 31);
            result = ((result + this.language.hashCode()) * 31);
            result = ((result + this.scheduleDate.hashCode()) * 31);
            result = ((result + this.endDate.hashCode()) * 31);
            result = ((result + this.attemptDate.hashCode()) * 31);
            result = ((result + this.resultDate.hashCode()) * 31);
            // Booleans contribute 1 for true and 0 for false.
            result = (result + (this.resetTest ? 1 : 0)) * 31;
            result = (result + (this.showNote ? 1 : 0)) * 31;
            result = ((result + this.remoteAddress.hashCode()) * 31);
            result = (this.supportMaterial.hashCode() + result) * 31;
            return this.resourceType.hashCode() + result;
        }

        /**
         * Copies a subset of fields into a new TestDetails, turning numbers into strings; icon,
         * sectionName, language, endDate, attemptDate, the two flags and both nested objects are
         * not carried over.
         */
        public final TestDetails toContentItem() {
            TestDetails contentItem = new TestDetails();
            contentItem.packageId = this.packageId;
            // String.valueOf gives decimal text, e.g. testId 42 becomes "42", and below maxMarks
            // 100f becomes "100.0".
            contentItem.testId = String.valueOf(this.testId);
            contentItem.testDuration = String.valueOf(this.duration);
            contentItem.testName = this.name;
            contentItem.resultDate = this.resultDate;
            contentItem.scheduledDate = this.scheduleDate;
            contentItem.maxMarks = String.valueOf(this.maxMarks);
            contentItem.totalQuestions = String.valueOf(this.totalQuestions);
            // Uses the status's toString, whereas writeToParcel uses name().
            contentItem.status = this.status.toString();
            // This gets scheduleDate as formatted by
            // getFormattedScheduleDate.
            contentItem.formattedScheduleDate = getFormattedScheduleDate();
            contentItem.remoteAddr = this.remoteAddress;
            return contentItem;
        }

        @Override
        public final String toString() {
            // Lists every field in declaration order as Quiz(status=..., ...,
            // quizResourceType=...), with the nested objects rendered by their own toString.
            StringBuilder builder = TextBuilder.start("Quiz(status=");
            builder.append(this.status);
            builder.append(", testId=").append(this.testId);
            builder.append(", name=").append(this.name);
            builder.append(", packageId=").append(this.packageId);
            builder.append(", sectionName=").append(this.sectionName);
            builder.append(", icon=").append(this.icon);
            builder.append(", totalQuestions=").append(this.totalQuestions);
            builder.append(", duration=").append(this.duration);
            builder.append(", maxMarks=").append(this.maxMarks);
            builder.append(", language=").append(this.language);
            builder.append(", scheduleDate=").append(this.scheduleDate);
            builder.append(", endDate=").append(this.endDate);
            builder.append(", attemptDate=").append(this.attemptDate);
            builder.append(", resultDate=").append(this.resultDate);
            builder.append(", resetTest=").append(this.resetTest);
            builder.append(", showNote=").append(this.showNote);
            builder.append(", remoteAddress=").append(this.remoteAddress);
            builder.append(", quizSupportMaterial=").append(this.supportMaterial);
            builder.append(", quizResourceType=").append(this.resourceType);
            builder.append(')');
            return builder.toString();
        }

        public final String getLanguage() {
            return this.language;
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        public final QuizResourceType getResourceType() {
            return this.resourceType;
        }

        /* ---- Parcelable ---- */
        public static final class QuizCreator implements Parcelable.Creator {
            /**
             * Reads fields in exactly the order writeToParcel writes them; Parcel reads are
             * positional, so any reorder or type change on either side shifts every later field.
             */
            @Override
            public final Object createFromParcel(final Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // valueOf throws if the stored name has no matching constant, and a null name
                // throws NullPointerException; booleans come back as true for any nonzero int,
                // matching the 1/0 written; the nested objects are read by their own creators from
                // the current parcel position, mirroring the delegated writes.
                return new Quiz(
                        AttemptStatus.valueOf(parcel.readString()),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readFloat(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        QuizSupportMaterial.CREATOR.createFromParcel(parcel),
                        QuizResourceType.CREATOR.createFromParcel(parcel)
                );
            }

            @Override
            public final Object[] newArray(final int i) {
                return new Quiz[i];
            }
        }

        @Override
        public final boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof Quiz)) return false;
            Quiz otherQuiz = (Quiz) other;
            // Compares the same nineteen fields hashCode uses; status can use == because enum
            // constants are singletons, and Float.compare treats NaN as equal to NaN and 0.0f as
            // unequal to -0.0f, keeping equals consistent with Float.hashCode.
            return this.status == otherQuiz.status &&
                    this.testId == otherQuiz.testId &&
                    Intrinsics.areEqual(this.name, otherQuiz.name) &&
                    Intrinsics.areEqual(this.packageId, otherQuiz.packageId) &&
                    Intrinsics.areEqual(this.sectionName, otherQuiz.sectionName) &&
                    Intrinsics.areEqual(this.icon, otherQuiz.icon) &&
                    this.totalQuestions == otherQuiz.totalQuestions &&
                    this.duration == otherQuiz.duration &&
                    Float.compare(this.maxMarks, otherQuiz.maxMarks) == 0 &&
                    Intrinsics.areEqual(this.language, otherQuiz.language) &&
                    Intrinsics.areEqual(this.scheduleDate, otherQuiz.scheduleDate) &&
                    Intrinsics.areEqual(this.endDate, otherQuiz.endDate) &&
                    Intrinsics.areEqual(this.attemptDate, otherQuiz.attemptDate) &&
                    Intrinsics.areEqual(this.resultDate, otherQuiz.resultDate) &&
                    this.resetTest == otherQuiz.resetTest &&
                    this.showNote == otherQuiz.showNote &&
                    Intrinsics.areEqual(this.remoteAddress, otherQuiz.remoteAddress) &&
                    Intrinsics.areEqual(this.supportMaterial, otherQuiz.supportMaterial) &&
                    Intrinsics.areEqual(this.resourceType, otherQuiz.resourceType);
        }

        public final QuizSupportMaterial getSupportMaterial() {
            return this.supportMaterial;
        }

        public final String getSectionName() {
            return this.sectionName;
        }

        public final AttemptStatus getStatus() {
            return this.status;
        }

        public final String getFormattedScheduleDate() {
            // Hands scheduleDate, a null second argument and the DATE_AND_YEAR pattern to
            // TimeUtils.convertStringFormat and returns its result unchanged.
            return TimeUtils.convertStringFormat(this.scheduleDate, null, formats.DateConstants.DATE_AND_YEAR.pattern);
        }

        public final int getTestId() {
            return this.testId;
        }

        @Override
        public final void writeToParcel(final Parcel parcel, final int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Writes the enum by name() so QuizCreator can rebuild it with valueOf.
            parcel.writeString(this.status.name());
            parcel.writeInt(this.testId);
            parcel.writeString(this.name);
            parcel.writeString(this.packageId);
            parcel.writeString(this.sectionName);
            parcel.writeString(this.icon);
            parcel.writeInt(this.totalQuestions);
            parcel.writeLong(this.duration);
            parcel.writeFloat(this.maxMarks);
            parcel.writeString(this.language);
            parcel.writeString(this.scheduleDate);
            parcel.writeString(this.endDate);
            parcel.writeString(this.attemptDate);
            parcel.writeString(this.resultDate);
            // Booleans are written as 1 or 0 ints; every write here must stay in step with the
            // reads in QuizCreator.
            parcel.writeInt(this.resetTest ? 1 : 0);
            parcel.writeInt(this.showNote ? 1 : 0);
            parcel.writeString(this.remoteAddress);
            // Nested objects write their own fields inline into the same parcel, so their parcel
            // format is part of Quiz's.
            this.supportMaterial.writeToParcel(parcel, flags);
            this.resourceType.writeToParcel(parcel, flags);
        }
    }

    /* Quiz Resource Type Model */
    public static final class QuizResourceType implements Parcelable {
        /**
         * Public static creator used by Android and by QuizCreator to read this type from a
         * Parcel.
         */
        public static final Parcelable.Creator<QuizResourceType> CREATOR = new ResourceTypeCreator();

        /**
         * The only field allowed to be null; hashCode, equals and the parcel format each handle
         * that case.
         */
        @SerializedName("id")
        private final Integer id;

        @SerializedName("type")
        private String type;

        @SerializedName("name")
        private final String name;

        /**
         * type and name must be non-null, while id may be null.
         */
        public QuizResourceType(Integer id, String type, String name) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(name, "name");
            this.id = id;
            this.type = type;
            this.name = name;
        }

        public final String getName() {
            return this.name;
        }

        public final String getType() {
            return this.type;
        }

        @Override
        public final int hashCode() {
            // A null id contributes 0, so the result is ((idHash * 31) + type.hashCode()) * 31 +
            // name.hashCode().
            int hash = (this.id == null ? 0 : this.id.hashCode()) * 31;
            hash = ((hash + this.type.hashCode()) * 31);
            return this.name.hashCode() + hash;
        }

        @Override
        public final String toString() {
            return StringUtils2.finish(TextBuilder.start("QuizResourceType(id=").append(this.id)
                    .append(", type=").append(this.type).append(", name="), this.name, ')');
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        public static final class ResourceTypeCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(final Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The first int is a presence flag: 0 means a null id and no value follows,
                // otherwise the next int is the id, e.g. id 7 is stored as 1 then 7.
                return new QuizResourceType(
                        parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                        parcel.readString(),
                        parcel.readString()
                );
            }

            @Override
            public final Object[] newArray(final int size) {
                return new QuizResourceType[size];
            }
        }

        @Override
        public final boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof QuizResourceType)) return false;
            QuizResourceType otherType = (QuizResourceType) other;
            // Intrinsics.areEqual is null-safe, so two null ids compare equal.
            return Intrinsics.areEqual(this.id, otherType.id) &&
                    Intrinsics.areEqual(this.type, otherType.type) &&
                    Intrinsics.areEqual(this.name, otherType.name);
        }

        @Override
        public final void writeToParcel(final Parcel parcel, final int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Writes the presence flag before the value so createFromParcel knows whether to read
            // an id; a null id writes only the 0.
            if (this.id == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(this.id);
            }
            parcel.writeString(this.type);
            parcel.writeString(this.name);
        }
    }

    /* Quiz Support Material Model */
    public static final class QuizSupportMaterial implements Parcelable {
        /**
         * Public static creator used by Android and by QuizCreator to read this type from a
         * Parcel.
         */
        public static final Parcelable.Creator<QuizSupportMaterial> CREATOR = new SupportMaterialCreator();

        /**
         * Gson fills the two fields from the JSON keys awsS3bucket and awsS3object; getFileName
         * derives a file name from the object key.
         */
        @SerializedName("awsS3bucket")
        private String s3Bucket;

        @SerializedName("awsS3object")
        private final String s3Key;

        /**
         * Both the bucket and the key must be non-null.
         */
        public QuizSupportMaterial(String s3Bucket, String s3Key) {
            Intrinsics.checkNotNullParameter(s3Bucket, "s3bucket");
            Intrinsics.checkNotNullParameter(s3Key, "s3Key");
            this.s3Bucket = s3Bucket;
            this.s3Key = s3Key;
        }

        /**
         * Returns the part of s3Key after its last '/', e.g. "materials/unit1/notes.pdf" gives
         * "notes.pdf"; a key with no slash is returned whole and a key ending in '/' yields an
         * empty string.
         */
        public final String getFileName() {
            String path = this.s3Key;
            Intrinsics.checkNotNullParameter(path, "<this>");

            // Part of the key after the last '/'
            int lastSlashIndex = path.lastIndexOf("/");
            // lastIndexOf returns -1 when there is no slash, leaving path as the whole key.
            if (lastSlashIndex != -1) {
                int startIndex = lastSlashIndex + 1;
                // Starting one past the slash leaves the slash itself out of the result.
                path = path.substring(startIndex, path.length());
                Intrinsics.checkNotNullExpressionValue(path, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            }
            return path;
        }

        @Override
        public final String toString() {
            return StringUtils2.finish(TextBuilder.start("QuizSupportMaterial(s3bucket=")
                    .append(this.s3Bucket).append(", s3Key="), this.s3Key, ')');
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        public final String getS3Key() {
            return this.s3Key;
        }

        public final String getS3Bucket() {
            return this.s3Bucket;
        }

        public static final class SupportMaterialCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(final Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads the bucket and then the key, the order writeToParcel writes them.
                return new QuizSupportMaterial(parcel.readString(), parcel.readString());
            }

            @Override
            public final Object[] newArray(final int size) {
                return new QuizSupportMaterial[size];
            }
        }

        @Override
        public final boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof QuizSupportMaterial)) return false;
            QuizSupportMaterial otherMaterial = (QuizSupportMaterial) other;
            // Compares bucket and key, the same two fields hashCode uses.
            return Intrinsics.areEqual(this.s3Bucket, otherMaterial.s3Bucket) &&
                    Intrinsics.areEqual(this.s3Key, otherMaterial.s3Key);
        }

        @Override
        public final int hashCode() {
            // Chained hash: bucket hash times 31 plus key hash.
            int hash = this.s3Bucket.hashCode();
            return hash * 31 + this.s3Key.hashCode();
        }

        @Override
        public final void writeToParcel(final Parcel parcel, final int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // The bucket-then-key order must match SupportMaterialCreator.createFromParcel.
            parcel.writeString(this.s3Bucket);
            parcel.writeString(this.s3Key);
        }
    }
}
