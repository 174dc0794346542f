/*
 * Shows each string in the static urls list in its own WebView row by passing it to
 * HtmlLoader.load. Because the list is static and the constructor reassigns it, the newest
 * adapter's list is what every SelfTestAdapter instance reads.
 */
package app.classroom.notes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import java.util.ArrayList;
import java.util.List;

import util.HtmlLoader;

public final class SelfTestAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public static List<String> urls = new ArrayList<>();

    public SelfTestAdapter(ClassroomVideoActivity activity, List<String> urls) {
        SelfTestAdapter.urls = urls;
        this.inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return urls.size();
    }

    public Object getItem(int position) {
        return urls.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String html = urls.get(position);
        SelfTestViewHolder holder;
        // Holder reuse means the WebView is found once per row view, but getView still reloads
        // content into it on every bind.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.listitem_self_test, null);
            holder = new SelfTestViewHolder();
            holder.webView = (WebView)convertView.findViewById(R.id.webview_self_test);
            convertView.setTag(holder);
        } else {
            holder = (SelfTestViewHolder)convertView.getTag();
        }

        // The entry is passed unchanged, whether it holds HTML or a URL; recycled rows are
        // reloaded with the new item's string.
        HtmlLoader.load(holder.webView, html);
        return convertView;
    }

    public final class SelfTestViewHolder {
        public WebView webView;
    }
}
