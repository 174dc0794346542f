package app.model3;

/**
 * Getters return the stored reference directly, with no copy or null check, so unset documents
 * come back as null.
 */
public final class QuestionPaperSet {

    @gd.b_2("question_paper")
    private ProtectedDocument questionPaper;

    @gd.b_2("question_paper_hindi")
    private ProtectedDocument questionPaperHindi;

    @gd.b_2("question_paper_combined")
    private ProtectedDocument questionPaperCombined;

    @gd.b_2("question_paper_copy")
    private ProtectedDocument questionPaperCopy;

    @gd.b_2("answer_script_checked")
    private ProtectedDocument answerScriptChecked;

    @gd.b_2("answer_script_unchecked")
    private ProtectedDocument answerScriptUnchecked;

    @gd.b_2("good_copy")
    private ProtectedDocument goodCopy;

    @gd.b_2("answer_format")
    private ProtectedDocument answerFormat;

    @gd.b_2("answer_format_hindi")
    private ProtectedDocument answerFormatHindi;

    @gd.b_2("answer_format_combined")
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
     * The getter names put checked and unchecked first; each reads the answerScript field with the
     * matching suffix.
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
