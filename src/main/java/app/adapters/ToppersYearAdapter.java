/*
 * Lists topper entries stored as comma-separated strings. Each row shows the first field as the
 * name, in a color picked at random from the resourcesSection array, and the second field, minus
 * its first seven characters, as the rank.
 */
package app.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

import java.util.List;
import java.util.Random;

import androidx.fragment.app.FragmentActivity;

public final class ToppersYearAdapter extends ArrayAdapter<String> {
    public final Activity activity;

    public final List<String> items;

    public int[] colors;

    public ToppersYearAdapter(FragmentActivity items, List years) {
        super(items, R.layout.rowyear, years);
        this.activity = items;
        this.items = years;
        Resources res = activity.getResources();
        this.colors = res.getIntArray(R.array.resourcesSection);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated on every call and the view argument is ignored, so rows never
        // reuse a recycled view.
        View rowView = inflater.inflate(R.layout.rowyear, null, true);

        String[] subStr;
        String delimiter = ",";
        subStr = items.get(position).split(delimiter);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.Topper_name);
        TextView rank = (TextView) rowView.findViewById(R.id.Topper_rank);
        txtTitle.setText(subStr[0]);
        Random rand = new Random();
        // The color is chosen again on each call, so a row can change color when it is redrawn.
        int randomColor = colors[rand.nextInt(colors.length)];
        txtTitle.setTextColor(randomColor);
        // Throws when an entry has no comma or its second field is shorter than seven characters.
        rank.setText(subStr[1].substring(7));
        return rowView;
    }

}
