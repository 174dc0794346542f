/*
 * Gson target for a test-selection payload: lists of question-count options, mediums and subjects,
 * plus a map from string keys to topic lists. Every class here has a no-argument constructor and
 * private fields that Gson sets through the @SerializedName keys. With getters only, instances are
 * read-only to other code. equals, hashCode and toString compare, hash and print by those fields.
 */
package app.torrador;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public final class IxlaliaSelectTestDto {
    /**
     * Each of these stays null when its key is absent from the JSON, and the getters return that
     * null unchanged.
     */
    @SerializedName("number_of_questions")
    private List<NumberOfQuestion> numberOfQuestions;
    @SerializedName("medium")
    private List<String> medium;
    @SerializedName("subjects")
    private List<Subject> subjects;
    /**
     * Map keys are kept exactly as the member names in the JSON object, and each value is the list
     * of topics under that key.
     */
    @SerializedName("topics")
    private Map<String, List<Topic>> topics;

    public IxlaliaSelectTestDto() {
    }

    @Override
    public final String toString() {
        // Fields are printed in a different order from their declaration, with medium first.
        return "IxlaliaSelectTestDto(medium=" + this.medium + ", numberOfQuestions=" + this.numberOfQuestions + ", subjects=" +
                this.subjects + ", topics=" + this.topics + ')';
    }

    public final List<String> getMedium() {
        return medium;
    }

    public final List<NumberOfQuestion> getNumberOfQuestions() {
        return numberOfQuestions;
    }

    public final List<Subject> getSubjects() {
        return subjects;
    }

    public final Map<String, List<Topic>> getTopics() {
        return topics;
    }

    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof IxlaliaSelectTestDto)) return false;

        IxlaliaSelectTestDto obj = (IxlaliaSelectTestDto) other;
        // Comparisons tolerate null, so two instances whose fields are the same nulls are equal.
        if (!Intrinsics.areEqual(this.medium, obj.medium)) return false;

        if (!Intrinsics.areEqual(this.numberOfQuestions, obj.numberOfQuestions)) return false;

        if (!Intrinsics.areEqual(this.subjects, obj.subjects)) return false;

        if (!Intrinsics.areEqual(this.topics, obj.topics)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, matching equals, which accepts nulls.
        int result = medium != null ? medium.hashCode() : 0;
        // With medium and subjects null, the result is 31 * (31 * (31 * 0 + hq) + 0) + ht, where
        // hq and ht are the hashes of numberOfQuestions and topics.
        result = 31 * result + (numberOfQuestions != null ? numberOfQuestions.hashCode() : 0);
        result = 31 * result + (subjects != null ? subjects.hashCode() : 0);
        result = 31 * result + (topics != null ? topics.hashCode() : 0);
        return result;
    }

    /**
     * One question-count option: an id, a title and a duration, all copied from JSON without
     * checks.
     */
    public static final class NumberOfQuestion {
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        /**
         * A missing "duration" key leaves this int at 0, as a missing "id" does for the id.
         */
        @SerializedName("duration")
        private int duration;

        public NumberOfQuestion() {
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

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NumberOfQuestion)) return false;
            NumberOfQuestion obj = (NumberOfQuestion) other;
            if (this.id != obj.id) return false;
            if (!Intrinsics.areEqual(this.title, obj.title)) return false;
            if (this.duration != obj.duration) return false;
            return true;
        }

        public int hashCode() {
            int result = id;
            // Expects a non-null title; a null one makes this throw NullPointerException.
            result = 31 * result + title.hashCode();
            result = 31 * result + duration;
            return result;
        }

        public String toString() {
            return "NumberOfQuestion(id=" + this.id + ", title=" + this.title + ", duration=" + this.duration + ')';
        }
    }

    /**
     * A subject entry with a numeric id and a name, compared and hashed on both.
     */
    public static final class Subject {
        @SerializedName("subject_id")
        private int subjectId;
        @SerializedName("subject_name")
        private String subjectName;

        public Subject() {
        }

        public final int getSubjectId() {
            return this.subjectId;
        }

        public final String getSubjectName() {
            return this.subjectName;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Subject)) return false;
            Subject obj = (Subject) other;
            if (this.subjectId != obj.subjectId) return false;
            if (!Intrinsics.areEqual(this.subjectName, obj.subjectName)) return false;
            return true;
        }

        public int hashCode() {
            int result = subjectId;
            // Expects a non-null subjectName, since a null one makes this throw.
            result = 31 * result + subjectName.hashCode();
            return result;
        }

        public String toString() {
            return "Subject(subjectId=" + this.subjectId + ", subjectName=" + this.subjectName + ')';
        }
    }

    /**
     * A topic entry, the element type of the lists in the topics map.
     */
    public static final class Topic {
        @SerializedName("topic_id")
        private int topicId;
        @SerializedName("topic_name")
        private String topicName;

        public Topic() {
        }

        public final int getTopicId() {
            return this.topicId;
        }

        public final String getTopicName() {
            return this.topicName;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Topic)) return false;
            Topic obj = (Topic) other;
            if (this.topicId != obj.topicId) return false;
            if (!Intrinsics.areEqual(this.topicName, obj.topicName)) return false;
            return true;
        }

        public int hashCode() {
            int result = topicId;
            // Expects a non-null topicName, since a null one makes this throw.
            result = 31 * result + topicName.hashCode();
            return result;
        }

        public String toString() {
            return "Topic(topicId=" + this.topicId + ", topicName=" + this.topicName + ')';
        }
    }
}
