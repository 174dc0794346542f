/*
 * Binds a quiz section to a card that shows its title, and colors the card and the text to show
 * whether it matches a second section, the selected one. Bits 0x1 (first item), 0x2 (second item)
 * and 0x4 (full refresh) record changes. executeBindings recomputes the colors when any bit is
 * set, but the title only for a first-item change or a full refresh.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralronia.aegis.R;

import androidx.databinding.DataBindingComponent;
import quiz2.QuizRepository.QuizSection;

public final class PairCardBinding extends PairBinding {
  public final CardView mboundView0;

  public final TextView mboundView1;

  public long mDirtyFlags = -1L;

  public PairCardBinding(DataBindingComponent bindingComponent, View root) {
    // The card root is slot 0 and the title view slot 1; no views are mapped by id, so no id map
    // is passed.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  private PairCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root comes first here because PairBinding's constructor takes the root view before the
    // component.
    super(root, bindingComponent);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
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
  public final void setFirstItem(QuizSection FirstItem) {
    this.mFirstItem = FirstItem;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void setSecondItem(QuizSection SecondItem) {
    this.mSecondItem = SecondItem;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Taking and zeroing the bits under the lock means a setter called mid-pass schedules another
    // rebind rather than being swallowed.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    QuizSection firstItem = mFirstItem;
    String firstItemTitle = null;
    QuizSection secondItem = mSecondItem;
    int secondItemTitleViewListItemBackgroundSecondItemTitleViewWHITEListItemBackgroundSecondItemTitleViewColorPrimaryJavaLangObjectNullColor = 0;
    int secondItemTitleViewListItemTextColorSecondItemTitleViewDARK_GRAYSecondItemTitleViewWHITEJavaLangObjectNullColor;

    if ((dirtyFlags & 0x7L) != 0) {
        // Mask 0x5 skips the title when only the selected section changed. For example,
        // setSecondItem sets 0x2, so the colors update but the text stays.
        if ((dirtyFlags & 0x5L) != 0 && firstItem != null) {
            firstItemTitle = firstItem.getTitle();
        }
        // The first item is highlighted when it is the selected (second) item
        boolean firstItemSelectedViewBOLDSecondItemTitleViewNORMAL = firstItem == secondItem;
        if ((dirtyFlags & 0x7L) != 0) {
            if (firstItemSelectedViewBOLDSecondItemTitleViewNORMAL) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
            }
        }
        // A match gives white text on a card in the primary color; otherwise the text is dark gray
        // on a white card. The match is a reference comparison, so two null sections also count as
        // a match.
        secondItemTitleViewListItemTextColorSecondItemTitleViewDARK_GRAYSecondItemTitleViewWHITEJavaLangObjectNullColor = firstItemSelectedViewBOLDSecondItemTitleViewNORMAL
            ? ViewDataBinding.getColorFromResource(mboundView1, R.color.white)
            : ViewDataBinding.getColorFromResource(mboundView1, com.garritia.selmetro.app.R.color.dark_gray);
        secondItemTitleViewListItemBackgroundSecondItemTitleViewWHITEListItemBackgroundSecondItemTitleViewColorPrimaryJavaLangObjectNullColor = firstItemSelectedViewBOLDSecondItemTitleViewNORMAL
            ? ViewDataBinding.getColorFromResource(mboundView0, R.color.colorPrimary)
            : ViewDataBinding.getColorFromResource(mboundView0, R.color.white);
    } else {
        // Only the text color is reset here because the background variable already starts at 0;
        // neither color is applied when no bit is set.
        secondItemTitleViewListItemTextColorSecondItemTitleViewDARK_GRAYSecondItemTitleViewWHITEJavaLangObjectNullColor = 0;
    }
    // Both colors are applied together under mask 0x7, so the card and its text always reflect the
    // same match result.
    if ((dirtyFlags & 0x7L) != 0) {
        this.mboundView0.setCardBackgroundColor(secondItemTitleViewListItemBackgroundSecondItemTitleViewWHITEListItemBackgroundSecondItemTitleViewColorPrimaryJavaLangObjectNullColor);
        this.mboundView1.setTextColor(secondItemTitleViewListItemTextColorSecondItemTitleViewDARK_GRAYSecondItemTitleViewWHITEJavaLangObjectNullColor);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, firstItemTitle);
    }
  }
}
