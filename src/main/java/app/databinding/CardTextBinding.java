/*
 * Binds a month entry to a card that shows its year text and month name. The setter records a
 * dirty bit and schedules a rebind, and executeBindings later consumes the bits and copies the
 * values into the two text views. Bit 0x1 marks a new item and bit 0x2 a full refresh, which the
 * constructor and invalidateAll request.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritia.selmetro.app.R;

import androidx.databinding.DataBindingComponent;
import app.models.MonthInfo;

public final class CardTextBinding extends LinearItemBinding {
  /**
   * Maps the id of a view that has no binding expression to its slot in the array that mapBindings
   * fills, so the view with the item id lands at index 3.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.item, 3);
  }

  public final TextView mboundView1;

  public final TextView mboundView2;

  public long mDirtyFlags = -1L;

  public CardTextBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the layout and fills a four-slot array: index 0 is the card root, 1 and 2
    // are the bound text views and 3 is the id-mapped linear layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private CardTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (LinearLayout) bindings[3]);
    ((CardView) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    // Storing this object under the dataBinding tag lets the library find the binding again from
    // its root view.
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
  public final void setItem(MonthInfo Item) {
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
        // The flags are read and cleared under the lock, so a setter that runs during binding sets
        // a fresh bit and triggers another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    MonthInfo item = mItem;
    String itemYearText = null;
    String itemMonthName;

    // Mask 0x3 matches both a new item (0x1) and a full refresh (0x2). A null item leaves both
    // strings null, so both text views are cleared.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
        itemMonthName = item.getMonthName();
        itemYearText = item.getYearText();
    } else {
        itemMonthName = null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, itemYearText);
        TextViewBindingAdapter.setText(this.mboundView2, itemMonthName);
    }
  }
}
