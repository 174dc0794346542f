/*
 * Binds one ItemInfo and its list position to a card row with number, title and subtitle text
 * views; the play and menu buttons are handed up to ActionButtonsBinding. Each setter stores its
 * value, ORs a bit into dirtyFlags and requests a rebind: 0x1 is the item, 0x2 the position and
 * 0x4 everything. executeBindings later takes and clears those bits under the lock and writes only
 * the views whose bits are set. Changes inside an item are not observed, so callers must call
 * setItem again to refresh the row.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

import app.valbetro.ItemInfo;

import com.garritia.selmetro.app.R;

public final class ActionItemBinding extends ActionButtonsBinding  {
    /**
     * Maps the two button ids to slots 4 and 5 of the bindings array; slots 0 to 3 (the card and
     * three text views) are filled from tagged views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final TextView numberText;
    public final TextView titleText;
    public final TextView subtitleText;

    static {
        sViewsWithIds.put(R.id.play, 4);
        sViewsWithIds.put(R.id.popMenu, 5);
    }

    public ActionItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageButton) bindings[4], (ImageButton) bindings[5]);
        ((CardView) bindings[0]).setTag(null);
        this.numberText = (TextView) bindings[1];
        this.numberText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        // Registers this binding on the root view under the dataBinding tag so it can be found
        // again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // The constructor replaces the initial -1 with only the full-rebind bit, so the first
            // pass writes every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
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
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setItem(ItemInfo item) {
        this.mItem = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setPosition(int position) {
        this.mPosition = position;
        synchronized(this) {
            dirtyFlags |= 0x2L;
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
        ItemInfo item = mItem;
        int position = mPosition;
        String itemTitle = null;
        String itemSubtitle = null;
        String positionText = null;

        // Mask 0x5 is item or full rebind. A null item leaves title and subtitle null, which
        // clears both views rather than keeping the old text.
        if ((dirtyFlags & 0x5L) != 0L && item != null) {
            itemTitle = item.getTitle();
            itemSubtitle = item.getTime();
        }

        // Mask 0x6 is position or full rebind. For example, position 0 is shown as "1"; only the
        // local copy is incremented, so mPosition stays zero-based.
        if ((dirtyFlags & 0x6L) != 0L) {
            // shown one-based
            position++;
            positionText = Integer.toString(position);
        }

        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.numberText, positionText);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
            TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
        }
    }

}
