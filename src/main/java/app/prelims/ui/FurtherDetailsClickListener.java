/*
 * On click, opens a list dialog over the PreliminaryFurtherDetails screen. The dialog shows that
 * screen's detailPairs through a FurtherDetailsAdapter.
 */
package app.prelims.ui;

import android.content.DialogInterface;
import android.view.View;

import app.adapters2.FurtherDetailsAdapter;
import androidx.appcompat.app.AlertDialog;
import com.garritia.selmetro.app.activity.prelims.PreliminaryFurtherDetails;

public final class FurtherDetailsClickListener implements View.OnClickListener {

    public final PreliminaryFurtherDetails details;

    public FurtherDetailsClickListener(PreliminaryFurtherDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View view) {

        details.detailPairs.size();

        AlertDialog.Builder builder = new AlertDialog.Builder(details);

        FurtherDetailsAdapter furtherDetailsAdapter = new FurtherDetailsAdapter(details, details.detailPairs);

        // The item listener is empty, so tapping an item only closes the list dialog, which
        // AlertDialog does after an item click.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        builder.setAdapter(furtherDetailsAdapter, listener);

        builder.show();
    }
}
