/*
 * Binds a quiz to a card that shows its name, section, question summary, language and formatted
 * schedule date, plus an action button whose label depends on the quiz's attempt status. Bit 0x1
 * marks a new quiz and 0x2 a full refresh; since every view depends on the quiz, either bit
 * rewrites all of them. Bits 0x4 and 0x8 are set during executeBindings to record which status
 * branch applies.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritia.selmetro.app.R;

import androidx.databinding.DataBindingComponent;
import app.preferences.AttemptStatus;
import quiz2.QuizRepository.Quiz;

public final class ReadingListBinding extends ButtonTextBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The view with the reading-list button id fills slot 7 and becomes footerView; no value is
    // bound to it.
    sViewsWithIds.put(R.id.button_reading_list, 7);
  }

  public long mDirtyFlags = -1L;

  public final TextView mboundView1;

  public final TextView mboundView2;

  public final TextView mboundView5;

  public ReadingListBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: 0 is the card root, 1 to 6 are the bound views and 7 is the id-mapped view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ReadingListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (TextView) bindings[7], (Button) bindings[6], (TextView) bindings[3], (TextView) bindings[4]);
    this.actionButton.setTag(null);
    this.subtitleView.setTag(null);
    ((CardView) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.titleView.setTag(null);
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
  public final void setItem(Quiz Item) {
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
    Quiz item = mItem;
    String quizName;
    AttemptStatus itemStatus;
    String itemFormattedScheduleDate;
    boolean androidxDatabindingViewDataBindingSafeUnboxItemStatusAppPreferencesAttemptStatusNOT_ATTEMPTED;
    String quizSectionName;
    String itemQuestionSummary;
    String itemLanguage;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null quiz every value is null, including the status, which then decides the
        // button label below.
        if (item != null) {
            quizName = item.getName();
            itemStatus = item.getStatus();
            quizSectionName = item.getSectionName();
            itemQuestionSummary = item.getQuestionSummary();
            itemLanguage = item.getLanguage();
            itemFormattedScheduleDate = item.getFormattedScheduleDate();
        } else {
            itemFormattedScheduleDate = null;
            quizName = null;
            itemStatus = null;
            quizSectionName = null;
            itemQuestionSummary = null;
            itemLanguage = null;
        }
        // The comparison is by enum identity, so a null status is not NOT_ATTEMPTED and falls into
        // the 0x4 branch.
        androidxDatabindingViewDataBindingSafeUnboxItemStatusAppPreferencesAttemptStatusNOT_ATTEMPTED = itemStatus == AttemptStatus.NOT_ATTEMPTED;
        if ((dirtyFlags & 0x3L) != 0) {
            if (androidxDatabindingViewDataBindingSafeUnboxItemStatusAppPreferencesAttemptStatusNOT_ATTEMPTED) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
    } else {
        itemFormattedScheduleDate = null;
        quizName = null;
        itemStatus = null;
        androidxDatabindingViewDataBindingSafeUnboxItemStatusAppPreferencesAttemptStatusNOT_ATTEMPTED = false;
        itemQuestionSummary = null;
        itemLanguage = null;
        quizSectionName = null;
    }
    String javaLangStringActionButtonResourcesGetStringR_stringResult;
    // The RESUME check and its string lookup run only in the 0x4 branch, that is, only when the
    // status is not NOT_ATTEMPTED.
    if ((dirtyFlags & 0x4L) != 0) {
        boolean androidxDatabindingViewDataBindingSafeUnboxItemStatusAppPreferencesAttemptStatusRESUME = itemStatus == AttemptStatus.RESUME;
        if ((dirtyFlags & 0x4L) != 0) {
            dirtyFlags |= androidxDatabindingViewDataBindingSafeUnboxItemStatusAppPreferencesAttemptStatusRESUME ? 0x20L : 0x10L;
        }
        javaLangStringActionButtonResourcesGetStringR_stringResult = actionButton.getResources().getString(
            androidxDatabindingViewDataBindingSafeUnboxItemStatusAppPreferencesAttemptStatusRESUME ? R.string.resume : R.string.result);
    } else {
        javaLangStringActionButtonResourcesGetStringR_stringResult = null;
    }
    // The label is chosen like this: NOT_ATTEMPTED gives the start string, RESUME gives the resume
    // string, and any other status, null included, gives the result string. So a null quiz shows
    // the result label while all the other texts are cleared.
    String androidxDatabindingViewDataBindingSafeUnboxItemStatusAppPreferencesAttemptStatusNOT_ATTEMPTEDActionButtonResourcesGetStringR_stringStartJavaLangStringActionButtonResourcesGetStringR_stringResult =
        (dirtyFlags & 0x3L) != 0
            ? androidxDatabindingViewDataBindingSafeUnboxItemStatusAppPreferencesAttemptStatusNOT_ATTEMPTED
                ? actionButton.getResources().getString(R.string.start)
                : javaLangStringActionButtonResourcesGetStringR_stringResult
            : null;
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.actionButton, androidxDatabindingViewDataBindingSafeUnboxItemStatusAppPreferencesAttemptStatusNOT_ATTEMPTEDActionButtonResourcesGetStringR_stringStartJavaLangStringActionButtonResourcesGetStringR_stringResult);
        // The schedule date goes to subtitleView and the question summary to titleView; the name,
        // section and language go to the three views this class holds itself.
        TextViewBindingAdapter.setText(this.subtitleView, itemFormattedScheduleDate);
        TextViewBindingAdapter.setText(this.mboundView1, quizName);
        TextViewBindingAdapter.setText(this.mboundView2, quizSectionName);
        TextViewBindingAdapter.setText(this.mboundView5, itemLanguage);
        TextViewBindingAdapter.setText(this.titleView, itemQuestionSummary);
    }
  }
}
