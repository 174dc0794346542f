/*
 * Binds an infographic to a card: the title view gets its title and the subtitle view gets its
 * like count as text. The other card controls (cover, image, download, like and share) are only
 * found by id and handed to CardActionBinding; no values are bound to them. Bit 0x1 marks a new
 * item and 0x2 a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.like.LikeButton;
import com.garritia.selmetro.app.R;

import androidx.databinding.DataBindingComponent;
import app.infographics.InfographicsStore.InfographicsData.Infographic;

public final class LikeShareBinding extends CardActionBinding {
  /**
   * Id-to-slot map for views that have no binding expression: slots 3 to 7 receive the cover,
   * image, download, like and share views.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.card_cover, 3);
    sViewsWithIds.put(zendesk.chat.R.id.image, 4);
    sViewsWithIds.put(R.id.download, 5);
    sViewsWithIds.put(R.id.like, 6);
    sViewsWithIds.put(R.id.share, 7);
  }

  public long mDirtyFlags = -1L;

  public LikeShareBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private LikeShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The mapped slots are reordered into the superclass parameter order; for example, download at
    // slot 5 comes before image at slot 4, and the bound text views at slots 1 and 2 come last.
    super(bindingComponent, root,
        (CardView) bindings[3], (ImageButton) bindings[5], (ImageView) bindings[4], (LikeButton) bindings[6],
        (ImageButton) bindings[7], (TextView) bindings[1], (TextView) bindings[2]);
    ((LinearLayout) bindings[0]).setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  @Override
  public final void setItem(Infographic Item) {
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Infographic item = mItem;
    // The count defaults to 0, so a null item shows "0" rather than an empty subtitle. An item
    // with a total of 12 likes shows "12".
    int itemTotalLike = 0;
    String itemTitle = null;
    String javaLangStringValueOfItemTotalLike;

    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
            itemTitle = item.getTitle();
            itemTotalLike = item.getTotalLike();
        }
        javaLangStringValueOfItemTotalLike = String.valueOf(itemTotalLike);
    } else {
        javaLangStringValueOfItemTotalLike = null;
    }
    // Both views share mask 0x3, so setting any item or invalidating rewrites both texts.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.titleView, itemTitle);
        TextViewBindingAdapter.setText(this.subtitleView, javaLangStringValueOfItemTotalLike);
    }
  }
}
