package app.di;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.inject.HasFragmentInjector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.api.ApiClient;
import app.api.ApiResponse;
import app.base.BaseFragment;
import app.binding.ViewModelFactory;
import app.injection.FragmentInjection;
import app.list.ItemAdapter;
import app.model.weekly.WeeklyFocusModel;
import app.player4.MultiCallback2;
import app.runnables.TaskDispatcher;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import kotlin.Pair;
import ui.feed.FeedItemCard;

/**
 * Weekly focus list of current affairs: loads once the host activity is created and shows each
 * entry as a feed card; the result handling (adapter or not-found/failure status) is MultiCallback2's.
 */
public final class WeeklyFocusFragment extends BaseFragment implements HasFragmentInjector {

    public static final int defaultMode = 2;

    @Inject
    public DispatchingAndroidInjector<Fragment> fragmentInjector;

    @Inject
    public ViewModelFactory viewModelFactory;

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated() {
        WeeklyFocusHolder holder = new ViewModelProvider(this, viewModelFactory).get(WeeklyFocusHolder.class);
        holder.liveData.observe(getViewLifecycleOwner(), new MultiCallback2(defaultMode, this));
        showProgress(true);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new TaskDispatcher(11, holder));
        executor.shutdown();
    }

    /**
     * Holds the last weekly-focus result: the parsed entries (null on failure) with the response.
     */
    public static final class WeeklyFocusHolder extends AndroidViewModel {
        public final ApiClient apiClient;
        public final MutableLiveData<Pair<WeeklyFocusModel[], ApiResponse>> liveData = new MutableLiveData<>();

        public WeeklyFocusHolder(ApiClient apiClient, Application application) {
            super(application);
            this.apiClient = apiClient;
        }
    }

    public static final class FocusAdapter extends ItemAdapter<FocusAdapter.FocusViewHolder> {
        public final WeeklyFocusModel[] items;

        public FocusAdapter(WeeklyFocusModel[] items) {
            this.items = items;
        }

        @NonNull
        @Override
        public FocusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_news_list, parent, false);
            return new FocusViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FocusViewHolder holder, int position) {
            WeeklyFocusModel item = items[position];
            holder.title.setText(item.getTitle());
            holder.subTitle.setText(item.getTime());
            holder.footer.bind(item.toSummary());
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        public final class FocusViewHolder extends ItemAdapter.ItemViewHolder implements FeedItemCard.FeedCallbacks {
            public final TextView title;
            public final TextView subTitle;
            public final FeedItemCard footer;

            public FocusViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                subTitle = itemView.findViewById(R.id.sub_title);
                footer = new FeedItemCard(itemView.findViewById(R.id.footer), this);
            }

            /** Counts reported by the card are kept on the entry, so a rebind shows them. */
            @Override
            public void onItemBound(@NonNull FeedItemCard.FeedItem feedItem) {
                WeeklyFocusModel item = find(feedItem);
                if (item != null) {
                    item.setTotalLikes(feedItem.getTotalLikes());
                    item.markLiked();
                }
            }

            @Override
            public void onItemDownloaded(@NonNull FeedItemCard.FeedItem feedItem) {
                WeeklyFocusModel item = find(feedItem);
                if (item != null) {
                    item.setTotalViews(feedItem.getTotalViews());
                }
            }

            @Override
            public void onItemOpened(@NonNull FeedItemCard.FeedItem feedItem) {
            }

            @Override
            public void onRefresh() {
                notifyDataSetChanged();
            }

            private WeeklyFocusModel find(FeedItemCard.FeedItem feedItem) {
                for (WeeklyFocusModel item : items) {
                    if (item.getVideoId() == feedItem.getId()) {
                        return item;
                    }
                }
                return null;
            }
        }
    }
}
