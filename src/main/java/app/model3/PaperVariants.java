/*
 * Gson model for a paper's question-paper and answer-format documents, each available in three
 * forms (plain, Hindi and combined) under its own JSON key. Every field is a ProtectedDocument,
 * and a key missing from the JSON leaves its getter returning null. Unlike HandoutBundle, this
 * class is not Parcelable.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public final class PaperVariants {

    @SerializedName("question_paper")
    private ProtectedDocument questionPaper;

    @SerializedName("question_paper_hindi")
    private ProtectedDocument questionPaperHindi;

    @SerializedName("question_paper_combined")
    private ProtectedDocument questionPaperCombined;

    @SerializedName("answer_format")
    private ProtectedDocument answerFormat;

    @SerializedName("answer_format_hindi")
    private ProtectedDocument answerFormatHindi;

    @SerializedName("answer_format_combined")
    private ProtectedDocument answerFormatCombined;

    public final ProtectedDocument getAnswerFormat() {
        return answerFormat;
    }

    public final ProtectedDocument getAnswerFormatCombined() {
        return answerFormatCombined;
    }

    public final ProtectedDocument getAnswerFormatHindi() {
        return answerFormatHindi;
    }

    public final ProtectedDocument getQuestionPaper() {
        return questionPaper;
    }

    public final ProtectedDocument getQuestionPaperCombined() {
        return questionPaperCombined;
    }

    public final ProtectedDocument getQuestionPaperHindi() {
        return questionPaperHindi;
    }
}
