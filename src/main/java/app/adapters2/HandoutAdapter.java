/*
 * Lists handout PDFs for a mains or prelims course. The user can open a downloaded file, start a
 * download, delete an outdated local copy, or long-press for file options. The constructor sets
 * the storage folder and material type from the course type and records which positions have a
 * newer server version; getView reads that record to show the updated banner. A row's download
 * state comes from three checks: a matching key in HomeScreen.searchHistory shows it as
 * downloading, an existing local file can be opened, and otherwise the file can be fetched.
 * Deleting an old copy runs a dialog, then a delayed handler step, then a fade that ends in
 * FadeOutListener.
 */
package app.adapters2;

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
import com.garritia.selmetro.app.activity.DiscussionHandoutActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import widgets.ViewUtils2;
import app.util.AssignmentUtils;
import app.api2.ApiEndpoints;
import callbacks2.QuizActionListener;
import app.dialogs.PdfOptions;
import download.DownloadManager2;
import app.model.CallSession;
import app.model.Reply;
import app.model3.ProtectedDocument;
import app.pdf.PdfHelper;
import app.preferences.CourseType;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.storage.AppStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class HandoutAdapter extends BaseAdapter implements QuizActionListener {

    public Context context;
    public LayoutInflater inflater;
    public List<Reply> handouts;
    public MaterialType handoutType;
    public CourseType examType;
    public String folderPrefix;
    /**
     * Holds boxed Integer positions. getView's contains(position) autoboxes the int, so matching
     * is by value. The list is filled only in the constructor and is not recomputed if the
     * handouts change.
     */
    public ArrayList updatedIndices = new ArrayList<>();
    public Vibrator vibrator;
    public ProtectedDocument pdfSource;
    public static final int defaultIndex = 0;

    public HandoutAdapter(Context context, List<Reply> repliesVidoes, CourseType examType) {

        this.handouts = repliesVidoes;
        this.examType = examType;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // For any course type other than these two, folderPrefix and handoutType stay null.
        if(examType == CourseType.MAINS) {
            folderPrefix = ApiEndpoints.mainsHandoutsFolder;
            handoutType = MaterialType.MAINS_HANDOUTS;
        } else if(examType == CourseType.PRELIMS) {
            folderPrefix = ApiEndpoints.prelimsHandoutsFolder;
            handoutType = MaterialType.PRELIMS_HANDOUTS;
        }

        final List<Reply> temp = handouts;

        // Remember which handouts have a newer version than the local copy
        for(int i=0; i<temp.size(); i++) {
            Reply handout = temp.get(i);
            // Indices follow the list order at construction, so they stay correct only while the
            // list is not reordered.
            if(AssignmentUtils.hasNewerVersion(handoutType, handout.fileUrl, handout.uploadTime)) {
                updatedIndices.add(i);
            }
        }
    }

    @Override
    public int getCount() {
        return handouts.size();
    }

    @Override
    public Object getItem(int i) {
        return handouts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Reply handout = handouts.get(position);

        // pdfSource is an adapter field rewritten on every getView call. It is copied into
        // rowPdfSource so the click listener keeps this row's source instead of the row bound
        // last.
        if (examType == CourseType.MAINS) {
            pdfSource = handout.documents.getMainsHandouts();
        } else if(examType == CourseType.PRELIMS) {
            pdfSource = handout.documents.getPtHandouts();
        }
        final ProtectedDocument rowPdfSource = pdfSource;

        final HandoutViewHolder holder;

        // Rows are inflated without a parent and reused through the holder kept in the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.discussion_handout_row_layout, null);
            holder = new HandoutViewHolder();

            holder.titleView = convertView.findViewById(R.id.handout_title);
            holder.downloadIcon = convertView.findViewById(R.id.handout_download);
            holder.subsectionView = convertView.findViewById(R.id.subsection_name);
            holder.fileSizeView = convertView.findViewById(R.id.file_size);
            holder.updatedLayout = convertView.findViewById(R.id.updated_pdf_layout);
            holder.deleteView = convertView.findViewById(R.id.delete_local);
            holder.progressView = convertView.findViewById(R.id.progress_deleting);

            convertView.setTag(holder);

        } else {
            holder = (HandoutViewHolder) convertView.getTag();
        }

        // Reset on every bind because a recycled row may still show the spinner from a delete on a
        // different handout.
        holder.progressView.setVisibility(View.GONE);

        if (handout.subsection.trim().length() == 0) {
            holder.subsectionView.setVisibility(View.GONE);
        } else {
            holder.subsectionView.setVisibility(View.VISIBLE);
        }

        holder.titleView.setText(handout.title);
        holder.fileSizeView.setText(ViewUtils2.formatFileSize(Long.valueOf(handout.fileSize)));
        holder.subsectionView.setText(handout.subsection);

        if(updatedIndices.contains(position)) {
            holder.updatedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.updatedLayout.setVisibility(View.GONE);
        }

        final String name = handout.fileUrl;
        // The last path segment of the URL, so a/b/notes.pdf gives notes.pdf. A URL with no slash
        // is used whole, because lastIndexOf returns -1.
        final String fileName = name.substring(name.lastIndexOf("/") + 1).trim();

        // Unlike the constructor, any type other than mains falls back to prelims here.
        MaterialType materialType;
        if(examType == CourseType.MAINS) {
            materialType = MaterialType.MAINS_HANDOUTS;
        } else {
            materialType = MaterialType.PRELIMS_HANDOUTS;
        }
        final File file = AppStorage.getFile(materialType, fileName);

        // The delete link always gets a listener, even when the banner is hidden.
        holder.deleteView.setOnClickListener(new DownloadClickListener(this, holder, file));

        // A key in this shared set made from the ApiEndpoints prefix, the folder and the file name
        // marks the row as downloading: the icon is disabled, dimmed and shows a running frame
        // animation.
        if (HomeScreen.searchHistory.contains(ApiEndpoints.awsSecretKey + "/" + folderPrefix + fileName)) {
            holder.downloadIcon.setEnabled(false);
            holder.downloadIcon.setAlpha(0.6f);
            holder.downloadIcon.setImageResource(R.drawable.download_animation_image);
            AnimationDrawable animation = (AnimationDrawable) holder.downloadIcon.getDrawable();
            animation.start();
        } else {
            // Otherwise the icon reflects the local file: play when it exists, download when it
            // does not.
            holder.downloadIcon.setImageResource(file.exists() ? R.drawable.play_vector : R.drawable.download_icon);
            holder.downloadIcon.setEnabled(true);
            holder.downloadIcon.setAlpha(1f);
        }

        final HandoutViewHolder finalHolder = holder;

        holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be a DiscussionHandoutActivity, because it is cast to read
                // emptyFlag. When that flag is set, a tap only shows a demo notice.
                if (((DiscussionHandoutActivity) context).emptyFlag) {
                    Toast.makeText(context, R.string.demo_class_handouts, Toast.LENGTH_SHORT).show();
                } else {
                    // The file is checked at click time, not bind time, so a download that
                    // finished after binding opens directly.
                    if (file.exists()) {
                        PdfHelper.openFile(context, file, "handout");
                    } else {
                        if (ConnectivityReceiver.isConnected()) {
                            final String download_title = context.getString(R.string.main_handouts) + " - " + handout.title;
                            // The request carries this row's own pdf source, captured above.
                            final CallSession downloadRequest = new CallSession(context, ApiEndpoints.awsSecretKey, folderPrefix + fileName, fileName, download_title, handoutType, rowPdfSource);
                            DownloadManager2.startDownload(downloadRequest);
                            // The icon switches to the downloading state at once. After a rebind
                            // it stays that way only while the searchHistory key is present.
                            finalHolder.downloadIcon.setEnabled(false);
                            finalHolder.downloadIcon.setAlpha(0.6f);
                            finalHolder.downloadIcon.setImageResource(R.drawable.download_animation_image);
                            AnimationDrawable animation = (AnimationDrawable) finalHolder.downloadIcon.getDrawable();
                            animation.start();
                        } else {
                            new AlertDialog.Builder(context)
                                    .setMessage(context.getResources().getString(R.string.no_internet_connection))
                                    .setNegativeButton(android.R.string.ok, new DismissListener())
                                    .show();
                        }
                    }
                }
            }
        });

        holder.downloadIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // API 26 and later take a VibrationEffect, and older versions take a duration in
                // milliseconds; both vibrate for 100 ms.
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(100);
                }

                if (((DiscussionHandoutActivity) context).emptyFlag) {
                    Toast.makeText(context, R.string.demo_class_handouts_long_click, Toast.LENGTH_SHORT).show();
                } else {
                    // Options open only for a downloaded file. The dialog gets this adapter and
                    // the row position so it can call back into the listener methods below.
                    if (file.exists()) {
                        new PdfOptions(context, HandoutAdapter.this, finalHolder.downloadIcon, position).dialogBuilder.show();
                    }
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });

        return convertView;
    }

    public final class HandoutViewHolder {

        public TextView titleView;
        public TextView subsectionView;
        public TextView fileSizeView;
        public TextView deleteView;
        public ImageView downloadIcon;
        public ProgressBar progressView;
        public View updatedLayout;
    }

    @Override
    public void onMaterialAction(MaterialType materialType, int position) {
    }

    /**
     * Any position click rebinds every row, which checks each icon's file again.
     */
    @Override
    public void onPositionClick(int position) {
        notifyDataSetChanged();
    }

    /**
     * Handles only DELETE. It finds the file with the same name rule as getView, shows a toast
     * only if the delete succeeded, and does not refresh the list itself.
     */
    @Override
    public void onDownloadAction(DownloadAction downloadAction, int position) {
        String name = handouts.get(position).fileUrl;
        final String fileName = name.substring(name.lastIndexOf("/") + 1).trim();

        switch (downloadAction) {
            case DELETE:
                final File file = AppStorage.getFile(handoutType, fileName);
                if (file.delete()) {
                    Toast.makeText(context, R.string.file_deleted, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRetry() {
    }

    /**
     * Handles one row's delete link. It asks for confirmation and then passes the captured file
     * and holder to the nested confirm listener.
     */
    private final class DownloadClickListener implements View.OnClickListener {

        private final HandoutAdapter adapter;
        private final File file;
        private final HandoutViewHolder holder;

        @Override
        public void onClick(View view) {
            new AlertDialog.Builder(new ContextThemeWrapper(adapter.context, R.style.VisionAppTheme_Base_AlertDialog))
                    .setMessage(adapter.context.getResources().getString(R.string.confirm_old_pdf_deletion))
                    .setPositiveButton("Delete", new ConfirmDeleteListener(this))
                    .setNegativeButton("Cancel", new DismissListener())
                    .show();
        }

        private DownloadClickListener(final HandoutAdapter _adapter, final HandoutViewHolder _holder, final File _file) {
            adapter = _adapter;
            holder = _holder;
            file = _file;
        }

        private final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

            private final DownloadClickListener clickListener;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                clickListener.holder.progressView.setVisibility(View.VISIBLE);
                // The spinner shows first, and the delete runs 800 ms later on the looper of the
                // thread that runs this dialog callback.
                new Handler().postDelayed(new DeleteFileRunnable(this), 800);
            }

            private ConfirmDeleteListener(final DownloadClickListener _clickListener) {
                clickListener = _clickListener;
            }

            private final class DeleteFileRunnable implements Runnable {

                private final ConfirmDeleteListener confirmListener;

                @Override
                public void run() {

                    // The delete result is not checked; the banner is animated away either way.
                    if (confirmListener.clickListener.file.exists()) {
                        confirmListener.clickListener.file.delete();
                    }

                    // Slides the banner up by its own height while fading it to transparent over
                    // 360 ms; FadeOutListener resets the row when the animation ends.
                    confirmListener.clickListener.holder.updatedLayout
                            .animate()
                            .translationY(-confirmListener.clickListener.holder.updatedLayout.getHeight())
                            .alpha(0)
                            .setDuration(360)
                            .setListener(new FadeOutListener(confirmListener.clickListener.adapter, confirmListener.clickListener.holder));
                }

                private DeleteFileRunnable(final ConfirmDeleteListener _confirmListener) {
                    confirmListener = _confirmListener;
                }
            }
        }
    }

    private final class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
