package app.lanvono.model;

import app.ui.compose.m_2;

import com.garritia.selmetro.app.activity.test.SampleQuestion;

/**
 * Immutable holder of ten strings, of which only answer and time may be null.
 */
public final class PTResponse {

    public final String id;

    public final String questionId;

    public final String passageId;

    public final String testId;

    public final String memberId;

    public final String answer;
    public final String time;

    public final String timeTaken;
    public final String flag;
    public final String isSubmitted;

    /**
     * Every field except answer and time is passed to m_2.f. hashCode dereferences those eight
     * directly, so they must be non-null.
     */
    public PTResponse(
            String id, String qID, String pID, String tID, String mID,
            String answer, String time, String timeTaken, String flag,
            String isSubmitted
    ) {

        m_2.f(id, "id");
        m_2.f(qID, "qID");
        m_2.f(pID, "pID");
        m_2.f(tID, "tID");
        m_2.f(mID, "mID");

        m_2.f(timeTaken, "timeTaken");
        m_2.f(flag, "flag");
        m_2.f(isSubmitted, "isSubmitted");

        this.id = id;
        this.questionId = qID;
        this.passageId = pID;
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
        int result = id.hashCode();
        result = 31 * result + questionId.hashCode();
        result = 31 * result + passageId.hashCode();
        result = 31 * result + testId.hashCode();
        result = 31 * result + memberId.hashCode();
        // answer and time are the only nullable fields, hence the 0 fallback.
        result = 31 * result + (answer == null ? 0 : answer.hashCode());
        result = 31 * result + (time == null ? 0 : time.hashCode());
        result = 31 * result + timeTaken.hashCode();
        result = 31 * result + flag.hashCode();
        result = 31 * result + isSubmitted.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PTResponse(id=" + id + ", qID=" + questionId + ", pID=" + passageId + ", tID=" + testId + ", mID=" + memberId + ", answer=" + answer + ", time=" + time + ", timeTaken=" + timeTaken + ", flag=" + flag + ", isSubmitted=" + isSubmitted + ")";
    }

    public PTResponse(
            SampleQuestion.QuestionItem obj,
            String packageId, String testID,
            String memberId, String member_ans, String isSubmitted
    ) {

        // Java allows no statements before this(...), so buildId runs inside the call to get its
        // checks done before delegating. passageId receives packageId, and time is always null.
        this(
                buildId(obj, packageId, testID, memberId, member_ans),
                obj.questionId, packageId, testID, memberId, member_ans, null,
                obj.timeTaken, obj.markedFlag, isSubmitted
        );
    }

    private static String buildId(
            SampleQuestion.QuestionItem obj,
            String packageId, String testID, String memberId, String member_ans
    ) {

        m_2.f(obj, "obj");
        m_2.f(packageId, "packageId");
        m_2.f(testID, "testID");
        m_2.f(memberId, "memberId");
        m_2.f(member_ans, "member_ans");

        // memberId and the answer do not enter the id, so every member gets the same id for a
        // given question, test and package. For example, "Q12", "T3" and "P7" give "Q12T3P7".
        return obj.questionId + testID + packageId;
    }

    /**
     * Checks the same ten fields, in the same order, that hashCode combines.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PTResponse)) return false;

        PTResponse that = (PTResponse) o;
        if (!m_2.a(this.id, that.id)) return false;
        if (!m_2.a(this.questionId, that.questionId)) return false;
        if (!m_2.a(this.passageId, that.passageId)) return false;
        if (!m_2.a(this.testId, that.testId)) return false;
        if (!m_2.a(this.memberId, that.memberId)) return false;
        if (!m_2.a(this.answer, that.answer)) return false;
        if (!m_2.a(this.time, that.time)) return false;
        if (!m_2.a(this.timeTaken, that.timeTaken)) return false;
        if (!m_2.a(this.flag, that.flag)) return false;
        return m_2.a(this.isSubmitted, that.isSubmitted);
    }
}
