/*
 * Shows a JSONArray of syllabus entries in a RecyclerView, one title row per element. Each bind
 * reads the element at that position as a JSONObject and shows its "name". It then attaches a
 * SubjectClickListener that carries the name and the "id" and uses this adapter's context to start
 * the next screen.
 */
package app.syllabus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class SyllabusAdapter extends RecyclerView.Adapter
{
    public Context context;
    /**
     * Read directly on every bind and count; after replacing or changing it, the adapter must be
     * notified for the list to refresh.
     */
    public JSONArray items;

    public final class SyllabusViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;

        public SyllabusViewHolder(View view) {
            super(view);
            // The title view is looked up once per holder, so later binds reuse it.
            titleView = (TextView) this.itemView.findViewById(R.id.title);
        }
    }

    public SyllabusAdapter(Context context, JSONArray mData) {
        this.context = context;
        items = mData;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_syllabus_recyclerview, parent, false);
        return (RecyclerView.ViewHolder) (new SyllabusAdapter.SyllabusViewHolder(v));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SyllabusViewHolder hold = (SyllabusViewHolder) holder;
        try {
            JSONObject mObject = (JSONObject) this.items.getJSONObject(position);
            // optString returns an empty string for a missing key, so an entry without "name"
            // shows a blank row rather than failing.
            String id = mObject.optString("id");
            String title = mObject.optString("name");
            hold.titleView.setText(title);
            hold.titleView.setOnClickListener(new SubjectClickListener(this, title, id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        // Row count is the array length, so every element gets a row, including any that fail to
        // parse.
        return this.items.length();
    }
}
