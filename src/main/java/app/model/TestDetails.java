/*
 * Describes one test as public strings built from a JSON object in one of two ways and passed
 * between components as a Parcelable. The preliminary path reads a subset of keys leniently with
 * optString, while parseFields reads a larger set strictly with getString and stops at the first
 * missing key. getScheduleText turns the scheduled date and an end or rank end date into display
 * text through TimeUtils. writeToParcel and the Parcel constructor move the same 26 fields in the
 * same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.calendar.format.TimeUtils;

public final class TestDetails implements Parcelable
{

    /**
     * Has one constant, so the two-argument constructor takes its else branch only when the type
     * is null.
     */
    public enum TestType
    {
        PRELIMINARY_TEST,
    }

    public String testName, testId, packageId, testDuration, totalQuestions, scheduledDate,
            attempted, status, appearedOn, maxMarks, resultDate, rankEndDate, syllabus, readingList;

    public String remoteAddr, watermark, passRequirement, questionPaper, questionPaperHindi,
            questionPaperCombined;
    public String answerFormat, answerFormatHindi, answerFormatCombined, discussionVideo, endDate;

    /*..................toppers marks....................................*/
    public String toppersMarks;

    /** The schedule date as the quiz list hands it over, already formatted. */
    public String formattedScheduleDate;

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public TestDetails()
    {
    }

    public TestDetails(TestType type, JSONObject resp)
    {
        if (TestType.PRELIMINARY_TEST == type)
        {
            try
            {
                // optString gives an empty string for a missing key, so these fields get text
                // rather than null; packageId, rankEndDate, syllabus, readingList, watermark,
                // passRequirement and the paper and format fields stay null on this path.
                testId = resp.optString("test_id");
                testName = resp.optString("local_test_name");
                testDuration = resp.optString("test_duration");
                appearedOn = resp.optString("appeared_on");
                maxMarks = resp.optString("max_marks");
                scheduledDate = resp.optString("local_scheduled");
                resultDate = resp.optString("result_date");
                remoteAddr = resp.optString("remote_addr");
                attempted = resp.optString("attempted");
                status = resp.optString("status");
                discussionVideo = resp.optString("discussion_video");
                totalQuestions = resp.optString("total_questions");
                toppersMarks = resp.optString("toppers_marks");
                // The end date key is spelled EndDate, unlike the lower-case keys; parseFields
                // reads the same spelling.
                endDate = resp.optString("EndDate");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            parseFields(resp);
        }
    }

    /**
     * Returns null when TimeUtils finds the scheduled date empty, the formatted start alone when
     * no end can be formatted, and start - end otherwise; an end without a start is dropped.
     * Example: endDate empty and rankEndDate R give the formatted scheduledDate, then " - ", then
     * the formatted R.
     */
    public final String getScheduleText()
    {


        String scheduleDate = null;
        String end = null;

        if (!TimeUtils.isEmptyDate(scheduledDate))
        {
            scheduleDate = TimeUtils.convertStringFormat(scheduledDate, null, null);
        }

        if (!TimeUtils.isEmptyDate(endDate))
        {
            end = TimeUtils.convertStringFormat(endDate, null, null);
        }

        // fall back to the rank end date when no end date could be formatted
        if ((null == end) && !TimeUtils.isEmptyDate(rankEndDate))
        {
            end = TimeUtils.convertStringFormat(rankEndDate, null, null);
        }

        if ((null != scheduleDate) && (null != end))
        {
            scheduleDate = scheduleDate + " - " + end;
        }

        return scheduleDate;
    }

    /**
     * Each getString throws JSONException for a missing key, so fields read before that key are
     * set and the rest keep their old values; the exception is printed and not rethrown. Example:
     * with no syllabus key, testName through rankEndDate and maxMarks are filled and syllabus
     * onward stay as they were. It never sets appearedOn, remoteAddr, attempted, status or
     * toppersMarks.
     */
    public final void parseFields(JSONObject resp)
    {

        try
        {
            testName = resp.getString("local_test_name");
            testId = resp.getString("test_id");
            packageId = resp.getString("package_id");
            testDuration = resp.getString("test_duration");
            totalQuestions = resp.getString("total_questions");
            scheduledDate = resp.getString("local_scheduled");
            resultDate = resp.getString("result_date");
            rankEndDate = resp.getString("rank_end_date");
            maxMarks = resp.getString("max_marks");
            syllabus = resp.getString("syllabus");
            readingList = resp.getString("reading_list");
            watermark = resp.getString("watermark");
            passRequirement = resp.getString("pass_req");
            questionPaper = resp.getString("question_paper");
            questionPaperHindi = resp.getString("question_paper_hindi");
            questionPaperCombined = resp.getString("question_paper_combined");
            answerFormat = resp.getString("answer_format");
            answerFormatHindi = resp.getString("answer_format_hindi");
            answerFormatCombined = resp.getString("answer_format_combined");
            discussionVideo = resp.getString("discussion_video");
            endDate = resp.getString("EndDate");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Android rebuilds instances through this field by name; it delegates to the Parcel
     * constructor.
     */
    public final static Creator<TestDetails> CREATOR = new Creator<TestDetails>()
    {
        @Override
        public TestDetails createFromParcel(Parcel in)
        {
            return new TestDetails(in);
        }

        @Override
        public TestDetails[] newArray(int size)
        {
            return new TestDetails[size];
        }
    };

    public TestDetails(Parcel in)
    {
        // Reads the 21 fields parseFields knows, with packageId before testId as written, then the
        // five preliminary-only fields; the order must match writeToParcel exactly or values land
        // in the wrong fields.
        testName = in.readString();
        packageId = in.readString();
        testId = in.readString();
        testDuration = in.readString();
        totalQuestions = in.readString();
        scheduledDate = in.readString();
        resultDate = in.readString();
        rankEndDate = in.readString();
        maxMarks = in.readString();
        syllabus = in.readString();
        readingList = in.readString();
        watermark = in.readString();
        passRequirement = in.readString();
        questionPaper = in.readString();
        questionPaperHindi = in.readString();
        questionPaperCombined = in.readString();
        answerFormat = in.readString();
        answerFormatHindi = in.readString();
        answerFormatCombined = in.readString();
        discussionVideo = in.readString();
        endDate = in.readString();
        appearedOn = in.readString();
        remoteAddr = in.readString();
        attempted = in.readString();
        status = in.readString();
        toppersMarks = in.readString();
    }

    /**
     * Same as the two-argument constructor with a non-preliminary type: strict parsing through
     * parseFields.
     */
    public TestDetails(JSONObject resp)
    {
        parseFields(resp);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Same 26-field order as the Parcel constructor; formattedScheduleDate is not written, so
        // a copy read back has it null. A new field must be added at the same position in both.
        dest.writeString(testName);
        dest.writeString(packageId);
        dest.writeString(testId);
        dest.writeString(testDuration);
        dest.writeString(totalQuestions);
        dest.writeString(scheduledDate);
        dest.writeString(resultDate);
        dest.writeString(rankEndDate);
        dest.writeString(maxMarks);
        dest.writeString(syllabus);
        dest.writeString(readingList);
        dest.writeString(watermark);
        dest.writeString(passRequirement);
        dest.writeString(questionPaper);
        dest.writeString(questionPaperHindi);
        dest.writeString(questionPaperCombined);
        dest.writeString(answerFormat);
        dest.writeString(answerFormatHindi);
        dest.writeString(answerFormatCombined);
        dest.writeString(discussionVideo);
        dest.writeString(endDate);
        dest.writeString(appearedOn);
        dest.writeString(remoteAddr);
        dest.writeString(attempted);
        dest.writeString(status);
        dest.writeString(toppersMarks);
    }

}
