/*
 * Shows a ListView of classroom handouts on the video screen and manages each handout's local PDF.
 * The constructor marks the rows whose stored copy has a newer version. getView then binds each
 * row from its ResourceInfo and from whether the file exists or is downloading. Taps open,
 * download or refuse the file, and a long press opens PdfOptions, which calls back through the
 * QuizActionListener methods. Deleting runs a confirm dialog, a delayed file delete and a
 * slide-out animation, chained through nested listeners that share the row's holder and File.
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
import app.preferences.ChatFeature;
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
import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handout list adapter for the classroom video screen. Access is gated by
 * isFeatureEnabled(ChatFeature.HANDOUTS) rather than a demo flag.
 */
public final class ClassroomVideoHandoutsAdapter extends BaseAdapter implements QuizActionListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Boxed Integer row positions with a newer version, filled once in the constructor; later
     * changes to the list do not shift or recompute them.
     */
    public ArrayList updatedIndexes;
    /**
     * Overwritten on every getView call, so it only holds the extras of the row bound last.
     */
    public ClassroomHandouts handoutInfo;
    public List<ResourceInfo> handouts;
    public LayoutInflater inflater;
    public Context context;
    public Vibrator vibrator;

    /**
     * The list is kept by reference and scanned once to find rows whose handout has a newer
     * version.
     */
    public ClassroomVideoHandoutsAdapter(ClassroomVideoActivity classroomVideoActivity,
            ArrayList arrayList) {
        this.handouts = new ArrayList<>();
        this.updatedIndexes = new ArrayList();
        this.context = classroomVideoActivity;
        this.handouts = arrayList;
        this.inflater = (LayoutInflater) classroomVideoActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.vibrator = (Vibrator) classroomVideoActivity.getSystemService(Context.VIBRATOR_SERVICE);
        List<ResourceInfo> list = this.handouts;
        for (int position = 0; position < list.size(); position++) {
            ResourceInfo handout = list.get(position);
            // The check uses the handout title and timestamp under the CLASSROOM_HANDOUTS material
            // type; a match adds that index.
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
     * Handles a PdfOptions choice for a row. Only DELETE does anything: it removes the stored file
     * and shows a toast only when delete() returns true, so a failed or missing file stays silent.
     */
    @Override
    public final void onDownloadAction(DownloadAction cameraPreference, int position) {
        // Takes the text after the last slash, trimmed: "notes/ch1.pdf " gives "ch1.pdf", and a
        // title with no slash stays whole because lastIndexOf returns -1.
        String fileName = this.handouts.get(position).title.substring(
                this.handouts.get(position).title.lastIndexOf("/") + 1).trim();
        switch (cameraPreference) {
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
     * Rebuilds every piece of row state on each call, because a recycled convertView still carries
     * the previous row's icon, visibility and listeners.
     */
    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        View view2;
        final ClassroomHandoutViewHolder classroomHandoutViewHolder;
        ClassroomHandoutViewHolder classroomHandoutViewHolder2;
        final ResourceInfo resourceInfo = this.handouts.get(i);
        // Parses the row's extras JSON into ClassroomHandouts on every bind; the result is needed
        // later to start a download.
        this.handoutInfo = (ClassroomHandouts) new JsonMapper().fromJson(ClassroomHandouts.class,
                resourceInfo.extras.toString());
        // Captured in a final local so this row's listeners keep its own parsed data even after
        // handoutInfo is overwritten by the next bind.
        final ClassroomHandouts rowHandoutInfo = this.handoutInfo;
        // A new row is inflated only when no view is offered for reuse; its holder is stored as
        // the tag so later binds skip the findViewById calls.
        if (view == null) {
            view2 = this.inflater.inflate(R.layout.all_package_handouts_row_layout, null);
            classroomHandoutViewHolder = new ClassroomHandoutViewHolder();
            classroomHandoutViewHolder.titleView = (TextView) view2.findViewById(R.id.handout_title);
            classroomHandoutViewHolder.downloadIcon = (ImageView) view2.findViewById(R.id.handout_download);
            classroomHandoutViewHolder.subsectionView = (TextView) view2.findViewById(R.id.subsection_name);
            classroomHandoutViewHolder.sizeView = (TextView) view2.findViewById(R.id.file_size);
            classroomHandoutViewHolder.updatedLayout = view2.findViewById(R.id.updated_pdf_layout);
            classroomHandoutViewHolder.deleteView = (TextView) view2.findViewById(R.id.delete_local);
            classroomHandoutViewHolder.progressBar = (ProgressBar) view2.findViewById(R.id.progress_deleting);
            view2.setTag(classroomHandoutViewHolder);
        } else {
            ClassroomHandoutViewHolder classroomHandoutViewHolder3 = (ClassroomHandoutViewHolder) view.getTag();
            view2 = view;
            classroomHandoutViewHolder = classroomHandoutViewHolder3;
        }
        // Hides any delete spinner left behind from a recycled row.
        classroomHandoutViewHolder.progressBar.setVisibility(View.GONE);
        // A blank or whitespace-only kind hides the subsection label entirely.
        if (resourceInfo.kind.trim().length() == 0) {
            classroomHandoutViewHolder.subsectionView.setVisibility(View.GONE);
        } else {
            classroomHandoutViewHolder.subsectionView.setVisibility(View.VISIBLE);
        }
        classroomHandoutViewHolder.titleView.setText(resourceInfo.id);
        // The size label is built from the row's position value, narrowed to int and then widened
        // to long before formatting.
        classroomHandoutViewHolder.sizeView.setText(
                ViewUtils2.formatFileSize((long) ((int) resourceInfo.position.intValue())));
        classroomHandoutViewHolder.subsectionView.setText(resourceInfo.kind);
        if (this.updatedIndexes.contains(i)) {
            classroomHandoutViewHolder.updatedLayout.setVisibility(View.VISIBLE);
        } else {
            classroomHandoutViewHolder.updatedLayout.setVisibility(View.GONE);
        }
        // The local file name is derived from the title in the same way as in onDownloadAction, so
        // both refer to the same stored file.
        final String substring = handouts.get(i).title.substring(handouts.get(i).title.lastIndexOf("/") + 1).trim();
        final File file = AppStorage.getFile(MaterialType.CLASSROOM_HANDOUTS, substring);
        classroomHandoutViewHolder.deleteView.setOnClickListener(new HandoutDeleteClickListener(classroomHandoutViewHolder, file));
        // When HomeScreen.searchHistory holds the string made of the ApiEndpoints path parts and
        // the file name, the row is shown as downloading: a dimmed, disabled icon with a running
        // animation.
        if (HomeScreen.searchHistory.contains(ApiEndpoints.awsSecretKey + "/" + ApiEndpoints.classroomHandoutsFolder + substring)) {
            classroomHandoutViewHolder.downloadIcon.setEnabled(false);
            classroomHandoutViewHolder.downloadIcon.setAlpha(0.6f);
            classroomHandoutViewHolder.downloadIcon.setImageResource(R.drawable.download_animation_image);
            ((AnimationDrawable) classroomHandoutViewHolder.downloadIcon.getDrawable()).start();
        } else {
            // Otherwise the icon shows whether the PDF is stored locally, and it is re-enabled at
            // full alpha in case the reused view was dimmed.
            if (file.exists()) {
                classroomHandoutViewHolder2 = classroomHandoutViewHolder;
                classroomHandoutViewHolder2.downloadIcon.setImageResource(R.drawable.icon_file_pdf_downloaded);
            } else {
                classroomHandoutViewHolder2 = classroomHandoutViewHolder;
                classroomHandoutViewHolder2.downloadIcon.setImageResource(R.drawable.icon_file_pdf);
            }
            classroomHandoutViewHolder2.downloadIcon.setEnabled(true);
            classroomHandoutViewHolder2.downloadIcon.setAlpha(1.0f);
        }
        // The checks run in order: the feature gate, then opening a stored file, then downloading
        // when online, and a no-connection dialog otherwise.
        classroomHandoutViewHolder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!BaseClassroomActivity.isFeatureEnabled(ChatFeature.HANDOUTS)) {
                    Toast.makeText(ClassroomVideoHandoutsAdapter.this.context, R.string.demo_class_handouts, Toast.LENGTH_SHORT).show();
                } else if (file.exists()) {
                    PdfHelper.openFile(ClassroomVideoHandoutsAdapter.this.context, file, "classroom");
                } else if (ConnectivityReceiver.isConnected()) {
                    // The download is queued with the folder path plus the file name, a title
                    // built from the screen name and the row id, and the row's parsed handout
                    // data.
                    DownloadManager2.startDownload(new CallSession(ClassroomVideoHandoutsAdapter.this.context, ApiEndpoints.awsSecretKey, ApiEndpoints.classroomHandoutsFolder + substring, substring, ClassroomVideoHandoutsAdapter.this.context.getString(R.string.title_activity_all_classroom_handouts) + " - " + resourceInfo.id, MaterialType.CLASSROOM_HANDOUTS, rowHandoutInfo.getClassroomHandouts()));
                    // Switches the icon to the same dimmed, animated state that getView shows for
                    // a download in progress, so it cannot be tapped twice.
                    classroomHandoutViewHolder.downloadIcon.setEnabled(false);
                    classroomHandoutViewHolder.downloadIcon.setAlpha(0.6f);
                    classroomHandoutViewHolder.downloadIcon.setImageResource(R.drawable.download_animation_image);
                    ((AnimationDrawable) classroomHandoutViewHolder.downloadIcon.getDrawable()).start();
                } else {
                    new AlertDialog.Builder(ClassroomVideoHandoutsAdapter.this.context).setMessage(ClassroomVideoHandoutsAdapter.this.context.getResources().getString(R.string.no_internet_connection)).setNegativeButton(android.R.string.ok, new NoInternetDismissListener()).show();
                }
            }
        });
        // Vibrates on every long press, even when the press ends up refused.
        classroomHandoutViewHolder.downloadIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                // VibrationEffect exists only from API 26, so older devices use the older
                // millisecond vibrate call.
                if (Build.VERSION.SDK_INT >= 26) {
                    ClassroomVideoHandoutsAdapter.this.vibrator.vibrate(VibrationEffect.createOneShot(100, -1));
                } else {
                    ClassroomVideoHandoutsAdapter.this.vibrator.vibrate(100);
                }
                if (!BaseClassroomActivity.isFeatureEnabled(ChatFeature.HANDOUTS)) {
                    Toast.makeText(ClassroomVideoHandoutsAdapter.this.context, R.string.demo_class_handouts_long_click, Toast.LENGTH_SHORT).show();
                } else if (file.exists()) {
                    // The options dialog gets this adapter as its listener and the row index, so
                    // its choices come back to onDownloadAction or onPositionClick.
                    new PdfOptions(ClassroomVideoHandoutsAdapter.this.context, ClassroomVideoHandoutsAdapter.this, classroomHandoutViewHolder.downloadIcon, i).dialogBuilder.show();
                    return true;
                }
                // Otherwise returning false leaves the long press unconsumed.
                return false;
            }
        });
        return view2;
    }

    @Override
    public final void onMaterialAction(MaterialType materialType, int i) {
    }

    /**
     * Rebinds every visible row, which re-reads file existence and so refreshes the icons.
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
     * Caches the row's views; a holder is stored as the row's tag and reused with it.
     */
    public final class ClassroomHandoutViewHolder {
        public TextView deleteView;
        public ImageView downloadIcon;
        public ProgressBar progressBar;
        public TextView sizeView;
        public TextView subsectionView;
        public TextView titleView;
        public View updatedLayout;

        public ClassroomHandoutViewHolder() {
        }
    }

    /**
     * Closes the no-connection dialog and does nothing else.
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
     * Holds the row's holder and File, so the confirm dialog and the delayed delete act on the row
     * that was tapped.
     */
    class HandoutDeleteClickListener implements View.OnClickListener {
        final File file;
        final ClassroomHandoutViewHolder holder;

        HandoutDeleteClickListener(ClassroomHandoutViewHolder handoutViewHolder, File file) {
            this.holder = handoutViewHolder;
            this.file = file;
        }

        @Override
        public final void onClick(View view) {
            // The dialog is wrapped in the app's alert-dialog style instead of inheriting the
            // activity theme.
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
         * Handles the confirmed delete: it shows the spinner at once and waits 800 ms before
         * deleting, so the spinner is visible before the row changes.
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
                // The Handler is created on the thread that receives the dialog click, so the
                // runnable runs back on that thread.
                new Handler().postDelayed(new DeleteFileRunnable(this), 800);
            }

            /**
             * Deletes the file, then animates the updated banner away; the rest of the row reset
             * happens in the animation listener.
             */
            class DeleteFileRunnable implements Runnable {
                final ConfirmDeleteListener confirmListener;

                DeleteFileRunnable(ConfirmDeleteListener confirmDeleteListener) {
                    this.confirmListener = confirmDeleteListener;
                }

                @Override
                public final void run() {
                    // The existence check makes a second confirm after the file is gone a no-op
                    // instead of a failing delete.
                    if (confirmListener.deleteListener.file.exists()) {
                        confirmListener.deleteListener.file.delete();
                    }
                    ClassroomVideoHandoutsAdapter videoHandoutsAdapter = ClassroomVideoHandoutsAdapter.this;
                    ClassroomVideoHandoutsAdapter.ClassroomHandoutViewHolder handoutViewHolder = confirmListener.deleteListener.holder;
                    videoHandoutsAdapter.getClass();
                    // Slides the banner up by its own height while fading it to transparent over
                    // 360 ms; the listener runs when this ends.
                    handoutViewHolder.updatedLayout.animate().translationY((float) (-handoutViewHolder.updatedLayout.getHeight())).alpha(0.0f).setDuration(360).setListener(new DeleteAnimationListener(videoHandoutsAdapter, handoutViewHolder));
                }
            }
        }
    }

}
