/*
 * Holds analysis results mapped from JSON through Gson annotations: an array of sections, each
 * with a summary of totals and a list of tests, plus a set of display messages. An AnalysisFilter
 * picks one metric, which getValue turns into a float and formatSummary or formatLabel turn into
 * text for the same section or test. toGraphInfos charts one point per section and
 * getTestGraphInfos one per test, so both follow the same getValue rules. Attempted counts are
 * derived as correct plus incorrect, not-attempted counts as total questions minus that sum, and
 * accuracy as a percentage of attempted answers.
 */
package app.analysis;

import kotlin.jvm.internal.Intrinsics;


import text.TextBuilder;


import com.google.gson.annotations.SerializedName;

import id.StringUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;


public final class TorlaTiaData {
    /**
     * Read by toGraphInfos and findSection, which loop over it directly and so need it non-null;
     * an empty array yields an empty list or null respectively.
     */
    public final Section[] sections;
    /**
     * May be null; hashCode maps a null here to 0 and equals compares it null-tolerantly.
     */
    public final Messages messages;

    public TorlaTiaData(Section[] sections, Messages messages) {
        this.sections = sections;
        this.messages = messages;
    }

    /**
     * Builds one GraphInfo per section in array order, with getValue(filter) as the point and the
     * section name as the label; e.g. two sections with scores 12.5 and 8 under SCORE give [(12.5,
     * name1), (8.0, name2)].
     */
    public final ArrayList<GraphInfo> toGraphInfos(AnalysisFilter filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        ArrayList<GraphInfo> list = new ArrayList<>();
        for (Section section : this.sections) {
            list.add(new GraphInfo(section.getValue(filter), section.getSectionName()));
        }
        return list;
    }

    /**
     * Linear scan returning the first section whose id matches, so with duplicate ids the earlier
     * one wins; returns null when none matches, and callers must check for that.
     */
    public final Section findSection(int i) {
        for (Section section : this.sections) {
            if (section.getSectionId() == i) {
                return section;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        return TextBuilder.start("TorlaTiaData(sections=").append(Arrays.toString(this.sections)).append(", messages=").append(this.messages).append(')').toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TorlaTiaData)) {
            return false;
        }
        TorlaTiaData torlaTiaData = (TorlaTiaData) o;
        // Arrays.equals compares element by element with Section.equals, so two instances holding
        // separate but equal section arrays are equal.
        if (!Arrays.equals(this.sections, torlaTiaData.sections)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messages, torlaTiaData.messages)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the content-based array hash with the messages hash using the usual 31
        // multiplier, consistent with equals above.
        int iHashCode = Arrays.hashCode(this.sections) * 31;
        Messages messages = this.messages;
        return iHashCode + (messages == null ? 0 : messages.hashCode());
    }

    /**
     * One section object; summary and tests must be present for formatSummary, getValue and
     * getTestGraphInfos, which read them without null checks.
     */
    public static final class Section {

        @SerializedName("section_id")
        private int sectionId;

        @SerializedName("section_name")
        private String sectionName;

        @SerializedName("section_icon")
        private String sectionIcon;

        @SerializedName("summary")
        private SectionSummary summary;

        @SerializedName("tests")
        private List<Test> tests;

        /**
         * Produces the label text for the chosen metric from the section summary; numbers come
         * from the same summary getters getValue uses, so text and chart point agree.
         */
        public final String formatSummary(AnalysisFilter filter) {
            Intrinsics.checkNotNullParameter(filter, "filter");
            String label;
            switch (filter) {
                case SCORE:
                    // Two decimals using the default locale, e.g. a total score of 12.5 gives
                    // "Score: 12.50".
                    label = String.format("Score: %.2f", this.summary.getTotalScore());
                    break;
                case ATTEMPTED:
                    label = TextBuilder.start("Attempted: ").append(this.summary.getAttempted()).append(" / ").append(this.summary.getTotalQuestions()).toString();
                    break;
                case NOT_ATTEMPTED:
                    label = TextBuilder.start("Not Attempted: ").append(this.summary.getNotAttempted()).append(" / ").append(this.summary.getTotalQuestions()).toString();
                    break;
                case CORRECT:
                    // The denominator is the attempted count, not total questions: 7 correct and 3
                    // incorrect give "Correct: 7 / 10".
                    label = TextBuilder.start("Correct: ").append(this.summary.getCorrect()).append(" / ").append(this.summary.getAttempted()).toString();
                    break;
                case INCORRECT:
                    label = TextBuilder.start("Incorrect: ").append(this.summary.getIncorrect()).append(" / ").append(this.summary.getAttempted()).toString();
                    break;
                // Accuracy is null when no answer was correct or incorrect, which ends as
                // "Accuracy: NA"; otherwise it is rounded to a whole number, e.g. 2 of 3 correct
                // is 66.67 and prints "Accuracy: 67%".
                case ACCURACY:
                    Number accuracy = this.summary.getAccuracy();
                    if (accuracy == null) {
                        label = null;
                    } else {
                        accuracy.floatValue();
                        String strFormat = String.format("Accuracy: %.0f", Arrays.copyOf(new Object[]{this.summary.getAccuracy()}, 1));
                        Intrinsics.checkNotNullExpressionValue(strFormat, "format(format, *args)");
                        // The percent sign is appended after formatting so it need not be escaped
                        // as %% in the pattern.
                        label = strFormat + "%";
                    }
                    if (label == null) {
                        label = "Accuracy: NA";
                    }
                    break;
                case QUESTIONS:
                    label = TextBuilder.start(" Total Questions: ").append(this.summary.getTotalQuestions()).toString();
                    break;
                // Reached only by a filter constant without a case above; it throws instead of
                // returning a null label.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return label;
        }

        /**
         * One point per test in list order, labelled with the test id as decimal text (the same
         * text getTestIdText returns) and valued by Test.getValue.
         */
        public final ArrayList<GraphInfo> getTestGraphInfos(AnalysisFilter filter) {
            Intrinsics.checkNotNullParameter(filter, "filter");
            ArrayList<GraphInfo> list = new ArrayList<>();
            for (Test test : this.tests) {
                list.add(new GraphInfo(test.getValue(filter), String.valueOf(test.getTestId())));
            }
            return list;
        }

        /**
         * Numeric counterpart of formatSummary: integer counts widen to float, and the double
         * score narrows to float, keeping about seven significant digits.
         */
        public final float getValue(AnalysisFilter filter) {
            Intrinsics.checkNotNullParameter(filter, "filter");
            switch (filter) {
                case SCORE:
                    return (float) this.summary.getTotalScore();
                case ATTEMPTED:
                    return this.summary.getAttempted();
                case NOT_ATTEMPTED:
                    return this.summary.getNotAttempted();
                case CORRECT:
                    return this.summary.getCorrect();
                case INCORRECT:
                    return this.summary.getIncorrect();
                case ACCURACY:
                    Float accuracy = this.summary.getAccuracy();
                    // With no attempts this returns -0.0f, which == treats as 0.0f so it plots at
                    // zero, while Float.compare and GraphInfo.equals still tell it apart from a
                    // real 0% accuracy.
                    return accuracy != null ? accuracy.floatValue() : -0.0f;
                case QUESTIONS:
                    return this.summary.getTotalQuestions();
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        @Override
        public final int hashCode() {
            // Folds fields with the multiplier 31 in the order equals checks them; sectionIcon may
            // be null and counts as 0, while sectionName, summary and tests are dereferenced and
            // must be non-null here.
            int iHashCode = this.sectionId * 31;
            return this.tests.hashCode() + ((this.summary.hashCode() + (((((iHashCode + this.sectionName.hashCode()) * 31) + (this.sectionIcon == null ? 0 : this.sectionIcon.hashCode())) * 31)) * 31));
        }

        @Override
        public final String toString() {
            return TextBuilder.start("Section(sectionID=").append(this.sectionId).append(", sectionName=").append(this.sectionName).append(", sectionIcon=").append(this.sectionIcon).append(", summary=").append(this.summary).append(", tests=").append(this.tests).append(')').toString();
        }

        public final int getSectionId() {
            return this.sectionId;
        }

        public final String getSectionIcon() {
            return this.sectionIcon;
        }

        public final String getSectionName() {
            return this.sectionName;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Section)) {
                return false;
            }
            Section section = (Section) o;
            if (this.sectionId != section.sectionId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.sectionName, section.sectionName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.sectionIcon, section.sectionIcon)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.summary, section.summary)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tests, section.tests)) {
                return false;
            }
            return true;
        }

        public final List<Test> getTests() {
            return this.tests;
        }

        /**
         * Section totals as read from JSON; attempted and not-attempted counts are computed from
         * these rather than stored.
         */
        public static final class SectionSummary {

            @SerializedName("total_questions")
            private int totalQuestions;

            @SerializedName("total_score")
            private double totalScore;

            @SerializedName("total_incorrect")
            private int totalIncorrect;

            @SerializedName("total_correct")
            private int totalCorrect;

            // Percentage of correct answers among attempted ones; null when nothing was attempted.
            public final Float getAccuracy() {
                if (this.totalCorrect + this.totalIncorrect <= 0) {
                    return null;
                }
                // Float division avoids integer truncation: 7 correct and 3 incorrect give
                // 7/10*100 = 70.0.
                return Float.valueOf(((float) this.totalCorrect) / ((float) (this.totalCorrect + this.totalIncorrect)) * 100.0f);
            }

            public final int getNotAttempted() {
                // No clamping: with 20 questions, 7 correct and 3 incorrect this is 10, and it
                // goes negative if the answer counts exceed totalQuestions.
                return this.totalQuestions - (this.totalCorrect + this.totalIncorrect);
            }

            @Override
            public final String toString() {
                return StringUtils2.finish(TextBuilder.start("Summary(questions=").append(this.totalQuestions).append(", score=").append(this.totalScore).append(", incorrect=").append(this.totalIncorrect).append(", correct="), this.totalCorrect, ')');
            }

            public final int getAttempted() {
                return this.totalCorrect + this.totalIncorrect;
            }

            public final int getCorrect() {
                return this.totalCorrect;
            }

            public final int getIncorrect() {
                return this.totalIncorrect;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof SectionSummary)) {
                    return false;
                }
                SectionSummary sectionSummary = (SectionSummary) o;
                if (this.totalQuestions != sectionSummary.totalQuestions) {
                    return false;
                }
                // Boxed Double equality compares bit patterns, so NaN equals NaN and 0.0 differs
                // from -0.0, matching the doubleToLongBits hash below.
                if (!Intrinsics.areEqual(Double.valueOf(this.totalScore), Double.valueOf(sectionSummary.totalScore))) {
                    return false;
                }
                if (this.totalIncorrect != sectionSummary.totalIncorrect) {
                    return false;
                }
                return this.totalCorrect == sectionSummary.totalCorrect;
            }

            public final int getTotalQuestions() {
                return this.totalQuestions;
            }

            public final double getTotalScore() {
                return this.totalScore;
            }

            @Override
            public final int hashCode() {
                int iHashCode = this.totalQuestions * 31;
                long jDoubleToLongBits = Double.doubleToLongBits(this.totalScore);
                // XOR of the high and low 32 bits folds the long into an int, the same value
                // Double.hashCode would give.
                return ((((iHashCode + ((int) (jDoubleToLongBits ^ (jDoubleToLongBits >>> 32)))) * 31) + this.totalIncorrect) * 31) + this.totalCorrect;
            }
        }

        /**
         * One test entry with its own counts, score, status and schedule metadata; its getValue,
         * formatLabel and breakdowns mirror the section summary rules but use the test's own
         * fields.
         */
        public static final class Test {
            @SerializedName("test_id")
            private int testId;

            @SerializedName("total_score")
            private double score;

            @SerializedName("total_questions")
            private int questions;

            @SerializedName("total_incorrect")
            private int incorrect;

            @SerializedName("total_correct")
            private int correct;

            @SerializedName("test_name")
            private String testName;

            /**
             * Taken as given from JSON; the count-based values here never read it, so it can
             * disagree with correct plus incorrect.
             */
            @SerializedName("is_attempted")
            private boolean attempted;

            /**
             * Gson matches the JSON status string "0" to "3" to the constant carrying that
             * SerializedName.
             */
            @SerializedName("status")
            private TestStatus status;

            @SerializedName("result_date")
            private String resultDate;

            @SerializedName("remote_addr")
            private String remoteAddress;

            @SerializedName("appeared_on")
            private String appearedOn;

            @SerializedName("scheduled_date")
            private String scheduledDate;

            @SerializedName("duration")
            private int duration;

            // Percentage of correct answers among attempted ones; null when nothing was attempted.
            public final Float getAccuracy() {
                if (this.correct + this.incorrect <= 0) {
                    return null;
                }
                return Float.valueOf(((float) this.correct) / ((float) (this.correct + this.incorrect)) * 100.0f);
            }

            /**
             * Same labels as Section.formatSummary, computed from this test's counts, so a test
             * and its section read alike for every filter.
             */
            public final String formatLabel(AnalysisFilter filter) {
                Intrinsics.checkNotNullParameter(filter, "filter");
                String label;
                switch (filter) {
                    case SCORE:
                        label = String.format("Score: %.2f", this.score);
                        break;
                    case ATTEMPTED:
                        label = TextBuilder.start("Attempted: ").append(this.correct + this.incorrect).append(" / ").append(this.questions).toString();
                        break;
                    case NOT_ATTEMPTED:
                        label = TextBuilder.start("Not Attempted: ").append(getNotAttempted()).append(" / ").append(this.questions).toString();
                        break;
                    case CORRECT:
                        label = TextBuilder.start("Correct: ").append(this.correct).append(" / ").append(this.correct + this.incorrect).toString();
                        break;
                    case INCORRECT:
                        label = TextBuilder.start("Incorrect: ").append(this.incorrect).append(" / ").append(this.correct + this.incorrect).toString();
                        break;
                    case ACCURACY:
                        Number accuracy = getAccuracy();
                        if (accuracy == null) {
                            label = null;
                        } else {
                            accuracy.floatValue();
                            // Accuracy is rounded with %.0f, e.g. 1 correct out of 3 attempted is
                            // 33.33 and prints "Accuracy: 33%".
                            String strFormat = String.format("Accuracy: %.0f", Arrays.copyOf(new Object[]{getAccuracy()}, 1));
                            Intrinsics.checkNotNullExpressionValue(strFormat, "format(format, *args)");
                            label = strFormat + "%";
                        }
                        if (label == null) {
                            label = "Accuracy: NA";
                        }
                        break;
                    case QUESTIONS:
                        label = TextBuilder.start(" Total Questions: ").append(this.questions).toString();
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return label;
            }

            public final int getNotAttempted() {
                return this.questions - (this.correct + this.incorrect);
            }

            @Override
            public final int hashCode() {
                int iHashCode = this.testId * 31;
                long jDoubleToLongBits = Double.doubleToLongBits(this.score);
                int iHashCode2 = ((((iHashCode + ((int) (jDoubleToLongBits ^ (jDoubleToLongBits >>> 32)))) * 31 + this.questions) * 31 + this.incorrect) * 31 + this.correct) * 31;
                int iHashCode3 = ((iHashCode2 + this.testName.hashCode()) * 31);
                int i = this.attempted ? 1 : 0;
                // The attempted flag adds 1 or 0, and the enum status uses its identity hash,
                // which is stable within one run.
                int h = ((this.status.hashCode() + ((iHashCode3 + i) * 31)) * 31 + this.resultDate.hashCode()) * 31;
                h = ((h + this.remoteAddress.hashCode()) * 31 + this.appearedOn.hashCode()) * 31;
                return (h + this.scheduledDate.hashCode()) * 31 + this.duration;
            }

            /**
             * Two slices that sum to total questions: 20 questions with 7 correct and 3 incorrect
             * give 10 attempted and 10 not attempted.
             */
            public final GraphInfo[] attemptedBreakdown() {
                return new GraphInfo[]{new GraphInfo(this.correct + this.incorrect, "Attempted"), new GraphInfo(getNotAttempted(), "Not Attempted")};
            }

            /**
             * Splits only the attempted answers, so its slices sum to correct plus incorrect, not
             * to total questions.
             */
            public final GraphInfo[] correctBreakdown() {
                return new GraphInfo[]{new GraphInfo(this.correct, "Correct"), new GraphInfo(this.incorrect, "Incorrect")};
            }

            public final float getValue(AnalysisFilter filter) {
                Intrinsics.checkNotNullParameter(filter, "filter");
                switch (filter) {
                    case SCORE:
                        return (float) this.score;
                    case ATTEMPTED:
                        return this.correct + this.incorrect;
                    case NOT_ATTEMPTED:
                        return getNotAttempted();
                    case CORRECT:
                        return this.correct;
                    case INCORRECT:
                        return this.incorrect;
                    case ACCURACY:
                        Float accuracy = getAccuracy();
                        // Same -0.0f fallback as Section.getValue when nothing was attempted.
                        return accuracy != null ? accuracy.floatValue() : -0.0f;
                    case QUESTIONS:
                        return this.questions;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }

            @Override
            public final String toString() {
                return StringUtils2.finish(TextBuilder.start("Test(testID=").append(this.testId).append(", score=").append(this.score).append(", questions=").append(this.questions).append(", incorrect=").append(this.incorrect).append(", correct=").append(this.correct).append(", testName=").append(this.testName).append(", isAttempted=").append(this.attempted).append(", status=").append(this.status).append(", resultDate=").append(this.resultDate).append(", remoteAddress=").append(this.remoteAddress).append(", appearedOn=").append(this.appearedOn).append(", scheduledDate=").append(this.scheduledDate).append(", duration="), this.duration, ')');
            }

            /**
             * Same count that getValue returns for ATTEMPTED.
             */
            public final int getAttemptedCount2() {
                return this.correct + this.incorrect;
            }

            public final int getCorrect() {
                return this.correct;
            }

            public final int getIncorrect() {
                return this.incorrect;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Test)) {
                    return false;
                }
                Test test = (Test) o;
                if (this.testId != test.testId) {
                    return false;
                }
                if (!Intrinsics.areEqual(Double.valueOf(this.score), Double.valueOf(test.score))) {
                    return false;
                }
                if (this.questions != test.questions) {
                    return false;
                }
                if (this.incorrect != test.incorrect) {
                    return false;
                }
                if (this.correct != test.correct) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.testName, test.testName)) {
                    return false;
                }
                if (this.attempted != test.attempted) {
                    return false;
                }
                // Enum constants are single instances, so reference comparison matches equals.
                if (this.status != test.status) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.resultDate, test.resultDate)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.remoteAddress, test.remoteAddress)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.appearedOn, test.appearedOn)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.scheduledDate, test.scheduledDate)) {
                    return false;
                }
                return this.duration == test.duration;
            }

            public final String getResultDate() {
                return this.resultDate;
            }

            public final TestStatus getStatus() {
                return this.status;
            }

            public final int getTestId() {
                return this.testId;
            }

            public final String getTestIdText() {
                return String.valueOf(this.testId);
            }

            public final String getTestName() {
                return this.testName;
            }

            /**
             * Test progress state; each constant is bound through its SerializedName to a numeric
             * string in the JSON.
             */
            public enum TestStatus {
                @SerializedName("0")
                NOT_ATTEMPTED,
                @SerializedName("1")
                RESUME,
                @SerializedName("2")
                ATTEMPTED,
                @SerializedName("3")
                RESULT_AWAITED
            }
        }
    }

    /**
     * Display texts read from the JSON keys below.
     */
    public static final class Messages {

        @SerializedName("message_info")
        private String infoMessage;

        @SerializedName("message_no_section")
        private String noSectionsMessage;

        @SerializedName("message_no_test")
        private String noTestsMessage;

        @Override
        public final int hashCode() {
            // Dereferences all three fields, so each must be non-null when hashed, while equals
            // compares them null-tolerantly.
            return this.noTestsMessage.hashCode() + ((this.infoMessage.hashCode() * 31 + this.noSectionsMessage.hashCode()) * 31);
        }

        @Override
        public final String toString() {
            return StringUtils2.finish(TextBuilder.start("Messages(infoMessage=").append(this.infoMessage).append(", noSectionsMsg=").append(this.noSectionsMessage).append(", noTestsMsg="), this.noTestsMessage, ')');
        }

        public final String getInfoMessage() {
            return this.infoMessage;
        }

        public final String getNoSectionsMessage() {
            return this.noSectionsMessage;
        }

        public final String getNoTestsMessage() {
            return this.noTestsMessage;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Messages)) {
                return false;
            }
            Messages messages = (Messages) o;
            if (!Intrinsics.areEqual(this.infoMessage, messages.infoMessage)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.noSectionsMessage, messages.noSectionsMessage)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.noTestsMessage, messages.noTestsMessage)) {
                return false;
            }
            return true;
        }
    }
}
