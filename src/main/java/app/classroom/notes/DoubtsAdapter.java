/*
 * Shows each class doubt, held as a JSONObject, in a RecyclerView row with its time, question,
 * expert reply and subject. onCreateViewHolder caches the four text views in a DoubtViewHolder,
 * and onBindViewHolder reads the fields for a position. Any JSON failure is caught, so a bad entry
 * leaves part of its row blank instead of crashing.
 */
package app.classroom.notes;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.doubts.AllClassDoubtsActivity;

import app.calendar.format.TimeUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public final class DoubtsAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<JSONObject> doubts;

    /**
     * Keeps the activity as the context for inflation and holds the caller's list by reference.
     */
    public DoubtsAdapter(AllClassDoubtsActivity allClassDoubtsActivity, ArrayList arrayList) {
        Objects.toString(arrayList);
        this.context = allClassDoubtsActivity;
        this.doubts = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.doubts.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DoubtViewHolder(LayoutInflater.from(this.context).inflate(R.layout.activity_class_specific_details, viewGroup, false));
    }

    /**
     * All four fields are cleared first, so a recycled holder never shows the previous doubt's
     * text if reading this entry throws partway.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DoubtViewHolder doubtViewHolder = (DoubtViewHolder) viewHolder;
        doubtViewHolder.held.setText("");
        doubtViewHolder.query.setText("");
        doubtViewHolder.reply.setText("");
        doubtViewHolder.subject.setText("");
        try {
            JSONObject jSONObject = doubts.get(i);
            // getString throws when query_time is missing, which skips the rest of the row. The
            // value "0000-00-00" shows "Not Available" instead of being converted.
            if (!jSONObject.getString("query_time").equals("0000-00-00")) {
                String format = TimeUtils.convertStringFormat(jSONObject.getString("query_time"), null, null);
                doubtViewHolder.held.setText(format);
            } else {
                doubtViewHolder.held.setText("Not Available");
            }
            // optString returns an empty string for a missing key, so these three fields never
            // throw.
            doubtViewHolder.query.setText(jSONObject.optString("comment"));
            // The reply is parsed as HTML and flattened to plain text, so "<b>Yes</b>" shows as
            // "Yes".
            doubtViewHolder.reply.setText(Html.fromHtml(jSONObject.optString("expert_reply")).toString());
            doubtViewHolder.subject.setText(jSONObject.optString("local_name"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final class DoubtViewHolder extends RecyclerView.ViewHolder {
        public TextView held;
        public TextView query;
        public TextView reply;
        public TextView subject;

        public DoubtViewHolder(View view) {
            super(view);
            this.query = (TextView) view.findViewById(R.id.class_doubt_query);
            this.reply = (TextView) view.findViewById(R.id.class_doubt_reply);
            this.held = (TextView) view.findViewById(R.id.class_doubt_held);
            this.subject = (TextView) view.findViewById(R.id.class_doubt_subject);
        }
    }
}
