/*
 * Holds the result activity and the full question id list that setupQuestionList hands to the
 * question adapter as its load-more listener.
 */
package com.garritia.selmetro.app.activity.prelims;

import java.util.ArrayList;

import callbacks2.OnLoadMoreListener;

public final class ResultListListener implements OnLoadMoreListener {
    public final PreliminaryResultActivity activity;
    public final ArrayList questions;

    public ResultListListener(PreliminaryResultActivity preliminaryResultActivity, ArrayList questionIds) {
        this.activity = preliminaryResultActivity;
        this.questions = questionIds;
    }

}
