/*
 * Renders one list row per submitted assignment. Each row shows the topic, the question HTML, the
 * submission date, the assignment code, the marks, any teacher feedback, and two buttons that open
 * or download the uploaded and the checked PDF. The constructor scans the items once and records
 * which positions have a newer version of each file. getView recycles rows through ViewHolder and
 * rebinds every listener on each call. It also hands this adapter to LongPressFeedback as its
 * QuizActionListener. Of those callbacks, onMaterialAction deletes the stored file for a type and
 * onPositionClick redraws the list.
 */
package app.classroom.assignment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AssignmentUtils;

import app.calendar.format.TimeUtils;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.assignments.SubmittedAssignmentsActivity;

import app.model2.MediaItem;

import app.api2.ApiEndpoints;

import app.auth.LongPressFeedback;

import app.pdf.PdfHelper;

import app.storage.AppStorage;

import app.preferences.DownloadAction;
import app.preferences.MaterialType;

import callbacks2.QuizActionListener;

import id.StringUtils2;

import download.DownloadManager2;

import util.HtmlLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SubmittedAssignmentsAdapter extends BaseAdapter implements QuizActionListener {

    public Context context;
    public List<MediaItem> assignments = new ArrayList<>();

    public LayoutInflater inflater;

    /**
     * Integer indices into assignments whose checked file passes hasNewerVersion, with
     * uncheckedPositions doing the same for the uploaded file; in this code both lists are filled
     * only in the constructor.
     */
    public ArrayList checkedPositions = new ArrayList();
    public ArrayList uncheckedPositions = new ArrayList();

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
     * getCount and getView once the adapter is notified.
     */
    public SubmittedAssignmentsAdapter(SubmittedAssignmentsActivity submittedAssignmentsActivity, ArrayList items) {

        this.assignments = items;
        this.context = submittedAssignmentsActivity;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Remember the rows whose checked / uncheckeded files pass the download check
        for (int ind = 0; ind < items.size(); ind++) {

            // The parameter is a raw ArrayList, so each element is cast to MediaItem.
            MediaItem assignmentDetails = ((MediaItem) items.get(ind));

            // The checked file is identified by language and size, while the uploaded file is
            // identified by localPath and timestamp.
            if (AssignmentUtils.hasNewerVersion(MaterialType.CLASSROOM_ASSIGNMENT_CHECKED, assignmentDetails.language, assignmentDetails.size)) {
                checkedPositions.add(ind);
            }

            if (AssignmentUtils.hasNewerVersion(MaterialType.CLASSROOM_ASSIGNMENT_UNCHECKED, assignmentDetails.localPath, assignmentDetails.timestamp)) {
                uncheckedPositions.add(ind);
            }
        }
    }

    @Override
    public final int getCount() {
        return assignments.size();
    }

    @Override
    public final Object getItem(int position) {
        return assignments.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {

        final MediaItem item = assignments.get(position);
        final ViewHolder holder;

        View v = convertView;
        // Views are looked up only when a row is first inflated and are then cached in the tag.
        // Because rows are recycled, every visibility, text, colour and listener below is set
        // again on each call.
        if (v == null) {
            v = inflater.inflate(R.layout.listrow_all_assignments, null);
            holder = new ViewHolder();
            holder.topicView = v.findViewById(R.id.assignment_question_topic);
            holder.questionView = v.findViewById(R.id.assignment_question_question);
            holder.commentsView = v.findViewById(R.id.assignment_comments);
            holder.dateView = v.findViewById(R.id.submitted_date);
            holder.idView = v.findViewById(R.id.assignment_id);
            holder.downloadView = v.findViewById(R.id.assignment_download_checked);
            holder.uploadView = v.findViewById(R.id.assignment_view_uploaded);
            holder.typedAnswerView = v.findViewById(R.id.typed_answer);
            holder.marksView = v.findViewById(R.id.marks_or_not_checked);
            // Captures the layout's original colours so a marked row can restore them after being
            // reused for an unchecked one.
            holder.marksDefaultColors = holder.marksView.getTextColors();
            holder.expandView = v.findViewById(R.id.expand_answer);
            holder.pdfLayout = v.findViewById(R.id.ll_pdf);
            holder.typedLayout = v.findViewById(R.id.ll_typed);
            holder.feedbackLayout = v.findViewById(R.id.ll_teacher_feedback);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The uploaded-file button is usable only when the item has a non-empty localPath; it is
        // tinted blue when usable and divider grey otherwise.
        holder.uploadView.setEnabled(item.localPath.length() > 0);
        holder.uploadView.setBackgroundTintList(ColorStateList.valueOf(this.context.getResources().getColor(item.localPath.length() > 0 ? R.color.sample_question_blue : R.color.colorDivider)));

        holder.downloadView.setEnabled(item.localPath.length() > 0);
        // The tint follows whether a checked file name is present in language.
        holder.downloadView.setBackgroundTintList(ColorStateList.valueOf(this.context.getResources().getColor(item.language.length() > 0 ? R.color.green : R.color.colorDivider)));

        // Swallow long presses on the typed answer
        holder.typedAnswerView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true marks the long press as handled.
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        holder.typedAnswerView.setLongClickable(false);

        holder.topicView.setText(item.id);
        // The colour is passed to the script as the raw int returned by getColor.
        holder.questionView.loadUrl("javascript:document.body.style.fontSize ='16pt'");
        holder.questionView.loadUrl("javascript:document.body.style.color ='" + context.getResources().getColor(R.color.colorSecondaryText) + "';");
        HtmlLoader.load(holder.questionView, item.subtitle);
        holder.questionView.setVerticalScrollBarEnabled(false);

        // pending picks exactly one of the two layouts, showing the typed answer and hiding the
        // PDF section, or the reverse.
        holder.typedLayout.setVisibility(item.pending ? View.VISIBLE : View.GONE);
        holder.pdfLayout.setVisibility(item.pending ? View.GONE : View.VISIBLE);

        // summary holds the submission date string, which is reformatted for display.
        String time = TimeUtils.convertStringFormat(item.summary, null, null);
        holder.dateView.setText(time.length() == 0 ? "" : time);

        holder.idView.setText("ASSIGNMENT CODE-" + item.category);

        // Only pending rows load a typed answer, which is read from videoUrl.
        if (item.pending) {

            holder.typedAnswerView.loadUrl("javascript:document.body.style.fontSize ='15pt'");
            holder.typedAnswerView.loadUrl("javascript:document.body.style.color ='" + context.getResources().getColor(R.color.colorSecondaryText) + "';");
            // The scripts run before the content loads, so the answer carries the same style itself.
            String answerColor = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(R.color.colorSecondaryText));
            HtmlLoader.load(holder.typedAnswerView, "<div style=\"font-size:15pt;color:" + answerColor + "\">" + item.videoUrl + "</div>");
        }

        // Feedback is shown only for a marked item (favorite) that also has non-empty feedback
        // HTML in author.
        if (item.favorite && item.author.length() > 0) {

            holder.feedbackLayout.setVisibility(View.VISIBLE);
            holder.commentsView.loadUrl("javascript:document.body.style.fontSize ='15pt'");
            holder.commentsView.loadUrl("javascript:document.body.style.color ='" + context.getResources().getColor(R.color.colorSecondaryText) + "';");
            HtmlLoader.load(holder.commentsView, item.author);

        } else holder.feedbackLayout.setVisibility(View.GONE);

        // A fresh listener is set on every bind so that it captures this row's holder and not the
        // one from a recycled row. Each click toggles the answer's visibility and the button label
        // together.
        holder.expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.typedAnswerView.getVisibility() == View.VISIBLE) {
                    holder.typedAnswerView.setVisibility(View.GONE);
                    holder.expandView.setText("Expand Answer");
                } else {
                    holder.typedAnswerView.setVisibility(View.VISIBLE);
                    holder.expandView.setText("Collapse Answer");
                }
            }
        });

        // Tapping the answer collapses it and resets the expand label to match.
        holder.typedAnswerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.typedAnswerView.setVisibility(View.GONE);
                holder.expandView.setText("Expand Answer");
            }
        });

        // favorite means the item has been marked. The text is built as source over imageUrl, so
        // source "8" and imageUrl "10" give "Marks : 8/10". Enabling the view and restoring its
        // colours undoes the grey, disabled state a recycled row may carry.
        if (item.favorite) {
            holder.marksView.setEnabled(true);
            holder.marksView.setTextColor(holder.marksDefaultColors);
            holder.marksView.setText("Marks : " + item.source + "/" + item.imageUrl);
        } else {
            holder.marksView.setText("Not checked");
            holder.marksView.setTextColor(this.context.getResources().getColor(R.color.colorBackgroundTint));
            holder.marksView.setEnabled(false);
        }

        // The upload button works on the uploaded file, stored under the UNCHECKED material type
        // and named by localPath.
        final MaterialType checkedMType = MaterialType.CLASSROOM_ASSIGNMENT_UNCHECKED;
        // The File is resolved once at bind time, but exists() is checked on each click, so a
        // download that finishes later opens on the next tap.
        final File checkedMFile = AppStorage.getFile(checkedMType, item.localPath);
        holder.uploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkedMFile.exists()) {
                    PdfHelper.openFile(SubmittedAssignmentsAdapter.this.context, checkedMFile, "assignment");
                } else {
                    // Downloads from the unchecked folder plus localPath, saves under localPath
                    // and titles the download with the assignment label and the item id.
                    DownloadManager2.startDownload(SubmittedAssignmentsAdapter.this.context, MaterialType.CLASSROOM_ASSIGNMENT_UNCHECKED, ApiEndpoints.awsAccessKey, ApiEndpoints.assignmentUncheckedFolder + item.localPath, item.localPath, SubmittedAssignmentsAdapter.this.context.getString(R.string.classroom_assignment) + " - " + item.id);
                }
            }
        });

        final MaterialType downloadMType = MaterialType.CLASSROOM_ASSIGNMENT_CHECKED;
        // The checked file is named by item.language.
        final File downloadMFile = AppStorage.getFile(downloadMType, item.language);
        holder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (downloadMFile.exists()) {
                    PdfHelper.openFile(SubmittedAssignmentsAdapter.this.context, downloadMFile, "assignment");
                } else {
                    // An empty language means no marked file exists yet, so the user gets a toast
                    // instead of a download.
                    if (item.language.length() > 0) {
                        String checkSum = item.language;
                        DownloadManager2.startDownload(SubmittedAssignmentsAdapter.this.context, MaterialType.CLASSROOM_ASSIGNMENT_CHECKED, ApiEndpoints.awsAccessKey, ApiEndpoints.assignmentCheckedFolder + item.language, item.language, SubmittedAssignmentsAdapter.this.context.getString(R.string.classroom_assignment) + " - " + item.id);
                    } else {
                        Toast.makeText(SubmittedAssignmentsAdapter.this.context, R.string.assignment_not_checked_yet, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Each long-press handler gets this adapter as its listener, plus the row position and
        // whether the file existed when the row was bound.
        new LongPressFeedback(context, this, holder.uploadView, position, checkedMFile.exists()).bindLongClick(checkedMType);
        new LongPressFeedback(context, this, holder.downloadView, position, downloadMFile.exists()).bindLongClick(downloadMType);

        return v;
    }

    @Override
    public void onDownloadAction(DownloadAction action, int position) {}

    @Override
    public void onRefresh() {}
    @Override
    public void onRetry() {}

    @Override
    public final void onMaterialAction(MaterialType type, int position) {

        MediaItem item = this.assignments.get(position);
        MaterialType match = type;
        String fileName = "";

        // Pick the stored file name that belongs to the given material type
        switch (type) {

            case CLASSROOM_ASSIGNMENT_UNCHECKED:
                fileName = StringUtils2.substringAfterLast(item.localPath, "/", 1);
                break;

            case CLASSROOM_ASSIGNMENT_CHECKED:
                fileName = StringUtils2.substringAfterLast(item.language, "/", 1);
                break;

            // Any other material type ends with an empty file name.
            default:
                fileName = "";
                break;
        }

        File file = AppStorage.getFile(match, fileName);

        // delete() returns false when nothing was removed, and in that case no message is shown.
        if (file.delete()) {
            Toast.makeText(this.context, R.string.file_deleted, Toast.LENGTH_SHORT).show();
        }

        type.toString();
    }

    @Override
    public final void onPositionClick(int index) {
        this.notifyDataSetChanged();
    }

    /**
     * Holds one row's views so that recycled rows skip findViewById. marksDefaultColors keeps the
     * marks view's original colours for restoring.
     */
    public final class ViewHolder {

        public TextView topicView;
        public TextView marksView;
        public ColorStateList marksDefaultColors;
        public TextView expandView;
        public TextView dateView;
        public TextView idView;
        public TextView downloadView;
        public TextView uploadView;
        public LinearLayout pdfLayout;
        public LinearLayout typedLayout;
        public LinearLayout feedbackLayout;
        public WebView questionView;
        public WebView commentsView;
        public WebView typedAnswerView;
    }
}
