package app.prelims.ui;

import android.view.View;

import app.adapters2.FurtherDetailsAdapter;
import app.dialog.LoadingDialog;
import com.garritia.selmetro.app.activity.prelims.PreliminaryFurtherDetails;

/**
 * Opens a LoadingDialog that lists details.detailPairs through a FurtherDetailsAdapter.
 */
public final class FurtherDetailsClickListener implements View.OnClickListener {

    public final PreliminaryFurtherDetails details;

    public FurtherDetailsClickListener(PreliminaryFurtherDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View view) {

        details.detailPairs.size();

        LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(details);

        FurtherDetailsAdapter furtherDetailsAdapter = new FurtherDetailsAdapter(details, details.detailPairs);

        // The listener has an empty body, so dialog events trigger no further action here.
        LoadingDialog.DialogListener listener = new LoadingDialog.DialogListener() {
        };

        builder.adapter = furtherDetailsAdapter;
        builder.listener = listener;

        builder.show();
    }
}
