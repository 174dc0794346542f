/*
 * Binds a section and an analysis filter to a card: one text view shows the section name and the
 * other a summary that the section builds for the filter. Bits 0x1 (item), 0x2 (category) and 0x4
 * (full refresh) record what changed, and executeBindings rebinds only the text views that depend
 * on those inputs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import zendesk.chat.R;

import app.analysis.AnalysisFilter;
import app.analysis.TorlaTiaData.Section;
import androidx.databinding.DataBindingComponent;

public final class ImageTextBinding extends ImageBinding {
  /**
   * Puts the view with the image id into slot 3 of the mapped array, and the constructor passes it
   * up from there as the image.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.image, 3);
  }

  public final TextView mboundView1;

  public final TextView mboundView2;

  public long mDirtyFlags = -1L;

  public ImageTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[3]);
    ((CardView) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
  public final void setCategory(Section Category) {
    this.mCategory = Category;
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
        // Snapshotting and clearing the bits in one locked step keeps any change made during this
        // pass for the next rebind.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    AnalysisFilter item = mItem;
    Section category = mCategory;
    String categorySectionName = null;
    String categoryFormatSummaryItem;

    if ((dirtyFlags & 0x7L) != 0) {
        // The name depends only on the category, so mask 0x6 skips it when only the item changed.
        if ((dirtyFlags & 0x6L) != 0 && category != null) {
            categorySectionName = category.getSectionName();
        }
        // The summary depends on both inputs (mask 0x7), and the item is passed even when it is
        // null; with no category the text is cleared. For example, setItem alone sets 0x1: 0x1 &
        // 0x6 is 0, so the name stays, while 0x1 & 0x7 is not 0, so the summary is rebuilt.
        categoryFormatSummaryItem = (category != null) ? category.formatSummary(item) : null;
    } else {
        categoryFormatSummaryItem = null;
    }
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, categorySectionName);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, categoryFormatSummaryItem);
    }
  }
}
