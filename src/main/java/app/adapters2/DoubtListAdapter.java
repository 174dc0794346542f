/*
 * Lists PTDoubt questions, each with an optional HTML answer, a count of the students who raised
 * it, and an ask button. Each row is filled from the adapter's doubts list. Pressing ask updates
 * PTDoubt's static doubts list and adapter, then hands a raise_old request URL to the activity's
 * DoubtRequestTask. The activity passed in must therefore be a PTDoubt, and its mid field is sent
 * with the request.
 */
package app.adapters2;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.PTDoubt;

import java.util.ArrayList;

import app.api2.ApiEndpoints;

public final class DoubtListAdapter extends BaseAdapter {

    public final Activity activity;
    public LayoutInflater inflater;
    public ArrayList<PTDoubt.Doubt> doubts;

    public DoubtListAdapter(Activity activity, ArrayList<PTDoubt.Doubt> doubts) {
        this.activity = activity;
        this.doubts = doubts;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.doubts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.doubts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        DoubtViewHolder holder;

        // The holder is attached as the view tag only on first inflation; a recycled view reuses
        // it, but its views are looked up again on every bind below.
        if (view == null) {
            view = inflater.inflate(R.layout.pt_doubt_list_item, parent, false);

            holder = new DoubtViewHolder();
            view.setTag(holder);
        } else {
            holder = (DoubtViewHolder) view.getTag();
        }
        ImageView questionImageView = (ImageView) view.findViewById(R.id.question_image);
        holder.answerImage = (ImageView) view.findViewById(R.id.answer_image);
        holder.questionText = (TextView) view.findViewById(R.id.question_text);
        holder.answerText = (TextView) view.findViewById(R.id.answer_text);
        holder.askedBy = (TextView) view.findViewById(R.id.asked_by);
        holder.askButton = (Button) view.findViewById(R.id.ask);

        // setting the question text
        holder.questionText.setText(this.doubts.get(position).text);

        // loading the answer if there's one
        if (this.doubts.get(position).replyText == null || this.doubts.get(position).replyText.trim().equals("")) {
            holder.answerImage.setVisibility(View.GONE);
            holder.answerText.setVisibility(View.GONE);
        }
        else {
            holder.answerImage.setVisibility(View.VISIBLE);
            holder.answerText.setVisibility(View.VISIBLE);
            holder.answerText.setText(Html.fromHtml(this.doubts.get(position).replyText));
        }

        // "asked by..." message
        String text;
        int askedByCount = this.doubts.get(position).totalStudents;

        // When the user has already asked, the button is hidden and the user is left out of the
        // count. A totalStudents of 3 gives "Asked by you and 2 students.", 2 gives "and 1
        // student." and 1 gives "Asked by you."
        if (this.doubts.get(position).asked) {
            holder.askButton.setVisibility(View.GONE);
            if (askedByCount == 1) {
                text = "Asked by you.";
            } else if (askedByCount - 1 == 1) {
                text = "Asked by you and " + 1 + " student.";
            } else {
                text = "Asked by you and " + (askedByCount - 1) + " students.";
            }
        }
        else {
            // Otherwise the full count is shown, in the singular only for exactly 1.
            holder.askButton.setVisibility(View.VISIBLE);
            if (askedByCount == 1) {
                text = "Asked by " + askedByCount + " student.";
            } else {
                text = "Asked by " + askedByCount + " students.";
            }
        }
        holder.askedBy.setText(text);

        // doubt button
        holder.askButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click updates the entry at this position in PTDoubt's static list before
                // refreshing PTDoubt.doubtAdapter, so the row redraws as asked with the count
                // raised by one.
                PTDoubt.doubts.get(position).asked = true;
                PTDoubt.doubts.get(position).totalStudents++;

                // create the url and the task
                PTDoubt act = (PTDoubt) activity;

                int index = doubts.get(position).id;

                PTDoubt.doubtAdapter.notifyDataSetChanged();

                // The id comes from this adapter's doubts list. For id 7 the query ends with
                // process=raise_old_doubt&doubt_id=7&mid= followed by the activity's mid.
                String urlToLoad = ApiEndpoints.doubtInfoUrl + "process=raise_old_doubt&doubt_id=" + index + "&mid=" + act.mid;

                act.new DoubtRequestTask().execute(new String[]{urlToLoad, "raise_old"});
            }
        });

        return view;
    }

    public final class DoubtViewHolder {
        public TextView questionText;
        public TextView answerText;
        public ImageView answerImage;
        public TextView askedBy;
        public Button askButton;
    }
}
