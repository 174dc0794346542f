package exams;

import app.model3.ProtectedDocument;
import app.model3.QuestionPaperSet;

import java.util.ArrayList;

/**
 * One mains test of a package: its dates, the stored paths and file names of its papers, answer
 * formats and answer scripts, their protection settings, and the good copies shared for it. The
 * paths are empty (or a single character) when a paper is not available.
 */
public final class MainsTest {
    public int id;
    public int testId;
    public String testDate = "None";
    public String appearedOn = "None";
    public String syllabus = "";
    public boolean hasDiscussionVideo;
    public String questionPaper = "";
    public String answerSheetBlank = "";
    public String answerFormat = "";
    public String answerFormatHindi = "";
    public String answerScriptUnchecked = "";
    public String answerScriptChecked = "";
    public String questionPaperName = "";
    public String answerBookletName = "";
    public String answerFormatName = "";
    public String answerFormatHindiName = "";
    public String answerScriptCheckedName = "";
    public String answerScriptUncheckedName = "";
    public ArrayList<String> goodCopies = new ArrayList<>();
    public ProtectedDocument goodCopiesConfig;
    public QuestionPaperSet documents = new QuestionPaperSet();

    public final ArrayList<String> getGoodCopies() {
        return goodCopies;
    }
}
