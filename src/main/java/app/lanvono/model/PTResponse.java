/*
 * Holds one answer record for a test question as an immutable value with field-by-field equality.
 * The main constructor stores ten strings after null-checking eight of them. The second
 * constructor builds the same record from a SampleQuestion.QuestionItem plus package, test and
 * member ids, and derives id through buildId. equals and hashCode both cover all ten fields, so
 * equal records hash alike and can serve as keys in hash-based collections.
 */
package app.lanvono.model;

import kotlin.jvm.internal.Intrinsics;

import com.garritia.selmetro.app.activity.test.SampleQuestion;

public final class PTResponse {

    public final String id;

    public final String questionId;

    public final String packageId;

    public final String testId;

    public final String memberId;

    /**
     * Nullable through the main constructor. The item-based constructor passes member_ans here,
     * and buildId has already rejected it if null.
     */
    public final String answer;
    public final String time;

    public final String timeTaken;
    public final String flag;
    public final String isSubmitted;

    /**
     * Every field except answer and time is passed to Intrinsics.checkNotNullParameter. hashCode dereferences those eight
     * directly, so they must be non-null.
     */
    public PTResponse(
            String id, String qID, String pID, String tID, String mID,
            String answer, String time, String timeTaken, String flag,
            String isSubmitted
    ) {

        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(qID, "qID");
        Intrinsics.checkNotNullParameter(pID, "pID");
        Intrinsics.checkNotNullParameter(tID, "tID");
        Intrinsics.checkNotNullParameter(mID, "mID");

        Intrinsics.checkNotNullParameter(timeTaken, "timeTaken");
        Intrinsics.checkNotNullParameter(flag, "flag");
        Intrinsics.checkNotNullParameter(isSubmitted, "isSubmitted");

        this.id = id;
        this.questionId = qID;
        this.packageId = pID;
        this.testId = tID;
        this.memberId = mID;
        this.answer = answer;
        this.time = time;
        this.timeTaken = timeTaken;
        this.flag = flag;
        this.isSubmitted = isSubmitted;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier fold over the fields in declaration order, with 0 for a null answer
        // or time. It covers the same ten fields that equals compares, which keeps the two
        // consistent.
        int result = id.hashCode();
        result = 31 * result + questionId.hashCode();
        result = 31 * result + packageId.hashCode();
        result = 31 * result + testId.hashCode();
        result = 31 * result + memberId.hashCode();
        result = 31 * result + (answer == null ? 0 : answer.hashCode());
        result = 31 * result + (time == null ? 0 : time.hashCode());
        result = 31 * result + timeTaken.hashCode();
        result = 31 * result + flag.hashCode();
        result = 31 * result + isSubmitted.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Labels use the constructor parameter names qID, pID, tID and mID rather than the field
        // names. A null answer or time prints as "null".
        return "PTResponse(id=" + id + ", qID=" + questionId + ", pID=" + packageId + ", tID=" + testId + ", mID=" + memberId + ", answer=" + answer + ", time=" + time + ", timeTaken=" + timeTaken + ", flag=" + flag + ", isSubmitted=" + isSubmitted + ")";
    }

    /**
     * Java evaluates arguments left to right and buildId is the first one, so a null obj is
     * reported by its check before obj.questionId is read. obj.timeTaken and obj.markedFlag must
     * be non-null, or the delegated constructor's checks throw.
     */
    public PTResponse(
            SampleQuestion.QuestionItem obj,
            String packageId, String testID,
            String memberId, String member_ans, String isSubmitted
    ) {

        // Java allows no statements before this(...), so buildId runs inside the call to get its
        // checks done before delegating. pID fills packageId, and time is always null.
        this(
                buildId(obj, packageId, testID, memberId, member_ans),
                obj.questionId, packageId, testID, memberId, member_ans, null,
                obj.timeTaken, obj.markedFlag, isSubmitted
        );
    }

    /**
     * Joins questionId, testID and packageId with no separator: "Q7", "T2" and "P9" give "Q7T2P9".
     * memberId and member_ans are only null-checked here and do not enter the id.
     */
    private static String buildId(
            SampleQuestion.QuestionItem obj,
            String packageId, String testID, String memberId, String member_ans
    ) {

        Intrinsics.checkNotNullParameter(obj, "obj");
        Intrinsics.checkNotNullParameter(packageId, "packageId");
        Intrinsics.checkNotNullParameter(testID, "testID");
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        Intrinsics.checkNotNullParameter(member_ans, "member_ans");

        return obj.questionId + testID + packageId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so instanceof admits only PTResponse itself and the check stays
        // symmetric.
        if (!(o instanceof PTResponse)) return false;

        PTResponse that = (PTResponse) o;
        // Intrinsics.areEqual counts two nulls as equal, which matters for answer and time. Each
        // later field is compared only if every earlier one matched.
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.questionId, that.questionId)) return false;
        if (!Intrinsics.areEqual(this.packageId, that.packageId)) return false;
        if (!Intrinsics.areEqual(this.testId, that.testId)) return false;
        if (!Intrinsics.areEqual(this.memberId, that.memberId)) return false;
        if (!Intrinsics.areEqual(this.answer, that.answer)) return false;
        if (!Intrinsics.areEqual(this.time, that.time)) return false;
        if (!Intrinsics.areEqual(this.timeTaken, that.timeTaken)) return false;
        if (!Intrinsics.areEqual(this.flag, that.flag)) return false;
        return Intrinsics.areEqual(this.isSubmitted, that.isSubmitted);
    }
}
