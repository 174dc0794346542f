/*
 * One click listener whose kind picks one of four actions, with owner and payload cast to the
 * types that action needs. Kind 0 opens the gallery picker for a complaint and closes the chooser
 * dialog. Kind 1 shares a resource's title and file URL. Kind 2 selects a video item and seeks to
 * its time. Any other kind passes the bound test result to the test adapter's selector.
 */
package app.complaint;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.adapters.CurrentAffairsAdapter;
import app.analysis.TorlaTiaData;
import app.content2.ResourceDetails;
import torlatia.TestAdapter;
import app.valbetro.ItemInfo;
import app.valbetro.ValbeTroAdapter;

import com.garritia.selmetro.app.activity.support.NewComplain;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Object whose methods or state the action uses; its runtime type must match kind, or the cast
     * in onClick throws ClassCastException.
     */
    public final Object owner;
    /**
     * Second object for the action: in kinds 0 to 2 it is the dialog, resource or view holder,
     * while the default case expects the adapter here and the view holder in owner.
     */
    public final Object payload;
    // Selects which click handler runs
    public final int kind;

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                NewComplain activity = (NewComplain) owner;
                AlertDialog dialog = (AlertDialog) payload;
                activity.startActivityForResult(new Intent("android.intent.action.PICK",
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
                dialog.dismiss();
                return;
            }
            case 1: {
                CurrentAffairsAdapter adapter = (CurrentAffairsAdapter) owner;
                ResourceDetails resourceDetails = (ResourceDetails) payload;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", resourceDetails.title);
                intent.putExtra("android.intent.extra.TEXT", resourceDetails.fileUrl);
                adapter.activity.startActivity(Intent.createChooser(intent, "Share via"));
                return;
            }
            case 2: {
                ValbeTroAdapter adapter = (ValbeTroAdapter) owner;
                ValbeTroAdapter.ViewHolder viewHolder = (ValbeTroAdapter.ViewHolder) payload;
                // The position is stored before notifyDataSetChanged so that every row rebinds
                // with the new selection.
                adapter.selectedPosition = viewHolder.getAdapterPosition();
                ItemInfo item = viewHolder.binding.mItem;
                if (item != null) {
                    adapter.listener.seekVideo(item.getTime());
                }
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                TestAdapter.TestViewHolder testViewHolder = (TestAdapter.TestViewHolder) owner;
                TestAdapter testAdapter = (TestAdapter) payload;
                TorlaTiaData.Section.Test testResult = testViewHolder.binding.mDetail;
                if (testResult != null) {
                    testAdapter.testSelector.onItemChosen(testResult);
                }
                return;
            }
        }
    }

    public ClickActionListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
