/*
 * Shows free add-on courses as cards, one per ContentRecord in items. onBindViewHolder maps the
 * record's fields onto the card: author, date and url fill the flexibility, language and mode rows
 * and decide whether those rows are shown. thumbnail becomes the package name, id the count, title
 * the start date, and summary the course kind, which picks the labels and visible sections. Each
 * bind also attaches the three info-dialog listeners, which read this adapter's context, and tints
 * the image with a random colour.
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

import app.content2.ContentRecord;
import app.util.AssignmentUtils;

import com.garritia.selmetro.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

public final class FreeCourseAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Typed as Object, but every entry must be a ContentRecord; anything else fails the cast and
     * leaves that card unfilled.
     */
    public ArrayList<Object> items;
    /**
     * Shared by every bind; parses the "yyyy-MM-dd" start date into a Date.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the last parsed date as text; each bind overwrites it before reading it.
     */
    public String formattedDate = "";

    public final class FreeCourseViewHolder extends RecyclerView.ViewHolder {
        public TextView addOnItemType;
        public LinearLayout flexibilityLayout;
        public TextView flexibilityItemValue;
        public TextView flexibilityText;
        public ImageView image;
        public TextView languageItemValue;
        public LinearLayout languageLayout;
        public TextView languageText;
        public LinearLayout modeLayout;
        public TextView modeItemValue;
        public TextView modeText;
        public LinearLayout noClassesLayout;
        public TextView noTestsLabel;
        public TextView noTestsValue;
        public TextView packageName;
        public LinearLayout startDateLayout;
        public TextView startDateValue;

        public FreeCourseViewHolder(View view) {
            super(view);
            this.packageName = (TextView) view.findViewById(R.id.add_on_package_name);
            this.startDateValue = (TextView) view.findViewById(R.id.start_date_value_Complete);
            this.noTestsLabel = (TextView) view.findViewById(R.id.no_tests_text_complete);
            this.noTestsValue = (TextView) view.findViewById(R.id.no_tests_value_complete);
            this.modeText = (TextView) view.findViewById(R.id.mode_text);
            this.languageText = (TextView) view.findViewById(R.id.language_text);
            this.flexibilityText = (TextView) view.findViewById(R.id.flexibility_text);
            this.addOnItemType = (TextView) view.findViewById(R.id.add_on_course_item_type);
            this.flexibilityItemValue = (TextView) view.findViewById(R.id.flexibility_item_addd_on_courses);
            this.modeItemValue = (TextView) view.findViewById(R.id.mode_item_addd_on_courses);
            this.languageItemValue = (TextView) view.findViewById(R.id.language_item_addd_on_courses);
            this.flexibilityLayout = (LinearLayout) view.findViewById(R.id.addon_package_ll_flexibilty);
            this.languageLayout = (LinearLayout) view.findViewById(R.id.addon_package_ll_language);
            this.image = (ImageView) view.findViewById(R.id.image_view);
            this.modeLayout = (LinearLayout) view.findViewById(R.id.addon_package_ll_mode);
            this.noClassesLayout = (LinearLayout) view.findViewById(R.id.no_classes_ll);
            this.startDateLayout = (LinearLayout) view.findViewById(R.id.start_date_ll);
        }
    }

    public FreeCourseAdapter(Context context2, ArrayList<Object> items2) {
        this.context = context2;
        this.items = items2;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FreeCourseViewHolder freeCourseViewHolder = (FreeCourseViewHolder) holder;
        try {
            ContentRecord contentRecord = (ContentRecord) this.items.get(position);
            // An empty field hides its layout and a filled one shows it, so a recycled holder
            // never keeps a stale visibility.
            if (contentRecord.author.equals("")) {
                freeCourseViewHolder.flexibilityLayout.setVisibility(View.GONE);
            } else {
                freeCourseViewHolder.flexibilityLayout.setVisibility(View.VISIBLE);
            }
            if (contentRecord.date.equals("")) {
                freeCourseViewHolder.languageLayout.setVisibility(View.GONE);
            } else {
                freeCourseViewHolder.languageLayout.setVisibility(View.VISIBLE);
            }
            if (contentRecord.url.equals("")) {
                freeCourseViewHolder.modeLayout.setVisibility(View.GONE);
            } else {
                freeCourseViewHolder.modeLayout.setVisibility(View.VISIBLE);
            }
            freeCourseViewHolder.modeText.setText(AssignmentUtils.capitalize(contentRecord.url));
            freeCourseViewHolder.flexibilityText.setText(AssignmentUtils.capitalize(contentRecord.author));
            freeCourseViewHolder.languageText.setText(AssignmentUtils.capitalize(contentRecord.date));
            freeCourseViewHolder.packageName.setText(contentRecord.thumbnail);
            freeCourseViewHolder.noTestsValue.setText(contentRecord.id);
            // "mains" and "prelims", in any letter case, get full series names; any other summary
            // is passed through AssignmentUtils.capitalize.
            if (contentRecord.summary.equalsIgnoreCase("mains")) {
                freeCourseViewHolder.addOnItemType.setText("Mains Test Series");
            } else if (contentRecord.summary.equalsIgnoreCase("prelims")) {
                freeCourseViewHolder.addOnItemType.setText("Prelims Test Series");
            } else {
                freeCourseViewHolder.addOnItemType.setText(AssignmentUtils.capitalize(contentRecord.summary));
            }
            try {
                String str = contentRecord.title;
                // The text "null", the all-zero date and both spellings of none show "NA" and are
                // never parsed.
                if (str.equals("null") || str.equals("0000-00-00") || contentRecord.title.equals("none") || contentRecord.title.equals("None")) {
                    freeCourseViewHolder.startDateValue.setText("NA");
                } else {
                    // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy". Characters 4 to 10 keep
                    // the month and day, and the last five keep a space and the year, so the card
                    // shows "MMM dd, yyyy".
                    this.formattedDate = this.dateFormat.parse(contentRecord.title).toString();
                    TextView textView = freeCourseViewHolder.startDateValue;
                    String dateText = this.formattedDate;
                    textView.setText(dateText.substring(4, 10) + "," + dateText.substring(dateText.length() - 5, this.formattedDate.length()));
                }
            } catch (Exception e) {
                // An unparseable date is only logged, so the view keeps whatever the layout or an
                // earlier bind put there.
                e.printStackTrace();
            }
            int courseKind = -1;
            // The kind is matched in lower case, so "Mains" and "mains" both give 1. Any other
            // summary keeps -1, and none of the branches below runs.
            switch (contentRecord.summary.toLowerCase()) {
                case "classroom":
                    courseKind = 0;
                    break;
                case "mains":
                    courseKind = 1;
                    break;
                case "prelims":
                    courseKind = 2;
                    break;
                case "material":
                    courseKind = 3;
                    break;
                case "interview":
                    courseKind = 4;
                    break;
            }
            // Classroom shows both sections labelled "No of Classes", and mains and prelims show
            // them labelled "No of Tests". Material hides both sections. Interview shows both
            // without setting the label, so the label keeps the layout's text or an earlier card's
            // text.
            if (courseKind == 0) {
                freeCourseViewHolder.startDateLayout.setVisibility(View.VISIBLE);
                freeCourseViewHolder.noClassesLayout.setVisibility(View.VISIBLE);
                freeCourseViewHolder.noTestsLabel.setText("No of Classes");
                freeCourseViewHolder.noTestsValue.setText(contentRecord.id);
            } else if (courseKind == 1 || courseKind == 2) {
                freeCourseViewHolder.startDateLayout.setVisibility(View.VISIBLE);
                freeCourseViewHolder.noClassesLayout.setVisibility(View.VISIBLE);
                freeCourseViewHolder.noTestsLabel.setText("No of Tests");
                freeCourseViewHolder.noTestsValue.setText(contentRecord.id);
            } else if (courseKind == 3) {
                freeCourseViewHolder.startDateLayout.setVisibility(View.GONE);
                freeCourseViewHolder.noClassesLayout.setVisibility(View.GONE);
            } else if (courseKind == 4) {
                freeCourseViewHolder.startDateLayout.setVisibility(View.VISIBLE);
                freeCourseViewHolder.noClassesLayout.setVisibility(View.VISIBLE);
            }
            // New listeners are attached on every bind; each needs only this adapter, for its
            // context.
            freeCourseViewHolder.languageItemValue.setOnClickListener(new AddOnLanguageClickListener(this));
            freeCourseViewHolder.modeItemValue.setOnClickListener(new AddOnModeClickListener(this));
            freeCourseViewHolder.flexibilityItemValue.setOnClickListener(new AddOnFlexibilityClickListener(this));
            int[] intArray = this.context.getResources().getIntArray(R.array.androidcolors);
            // A colour is picked at random from the androidcolors array on every bind, so the same
            // card can change tint when it is rebound. An empty array makes nextInt throw, and the
            // outer catch logs it.
            freeCourseViewHolder.image.setColorFilter(intArray[new Random().nextInt(intArray.length)]);
        } catch (Exception e) {
            // Any failure, including a null field reaching equals, is logged, and the rest of the
            // card is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FreeCourseViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_alll_free_course, viewGroup, false));
    }
}
