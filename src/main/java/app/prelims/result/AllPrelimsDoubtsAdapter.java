/*
 * Feeds a ListView with one row per TestRecord, showing question text, an HTML answer in a WebView
 * and a formatted asked-on time. Each row's button opens the full question screen. getView reuses
 * rows through a ViewHolder kept in the view's tag. The button's click handler copies the row's
 * record into the adapter's single shared extras Bundle, then starts
 * IndividualDoubtQuestionActivity for a result.
 */
package app.prelims.result;

import app.calendar.format.TimeUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.model.TestRecord;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.doubts.AllPrelimsDoubtsListViewActivity;
import com.garritia.selmetro.app.activity.doubts.IndividualDoubtQuestionActivity;
import util.HtmlLoader;

import java.util.ArrayList;
import java.util.List;

public final class AllPrelimsDoubtsAdapter extends BaseAdapter {
  public Context context;
  /**
   * One Bundle shared by every row's button; each click overwrites the same keys with the clicked
   * record's values before the Bundle is attached to the Intent.
   */
  public Bundle extras;
  public LayoutInflater inflater;
  public List<TestRecord> items;

  /**
   * Caches a row's child views so findViewById runs only when a row is first inflated, not each
   * time it is recycled.
   */
  public final class ViewHolder {
    public WebView answerText;
    public TextView askedOn;
    public Button detailsButton;
    public TextView questionText;
  }

  /**
   * The list arrives as a raw ArrayList and is used as List<TestRecord>; every element must be a
   * TestRecord, or the cast in getView throws ClassCastException.
   */
  public AllPrelimsDoubtsAdapter(AllPrelimsDoubtsListViewActivity context, ArrayList arrayList) {
    this.context = context;
    this.items = arrayList;
    this.extras = new Bundle();
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public final int getCount() {
    return items.size();
  }

  public final Object getItem(int i) {
    return items.get(i);
  }

  /**
   * The row id is simply the position, so an id identifies a record only while the list order
   * stays unchanged.
   */
  public final long getItemId(int i) {
    return (long) i;
  }

  public final View getView(int i, View view, ViewGroup viewGroup) {
    ViewHolder viewHolder;
    final TestRecord record = (TestRecord) this.items.get(i);
    // Only a freshly inflated row looks up its children; a recycled row reuses the holder stored
    // by setTag below.
    if (view == null) {
      view = this.inflater.inflate(R.layout.listitem_all_prelims_listview, viewGroup, false);
      viewHolder = new ViewHolder();
      viewHolder.questionText = (TextView) view.findViewById(R.id.question_text);
      viewHolder.answerText = (WebView) view.findViewById(R.id.answer_text);
      viewHolder.askedOn = (TextView) view.findViewById(R.id.asked_on);
      viewHolder.detailsButton = (Button) view.findViewById(R.id.details);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }
    viewHolder.questionText.setText(record.subtitle);
    HtmlLoader.load(viewHolder.answerText, record.author);

    viewHolder.askedOn.setText(TimeUtils.convertStringFormat(record.body, null, null));

    // A new listener replaces the old one on each bind, so a recycled row's button always refers
    // to the record now at that position.
    viewHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        extras.putString("section_name", record.language);
        // q_no_on_paper and q_score are sent empty, response as NA and time_taken as a label
        // rather than a number; none of these come from the record.
        extras.putString("q_no_on_paper", "");
        extras.putString("nature_name", record.endDate);
        extras.putString("difficulty_name", record.startDate);
        extras.putString("q_score", "");

        extras.putString("explanation_hindi", record.readingList);
        extras.putString("explanation", record.syllabus);

        extras.putString("answer", record.maxMarks);
        extras.putString("response", "NA");

        extras.putString("question_text", record.rankDate);
        extras.putString("question_text_hindi", record.remark);

        extras.putString("time_taken", "Time taken");
        extras.putString("qid", record.title);

        extras.putString("option_a", record.watermark);
        extras.putString("option_b", record.paperCombined);
        extras.putString("option_c", record.paperHindi);
        extras.putString("option_d", record.paper);

        extras.putString("option_a_hindi", record.passRequirement);
        extras.putString("option_b_hindi", record.answerFormat);
        extras.putString("option_c_hindi", record.videoUrl);
        extras.putString("option_d_hindi", record.notes);

        // The cast holds because the constructor only accepts an AllPrelimsDoubtsListViewActivity;
        // request code 1111 is what that activity gets back in onActivityResult for this launch.
        Intent intent = new Intent(context, IndividualDoubtQuestionActivity.class);
        intent.putExtra("question", AllPrelimsDoubtsAdapter.this.extras);

        ((AllPrelimsDoubtsListViewActivity)context)
            .startActivityForResult(intent, 1111);
      }
    });
    return view;
  }
}
