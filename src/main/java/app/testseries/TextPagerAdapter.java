/*
 * Shows one title per page: instantiateItem inflates the inner pager layout, hides its second text
 * view and sets the first to titles.get(position). The page count comes from the constructor and
 * is not tied to the list, so it must not exceed titles.size() or the lookup throws
 * IndexOutOfBoundsException.
 */
package app.testseries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class TextPagerAdapter extends PagerAdapter {
    public Context context;
    public int pageCount;
    public ViewGroup pageView;
    public TextView titleView;
    public ArrayList<String> titles;

    public TextPagerAdapter(int pageCount, Context context,ArrayList<String> titles) {
        this.context = context;
        this.pageCount = pageCount;
        this.titles =titles;

    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        pageView = null;

        pageView = (ViewGroup) inflater.inflate(R.layout.inner_pager_layout, container,
                false);


        titleView = (TextView) pageView.findViewById(R.id.text1);
        TextView desc = (TextView) pageView.findViewById(R.id.text2);
        // The description view is hidden, so each page shows only its title.
        desc.setVisibility(View.GONE);

        titleView.setText(titles.get(position));


        // The returned view is the key that isViewFromObject compares by identity and destroyItem
        // removes.
        container.addView(pageView);
        return pageView;
    }


}
