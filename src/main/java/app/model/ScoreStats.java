/*
 * Turns four answer counts from a JSON object, under keys a to d, into whole-number percentages of
 * their sum, picks one of them by mode, and compares that sum with an expected total.
 */
package app.model;

import org.json.JSONObject;

public final class ScoreStats
{
    /**
     * Raw counts
     */
    public int correctCount = 0;
    public int wrongCount = 0;
    public int skippedCount = 0;

    /**
     * Percent values
     */
    public int correctPercent = 0;
    public int wrongPercent = 0;
    public int skippedPercent = 0;
    public int unansweredPercent = 0;
    public int remainingPercent = 0;

    public int modePercent = 0;
    public int missingPercent = 0;
    public int presentPercent = 0;


    public int mode;
    public int total;

    public ScoreStats(int total, int mode, JSONObject counts)
    {
        this.total = total;
        this.mode = mode;

        // optString returns an empty string for a missing key, and Integer.parseInt then throws
        // NumberFormatException out of the constructor.
        correctCount = Integer.parseInt(counts.optString("a"));
        wrongCount = Integer.parseInt(counts.optString("b"));
        skippedCount = Integer.parseInt(counts.optString("c"));
        int unatempted = Integer.parseInt(counts.optString("d"));

        int sum = correctCount + wrongCount + skippedCount + unatempted;
        // With a zero sum every count percentage, modePercent and remainingPercent stay 0.
        if (sum > 0)
        {
            // The cast applies to 100f times the count before the integer division, so results
            // truncate; for counts 1, 1, 1, 0 the sum is 3, each of the first three is 33 and
            // unansweredPercent takes the leftover 1.
            correctPercent = (int) (100f * correctCount) / sum;
            wrongPercent = (int) (100f * wrongCount) / sum;
            skippedPercent = (int) (100f * skippedCount) / sum;
            unansweredPercent = 100 - (correctPercent + wrongPercent + skippedPercent);
            // Modes 1 to 4 pick correct, wrong, skipped or unanswered; any other mode gives 0, so
            // remainingPercent becomes 100.
            switch (mode)
            {
                case 1:
                {
                    modePercent = correctPercent;
                    break;
                }
                case 2:
                {
                    modePercent = wrongPercent;
                    break;
                }
                case 3:
                {
                    modePercent = skippedPercent;
                    break;
                }
                case 4:
                {
                    modePercent = unansweredPercent;
                    break;
                }
                default:
                {
                    modePercent = 0;
                }
            }
            remainingPercent = 100 - modePercent;
        }
        // share of the total that is not covered by the counted answers
        missingPercent = total > 0 ? (int) (100f * (total - sum)) / total : 0;
        // Example: total 10 and sum 8 give missingPercent 20 and presentPercent 80; a total of 0
        // gives 0 and 100.
        presentPercent = 100 - missingPercent;
    }
}
