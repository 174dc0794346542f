/*
 * Starts the supplied Intent for a mains test row, adding the row title and the test id as extras.
 */
package app.mains.download;

import android.content.Intent;
import android.view.View;

import exams.MainsTest;

public final class TestIntentClickListener implements View.OnClickListener {
    public final MainsTestAdapter handler;
    public final Intent intent;
    public final int position;
    public final MainsTest item;

    public TestIntentClickListener(MainsTestAdapter mainsTestAdapter, Intent intent, int i, MainsTest mainsTest) {
        this.handler = mainsTestAdapter;
        this.intent = intent;
        this.position = i;
        this.item = mainsTest;
    }

    @Override
    public void onClick(View view) {
        this.intent.putExtra("Title", (String) this.handler.items.get(this.position));
        // testId is sent as a String. The same Intent object is reused, so each click overwrites
        // both extras before the activity is started.
        this.intent.putExtra("TestId", String.valueOf(this.item.testId));
        this.handler.activity.startActivity(this.intent);
    }
}
