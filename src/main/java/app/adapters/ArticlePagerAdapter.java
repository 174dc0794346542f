/*
 * Builds one article page per position, up to a count fixed when the adapter is created. Each page
 * shows only a title, taken from WeakReferenceCache.instance at the same position; the time and
 * description are cleared.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.custom_views.JustifiedTextView;

import app.content2.ResourceDetails;
import app.content2.WeakReferenceCache;

import androidx.viewpager.widget.PagerAdapter;

public final class ArticlePagerAdapter extends PagerAdapter {


    public int count;
    public String category;
    public LayoutInflater inflater;

    public ArticlePagerAdapter(Context context, int count, String category) {
        this.count = count;
        this.category = category;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {

        // The page is inflated without a parent and then added to the pager by hand before it is
        // returned.
        View v = inflater.inflate(R.layout.item_viewpager_recycler, null, false);

        TextView time = v.findViewById(R.id.time_article);
        TextView title = v.findViewById(R.id.title_article);
        JustifiedTextView description = v.findViewById(R.id.description_article);
        ImageView imageArticle = v.findViewById(R.id.image_article);

        WeakReferenceCache cache = WeakReferenceCache.instance;

        time.setText(null);

        // With a non-empty category, the cache entry at this position is cast to ResourceDetails,
        // so each position below count needs such an entry. An empty category leaves the title
        // blank.
        if (!category.equals("")) {
            title.setText(((ResourceDetails) cache.getReferent(position)).title);
        } else {
            title.setText(null);
        }

        description.setText(null);
        description.setTextSize(16);
        // There is no image url to bind; the page shows the title alone.
        parent.addView(v);
        return v;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the page view itself as the key, so comparing identity matches a
        // page to its key.
        return v == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }

}
