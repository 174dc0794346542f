/*
 * Lists current affairs or magazine items, chosen by the "type" argument, on top of the
 * CurrentAffairsSection base screen. showLoading clears the shared items list and, when buildUrl
 * yields a URL, starts an ApiRequestTask with this fragment as its callback. onResult appends each
 * parsed CurrentAffairsItem, and onFinished passes the list, status and param to the base class's
 * showItems. initViews sets the title from the same argument.
 */
package app.newsfeed;

import android.os.Bundle;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.api2.ApiEndpoints;
import app.homeScreen.items.CurrentAffairsSection;
import app.remote.ApiCallback;
import app.remote.ApiRequestTask;

public final class MagazineListFragment extends CurrentAffairsSection implements ApiCallback {

    /**
     * Filled by onResult and read by onFinished; cleared at the start of each load so results do
     * not pile up.
     */
    public ArrayList<CurrentAffairsItem> items = new ArrayList<>();

    public MagazineListFragment () {
        // Required empty public constructor
    }

    @Override
    public void onResult (JSONArray array, String tag) {

        if (array.length() > 0) {

            for (int i = 0; i < array.length(); i++) {
                // Each element is parsed on its own; one that fails is skipped and the rest are
                // still added.
                try {
                    CurrentAffairsItem item = new CurrentAffairsItem(array.getJSONObject(i));
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        items.clear();
        // No arguments or no "type" gives a null URL, and then no request is made.
        if (buildUrl() != null) {
            new ApiRequestTask(buildUrl(), MagazineListFragment.this).execute();
        }
    }

    @Override
    public void initViews() {
        Bundle b = getArguments();
        // A null Bundle throws here; only a missing type is handled, and it gives an empty title.
        String tag = b.getString("type");
        String screenTitle = "";
        // Only "ca" and "magazine" get a title; any other type leaves it empty.
        if (tag != null) {
            if (tag.equals("ca"))
                screenTitle = getString(R.string.current_affairs);
            else if (tag.equals("magazine"))
                screenTitle = getString(R.string.hindi_magazine);
        }
        title = screenTitle;
        header.hideTopLayout();
    }

    @Override
    public void onDataLoaded (ArrayList<CurrentAffairsItem> items) {
        // do nothing
    }

    public String buildUrl () {
        String url = null;
        Bundle args = getArguments();
        if (args != null) {
            String type = args.getString("type");
            if (type != null) {

                StringBuilder builder = new StringBuilder();
                builder.append(ApiEndpoints.currentAffairsUrl);
                // For example, type "magazine" gives currentAffairsUrl followed by "magazine", the
                // same URL form that CurrentAffairsLoadTask builds.
                builder.append(type);

                url = builder.toString();
            }
        }
        return url;
    }

    @Override
    public void onFinished (String param, String error, boolean status) {
        // The items gathered by onResult are passed on whether or not status reports success.
        showItems(status, param, items);
    }

    @Override
    public boolean isConnectivityEnabled () {
        return true;
    }
}
