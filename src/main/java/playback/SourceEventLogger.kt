package playback

import java.io.IOException
import java.util.Objects

import app.task.a0_2
import app.task.v_2

/**
 * Each load callback evaluates loadInfo.a and discards the string, so this logger reads that field
 * but records nothing. The other callbacks are empty.
 */
class SourceEventLogger : a0_2 {
    override fun S(
        windowIndex: Int,
        mediaPeriodId: v_2.b_2?,
        loadInfo: w5.q_2,
        mediaLoad: w5.t_2?,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        Objects.toString(loadInfo.a)
    }

    override fun D(windowIndex: Int, mediaPeriodId: v_2.b_2?, loadInfo: w5.q_2, mediaLoad: w5.t_2?) {
        Objects.toString(loadInfo.a)
    }

    override fun L(windowIndex: Int, mediaPeriodId: v_2.b_2?, mediaLoad: w5.t_2?) {
    }

    override fun h0(windowIndex: Int, mediaPeriodId: v_2.b_2?, mediaLoad: w5.t_2?) {
    }

    override fun W(windowIndex: Int, mediaPeriodId: v_2.b_2?, loadInfo: w5.q_2?, mediaLoad: w5.t_2?) {
    }

    override fun J(windowIndex: Int, mediaPeriodId: v_2.b_2?, loadInfo: w5.q_2, mediaLoad: w5.t_2?) {
        Objects.toString(loadInfo.a)
    }
}
