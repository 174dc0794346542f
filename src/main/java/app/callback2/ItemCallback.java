/*
 * Callback that receives an AnalysisFilter when one is delivered.
 */
package app.callback2;

import app.analysis.AnalysisFilter;

public interface ItemCallback {
    void deliver(AnalysisFilter filter);
}
