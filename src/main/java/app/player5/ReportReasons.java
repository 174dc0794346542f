/*
 * Exposes, through a singleton holder, the string resource ids of six report reasons in a fixed
 * order.
 */
package app.player5;

import com.ralronia.aegis.R;

public interface ReportReasons {
    ReportReasonsHolder INSTANCE = ReportReasonsHolder.INSTANCE;

    final class ReportReasonsHolder {
        public static final ReportReasonsHolder INSTANCE = new ReportReasonsHolder();
        public static final Integer[] REASON_LABELS;

        static {
            // A position in this array identifies a reason, so reordering it changes which label
            // each index means.
            REASON_LABELS = new Integer[]{
                    R.string.vdo_report_does_not_start_playing,
                    R.string.vdo_report_got_an_error_message,
                    R.string.vdo_report_video_frame_dropping,
                    R.string.vdo_report_audio_quality_poor,
                    R.string.vdo_report_audio_video_out_of_sync,
                    R.string.vdo_report_other
            };
        }
    }
}
