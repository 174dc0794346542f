package app.reporting;

import app.ui.compose.Intrinsics;

public final class ProblemReport {

    public final String category;
    public final String problem;

    /**
     * Only problem is null-checked. hashCode dereferences both fields.
     */
    public ProblemReport(String category, String problem) {
        Intrinsics.checkNotNullParameter(problem, "problem");
        this.category = category;
        this.problem = problem;
    }

    @Override
    public String toString() {
        // JSON by plain concatenation, with both values escaped and placed inside quotes.
        return "{\"category\":\"" + escapeJson(this.category) + "\",\"problem\":\"" + escapeJson(this.problem) + "\"}";
    }

    private static String escapeJson(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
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
        // Equal when both category and problem match. hashCode is category hash times 31 plus
        // problem hash.
        return Intrinsics.areEqual(this.category, problemReport.category) && Intrinsics.areEqual(this.problem, problemReport.problem);
    }

    @Override
    public int hashCode() {
        return (this.category.hashCode() * 31) + this.problem.hashCode();
    }
}
