/*
 * Abstract base for a home-screen card: a header with icon, title, subtitle and a view-all link
 * above a RecyclerView of items. In onViewReady the header views are found and the subclass's
 * initViews runs. The header texts are applied next, and finally the adapter is created from a
 * copy of items. showLoading asks the subclass to fill items through onDataLoaded and pushes a
 * non-empty list to the adapter with showItems. Each row's share, download, open and like buttons
 * get listener objects that call back into onItemAction, onOpenItem, onItemOptions and onItemHold.
 * Save state comes from the file name in the resource URL and from HomeScreen.searchHistory; any
 * URL listed there is treated as still saving.
 */
package app.homecard;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ActionClickListener;
import app.fragment.BaseLoadFragment;
import app.newsfeed.VamMonthFragment;
import app.pdf.PdfHelper;
import app.preferences.MaterialType;
import app.remote.CompletionCallback;
import app.remote.ResourceUpdateTask;
import app.remote.UpdateListener;
import app.report.ResourceReportTask;
import app.storage.AppStorage;
import widgets.DimenHolder;

import com.like.LikeButton;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.homeScreen.TopLevel.OnlineReader;

import java.io.File;
import java.util.ArrayList;

public abstract class HomeCardFragment<Model> extends BaseLoadFragment {

    /**
     * These defaults are replaced by subclasses before onViewReady copies them into the header,
     * for example inside initViews.
     */
    public String title = "Base Fragment Title";
    public String subTitle = "Base Fragment SubTitle";
    /**
     * This has to be set by the subclass before onViewReady passes it to the header icon.
     */
    public int iconRes;

    public DimenHolder helper;
    public HomeCardHeaderHolder header;

    public HomeCardAdapter adapter;
    /**
     * This is the fragment's own list, and the adapter only ever holds copies of it. Changes made
     * here are not shown until showItems copies the list again.
     */
    public ArrayList<Model> items = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.home_screen_card_holder;
    }

    @Override
    public boolean isConnectivityEnabled() {
        // Connectivity handling is on only when the instance is a VamMonthFragment.
        return this instanceof VamMonthFragment;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The subclass fills the fragment's items in place. The size check on the next line then
        // sees what it added.
        onDataLoaded(items);
        // An empty list leaves the adapter and the status view untouched. Calling showItems needs
        // the adapter, which only exists once onViewReady has run.
        if(items.size() > 0)
            showItems(true, "success", items);
    }

    //override this as per requirement
    public abstract void onDataLoaded(ArrayList<Model> items);

    @Override
    public void onViewReady(View view) {
        helper = new DimenHolder(getActivity());
        header = new HomeCardHeaderHolder((ViewGroup) view);
        // initViews runs before the header texts are set, so values the subclass assigns there to
        // title, subTitle or iconRes are the ones shown.
        initViews();

        header.titleView.setText(title);
        header.subTitleView.setText(subTitle);
        header.iconView.setImageResource(iconRes);
        header.viewAllView.setOnClickListener(v -> onViewAllClicked());
        // The adapter gets a copy of items, so later additions to the fragment's list need
        // showItems to appear.
        adapter = new HomeCardAdapter(items);
        header.recyclerView.setAdapter(adapter);
    }

    public abstract void onViewAllClicked();

    public abstract void initViews();

    public abstract int getItemLayoutRes();

    public final void showItems(boolean observable, String message, ArrayList<Model> list) {
        // The list is copied, so the caller can keep changing its own list without affecting the
        // rows on screen. Every row is then redrawn, and the message goes on to showError along
        // with the cloud image.
        adapter.items = new ArrayList<>(list);
        adapter.notifyDataSetChanged();
        showError(message, R.drawable.cloud_image, observable, true);
    }

    public abstract void bindItem(HomeCardViewHolder holder, int position, ArrayList<Model> items);

    public abstract void onItemSelected(Object object);

    public abstract void onOpenItem(Object item);

    public void onItemDetails(Object item) {
    }

    public abstract void onItemOptions(Object item, ResourceUpdateTask task);

    public abstract void onItemAction(Object object, ResourceReportTask task, HomeCardAdapter adapter);

    public abstract void onItemHold(Object item);

    public final boolean isSaved(String resourceUrl) {
        String fileName;
        if (resourceUrl == null) {
            fileName = null;
        } else {
            // The file name is the text after the last '/', with each %20 turned into a space; for
            // example, a/b/Unit%201.pdf gives "Unit 1.pdf". A string with no '/' is used whole,
            // because lastIndexOf returns -1 and -1 + 1 = 0.
            fileName = resourceUrl.substring(resourceUrl.lastIndexOf("/") + 1).replaceAll("%20", " ");
        }
        if (fileName == null) {
            return false;
        }
        // A URL ending in '/' gives an empty name and counts as not saved; otherwise the result is
        // whether that file exists in OPEN_RESOURCES storage.
        if (fileName.length() > 0) {
            return AppStorage.getFile(MaterialType.OPEN_RESOURCES, fileName).exists();
        }
        return false;
    }

    // Opens the locally saved copy of the resource if it is fully downloaded
    public final boolean download(String resourceUrl, String title, MaterialType type, String subject, String grandParentGroup) {
        // The result is true only when the local file was actually opened. A null URL, an empty
        // file name, a missing file, or a URL still listed in searchHistory all give false.
        boolean downloadComplete = true;
        String fileName;
        if (resourceUrl == null) {
            fileName = null;
        } else {
            fileName = resourceUrl.substring(resourceUrl.lastIndexOf("/") + 1).replaceAll("%20", " ");
        }
        boolean opened = false;
        if (fileName == null) {
            return false;
        }
        if (fileName.length() > 0) {
            File file = AppStorage.getFile(MaterialType.OPEN_RESOURCES, fileName);
            // A URL found in searchHistory counts as not complete even when the file already
            // exists.
            if (!file.exists() || HomeScreen.searchHistory.contains(resourceUrl)) {
                downloadComplete = false;
            }
            if (downloadComplete) {
                PdfHelper.openFromLibrary(getActivity(), file, title, type, subject, grandParentGroup);
            }
            opened = downloadComplete;
        }
        return opened;
    }

    public final void updateDownloadButton(String resourceUrl, HomeCardViewHolder holder) {
        // There are three states. A saved URL that is not in progress shows "Saved". A URL in
        // searchHistory shows a disabled, half-transparent button with an animation. Anything else
        // shows "Save" and is enabled.
        if (isSaved(resourceUrl) && !HomeScreen.searchHistory.contains(resourceUrl)) {
            holder.downloadButton.setEnabled(true);
            holder.downloadButton.setAlpha(1.0f);
            holder.saveImage.setImageResource(2131231812);
            holder.saveText.setText("Saved");

        } else if (HomeScreen.searchHistory.contains(resourceUrl)) {
            holder.downloadButton.setEnabled(false);
            holder.downloadButton.setAlpha(0.5f);
            holder.saveImage.setImageResource(R.drawable.download_animation_image);
            // The cast requires download_animation_image to resolve to an AnimationDrawable, since
            // any other drawable type throws ClassCastException here.
            AnimationDrawable frameAnimation = (AnimationDrawable) holder.saveImage.getDrawable();
            frameAnimation.start();
            holder.saveText.setText("Saving");

        } else {
            holder.downloadButton.setEnabled(true);
            holder.downloadButton.setAlpha(1.0f);
            holder.saveImage.setImageResource(2131231487);
            holder.saveText.setText("Save");
        }
    }

    /**
     * It implements UpdateListener and CompletionCallback so that tasks handed out by the row
     * listeners can report back and trigger a redraw.
     */
    public final class HomeCardAdapter extends RecyclerView.Adapter implements UpdateListener, CompletionCallback {
        public ArrayList<Model> items = new ArrayList<>();
        /**
         * The value stays -1 until a like sets it. onUpdated(true) needs a valid value here,
         * because items.get(-1) throws.
         */
        public int selectedPosition = -1;
        public final HomeCardFragment<Model> fragment = HomeCardFragment.this;

        public HomeCardAdapter(ArrayList<Model> items) {
            this.items.clear();
            // The adapter keeps its own copy, so the list passed in is not shared.
            this.items = new ArrayList<>(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_screen_item_generic, parent, false);
            ((FrameLayout) v.findViewById(R.id.insideItem)).addView(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(), null));
            return new HomeCardViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            HomeCardViewHolder h = (HomeCardViewHolder) holder;
            // Listeners are created on every bind and capture this position; clicks use the
            // adapter's items at that index.
            h.shareButton.setOnClickListener(new ActionClickListener(this, position, 1));
            h.downloadButton.setOnClickListener(new HomeCardItemClickListener(this, position));
            h.openButton.setOnClickListener(new HomeCardActionClickListener(this, position));
            // This visibility check runs before bindItem. If bindItem changes the like button's
            // visibility, the change only affects whether a listener is attached on the row's next
            // bind.
            if(h.likeButton.getVisibility()==View.VISIBLE) {
                h.likeButton.setOnLikeListener(new HomeCardCallbackListener(this, position));
            }
            // bindItem gets the adapter's copy of the list, not the fragment's items.
            bindItem(h, position, items);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onUpdated(boolean status) {
            // On success the item at selectedPosition goes to onItemSelected and all rows are
            // redrawn. A false status does nothing.
            if(status) {
                onItemSelected(items.get(selectedPosition));
                notifyDataSetChanged();
            }
        }

        @Override
        public void onComplete() {
            HomeCardFragment.this.toString();
            // Completion simply redraws every row so that the state each row shows is refreshed.
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the generic frame's views for one row. Any field whose id is missing from the inflated
     * layout stays null.
     */
    public final class HomeCardViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;

        public CardView cardView;
        public RelativeLayout shareButton;
        public TextView saveText;
        public ImageView saveImage;
        public RelativeLayout openButton;
        public RelativeLayout downloadButton;
        public TextView openText;
        public ImageView openImage;

        public LikeButton likeButton;
        public TextView likesText;
        public TextView viewsText;
        public FrameLayout container;
        public View footer;

        public HomeCardViewHolder(final View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.insideItem);
            likeButton = itemView.findViewById(R.id.like);
            likesText = itemView.findViewById(R.id.likes);
            viewsText = itemView.findViewById(R.id.views);

            downloadButton = itemView.findViewById(R.id.download);
            saveText = itemView.findViewById(R.id.save);
            saveImage = itemView.findViewById(R.id.save_image);

            openButton = itemView.findViewById(R.id.open);
            footer = itemView.findViewById(R.id.strict_footer);
            iconView = itemView.findViewById(R.id.icon);
            cardView = itemView.findViewById(R.id.main_card);
            itemView.findViewById(R.id.shade);
            shareButton = itemView.findViewById(R.id.share);

            openImage = itemView.findViewById(R.id.open_image);
            openText = itemView.findViewById(R.id.open_text);
        }
    }

    /**
     * Starts OnlineReader with "title" and "url" extras. It needs the fragment to be attached,
     * since it uses getActivity to build and start the Intent.
     */
    public final void openReader(String title, String url) {
        Intent intent = new Intent(getActivity(), OnlineReader.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        getActivity().startActivity(intent);
    }
}
