package videos;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A home section: a title over a list of the JSON items that {@link #getItems()} returns. Items
 * with a future end_time show a countdown; the timers are kept in countdownTimers so the host can
 * cancel them when it leaves and clear them when it comes back.
 */
public abstract class VideoListFragment extends Fragment {

    public ArrayList<CountDownTimer> countdownTimers = new ArrayList<>();
    public ListHolder listHolder;

    public abstract String getTitle();

    public abstract JSONArray getItems();

    /** The item's main line; the second line is its "subtitle" value when present. */
    public abstract String getItemText(JSONObject item);

    public int getOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_section_card, container, false);
        listHolder = new ListHolder(view);
        listHolder.title.setText(getTitle());
        listHolder.recycler.setLayoutManager(new LinearLayoutManager(getActivity(), getOrientation(), false));
        listHolder.recycler.setAdapter(new ItemAdapter(getItems()));
        return view;
    }

    public static final class ListHolder {
        public final TextView title;
        public final RecyclerView recycler;

        public ListHolder(View view) {
            title = view.findViewById(R.id.section_title);
            recycler = view.findViewById(R.id.section_list);
        }
    }

    /** The student care contact of the home feed: {"title": .., "phone": [..]}. */
    public static final class CallInfo {
        public final String title;
        public final String[] phones;

        public CallInfo(JSONObject contact) throws JSONException {
            title = contact.optString("title");
            JSONArray phone = contact.optJSONArray("phone");
            phones = new String[phone == null ? 0 : phone.length()];
            for (int i = 0; i < phones.length; i++) {
                phones[i] = phone.getString(i);
            }
        }
    }

    final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
        final JSONArray items;

        ItemAdapter(JSONArray items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_section_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            JSONObject item = items.optJSONObject(position);
            if (holder.timer != null) {
                holder.timer.cancel();
                countdownTimers.remove(holder.timer);
                holder.timer = null;
            }
            if (item == null) {
                return;
            }
            holder.text.setText(getItemText(item));
            holder.subText.setText(item.optString("subtitle"));
            long end = endMillis(item.optString("end_time"));
            if (end > System.currentTimeMillis()) {
                CountDownTimer timer = new CountDownTimer(end - System.currentTimeMillis(), 1000) {
                    @Override
                    public void onTick(long left) {
                        long s = left / 1000;
                        holder.subText.setText(String.format(Locale.US, "Ends in %02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
                    }

                    @Override
                    public void onFinish() {
                        holder.subText.setText("Ended");
                    }
                };
                countdownTimers.add(timer);
                holder.timer = timer;
                timer.start();
            }
        }

        @Override
        public int getItemCount() {
            return items.length();
        }

        final class ItemHolder extends RecyclerView.ViewHolder {
            final TextView text;
            final TextView subText;
            CountDownTimer timer;

            ItemHolder(View view) {
                super(view);
                text = view.findViewById(R.id.item_title);
                subText = view.findViewById(R.id.item_subtitle);
            }
        }
    }

    static long endMillis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
