/*
 * Callback that hands a ResultData to its single accept method.
 */
package app.callbacks;

import quiz.result.ResultData;

public interface ResultCallback2 {

    void accept(ResultData data);
}
