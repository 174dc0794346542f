/*
 * Holds one test attempt's result, filled from a JSONObject with the opt getters, so missing
 * integer keys give 0 and missing string keys give an empty string instead of throwing. Score,
 * accuracy and topper score are then rounded to at most two decimals, half-up, by formatting each
 * to a string and parsing it back.
 */
package app.model3;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public final class TestResult {
    public double accuracy;
    public int correct;
    public String rank;
    public double score;
    public double maxMarks;
    /**
     * These defaults of 1 hold only for the no-arg constructor; the JSON constructor overwrites
     * them, with 0 when the key is missing.
     */
    public int totalQuestions = 1;
    public int attempted = 1;
    public int incorrect;
    public int totalStudents;
    public int skipped;
    public String note;
    public double topperScore;

    public TestResult() {

    }

    public TestResult(JSONObject jo) {
        totalQuestions = jo.optInt("total_questions");
        attempted = jo.optInt("attempted");
        correct = jo.optInt("correct");
        incorrect = jo.optInt("incorrect");
        skipped = jo.optInt("skipped");
        rank = jo.optString("rank");
        totalStudents = jo.optInt("total_students");
        maxMarks = jo.optDouble("max_marks");
        score = jo.optDouble("score");
        note = jo.optString("note");
        try {
            // Accuracy is read as a string; a missing key gives "", which fails to parse and sets
            // -1, and that value then survives the rounding below unchanged.
            accuracy = Double.parseDouble(jo.optString("accuracy"));
        } catch (NumberFormatException nfe) {
            accuracy = -1;
            nfe.printStackTrace();
        }
        topperScore = jo.optDouble("toppers_score");

        // Locale.US gives a '.' decimal separator, and grouping is turned off so no commas appear;
        // both are needed for the Double constructor to parse the string back. For example, 12.345
        // formats to "12.35" and 7.0 formats to "7".
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setGroupingUsed(false);

        score = new Double(format.format(score));
        accuracy = new Double(format.format(accuracy));
        topperScore = new Double(format.format(topperScore));
    }
}
