/*
 * Gson model for the documents of one test, all of them ProtectedDocument. It holds a question
 * paper in plain, Hindi and combined forms plus a copy, checked and unchecked answer scripts, a
 * good copy, and an answer format in three forms. Any key missing from the JSON leaves that field
 * null.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public final class QuestionPaperSet {

    @SerializedName("question_paper")
    private ProtectedDocument questionPaper;

    @SerializedName("question_paper_hindi")
    private ProtectedDocument questionPaperHindi;

    @SerializedName("question_paper_combined")
    private ProtectedDocument questionPaperCombined;

    @SerializedName("question_paper_copy")
    private ProtectedDocument questionPaperCopy;

    @SerializedName("answer_script_checked")
    private ProtectedDocument answerScriptChecked;

    @SerializedName("answer_script_unchecked")
    private ProtectedDocument answerScriptUnchecked;

    @SerializedName("good_copy")
    private ProtectedDocument goodCopy;

    @SerializedName("answer_format")
    private ProtectedDocument answerFormat;

    @SerializedName("answer_format_hindi")
    private ProtectedDocument answerFormatHindi;

    @SerializedName("answer_format_combined")
    private ProtectedDocument answerFormatCombined;

    public final ProtectedDocument getQuestionPaper() {
        return questionPaper;
    }

    public final ProtectedDocument getQuestionPaperCopy() {
        return questionPaperCopy;
    }

    public final ProtectedDocument getAnswerFormat() {
        return answerFormat;
    }

    public final ProtectedDocument getAnswerFormatHindi() {
        return answerFormatHindi;
    }

    /**
     * The getter names differ from the fields: getCheckedAnswerScript reads answer_script_checked,
     * and getUncheckedAnswerScript below reads answer_script_unchecked.
     */
    public final ProtectedDocument getCheckedAnswerScript() {
        return answerScriptChecked;
    }

    public final ProtectedDocument getUncheckedAnswerScript() {
        return answerScriptUnchecked;
    }

    public final ProtectedDocument getGoodCopy() {
        return goodCopy;
    }
}
