/*
 * Long-press handler for start test rows that offers a download dialog for file rows, using the
 * same title checks as the click handler.
 */
package app.test.submit;

import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.StartTest;

public final class StartTestItemLongClickListener implements View.OnLongClickListener
{
    public final StartTest.ItemAdapter adapter;
    public final int position;

    public StartTestItemLongClickListener(StartTest.ItemAdapter itemAdapter, int position)
    {
        this.adapter = itemAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        String title = ((TextView) view.findViewById(R.id.start_test_item_title)).getText().toString();
        // Discussion must match exactly, while Syllabus and Reading List match in any case, so
        // these rows open no dialog.
        if (!title.equals("Discussion") && !title.equalsIgnoreCase("Syllabus") && !title.equalsIgnoreCase("Reading List"))
        {
            StartTest.showDownloadDialog(this.adapter.startTest, view, this.position, this.adapter.items.get(this.position).url, this.adapter.items.get(this.position).title);
            // The long press is consumed here so the click handler does not also run.
            return true;
        }
        // Returning false leaves the long press unhandled for those rows.
        return false;
    }
}
