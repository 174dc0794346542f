package app.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import kotlin.Triple;

/**
 * What the personalised-test form hands to the test screens: the chosen subjects and topics (id to
 * name), the medium, the question count / duration / label choice, the test name, whether previous
 * years' questions are wanted, and whether a started test is being resumed.
 */
public final class IxlaliaIntentData implements Parcelable {
    public final Map<String, String> selectedSubjects;
    public final Map<String, String> selectedTopics;
    public final String medium;
    public final Triple<Integer, Integer, String> noOfQuestions;
    public final String testName;
    public final boolean pyq;
    public final boolean caseResume;

    public IxlaliaIntentData(Map<String, String> selectedSubjects, Map<String, String> selectedTopics, String medium,
                             Triple<Integer, Integer, String> noOfQuestions, String testName, boolean pyq, boolean caseResume) {
        this.selectedSubjects = selectedSubjects;
        this.selectedTopics = selectedTopics;
        this.medium = medium;
        this.noOfQuestions = noOfQuestions;
        this.testName = testName;
        this.pyq = pyq;
        this.caseResume = caseResume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeMap(selectedSubjects);
        out.writeMap(selectedTopics);
        out.writeString(medium);
        out.writeSerializable(noOfQuestions);
        out.writeString(testName);
        out.writeInt(pyq ? 1 : 0);
        out.writeInt(caseResume ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    public static final Creator<IxlaliaIntentData> CREATOR = new Creator<IxlaliaIntentData>() {
        @Override
        public IxlaliaIntentData createFromParcel(Parcel in) {
            Map<String, String> subjects = new HashMap<>();
            in.readMap(subjects, IxlaliaIntentData.class.getClassLoader());
            Map<String, String> topics = new HashMap<>();
            in.readMap(topics, IxlaliaIntentData.class.getClassLoader());
            String medium = in.readString();
            Triple<Integer, Integer, String> count = (Triple<Integer, Integer, String>) in.readSerializable();
            return new IxlaliaIntentData(subjects, topics, medium, count, in.readString(), in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public IxlaliaIntentData[] newArray(int size) {
            return new IxlaliaIntentData[size];
        }
    };
}
