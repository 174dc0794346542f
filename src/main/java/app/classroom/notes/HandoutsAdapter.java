/*
 * Lists classroom handouts in a ListView for the all-handouts screen and manages each one's local
 * PDF. The constructor marks rows whose stored copy has a newer version. getView binds each row
 * from its ResourceInfo, file existence and download state. Taps open or download the file, a long
 * press opens PdfOptions, which reports back through the QuizActionListener methods, and the
 * delete button chains a confirm dialog, a delayed delete and HandoutDeleteAnimationListener.
 * Every click path casts the context to AllClassroomHandoutsActivity to read its isDemo flag, so
 * the adapter must be built with that activity.
 */
package app.classroom.notes;

import widgets.ViewUtils2;
import app.util.AssignmentUtils;
import json.value.JsonMapper;
import download.DownloadManager2;
import app.storage.AppStorage;
import app.api2.ApiEndpoints;
import app.model.CallSession;
import app.model2.ResourceInfo;
import app.model3.ClassroomHandouts;
import app.pdf.PdfHelper;
import app.dialogs.PdfOptions;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import callbacks2.QuizActionListener;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.AllClassroomHandoutsActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class HandoutsAdapter extends BaseAdapter implements QuizActionListener {
    public static final int DEFAULT_FLAG = 0;
    public Context context;
    public List<ResourceInfo> handouts = new ArrayList<>();
    public LayoutInflater inflater;
    public Vibrator vibrator;
    /**
     * Replaced on each getView call; only the last-bound row's parsed extras stay here.
     */
    public ClassroomHandouts handoutInfo;
    /**
     * Holds boxed positions of rows with a newer version; it is computed once, so it does not
     * follow later changes to the list.
     */
    public ArrayList updatedIndexes = new ArrayList();

    /**
     * Scans the list once; each handout whose title and timestamp report a newer version has its
     * index recorded.
     */
    public HandoutsAdapter(AllClassroomHandoutsActivity allClassroomNotesActivity,
            ArrayList arrayList) {
        this.context = allClassroomNotesActivity;
        this.handouts = arrayList;
        this.inflater = (LayoutInflater) allClassroomNotesActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.vibrator = (Vibrator) allClassroomNotesActivity.getSystemService(Context.VIBRATOR_SERVICE);
        List<ResourceInfo> list = this.handouts;
        for (int position = 0; position < list.size(); position++) {
            ResourceInfo handout = list.get(position);
            if (AssignmentUtils.hasNewerVersion(MaterialType.CLASSROOM_HANDOUTS, handout.title, handout.timestamp)) {
                updatedIndexes.add(position);
            }
        }
    }

    @Override
    public final int getCount() {
        return this.handouts.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.handouts.get(position);
    }

    /**
     * Called from PdfOptions for this row. DELETE removes the stored file and shows a toast only
     * on success; every other action returns without effect.
     */
    @Override
    public final void onDownloadAction(DownloadAction action, int position) {
        // The name is the trimmed text after the last slash: "files/unit2.pdf" gives "unit2.pdf",
        // and a title without a slash is used whole.
        String fileName = this.handouts.get(position).title.substring(
                this.handouts.get(position).title.lastIndexOf("/") + 1).trim();
        switch (action) {
            case DELETE:
                if (AppStorage.getFile(MaterialType.CLASSROOM_HANDOUTS, fileName).delete()) {
                    Toast.makeText(this.context, R.string.file_deleted, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * Each call resets the spinner, labels, banner, icon and all three listeners, because ListView
     * hands back recycled rows that still show another row's state.
     */
    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        View view2;
        final HandoutViewHolder handoutViewHolder;
        HandoutViewHolder handoutViewHolder2;
        final ResourceInfo resourceInfo = this.handouts.get(i);
        // The row's extras JSON is parsed on every bind, because a download needs the resulting
        // ClassroomHandouts.
        this.handoutInfo = (ClassroomHandouts) new JsonMapper().fromJson(ClassroomHandouts.class,resourceInfo.extras.toString());
        // This final copy is what the click listener closes over, so a later bind that reassigns
        // handoutInfo cannot change this row's download data.
        final ClassroomHandouts rowHandoutInfo = this.handoutInfo;
        // Without a view to reuse, a row is inflated and its views are cached in a holder set as
        // the tag; otherwise the tag's holder is reused.
        if (view == null) {
            view2 = this.inflater.inflate(R.layout.all_package_handouts_row_layout, null);
            handoutViewHolder = new HandoutViewHolder();
            handoutViewHolder.titleView = (TextView) view2.findViewById(R.id.handout_title);
            handoutViewHolder.downloadIcon = (ImageView) view2.findViewById(R.id.handout_download);
            handoutViewHolder.subsectionView = (TextView) view2.findViewById(R.id.subsection_name);
            handoutViewHolder.sizeView = (TextView) view2.findViewById(R.id.file_size);
            handoutViewHolder.updatedLayout = view2.findViewById(R.id.updated_pdf_layout);
            handoutViewHolder.deleteView = (TextView) view2.findViewById(R.id.delete_local);
            handoutViewHolder.progressBar = (ProgressBar) view2.findViewById(R.id.progress_deleting);
            view2.setTag(handoutViewHolder);
        } else {
            HandoutViewHolder handoutViewHolder3 = (HandoutViewHolder) view.getTag();
            view2 = view;
            handoutViewHolder = handoutViewHolder3;
        }
        handoutViewHolder.progressBar.setVisibility(View.GONE);
        // A kind that is empty after trimming hides the subsection label.
        if (resourceInfo.kind.trim().length() == 0) {
            handoutViewHolder.subsectionView.setVisibility(View.GONE);
        } else {
            handoutViewHolder.subsectionView.setVisibility(View.VISIBLE);
        }
        handoutViewHolder.titleView.setText(resourceInfo.id);
        // The displayed size comes from the row's position value, cast to int and back to long.
        handoutViewHolder.sizeView.setText(ViewUtils2.formatFileSize((long) ((int) resourceInfo.position.intValue())));
        handoutViewHolder.subsectionView.setText(resourceInfo.kind);
        if (this.updatedIndexes.contains(i)) {
            handoutViewHolder.updatedLayout.setVisibility(View.VISIBLE);
        } else {
            handoutViewHolder.updatedLayout.setVisibility(View.GONE);
        }
        // Uses the same title-to-file-name rule as onDownloadAction, so taps and PdfOptions
        // actions refer to one stored file.
        final String substring = handouts.get(i).title.substring(handouts.get(i).title.lastIndexOf("/") + 1).trim();
        final File file = AppStorage.getFile(MaterialType.CLASSROOM_HANDOUTS, substring);
        handoutViewHolder.deleteView.setOnClickListener(new HandoutDeleteClickListener(handoutViewHolder, file));
        // A matching entry in HomeScreen.searchHistory, built from the ApiEndpoints path parts and
        // the file name, makes the row appear mid-download with a dimmed, disabled and animated
        // icon.
        if (HomeScreen.searchHistory.contains(ApiEndpoints.awsSecretKey + "/" + ApiEndpoints.classroomHandoutsFolder + substring)) {
            handoutViewHolder.downloadIcon.setEnabled(false);
            handoutViewHolder.downloadIcon.setAlpha(0.6f);
            handoutViewHolder.downloadIcon.setImageResource(R.drawable.download_animation_image);
            ((AnimationDrawable) handoutViewHolder.downloadIcon.getDrawable()).start();
        } else {
            // The icon reflects whether the PDF exists locally, and it is re-enabled at full alpha
            // because the reused view may have been dimmed.
            if (file.exists()) {
                handoutViewHolder2 = handoutViewHolder;
                handoutViewHolder2.downloadIcon.setImageResource(R.drawable.icon_file_pdf_downloaded);
            } else {
                handoutViewHolder2 = handoutViewHolder;
                handoutViewHolder2.downloadIcon.setImageResource(R.drawable.icon_file_pdf);
            }
            handoutViewHolder2.downloadIcon.setEnabled(true);
            handoutViewHolder2.downloadIcon.setAlpha(1.0f);
        }
        // Order matters: demo mode refuses, a stored file opens, a connected device starts a
        // download, and an offline one gets a dialog.
        handoutViewHolder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (((AllClassroomHandoutsActivity) HandoutsAdapter.this.context).isDemo) {
                    Toast.makeText(HandoutsAdapter.this.context, R.string.demo_class_handouts, Toast.LENGTH_SHORT).show();
                } else if (file.exists()) {
                    PdfHelper.openFile(HandoutsAdapter.this.context, file, "handout");
                } else if (ConnectivityReceiver.isConnected()) {
                    // The download request carries the folder path with the file name, a title
                    // joined from the screen title and row id, and this row's parsed handout data.
                    DownloadManager2.startDownload(new CallSession(HandoutsAdapter.this.context, ApiEndpoints.awsSecretKey, ApiEndpoints.classroomHandoutsFolder + substring, substring, HandoutsAdapter.this.context.getString(R.string.title_activity_all_classroom_handouts) + " - " + resourceInfo.id, MaterialType.CLASSROOM_HANDOUTS, rowHandoutInfo.getClassroomHandouts()));
                    // The icon is dimmed and animated at once, matching getView's in-progress
                    // state and blocking a second tap.
                    handoutViewHolder.downloadIcon.setEnabled(false);
                    handoutViewHolder.downloadIcon.setAlpha(0.6f);
                    handoutViewHolder.downloadIcon.setImageResource(R.drawable.download_animation_image);
                    ((AnimationDrawable) handoutViewHolder.downloadIcon.getDrawable()).start();
                } else {
                    new AlertDialog.Builder(HandoutsAdapter.this.context).setMessage(HandoutsAdapter.this.context.getResources().getString(R.string.no_internet_connection)).setNegativeButton(android.R.string.ok, new NoInternetDismissListener()).show();
                }
            }
        });
        // Vibration happens before the demo and file checks, so every long press gives feedback.
        handoutViewHolder.downloadIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                // VibrationEffect needs API 26; below it the plain duration overload is used.
                if (Build.VERSION.SDK_INT >= 26) {
                    HandoutsAdapter.this.vibrator.vibrate(VibrationEffect.createOneShot(100, -1));
                } else {
                    HandoutsAdapter.this.vibrator.vibrate(100);
                }
                if (((AllClassroomHandoutsActivity) HandoutsAdapter.this.context).isDemo) {
                    Toast.makeText(HandoutsAdapter.this.context, R.string.demo_class_handouts_long_click, Toast.LENGTH_SHORT).show();
                } else if (file.exists()) {
                    // PdfOptions receives the adapter and the row index, so its choices come back
                    // to onDownloadAction or onPositionClick; with no stored file, nothing opens.
                    new PdfOptions(HandoutsAdapter.this.context, HandoutsAdapter.this, handoutViewHolder.downloadIcon, i).dialogBuilder.show();
                }
                // Returning true consumes the long press, so no click follows on release.
                return true;
            }
        });
        return view2;
    }

    @Override
    public final void onMaterialAction(MaterialType materialType, int i) {
    }

    /**
     * notifyDataSetChanged rebinds each visible row, so icons pick up files that were added or
     * removed.
     */
    @Override
    public final void onPositionClick(int i) {
        notifyDataSetChanged();
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onRetry() {
    }

    /**
     * Caches one row's views and travels with the row through its tag.
     */
    public final class HandoutViewHolder {
        public TextView deleteView;
        public ImageView downloadIcon;
        public ProgressBar progressBar;
        public TextView sizeView;
        public TextView subsectionView;
        public TextView titleView;
        public View updatedLayout;

        public HandoutViewHolder() {
        }
    }

    /**
     * Only dismisses the no-connection dialog.
     */
    class NoInternetDismissListener implements DialogInterface.OnClickListener {
        NoInternetDismissListener() {
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Captures the holder and File at bind time, so the whole delete chain acts on the tapped row.
     */
    class HandoutDeleteClickListener implements View.OnClickListener {
        final File file;
        final HandoutViewHolder holder;

        HandoutDeleteClickListener(HandoutViewHolder handoutViewHolder, File file) {
            this.holder = handoutViewHolder;
            this.file = file;
        }

        @Override
        public final void onClick(View view) {
            // The confirm dialog uses the app's alert-dialog style through a theme wrapper.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.VisionAppTheme_Base_AlertDialog));
            builder.setMessage(context.getResources().getString(R.string.confirm_old_pdf_deletion)).setPositiveButton("Delete",
                    new ConfirmDeleteListener(this)).setNegativeButton("Cancel",
                    new DismissDialogListener()).show();
        }

        class DismissDialogListener implements DialogInterface.OnClickListener {
            DismissDialogListener() {
            }

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }

        /**
         * On confirm, the spinner shows right away and the delete is delayed by 800 ms so the
         * spinner is seen first.
         */
        class ConfirmDeleteListener implements DialogInterface.OnClickListener {

            ConfirmDeleteListener(HandoutDeleteClickListener handoutDeleteClickListener) {
                deleteListener = handoutDeleteClickListener;
            }

             private final HandoutDeleteClickListener deleteListener;

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                deleteListener.holder.progressBar.setVisibility(View.VISIBLE);
                // The Handler binds to the thread handling the dialog click, so the runnable later
                // touches views on that same thread.
                new Handler().postDelayed(new DeleteFileRunnable(this), 800);
            }

            /**
             * Performs the delete and starts the banner animation; HandoutDeleteAnimationListener
             * finishes resetting the row.
             */
            class DeleteFileRunnable implements Runnable {
                final ConfirmDeleteListener confirmListener;

                 DeleteFileRunnable(ConfirmDeleteListener confirmDeleteListener) {
                    this.confirmListener = confirmDeleteListener;
                }

                @Override
                public final void run() {
                    // Checking existence first turns a repeated confirm into a no-op.
                    if (confirmListener.deleteListener.file.exists()) {
                        confirmListener.deleteListener.file.delete();
                    }
                    HandoutsAdapter passedObject = HandoutsAdapter.this;
                    HandoutsAdapter.HandoutViewHolder handoutViewHolder = confirmListener.deleteListener.holder;
                    passedObject.getClass();
                    // The banner moves up by its own height and fades out over 360 ms before the
                    // listener resets the row.
                    handoutViewHolder.updatedLayout.animate().translationY((float) (-handoutViewHolder.updatedLayout.getHeight())).alpha(0.0f).setDuration(360).setListener(new HandoutDeleteAnimationListener(passedObject, handoutViewHolder));
                }
            }
        }
    }

}
