/*
 * Base class for ListView-style adapters that show a list of any item type in rows inflated from
 * youtube_video_each_rows. Subclasses only implement bindItem, which fills one row view from its
 * item; counting, item lookup and view reuse are handled here.
 */
package app.courses2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

public abstract class VideoRowAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<?> items;
    public int layoutId;

    public VideoRowAdapter(Context context, ArrayList<?> items) {
        this.items = items;
        this.layoutId = R.layout.youtube_video_each_rows;
        this.context = context;
    }

    public abstract void bindItem(View view, Object obj);

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are simply positions, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
            // A recycled convertView is reused as it is.
            convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(this.layoutId, null);
        }
        // bindItem runs for new and recycled rows alike, so it must set every view it uses.
        bindItem(convertView, this.items.get(position));
        return convertView;
    }
}
