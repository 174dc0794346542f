package app.model;

/**
 * One bookmarked prelims question as the server sends it (fields named after its JSON keys),
 * with the Hindi text of the question, options and explanation.
 */
public final class Question {
    public String qid;
    public String sectionName;
    public String natureName;
    public String difficultyName;
    public String onlyQuestion;
    public String onlyQuestionHindi;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    public String optionAHindi;
    public String optionBHindi;
    public String optionCHindi;
    public String optionDHindi;
    public String answer;
    public String secondAnswer;
    public String explanation;
    public String explanationHindi;
}
