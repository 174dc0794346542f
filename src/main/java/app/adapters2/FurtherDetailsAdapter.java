/*
 * Renders prelim detail rows from pairs whose first value is a heading. Each heading is colored by
 * its row position, and known headings get a short call to action underneath. The holder is built
 * and tagged only when a row is first inflated, and it is read back from the tag on every bind.
 */
package app.adapters2;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.PreliminaryFurtherDetails;

import java.util.ArrayList;

public final class FurtherDetailsAdapter extends ArrayAdapter<Pair> {
    public Context context;
    /**
     * These eleven colors are indexed directly by row position, so row 0 gets the first and the
     * list can hold at most eleven rows.
     */
    public Integer[] headingColors = {0xFF2196F3, 0xFFFF5722, 0xFF4CAF50, 0xFF9C27B0, 0xFFE91E63, 0xFFF44336, 0xFF3F51B5, 0xFF009688, 0xFF00BCD4, 0xFFCDDC39, 0xFF607D8B};

    public FurtherDetailsAdapter(PreliminaryFurtherDetails productsActivity, ArrayList<Pair> product) {
        // The resource id 0 is passed because getView inflates its own layout instead of letting
        // ArrayAdapter do it.
        super(productsActivity, 0, product);
        this.context = productsActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DetailsViewHolder viewHolder;

        if (view == null) {
            view = View.inflate(this.context, R.layout.prelim_further_details, null);
            viewHolder = new DetailsViewHolder();
            viewHolder.headingText = (TextView) view.findViewById(R.id.heading_textview);
            viewHolder.descriptionText = (TextView) view.findViewById(R.id.description_textview);
            view.setTag(viewHolder);
        }

        Pair details = getItem(position);
        viewHolder = (DetailsViewHolder) view.getTag();
        // The heading uses toString of first, while the checks below compare first with strings
        // through equals, so only a String first can match them.
        viewHolder.headingText.setText(details.first.toString());
        viewHolder.headingText.setTextColor(headingColors[position]);

        // Syllabus, Reading List and Discussion Video read Click to view, and the question paper
        // and answer format headings read Click to download; any other heading sets no description
        // here.
        if (details.first.equals("Syllabus")) {
            viewHolder.descriptionText.setText("Click to view");
        } else if (details.first.equals("Reading List")) {
            viewHolder.descriptionText.setText("Click to view");
        } else if (details.first.equals("Question Paper")) {
            viewHolder.descriptionText.setText("Click to download");
        } else if (details.first.equals("Question Paper Combined")) {
            viewHolder.descriptionText.setText("Click to download");
        } else if (details.first.equals("Question Paper Hindi")) {
            viewHolder.descriptionText.setText("Click to download");
        } else if (details.first.equals("Answer Format")) {
            viewHolder.descriptionText.setText("Click to download");
        } else if (details.first.equals("Answer Format Combined")) {
            viewHolder.descriptionText.setText("Click to download");
        } else if (details.first.equals("Answer Format Hindi")) {
            viewHolder.descriptionText.setText("Click to download");
        } else if (details.first.equals("Discussion Video")) {
            viewHolder.descriptionText.setText("Click to view");
        }
        return view;
    }

    public static final class DetailsViewHolder {
        public TextView headingText;
        public TextView descriptionText;
    }
}
