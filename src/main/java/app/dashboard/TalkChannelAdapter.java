/*
 * Feeds a list of TalkChannel items into a RecyclerView, inflating one data-bound card per row and
 * loading each channel's image with Picasso. Binding stores the row's channel both in its
 * ChannelViewHolder and in the layout binding. Each holder's card click is wired once, at
 * creation, to an ActionClickListener that receives this adapter and that holder. The host
 * fragment passed to the constructor acts as the click listener.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ChannelCardBinding;
import app.list.ItemAdapter;
import app.player5.ActionClickListener;

import com.garritia.selmetro.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class TalkChannelAdapter extends ItemAdapter {

    /**
     * The adapter holds the caller's list by reference, so the item count and binding follow any
     * changes the caller makes to it.
     */
    public final ArrayList<TalkChannel> channels;
    public final OnChannelClickListener owner;
    public final Picasso imageLoader;

    public TalkChannelAdapter(HostFragment owner,
                              ArrayList<TalkChannel> channels,
                              Picasso imageLoader) {
        this.owner = owner;
        this.channels = channels;
        this.imageLoader = imageLoader;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
        // The channel is kept on the holder so that anything holding the holder later can read the
        // row it currently shows.
        TalkChannel channel = channelHolder.channel = channels.get(position);
        channelHolder.binding.setChannel(channel);
        TalkChannel talkChannel = channelHolder.channel;
        // A null list element binds null into the layout and skips image loading.
        if (talkChannel != null) {
            String image = talkChannel.getImage();
            // Null or empty image strings skip Picasso entirely; otherwise one drawable serves
            // both as the placeholder while loading and as the fallback on failure.
            if (image != null && image.length() > 0) {
                RequestCreator imageRequest = imageLoader.load(image);
                imageRequest.placeholder(R.drawable.vision_icon);
                imageRequest.error(R.drawable.vision_icon);
                imageRequest.into(channelHolder.binding.iconView, null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself; the cast below
        // requires this layout's generated binding to be ChannelCardBinding.
        ViewDataBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_talks_interview_channel_list, parent, false);

        return new ChannelViewHolder((ChannelCardBinding) binding);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public final class ChannelViewHolder extends ItemAdapter.ItemViewHolder {

        public final ChannelCardBinding binding;
        public static final int VIEW_TYPE = 0;

        public TalkChannel channel;

        public ChannelViewHolder(ChannelCardBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // The listener is attached once per holder here, not on each bind, and gets both the
            // adapter and this holder.
            binding.cardView.setOnClickListener(new ActionClickListener(3, TalkChannelAdapter.this, this));
        }
    }
}
