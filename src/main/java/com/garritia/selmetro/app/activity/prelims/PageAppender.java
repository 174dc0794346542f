/*
 * A Runnable that drops the last entry of the activity's displayed question list and appends the
 * next batch from the owner's full question list. The adapter is told of each removal and
 * insertion, and its loadingMore flag is cleared at the end.
 */
package com.garritia.selmetro.app.activity.prelims;

import java.util.ArrayList;

public final class PageAppender implements Runnable {

    public final ResultListListener owner;

    public PageAppender(ResultListListener listener) {

        super();
        this.owner =listener;
    }

    @Override
    public void run() {

        ArrayList<String> questions = owner.activity.displayedQuestions;
        // Removes the final displayed entry before appending. After the removal the new size
        // equals that entry's old index, which is the position notifyItemRemoved reports. On an
        // empty list the index is -1 and remove throws.
        questions.remove(questions.size() - 1);
        owner.activity.questionAdapter.notifyItemRemoved(owner.activity.displayedQuestions.size());
        // Adds up to 15 more entries, capped at questions' size. For example, with 29 shown and 100
        // pending, entries 29 to 43 are added.
        int range = owner.activity.displayedQuestions.size() + 15;
        int i = owner.activity.displayedQuestions.size();
        if (range >= this.owner.questions.size()) {
            range = this.owner.questions.size();
        }
        for (; i < range; i++) {
            this.owner.activity.displayedQuestions.add((String) this.owner.questions.get(i));
            this.owner.activity.questionAdapter.notifyItemInserted(owner.activity.displayedQuestions.size() - 1);
        }
        // Reset only once the whole batch and its insert notifications are done.
        owner.activity.questionAdapter.loadingMore =false;
    }
}
