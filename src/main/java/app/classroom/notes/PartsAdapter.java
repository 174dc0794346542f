/*
 * Fills a grid with one cell per part, labelled "#1" up to "#count", and every cast of its context
 * assumes a ClassroomVideoActivity. getView reads the activity's startTime: when it is -1,
 * position 0 gets a white card and primary-colour text and startTime becomes 0, so that highlight
 * is applied on that one pass only.
 */
package app.classroom.notes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

public final class PartsAdapter extends BaseAdapter {
    public Context context;
    public Integer count;
    public LayoutInflater inflater;

    public PartsAdapter(ClassroomVideoActivity activity, Integer num) {
        this.context = activity;
        this.count = num;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    @Override
    public long getItemId(int i) {
        // Every position returns the same id and item, the count itself, so cells differ only by
        // position.
        return this.count.intValue();
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int i) {
        return this.count;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call and the recycled view is ignored, so no styling
        // carries over between calls.
        View inflate = this.inflater.inflate(R.layout.gridview_parts_item, null);
        ((TextView) inflate.findViewById(R.id.griditem_parts)).setText("#" + String.valueOf(i + 1));
        if (i == 0 && ((ClassroomVideoActivity) this.context).startTime.intValue() == -1) {
            ((CardView) inflate.findViewById(R.id.griditem_cardview)).setCardBackgroundColor(this.context.getResources().getColor(R.color.White));
            ((TextView) inflate.findViewById(R.id.griditem_parts)).setTextColor(this.context.getResources().getColor(com.ralronia.aegis.R.color.colorPrimary));
            ((ClassroomVideoActivity) this.context).startTime = 0;
        }
        return inflate;
    }
}
