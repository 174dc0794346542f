/*
 * Shows a TalkChannel's title in a card's name text. setChannel stores the channel, sets bit 0x1
 * and requests a rebind. The constructor and invalidateAll set bit 0x2 to force a full pass.
 * executeBindings swaps dirtyFlags to zero under the lock, then writes the title when either bit
 * is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

import app.dashboard.TalkChannel;

import com.garritia.selmetro.app.R;

public final class ChannelItemBinding extends ChannelCardBinding  {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final TextView nameText;

    static {
        // Only the icon is located by id, into slot 2; the card and the name text come from tagged
        // views in slots 0 and 1.
        sViewsWithIds.put(R.id.channel_icon, 2);
    }

    public ChannelItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ChannelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CardView) bindings[0], (ImageView) bindings[2]);
        this.cardView.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        // Stores this binding on the root view under the dataBinding tag so it can be recovered
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The app sets this binding's values through its typed setters only.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change inside the channel object does not trigger a rebind;
        // only setChannel or invalidateAll do.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work left.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void setChannel(TalkChannel Channel) {
        this.mChannel = Channel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String channelTitle = null;
        TalkChannel channel = mChannel;

        if ((dirtyFlags & 0x3L) != 0L) {
            // A null channel gives a null title, which clears the name text.
            if (channel != null) {
                channelTitle = channel.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, channelTitle);
        }
    }

}
