/*
 * Binds each row of a list of mains test names to a row view, finding the test through
 * MainsSection's shared static lists by the name's index in cachedTests. Most material buttons are
 * enabled only when the test date is earlier than appearedDate. Each material's layout is shown or
 * hidden by the length of its stored path, and each row gets click and long-click handlers that
 * receive this adapter as their listener. onMaterialAction deletes a downloaded copy of one
 * material and onPositionClick redraws every row. downloadPaper builds a notification title and
 * passes the request to DownloadManager2.
 */
package app.mains.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.mains.MainsSection;
import com.garritia.selmetro.app.activity.mains.MainsTestPerformanceActivity;

import app.adapters2.ClickAction;
import app.auth.LongPressFeedback;
import app.calendar.format.TimeUtils;
import app.complaint.ClickRouterListener;
import app.model.CallSession;
import app.model3.ProtectedDocument;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.storage.AppStorage;
import callbacks2.QuizActionListener;
import discussion.DiscussionClickListener;
import json.value.JsonMapper;
import exams.MainsTest;
import download.DownloadManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This adapter is passed as the QuizActionListener to the row handlers it creates; onRetry,
 * onRefresh and onDownloadAction have empty bodies.
 */
public final class MainsTestAdapter extends BaseAdapter implements QuizActionListener {
    public static final int INVALID_POSITION = 0;
    /**
     * Test names, in display order; every name must also be present in MainsSection.cachedTests,
     * or indexOf returns -1 and the lookup in getView and onMaterialAction fails.
     */
    public final List<String> items;
    public final Activity activity;
    /**
     * Cutoff for enabling a row: only tests whose parsed date is strictly earlier than this get
     * active material buttons.
     */
    public Date appearedDate;
    public LayoutInflater inflater;
    public String sortKey;

    public MainsTestAdapter(Activity activity, ArrayList<String> entry_list, Date appeared, String sortKey) {
        new JsonMapper();
        this.activity = activity;
        this.items = entry_list;
        appearedDate = appeared;
        this.sortKey = sortKey;
        // The inflater is fetched once here and reused for every row that has no recycled view.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @SuppressLint({"InflateParams", "SetTextI18n"})
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // Position maps to a name, the name to its index in cachedTests, and that index to the
        // MainsTest in mainsTests, so the two static lists must stay in the same order.
        final MainsTest mainsTest = (MainsTest) MainsSection.mainsTests.get(MainsSection.cachedTests.indexOf(items.get(i)));

        final Date testDate = TimeUtils.getDateFromString(mainsTest.testDate, "yyyy-MM-dd HH:mm:ss");

        LongPressFeedback linkBtnBindings;
        Boolean aBoolean;

        // A null parsed date or a null appearedDate throws here, and the catch then leaves the row
        // disabled; for example, a test at 1000 ms against a cutoff of 2000 ms gives true.
        try {
            aBoolean = testDate.getTime() < appearedDate.getTime();
        } catch (Exception e) {
            aBoolean = false;
        }

        boolean enable = aBoolean;


        // A new row is inflated only when there is no recycled view; its views are looked up once
        // and stored in a ViewHolder set as the tag, which later calls read back.
        if (view == null) {

            view = inflater.inflate(R.layout.mains_test_list_item, null);
            holder = new ViewHolder();

            holder.testId = (TextView) view.findViewById(R.id.test_id);
            holder.testName = (TextView) view.findViewById(R.id.test_name);
            holder.testDate = (TextView) view.findViewById(R.id.test_date);
            holder.appearedOn = (TextView) view.findViewById(R.id.textViewAppearedOn);

            holder.questionPaperButton = (FloatingActionButton) view.findViewById(R.id.question_paper);
            holder.answerFormatButton = (FloatingActionButton) view.findViewById(R.id.answer_format);
            holder.answerFormatHindiButton = (FloatingActionButton) view.findViewById(R.id.answer_format_hindi);
            holder.answerBookletButton = (FloatingActionButton) view.findViewById(R.id.answer_booklet);

            holder.answerScriptButton = (FloatingActionButton) view.findViewById(R.id.answer_script);
            holder.answerScriptCheckedButton = (FloatingActionButton) view.findViewById(R.id.answer_script_checked);
            holder.performanceButton = (FloatingActionButton) view.findViewById(R.id.view_performance_analysis);
            holder.discussionVideoButton = (FloatingActionButton) view.findViewById(R.id.discussion_video);

            holder.goodCopiesButton = (FloatingActionButton) view.findViewById(R.id.good_copies);
            holder.syllabusButton = (FloatingActionButton) view.findViewById(R.id.syllabus);

            holder.questionPaperLayout = (LinearLayout) view.findViewById(R.id.question_paper_ll);

            holder.answerBookletLayout = (LinearLayout) view.findViewById(R.id.answer_booklet_ll);
            holder.answerScriptCheckedLayout = (LinearLayout) view.findViewById(R.id.answer_checked_ll);
            holder.answerScriptUncheckedLayout = (LinearLayout) view.findViewById(R.id.answer_unchecked_ll);
            holder.performanceLayout = (LinearLayout) view.findViewById(R.id.performance_ll);


            holder.answerFormatLayout = (LinearLayout) view.findViewById(R.id.answer_format_ll);
            holder.answerFormatHindiLayout = (LinearLayout) view.findViewById(R.id.answer_format_hindi_ll);
            holder.discussionVideoLayout = (LinearLayout) view.findViewById(R.id.discussion_video_ll);
            holder.goodCopiesLayout = (LinearLayout) view.findViewById(R.id.good_copies_ll);
            holder.syllabusLayout = (LinearLayout) view.findViewById(R.id.syllabus_ll);

            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        // Only disabled rows hide these layouts here; the visibility code further down sets them
        // again for enabled rows, so a recycled row does not keep a stale GONE.
        if (!enable) {

            holder.discussionVideoLayout.setVisibility(View.GONE);
            holder.performanceLayout.setVisibility(View.GONE);
            holder.answerScriptCheckedLayout.setVisibility(View.GONE);
            holder.answerScriptUncheckedLayout.setVisibility(View.GONE);
        }

        // Each button is tinted with its own color when enabled and with the divider color when
        // disabled; the discussion button instead follows hasDiscussionVideo.
        holder.questionPaperButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(enable ? R.color.colorPrimaryLight : R.color.colorDivider)));
        holder.questionPaperButton.setEnabled(enable);
        holder.answerBookletButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(enable ? com.ralronia.aegis.R.color.colorPrimary : R.color.colorDivider)));
        holder.answerBookletButton.setEnabled(enable);
        holder.answerFormatButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(enable ? com.ralronia.aegis.R.color.colorPrimaryDark : R.color.colorDivider)));
        holder.answerFormatButton.setEnabled(enable);
        holder.answerFormatHindiButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(enable ? com.ralronia.aegis.R.color.colorPrimaryDark : R.color.colorDivider)));
        holder.answerFormatHindiButton.setEnabled(enable);
        holder.answerScriptButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(enable ? R.color.colorSecondaryText : R.color.colorDivider)));
        holder.answerScriptButton.setEnabled(enable);
        holder.answerScriptCheckedButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(enable ? R.color.colorClasses : R.color.colorDivider)));
        holder.answerScriptCheckedButton.setEnabled(enable);
        holder.performanceButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(enable ? com.ralronia.aegis.R.color.colorAccent : R.color.colorDivider)));
        holder.performanceButton.setEnabled(enable);
        holder.discussionVideoButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(mainsTest.hasDiscussionVideo ? R.color.colorProgressForeground : R.color.colorDivider)));
        holder.discussionVideoButton.setEnabled(mainsTest.hasDiscussionVideo);

        // A syllabus that is empty after trimming hides its layout; otherwise the button routes
        // clicks through ClickRouterListener with code 1.
        if (mainsTest.syllabus.trim().isEmpty())
            holder.syllabusLayout.setVisibility(View.GONE);
        else {
            holder.syllabusLayout.setVisibility(View.VISIBLE);
            holder.syllabusButton.setOnClickListener(new ClickRouterListener(1, this, mainsTest));
        }


        if (mainsTest.hasDiscussionVideo) {
            holder.discussionVideoButton.setVisibility(View.VISIBLE);
            holder.discussionVideoLayout.setVisibility(View.VISIBLE);

        } else {
            holder.discussionVideoButton.setVisibility(View.GONE);
            holder.discussionVideoLayout.setVisibility(View.GONE);
        }


        // The layout is hidden only when the trimmed path is shorter than 2 characters and the row
        // is enabled, so a disabled row keeps it visible with a greyed, disabled button; for
        // example, " x " trims to "x", length 1, and is hidden on an enabled row.
        if (mainsTest.questionPaper.trim().length() < 2 && enable) {


            holder.questionPaperLayout.setVisibility(View.GONE);
            holder.questionPaperButton.setBackgroundColor(Color.parseColor("#404040"));
        } else {
            holder.questionPaperLayout.setVisibility(View.VISIBLE);
            // The local file for this path is resolved once; its exists() result tells
            // LongPressFeedback whether a downloaded copy is present, and the click listener
            // receives the same file.
            File off = AppStorage.getFile(MaterialType.MAINS_QUESTION_PAPER, mainsTest.questionPaper);
            holder.questionPaperButton.setOnClickListener(new QuestionPaperClickListener(this, off, i, mainsTest));
            linkBtnBindings = new LongPressFeedback(activity, this, holder.questionPaperButton, i, off.exists());
            linkBtnBindings.bindLongClick(MaterialType.MAINS_QUESTION_PAPER);
        }

        // The same length and enable rule applies to the blank answer sheet.
        if (mainsTest.answerSheetBlank.trim().length() < 2 && enable) {
            holder.answerBookletLayout.setVisibility(View.GONE);
            holder.answerBookletButton.setBackgroundColor(Color.parseColor("#404040"));

        } else {
            holder.answerBookletLayout.setVisibility(View.VISIBLE);

            File off = AppStorage.getFile(MaterialType.MAINS_ANSWER_SHEET_BLANK, mainsTest.answerSheetBlank);
            holder.answerBookletButton.setOnClickListener(new AnswerBookletClickListener(this, off, i, mainsTest));
            linkBtnBindings = new LongPressFeedback(activity, this, holder.answerBookletButton, i, off.exists());
            linkBtnBindings.bindLongClick(MaterialType.MAINS_ANSWER_SHEET_BLANK);

        }
        // The same length and enable rule applies to the answer format.
        if (mainsTest.answerFormat.trim().length() < 2 && enable) {
            holder.answerFormatLayout.setVisibility(View.GONE);
            holder.answerFormatButton.setBackgroundColor(Color.parseColor("#404040"));

        } else {

            holder.answerFormatLayout.setVisibility(View.VISIBLE);
            File off = AppStorage.getFile(MaterialType.MAINS_ANSWER_FORMAT, mainsTest.answerFormat);
            holder.answerFormatButton.setOnClickListener(new AnswerFormatClickListener(this, off, i, mainsTest));
            linkBtnBindings = new LongPressFeedback(activity, this, holder.answerFormatButton, i, off.exists());
            linkBtnBindings.bindLongClick(MaterialType.MAINS_ANSWER_FORMAT);

        }

        // The same length and enable rule applies to the Hindi answer format.
        if (mainsTest.answerFormatHindi.trim().length() < 2 && enable) {
            holder.answerFormatHindiLayout.setVisibility(View.GONE);
            holder.answerFormatHindiButton.setBackgroundColor(Color.parseColor("#404040"));

        } else {
            holder.answerFormatHindiLayout.setVisibility(View.VISIBLE);
            File off = AppStorage.getFile(MaterialType.MAINS_ANSWER_FORMAT_HINDI, mainsTest.answerFormatHindi);
            holder.answerFormatHindiButton.setOnClickListener(new AnswerFormatHindiClickListener(this, off, i, mainsTest));
            linkBtnBindings = new LongPressFeedback(activity, this, holder.answerFormatHindiButton, i, off.exists());
            linkBtnBindings.bindLongClick(MaterialType.MAINS_ANSWER_FORMAT_HINDI);
        }

        // The same rule applies to the unchecked answer script; on an enabled row this sets
        // visibility again after the reset near the top.
        if (mainsTest.answerScriptUnchecked.trim().length() < 2 && enable) {

            holder.answerScriptUncheckedLayout.setVisibility(View.GONE);
            holder.answerScriptButton.setBackgroundColor(Color.parseColor("#404040"));
        } else {
            holder.answerScriptUncheckedLayout.setVisibility(View.VISIBLE);
            File off = AppStorage.getFile(MaterialType.MAINS_ANSWER_SCRIPT_UNCHECKED, mainsTest.answerScriptUnchecked);
            holder.answerScriptButton.setOnClickListener(new AnswerScriptUncheckedClickListener(this, off, i, mainsTest));
            linkBtnBindings = new LongPressFeedback(activity, this, holder.answerScriptButton, i, off.exists());
            linkBtnBindings.bindLongClick(MaterialType.MAINS_ANSWER_SCRIPT_UNCHECKED);
        }

        // The same rule applies to the checked answer script.
        if (mainsTest.answerScriptChecked.trim().length() < 2 && enable) {
            holder.answerScriptCheckedLayout.setVisibility(View.GONE);
            holder.answerScriptCheckedButton.setBackgroundColor(Color.parseColor("#404040"));

        } else {

            holder.answerScriptCheckedLayout.setVisibility(View.VISIBLE);
            File off = AppStorage.getFile(MaterialType.MAINS_ANSWER_SCRIPT_CHECKED, mainsTest.answerScriptChecked);
            holder.answerScriptCheckedButton.setOnClickListener(new AnswerScriptCheckedClickListener(this, off, i, mainsTest));
            linkBtnBindings = new LongPressFeedback(activity, this, holder.answerScriptCheckedButton, i, off.exists());
            linkBtnBindings.bindLongClick(MaterialType.MAINS_ANSWER_SCRIPT_CHECKED);
        }

        //Performance Analysis Button
        String result = (mainsTest.answerScriptChecked.trim().length() == 0) ? ((mainsTest.answerScriptUnchecked.trim().length() > 0) ? "Answer Script not checked yet" : "Not attempted yet") : "Answer Script checked";
        holder.performanceLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        Intent intent_analysis = new Intent(activity, MainsTestPerformanceActivity.class);
        // The activity receives an empty AttemptedText when the script is checked and the status
        // message in every other case.
        intent_analysis.putExtra("AttemptedText", result.equals("Answer Script checked") ? "" : result);
        holder.performanceButton.setOnClickListener(new TestIntentClickListener(this, intent_analysis, i, mainsTest));



        holder.discussionVideoButton.setOnClickListener(new DiscussionClickListener(1, this, mainsTest));

        // Good copies are shown only when the list has at least one entry, while the button's
        // enabled state follows the date gate.
        if(mainsTest.goodCopies.size()>0) holder.goodCopiesLayout.setVisibility(View.VISIBLE);
        else holder.goodCopiesLayout.setVisibility(View.GONE);

        holder.goodCopiesButton.setEnabled(enable);
        holder.goodCopiesButton.setOnClickListener(new ClickAction(1,this,mainsTest));

        holder.testName.setText((CharSequence) this.items.get(i));
        holder.testId.setText(String.valueOf(mainsTest.testId));

        // The literal "None" marks an unscheduled test; any other value is reformatted by
        // TimeUtils for display.
        if (!mainsTest.testDate.equals("None")) {
            String formattedDate = TimeUtils.convertStringFormat(mainsTest.testDate, null, null);
            holder.testDate.setText(formattedDate);
        } else holder.testDate.setText("Not scheduled yet");

        // "None" or an all-zero timestamp counts as not attempted. That message shows only on
        // enabled rows; disabled rows hide the field with INVISIBLE, which keeps its space. An
        // attempted test shows the computed status.
        if (mainsTest.appearedOn.equals("None") || mainsTest.appearedOn.equals("0000-00-00 00:00:00")) {
            if (enable) {
                holder.appearedOn.setVisibility(View.VISIBLE);
                holder.appearedOn.setText("Not attempted yet");
            } else holder.appearedOn.setVisibility(View.INVISIBLE);
        } else {
            holder.appearedOn.setVisibility(View.VISIBLE);
            holder.appearedOn.setText(result);
        }

        return view;
    }

    /**
     * Redraws every row, so each button is rebound and the exists() checks for local files run
     * again.
     */
    @Override
    public void onPositionClick(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public int getCount() {
        // One row per test name.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // The item is the test name string.
        return (String) items.get(i);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public long getItemId(int i) {
        // The position itself is used as the id, so ids are not stable when items change order.
        return i;
    }

    @Override
    public final void onMaterialAction(MaterialType materialType, int i) {

        MainsTest mainsTest = (MainsTest) MainsSection.mainsTests.get(MainsSection.cachedTests.indexOf(items.get(i)));
        String path = "";

        switch (materialType) {

            case MAINS_ANSWER_FORMAT:
                path = mainsTest.answerFormat;
                break;

            case MAINS_ANSWER_FORMAT_HINDI:
                path = mainsTest.answerFormatHindi;
                break;

            case MAINS_ANSWER_SCRIPT_UNCHECKED:
                path = mainsTest.answerScriptUnchecked;
                break;

            case MAINS_ANSWER_SCRIPT_CHECKED:
                path = mainsTest.answerScriptChecked;
                break;

            case MAINS_ANSWER_SHEET_BLANK:
                path = mainsTest.answerSheetBlank;
                break;

            case MAINS_QUESTION_PAPER:
                path = mainsTest.questionPaper;
                break;

            default:
                break;

        }

        File offFile = AppStorage.getFile(materialType, path);

        if (offFile.delete()) Toast.makeText(activity, R.string.file_deleted, Toast.LENGTH_SHORT).show();

        materialType.toString();
    }

    @Override
    public void onDownloadAction(DownloadAction action, int position) {

    }

    /**
     * The notification title is the mains test series string, " - " and the given title; all the
     * arguments are bundled into a CallSession for DownloadManager2.
     */
    public static void downloadPaper(Activity activity, String pdflink2, String dirname, String filename, String title, MaterialType mt, ProtectedDocument pd) {
        String notification_header = activity.getString(R.string.mains_test_series);
        final String test_string = notification_header + " - " + title;
        DownloadManager2.startDownload(new CallSession(activity, pdflink2, dirname, filename, test_string, mt, pd));
    }

    /**
     * Holds the views looked up once per inflated row; getView reads it back from the view's tag
     * when a row is recycled.
     */
    public final class ViewHolder {
        public FloatingActionButton syllabusButton, goodCopiesButton, questionPaperButton, answerBookletButton, answerFormatButton,answerFormatHindiButton, answerScriptButton, answerScriptCheckedButton, performanceButton, discussionVideoButton;
        public TextView testDate;
        public TextView testName;
        public TextView appearedOn;
        public TextView testId;

        public LinearLayout questionPaperLayout, answerBookletLayout, answerScriptCheckedLayout, answerScriptUncheckedLayout, answerFormatLayout,answerFormatHindiLayout, discussionVideoLayout, performanceLayout, syllabusLayout,goodCopiesLayout;

    }

}
