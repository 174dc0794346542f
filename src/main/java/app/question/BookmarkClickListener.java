/*
 * Toggles a question's bookmark when its button is tapped. It flips the holder's flag, records it
 * in IndividualQuestionActivity.checkedStates under the question id, swaps the icon, and sends a
 * submit or delete request through the holder's FetchTask. Both branches then invert the
 * "bookmarked" entry of the question's bundle and store that bundle in the app-wide bundle store
 * under the same id.
 */
package app.question;

import android.os.Bundle;
import android.view.View;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivity;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

public final class BookmarkClickListener implements View.OnClickListener {

    public final SampleQuestionFragment holder;

    public BookmarkClickListener(SampleQuestionFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The flag is flipped first, so the branch below acts on the new state: true means the
        // question has just been bookmarked.
        holder.bookmarked = !holder.bookmarked;
        IndividualQuestionActivity.checkedStates.put(holder.bundle.getString("qid"), holder.bookmarked);
        if (holder.bookmarked) {
            holder.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(holder.activity, R.drawable.bookmark_pressed));
            // Example: with qid "42" and uid "7" the request is bookmarkQuestionUrl +
            // "process=submit&qid=42&mid=7".
            String url = ApiEndpoints.bookmarkQuestionUrl
                    + "process="
                    + "submit"
                    + "&qid="
                    + holder.bundle.getString("qid")
                    + "&mid="
                    + (String) DatabaseHelper.getUser().get("uid");

            holder.new FetchTask().execute(url);

            // The bundle's entry is inverted from its own stored value, not copied from
            // holder.bookmarked, so the two agree only if they agreed before the tap.
            Boolean flag = !holder.bundle.getBoolean("bookmarked");
            holder.bundle.remove("bookmarked");
            holder.bundle.putBoolean("bookmarked", flag);

            HashMap<String, Bundle> set = AppController.getInstance().bundleStore.bundles;
            set.put(holder.bundle.getString("qid"), holder.bundle);
            AppController.getInstance().bundleStore.bundles = set;
        } else {
            holder.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(holder.activity, R.drawable.bookmark_not_pressed));
            StringBuilder builder = new StringBuilder();
            builder.append(ApiEndpoints.bookmarkQuestionUrl).append("process=").append("delete_questions").append("&qid=");
            String url = builder.append(holder.bundle.getString("qid"))
                    .append("&mid=")
                    .append((String) DatabaseHelper.getUser().get("uid"))
                    .toString();

            holder.new FetchTask().execute(url);

            Boolean flag = !holder.bundle.getBoolean("bookmarked");
            holder.bundle.remove("bookmarked");
            holder.bundle.putBoolean("bookmarked", flag);

            HashMap<String, Bundle> set = AppController.getInstance().bundleStore.bundles;
            set.put(holder.bundle.getString("qid"), holder.bundle);
            AppController.getInstance().bundleStore.bundles = set;
        }
    }
}
