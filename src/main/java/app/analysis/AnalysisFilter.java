/*
 * Lists the metrics a caller can chart or label, each with display text held in a mutable field
 * that setFilter replaces and rejects when null.
 */
package app.analysis;

import kotlin.jvm.internal.Intrinsics;

public enum AnalysisFilter {
    SCORE("Score"),
    ACCURACY("Accuracy"),
    QUESTIONS("Total Questions"),
    ATTEMPTED("Attempted"),
    NOT_ATTEMPTED("Not attempted"),
    CORRECT("Correct"),
    INCORRECT("Incorrect");

    private String filter;

    AnalysisFilter(String filter) {
        this.filter = filter;
    }

    public final String getFilter() {
        return this.filter;
    }

    public final void setFilter(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.filter = str;
    }
}
