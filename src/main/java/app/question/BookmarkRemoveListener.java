/*
 * Asks the user to confirm removing a question from the bookmarks, and on OK starts a background
 * request that deletes it through the parent bookmark screen. The question fragment must be a
 * child of a BookmarkFragment, because the OK handler casts its parent to that type and uses it
 * both to build the request URL and as the task's callback.
 */
package app.question;

import android.content.DialogInterface;
import android.view.View;

import app.network.ApiResponseTask;
import app.prelims.ui.BookmarkFragment;

public final class BookmarkRemoveListener implements View.OnClickListener {
    public final IndividualQuestionFragment fragment;
    public BookmarkRemoveListener(IndividualQuestionFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        new androidx.appcompat.app.AlertDialog.Builder(this.fragment.getActivity())
                .setCancelable(true)
                .setTitle("Are you sure")
                .setMessage("Remove this question from bookmarked list.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        BookmarkFragment bf = (BookmarkFragment)fragment.getParentFragment();
                        ApiResponseTask task = new ApiResponseTask("Removing question...");
                        task.context = bf.getActivity();
                        task.questionCallback = bf;
                        // buildRequestUrl receives -1 and the operation name, and the same name is
                        // passed again as the task's second argument.
                        task.execute(new String[]{bf.buildRequestUrl(-1, "delete_questions"), "delete_questions"});
                    }
                })
                .setNegativeButton("Cancel", new CancelClickListener())
                .show();
    }
}
