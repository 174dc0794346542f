package faq;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

import app.model.KeyValue;

/**
 * An adapter class to construct items views for the list_view, faq
 * 
 **/
public final class FaqAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<KeyValue> items;

    /**
     * -1 means no row is expanded. Only one answer is shown at a time.
     */
    public int expandedPosition = -1;

    public FaqAdapter(Context context, ArrayList<KeyValue> items) {
        this.items = items;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        // final so the click listener below can reach this row's views.
        final FaqViewHolder viewHolder;
        // check if the view already exists if so, no need to inflate and
        // findViewById again!
        if (convertView == null) {

            // Inflate the custom row layout from your XML.
            convertView = inflater.inflate(R.layout.faq_recycler_item, parent,
                    false);

            viewHolder = new FaqViewHolder();
            // References to the views of the faq item
            viewHolder.answerView = (TextView) convertView
                    .findViewById(R.id.answer_faq);
            viewHolder.questionView = (TextView) convertView
                    .findViewById(R.id.question_faq);

            viewHolder.cardView = (CardView) convertView
                    .findViewById(R.id.faq_cardview);

            convertView.setTag(viewHolder);
        } else {
            // skip all the expensive inflation/findViewById
            // and just get the holder you already made
            viewHolder = (FaqViewHolder) convertView.getTag();
        }


        // Set on every bind because a reused view keeps the visibility from its previous position.
        if (position == expandedPosition) {
            viewHolder.answerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.answerView.setVisibility(View.GONE);
        }
        try {
            // Answers are rendered as HTML with clickable links. A null answer or question throws,
            // is caught below, and leaves the row partly bound.
            viewHolder.answerView.setText(Html.fromHtml(items.get(position).value.trim()));
            viewHolder.answerView.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.questionView.setText(items.get(position).key.trim());

            // Replaced on every bind so the listener captures the current position.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.answerView.getVisibility() == View.VISIBLE) {
                        viewHolder.answerView.setVisibility(View.GONE);
                        expandedPosition = -1;
                        // Rebinding all rows collapses any other answer that was expanded.
                        notifyDataSetChanged();
                    } else { // Expand the view.

                        viewHolder.answerView.setVisibility(View.VISIBLE);
                        expandedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Stored as the row's tag so reused views skip findViewById.
     */
    public final class FaqViewHolder {
        public TextView answerView;
        public TextView questionView;
        public CardView cardView;

    }

    /*
     * This method returns the size of the list or the number of rows in the
     * list
     */
    @Override
    public final int getCount() {
        // items must not be null.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The ID is just the position, so it is not stable when the list changes.
        return position;
    }
}
