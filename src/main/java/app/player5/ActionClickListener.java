/*
 * Routes a click to one of several list-row actions chosen by actionId. Each case casts target and
 * payload to the types it expects, so the constructor arguments must match the id. Id 0 passes a
 * caption entry to a subtitle search adapter's listener. Id 1 opens a month page for a daily-news
 * row, id 2 reports a section row's position, and id 3 hands a channel row's item to its adapter's
 * owner. Any other id does nothing.
 */
package app.player5;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.IxlaliaContainer;

import app.adapters.SectionAdapter;
import app.adapters2.DailyNewsAdapter;
import app.storage.LoginPreferences;
import app.dashboard.OnChannelClickListener;
import app.dashboard.TalkChannel;
import app.dashboard.TalkChannelAdapter;
import app.home.videos.VideosFragment;
import app.models.MonthInfo;
import app.newsfeed.AirNewsFragment;
import app.newsfeed.VamMonthFragment;
import subtitles.CaptionEntry;
import app.types.AirItem;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the case in onClick; SubtitleSearchAdapter builds this listener with 0.
     */
    public final int actionId;
    /**
     * The roles of target and payload depend on actionId: for 0, target is the
     * SubtitleSearchAdapter and payload the CaptionEntry, while for 1 the holder is target and the
     * adapter is payload.
     */
    public final Object target;
    public final Object payload;

    public ActionClickListener(int actionId, Object target, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0: {
                SubtitleSearchAdapter adapter = (SubtitleSearchAdapter) target;
                CaptionEntry clickedItem = (CaptionEntry) payload;
                // The listener gets the entry captured when the row was bound, not a position, so
                // later changes to the list don't shift which entry is reported.
                adapter.listener.onResultSelected(clickedItem);
                break;
            }
            case 1: {
                DailyNewsAdapter.ItemHolder holder = (DailyNewsAdapter.ItemHolder) target;
                DailyNewsAdapter adapter = (DailyNewsAdapter) payload;
                int position = DailyNewsAdapter.ItemHolder.viewType;
                // Either cast value being null throws here, before any fragment work starts.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$1");
                MonthInfo monthInfo = holder.item;
                // A holder that has not been given a month ignores the click.
                if (monthInfo == null) break;
                // The adapter's callback must be an AirNewsFragment, since the month page is added
                // through that fragment's manager.
                AirNewsFragment fragment = (AirNewsFragment) adapter.callback;
                fragment.getClass();
                VamMonthFragment monthFragment = new VamMonthFragment();
                Bundle args = new Bundle();
                args.putInt("month", monthInfo.getMonth());
                args.putInt("year", monthInfo.getYear());
                monthFragment.setArguments(args);
                FragmentManager fragmentManager = fragment.getFragmentManager();
                fragmentManager.getClass();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The page is added over the container with id fragment rather than replacing it,
                // and the back stack entry lets Back pop it to show the list again.
                transaction.add(R.id.fragment, monthFragment, null);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case 2: {
                SectionAdapter adapter = (SectionAdapter) target;
                SectionAdapter.SectionViewHolder holder = (SectionAdapter.SectionViewHolder) payload;
                int position = SectionAdapter.SectionViewHolder.DEFAULT_VIEW_TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$1");
                // A holder detached from the adapter data is skipped, so the listener never
                // receives -1.
                if (holder.getAdapterPosition() == androidx.recyclerview.widget.RecyclerView.NO_POSITION) break;
                // The position is read again here rather than kept, so the listener gets the row's
                // current index.
                adapter.listener.onSectionClicked(holder.getAdapterPosition());
                break;
            }
            case 3: {
                TalkChannelAdapter adapter = (TalkChannelAdapter) target;
                TalkChannelAdapter.ChannelViewHolder holder = (TalkChannelAdapter.ChannelViewHolder) payload;
                int position = TalkChannelAdapter.ChannelViewHolder.VIEW_TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$1");
                OnChannelClickListener listener = adapter.owner;
                int adapterPosition = holder.getAdapterPosition();
                // A row being removed or not yet laid out has no position and ignores the click.
                if (adapterPosition == androidx.recyclerview.widget.RecyclerView.NO_POSITION) break;
                // The channel is looked up by the current position at click time, so a list
                // changed after binding still yields the channel that row now shows.
                Object channel = adapter.channels.get(adapterPosition);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(channel, "_list[adapterPosition]");
                listener.onChannelClick((TalkChannel) channel);
                break;
            }
            default:
                // The video-card click of another version's VideosFragment (a holder with isIxlalia
                // and url) stood here; this version's cards open YoutubeHomeActivity themselves and
                // no code constructs this listener for them.
                break;
        }
    }
}
