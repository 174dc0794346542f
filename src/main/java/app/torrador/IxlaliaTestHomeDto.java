/*
 * Holds one JSON response describing a list of tests. Gson fills the fields by the keys named in
 * each @SerializedName, including a list of nested Test entries and a nested Pagination block. All
 * three classes give value semantics: equals compares field by field, using Kotlin's
 * Intrinsics.areEqual for references so that two nulls match, and each hashCode folds the same
 * fields with the multiply-by-31 scheme so that equal objects hash alike. On the outer class, the
 * test list is the only field with a getter; Test exposes its fields read-only.
 */
package app.torrador;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class IxlaliaTestHomeDto {
    @SerializedName("test_list")
    private List<IxlaliaTestHomeDto.Test> testList;

    @SerializedName("is_user_registered")
    private boolean isUserRegistered;

    @SerializedName("ixlalia_test_result_url")
    private String ixlaliaTestResultUrl;

    @SerializedName("pagination")
    private IxlaliaTestHomeDto.Pagination pagination;

    @Override
    public int hashCode() {
        // Starts from the list's own hash, which for a java.util.List combines its elements in
        // order, so the same tests in another order hash differently. testList,
        // ixlaliaTestResultUrl and pagination are dereferenced directly here, so hashing throws
        // NullPointerException if any of the three is null.
        int result = testList.hashCode();
        // The boolean counts as 1 or 0. Int overflow in these products simply wraps, which does no
        // harm to a hash value.
        result = result * 31 + (this.isUserRegistered ? 1 : 0);
        result = (result * 31) + (ixlaliaTestResultUrl.hashCode());
        return (result * 31) + pagination.hashCode();
    }

    @Override
    public String toString() {
        return "IxlaliaTestHomeDto(testList=" + testList +
                ", isUserRegistered=" + isUserRegistered +
                ", ixlaliaTestResultUrl=" + ixlaliaTestResultUrl +
                ", pagination=" + pagination + ')';
    }

    public List<IxlaliaTestHomeDto.Test> getTestList() {
        return testList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof IxlaliaTestHomeDto)) return false;
        IxlaliaTestHomeDto that = (IxlaliaTestHomeDto) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so a null list matches only a null list.
        if (!Intrinsics.areEqual(testList, that.testList)) return false;
        if (isUserRegistered != that.isUserRegistered) return false;
        if (!Intrinsics.areEqual(ixlaliaTestResultUrl, that.ixlaliaTestResultUrl)) return false;
        if (!Intrinsics.areEqual(pagination, that.pagination))
            return false;
        return true;
    }

    /**
     * Page metadata from the response. All four counts are plain ints, so a key missing from the
     * JSON leaves its field at 0.
     */
    public static final class Pagination {
        @SerializedName("total_records")
        private int totalRecords;

        @SerializedName("current_page")
        private int currentPage;

        @SerializedName("total_pages")
        private int totalPages;

        @SerializedName("page_size")
        private int pageSize;

        @Override
        public String toString() {
            return "Pagination(totalRecords=" + totalRecords +
                    ", currentPage=" + currentPage +
                    ", totalPages=" + totalPages +
                    ", pageSize=" + pageSize + ')';
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof IxlaliaTestHomeDto.Pagination)) return false;
            IxlaliaTestHomeDto.Pagination that = (IxlaliaTestHomeDto.Pagination) other;
            if (totalRecords != that.totalRecords) return false;
            if (currentPage != that.currentPage) return false;
            if (totalPages != that.totalPages) return false;
            if (pageSize != that.pageSize)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Worked example: totalRecords=1, currentPage=2, totalPages=3 and pageSize=4 give 1,
            // then 1*31+2=33, then 33*31+3=1026, then 1026*31+4=31810.
            int result = totalRecords;
            result = result * 31 + currentPage;
            result = result * 31 + totalPages;
            return result * 31 + pageSize;
        }
    }

    /**
     * One entry of test_list. The JSON key test_duration is mapped to the field named duration,
     * not testDuration.
     */
    public static final class Test {
        @SerializedName("accuracy")
        private double accuracy;

        @SerializedName("appeared_on")
        private String appearedOn;

        @SerializedName("attempted")
        private int attempted;

        @SerializedName("correct")
        private int correct;

        @SerializedName("score")
        private double score;

        @SerializedName("status")
        private int status;

        @SerializedName("test_button")
        private String testButton;

        @SerializedName("test_id")
        private int testId;

        @SerializedName("test_duration")
        private int duration;

        @SerializedName("test_name")
        private String testName;

        @SerializedName("subject")
        private String subject;

        @Override
        public int hashCode() {
            // Double.valueOf(...).hashCode() hashes the bit pattern, which agrees with equals' use
            // of Double.compare: NaN matches NaN, and 0.0 differs from -0.0 in both methods.
            int result = Double.valueOf(accuracy).hashCode();
            // appearedOn is null-guarded and adds 0 when absent, but testButton, testName and
            // subject are dereferenced directly, so those three must be non-null before hashing.
            result = result * 31 + (appearedOn == null ? 0 : appearedOn.hashCode());
            result = result * 31 + attempted;
            result = result * 31 + correct;
            result = result * 31 + Double.valueOf(score).hashCode();
            result = result * 31 + status;
            result = result * 31 + (testButton.hashCode());
            result = result * 31 + testId;
            result = result * 31 + duration;
            result = result * 31 + (testName.hashCode());
            return (result * 31) + (subject.hashCode());
        }

        @Override
        public String toString() {
            return "Test(accuracy=" + accuracy +
                    ", appearedOn=" + appearedOn +
                    ", attempted=" + attempted +
                    ", correct=" + correct +
                    ", score=" + score +
                    ", status=" + status +
                    ", testButton=" + testButton +
                    ", testId=" + testId +
                    ", duration=" + duration +
                    ", testName=" + testName +
                    ", subject=" + subject +
                    ')';
        }

        public double getAccuracy() {
            return accuracy;
        }

        public String getAppearedOn() {
            return appearedOn;
        }

        public int getAttempted() {
            return attempted;
        }

        public int getCorrect() {
            return correct;
        }

        public int getDuration() {
            return duration;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof IxlaliaTestHomeDto.Test)) return false;
            IxlaliaTestHomeDto.Test that = (IxlaliaTestHomeDto.Test) other;
            // Double.compare is used rather than ==, so NaN values compare equal and the result
            // stays consistent with hashCode.
            if (Double.compare(accuracy, that.accuracy) != 0)
                return false;
            if (!Intrinsics.areEqual(appearedOn, that.appearedOn))
                return false;
            if (attempted != that.attempted) return false;
            if (correct != that.correct) return false;
            if (Double.compare(score, that.score) != 0)
                return false;
            if (status != that.status) return false;
            if (!Intrinsics.areEqual(testButton, that.testButton))
                return false;
            if (testId != that.testId) return false;
            if (duration != that.duration) return false;
            if (!Intrinsics.areEqual(testName, that.testName))
                return false;
            if (!Intrinsics.areEqual(subject, that.subject))
                return false;
            return true;
        }

        public double getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public String getSubject() {
            return subject;
        }

        public int getTestId() {
            return testId;
        }

        public String getTestName() {
            return testName;
        }
    }
}
