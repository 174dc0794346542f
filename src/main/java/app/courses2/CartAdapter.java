/*
 * Shows each course in the cart as a row, reading its details from a ",,"-joined string that
 * courseInfo maps from the course key. keys fixes the row order and the row count.
 * onBindViewHolder splits that string by position and fills in the name, fee, optional add-on
 * label, start date, language and class or test count. It also gives the row's remove control a
 * CartRemoveClickListener, which reads and writes selectedIndex, relatedKeys and repository on
 * this adapter.
 */
package app.courses2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import app.api2.DatabaseHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class CartAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Course keys in row order. Each key needs an entry in courseInfo; if one is missing, the bind
     * for that row stops right after the remove listener is set.
     */
    public ArrayList<String> keys;
    public HashMap<String, String> courseInfo;
    /**
     * Cart key that CartRemoveClickListener passes to DatabaseHelper to find child items and to
     * check whether the cart is now empty.
     */
    public String courseKey;
    /**
     * Set only by CartRemoveClickListener during a removal: the clicked position, the child keys
     * of the removed course and the database helper.
     */
    public ArrayList<String> relatedKeys;
    public DatabaseHelper repository;
    public int selectedIndex;

    public final class CartViewHolder extends RecyclerView.ViewHolder {
        public TextView addonText;
        public TextView codeValue;
        public TextView courseName;
        public TextView feesText;
        public TextView languageValue;
        public TextView noClassesText;
        public TextView noClassesValue;
        public TextView popupItem;
        public TextView startDateValue;

        public CartViewHolder(View view) {
            super(view);
            this.noClassesText = (TextView) view.findViewById(R.id.no_classes_text_cart);
            this.noClassesValue = (TextView) view.findViewById(R.id.no_classes_value_text);
            TextView startDateText = (TextView) view.findViewById(R.id.start_date_text_cart);
            this.startDateValue = (TextView) view.findViewById(R.id.start_date_value_text);
            this.courseName = (TextView) view.findViewById(R.id.course_name_cart);
            TextView languageText = (TextView) view.findViewById(R.id.language_text_cart);
            this.languageValue = (TextView) view.findViewById(R.id.language_value_cart);
            this.feesText = (TextView) view.findViewById(R.id.fees_course_cart);
            this.addonText = (TextView) view.findViewById(R.id.text_addon_cart);
            this.popupItem = (TextView) view.findViewById(R.id.popup_item_cart);
            this.codeValue = (TextView) view.findViewById(R.id.code_value_cart);
        }
    }

    public CartAdapter(Context context2, ArrayList<String> keys2, HashMap<String, String> courseInfo2, String courseKey2) {
        this.context = context2;
        this.keys = keys2;
        this.courseInfo = courseInfo2;
        this.courseKey = courseKey2;
    }

    @Override
    public final int getItemCount() {
        return this.keys.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartViewHolder cartViewHolder = (CartViewHolder) holder;
        try {
            // A new listener carries the position from this bind, so a removal acts on the index
            // the row had when it was last bound.
            cartViewHolder.popupItem.setOnClickListener(new CartRemoveClickListener(this, position));
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // A value with fewer than three parts throws here or below, and the row keeps what was
            // already set.
            String[] split = this.courseInfo.get(this.keys.get(position)).split(",,");
            // Example: "none,,Polity,,1500,,none,,Hindi,,classroom,,40" shows "₹ 1500", hides the
            // add-on text, shows "Not Available" as the date, "No of Classes" with 40, and Hindi
            // as the language.
            cartViewHolder.courseName.setText(split[1]);
            cartViewHolder.feesText.setText("\u20b9 " + split[2]);
            cartViewHolder.codeValue.setText(this.keys.get(position));
            // Only the exact value "none" hides the add-on label; any other first part shows it.
            if (split[0].equals("none")) {
                cartViewHolder.addonText.setVisibility(View.GONE);
            } else {
                cartViewHolder.addonText.setVisibility(View.VISIBLE);
            }
            // These placeholders show "Not Available"; a missing value or any other value that
            // doesn't parse also shows "Not Available".
            try {
                if (split[3].equals("0000-00-00") || split[3].equals("none") || split[3].equals("None")) {
                    cartViewHolder.startDateValue.setText("Not Available");
                } else {
                    // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy". The first ten characters
                    // keep the weekday, month and day, and the last five keep a space and the
                    // year, so the row shows "EEE MMM dd, yyyy".
                    String date = simpleDateFormat.parse(split[3]).toString();
                    cartViewHolder.startDateValue.setText(date.substring(0, 10) + "," + date.substring(date.length() - 5, date.length()));
                }
            } catch (Exception e) {
                cartViewHolder.startDateValue.setText("Not Available");
            }
            // The type and count are read from the end of the parts, so they are found whether or
            // not a language part is present. Any type other than classroom, mains or prelims
            // leaves the label as the layout or an earlier bind set it.
            if (split[split.length - 2].equals("classroom")) {
                cartViewHolder.noClassesText.setText("No of Classes");
            } else if (split[split.length - 2].equals("mains") || split[split.length - 2].equals("prelims")) {
                cartViewHolder.noClassesText.setText("No of Tests");
            }
            cartViewHolder.noClassesValue.setText(split[split.length - 1]);
            // The fifth part, whatever it holds, is shown as the language. With four or fewer
            // parts the field is cleared.
            cartViewHolder.languageValue.setText(split.length > 4 ? "" + split[4] : "");
        } catch (Exception e) {
            // Any other failure is only logged, so the row stays partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CartViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_alll_courses_cart, viewGroup, false));
    }
}
