/*
 * Turns a list of account option strings into rows whose layout depends on mode. In mode 0 each
 * row shows the string with an icon picked by its exact text; the other branch shows the string
 * alone in a help-and-support row. The constructor picks the layout given to ArrayAdapter and
 * fills host, which getView later casts to the type it expects, so the mode and the kind of host
 * stored must agree.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.List;

public final class AccountOptionsAdapter
        extends ArrayAdapter
{
    public final int mode;
    /**
     * Holds the activity's LayoutInflater when mode is 1 and the Activity itself otherwise; it is
     * typed Object because its type depends on the mode.
     */
    public Object host;
    public final List items;

    public AccountOptionsAdapter(Activity host, ArrayList items, int mode)
    {
        super(host, mode == 1 ? R.layout.help_support_row : R.layout.manage_account_stu, items);
        this.mode = mode;
        if (mode == 1) {
            this.host = host.getLayoutInflater();
            this.items = items;
        } else {
            this.host = host;
            this.items = items;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        switch (mode) {
            default:
                LayoutInflater cell_inflater = ((LayoutInflater)host);
                View cell_view = cell_inflater.inflate (R.layout.help_support_row, null, true);
                TextView item_name = (TextView) cell_view.findViewById(R.id.title_help_support);
                // Prefixing an empty string turns a null item into the text null rather than
                // passing null to setText.
                item_name.setText ("" + (String) items.get (position));
                return cell_view;
            case 0:
                LayoutInflater infil = ((Activity)host).getLayoutInflater ();
                View cell_view_34 = infil.inflate (R.layout.manage_account_stu, null, true);
                TextView account_details = (TextView) cell_view_34.findViewById(R.id.account_details);
                ImageView account_pic_section = (ImageView) cell_view_34.findViewById(R.id.account_pic_section);
                account_details.setText((CharSequence) items.get (position));
                // Icons are chosen by exact, case-sensitive text; any label not listed falls back
                // to the same account-circle icon as Personal Details.
                if (((String) items.get (position)).equals ("Personal Details")) {
                    account_pic_section.setImageResource (R.drawable.ic_action_action_account_circle);
                } else if (((String) items.get (position)).equals ("Security Details")) {
                    account_pic_section.setImageResource (R.drawable.ic_action_action_lock_outline);
                } else if (((String) items.get (position)).equals ("Education Details")) {
                    account_pic_section.setImageResource (R.drawable.ic_action_social_school);
                } else if (((String) items.get (position)).equals ("Courses Registered")) {
                    account_pic_section.setImageResource (R.drawable.ic_action_av_web);
                } else {
                    account_pic_section.setImageResource (R.drawable.ic_action_action_account_circle);
                }
                return cell_view_34;
        }

    }

    @Override
    public final long getItemId (int position)
    {
        // Both branches return the position, so ids follow row order, not item content.
        switch (mode) {
            default:
                return (long) position;
            case 0:
                return (long) position;
        }
    }
}
