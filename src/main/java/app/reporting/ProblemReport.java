/*
 * Category and problem text for a reported problem, serialized by toString as a JSON object that
 * VideoTrackingRequest embeds as its report.
 */
package app.reporting;

import app.ui.compose.Intrinsics;

import org.json.JSONObject;

public final class ProblemReport {

    public final String category;
    public final String problem;

    public ProblemReport(String category, String problem) {
        // Only problem is checked here; category is stored without a check.
        Intrinsics.checkNotNullParameter(problem, "problem");
        this.category = category;
        this.problem = problem;
    }

    /**
     * Example: a null category and the problem a"b give {"category":"null","problem":"a\"b"},
     * because String.valueOf turns null into the text null.
     */
    @Override
    public String toString() {
        // JSON by plain concatenation, with both values quoted and escaped by JSONObject.quote.
        return "{\"category\":" + JSONObject.quote(String.valueOf(this.category)) + ",\"problem\":" + JSONObject.quote(String.valueOf(this.problem)) + "}";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProblemReport)) {
            return false;
        }
        ProblemReport problemReport = (ProblemReport) other;
        return Intrinsics.areEqual(this.category, problemReport.category) && Intrinsics.areEqual(this.problem, problemReport.problem);
    }

    @Override
    public int hashCode() {
        return (this.category.hashCode() * 31) + this.problem.hashCode();
    }
}
