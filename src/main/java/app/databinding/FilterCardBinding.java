/*
 * Binds an analysis filter to a card with one editable text view, and highlights the card when the
 * filter is the selected one. The setters set dirty bits (0x1 item, 0x2 selected item, 0x4 full
 * refresh), and executeBindings updates only the views whose inputs changed. Edits in the text
 * view flow back into the item through a text watcher, so the text is bound both ways.
 */
package app.databinding;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralronia.aegis.R;

import app.analysis.AnalysisFilter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import app.binding.adapters.BindingConstants;
import app.binding.adapters.TextWatcherAdapter;

public final class FilterCardBinding extends PairBarBinding {
  public final TextView mboundView1;

  public long mDirtyFlags = -1L;
  /**
   * Runs on each text change once it is installed: it reads the current text and writes it into
   * the bound item's filter. If no item is bound, the edit is dropped.
   */
  public InverseBindingListener textWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      AnalysisFilter item = mItem;
      if (item != null) {
        item.setFilter(TextViewBindingAdapter.getTextString(mboundView1));
      }
    }
  };

  public FilterCardBinding(DataBindingComponent bindingComponent, View root) {
    // The two-slot array holds the card root at index 0 and the text view at index 1; no views are
    // mapped by id, so the id map is null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  private FilterCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (CardView) bindings[0]);
    this.cardView.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
  public final void setItem(AnalysisFilter Item) {
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void setSelectedItem(AnalysisFilter SelectedItem) {
    this.mSelectedItem = SelectedItem;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    AnalysisFilter item = mItem;
    AnalysisFilter selectedItem = mSelectedItem;
    int itemSelectedViewAccentColorDAMJavaLangObjectNullColor = 0;
    TextWatcherAdapter newValue = null;
    String itemSelectedViewFilterItemFilter;

    if ((dirtyFlags & 0x7L) != 0) {
        // The card color depends on both the item and the selected item (mask 0x7), while the text
        // needs only the item or a full refresh (mask 0x5). For example, setSelectedItem alone
        // sets 0x2, so the card is recolored but the text is left as typed.
        itemSelectedViewFilterItemFilter = (dirtyFlags & 0x5L) != 0 && item != null ? item.getFilter() : null;
        // The comparison is by reference, so two null filters also count as selected and the card
        // gets the accent color.
        boolean itemSelectedViewSOCIAL_INJUSTICEFilterTypeIssues = item == selectedItem;
        if ((dirtyFlags & 0x7L) != 0) {
            dirtyFlags |= itemSelectedViewSOCIAL_INJUSTICEFilterTypeIssues ? 0x10L : 0x8L;
        }
        itemSelectedViewAccentColorDAMJavaLangObjectNullColor = ViewDataBinding.getColorFromResource(cardView, 
            itemSelectedViewSOCIAL_INJUSTICEFilterTypeIssues ? R.color.colorAccent : R.color.colorPrimary);
    } else {
        itemSelectedViewFilterItemFilter = null;
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.cardView.setCardBackgroundColor(itemSelectedViewAccentColorDAMJavaLangObjectNullColor);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, itemSelectedViewFilterItemFilter);
    }
    // The watcher is installed only on a full refresh (0x4), not on each item change, so binding a
    // new item does not re-wire editing.
    if ((dirtyFlags & 0x4L) != 0) {
        TextView view = this.mboundView1;
        InverseBindingListener textWatcher = this.textWatcher;
        if (textWatcher != null) {
            newValue = new TextWatcherAdapter(textWatcher);
        }
        int defaultValue = BindingConstants.defaultValue;
        // Swap the tracked watcher stored in the view's tag
        Object tag = view.getTag(R.id.textWatcher);
        view.setTag(R.id.textWatcher, newValue);
        TextWatcher oldValue = (TextWatcher) tag;
        // Removing the previous watcher before adding the new one keeps a single watcher per view
        // across repeated invalidateAll calls, so one edit is not written into the item twice.
        if (oldValue != null) {
            view.removeTextChangedListener(oldValue);
        }
        if (newValue != null) {
            view.addTextChangedListener(newValue);
        }
    }
  }
}
