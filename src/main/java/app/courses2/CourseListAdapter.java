/*
 * Lists the courses of one category as tiles. Each item is a dash-separated string whose second
 * part becomes the title. The category string held in type sets the tile's label, icon and header
 * colour. Each tile gets a CourseItemClickListener that holds the split parts, and this adapter
 * for its context and type.
 */
package app.courses2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

public final class CourseListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> items;
    /**
     * Category name. Only "Classroom", "Mains Test Series", "Prelims Test Series" and "Interview"
     * choose an icon and header colour.
     */
    public String type;

    public final class CourseViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout header;
        public ImageView icon;
        public TextView typeText;
        public TextView titleText;

        public CourseViewHolder(View view) {
            super(view);
            this.header = (LinearLayout) view.findViewById(R.id.header);
            this.icon = (ImageView) view.findViewById(zendesk.chat.R.id.icon);
            this.typeText = (TextView) view.findViewById(R.id.type);
            this.titleText = (TextView) view.findViewById(zendesk.chat.R.id.title);
        }

        /**
         * Takes resource ids, not resolved values; the drawable and colour are looked up through
         * the adapter's context on each call.
         */
        public final void setIconAndHeaderColor(int iconId, int colorId) {
            this.icon.setImageDrawable(CourseListAdapter.this.context.getDrawable(iconId));
            this.header.setBackgroundColor(CourseListAdapter.this.context.getResources().getColor(colorId));
        }
    }

    public CourseListAdapter(Context context2, ArrayList<String> items2, String type2) {
        this.context = context2;
        this.items = items2;
        this.type = type2;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder viewHolder = (CourseViewHolder) holder;
        try {
            // A title containing a dash shows only its first piece. An item with no dash throws at
            // split[1], so that row gets no click listener.
            String[] split = this.items.get(position).split("-");
            viewHolder.typeText.setText(this.type);
            viewHolder.titleText.setText(split[1]);
            int typeIndex = -1;
            // The type string is first mapped to an index, then to resources. An unlisted type
            // keeps -1 and leaves the icon and header as the layout or an earlier bind left them.
            switch (this.type) {
                case "Classroom":
                    typeIndex = 0;
                    break;
                case "Interview":
                    typeIndex = 3;
                    break;
                case "Mains Test Series":
                    typeIndex = 1;
                    break;
                case "Prelims Test Series":
                    typeIndex = 2;
                    break;
            }
            if (typeIndex == 0) {
                viewHolder.setIconAndHeaderColor(2131231859, R.color.colorPrimaryLight);
            } else if (typeIndex != 1) {
                if (typeIndex != 2) {
                    if (typeIndex == 3) {
                        viewHolder.setIconAndHeaderColor(R.drawable.icon_interview, R.color.transparent_purple);
                    }
                } else {
                    viewHolder.setIconAndHeaderColor(R.drawable.icon_pt3, R.color.transparent_orange);
                }
            } else {
                viewHolder.setIconAndHeaderColor(R.drawable.icon_mains, R.color.dark_transparent_green);
            }
            // The listener keeps this bind's parts, so each tile sends its own code and subject.
            viewHolder.itemView.setOnClickListener(new CourseItemClickListener(this, split));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_alll_courses, viewGroup, false));
    }
}
