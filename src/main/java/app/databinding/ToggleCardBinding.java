/*
 * Binds a doubt, a title and a Boolean flag to a card. The title, query and query time are shown,
 * the reply block appears only when the doubt has a reply time, and the flag dims the card. Bits
 * 0x1 (flag), 0x2 (subject), 0x4 (title) and 0x8 (full refresh) record changes, and each view
 * group is rebound only under a mask of its own input bit plus 0x8.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralronia.aegis.R;

import androidx.databinding.DataBindingComponent;
import app.doubts.Doubts;

public final class ToggleCardBinding extends DetailBinding {
  public final TextView mboundView1;

  public final TextView mboundView2;

  public final TextView mboundView3;

  public final TextView mboundView4;

  public final LinearLayout mboundView5;

  public final TextView mboundView6;

  public long mDirtyFlags = -1L;

  public ToggleCardBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: 0 is the outer relative layout, 1 is the linear layout passed up as root, and 2
    // to 7 are the bound views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
  }

  private ToggleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (LinearLayout) bindings[1]);
    ((RelativeLayout) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[2];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[3];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[4];
    this.mboundView3.setTag(null);
    this.mboundView5 = (LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    // mboundView4 takes slot 6 and the layout mboundView5 takes slot 5; executeBindings gives
    // mboundView4 the reply text and toggles the visibility of mboundView5.
    this.mboundView4 = (TextView) bindings[6];
    this.mboundView4.setTag(null);
    this.mboundView6 = (TextView) bindings[7];
    this.mboundView6.setTag(null);
    this.root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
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
  public final void setFlag(Boolean Flag) {
    this.mFlag = Flag;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void setSubject(Doubts.Doubt Subject) {
    this.mSubject = Subject;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void setTitle(String Title) {
    this.mTitle = Title;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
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
    float flagViewFullOpacityFlagViewHalfOpacity = 0f;
    Boolean flag = mFlag;
    Doubts.Doubt subject = mSubject;
    String title = mTitle;
    int subjectHasReplyTimeViewVISIBLEViewGONE = View.VISIBLE;

    if ((dirtyFlags & 0x9L) != 0) {
        boolean javaLangBooleanFalseFlag;
        // A null flag counts as false, so the card stays fully opaque until a true flag is set.
        if (flag == null) {
            javaLangBooleanFalseFlag = false;
        } else {
            javaLangBooleanFalseFlag = flag;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            dirtyFlags |= javaLangBooleanFalseFlag ? 0x80L : 0x40L;
        }
        // True dims the views to 0.7 alpha, and false keeps them at 1.0.
        if (javaLangBooleanFalseFlag) {
            flagViewFullOpacityFlagViewHalfOpacity = 0.7f;
        } else {
            flagViewFullOpacityFlagViewHalfOpacity = 1.0f;
        }
    }
    String subjectQuery = null;
    String subjectFormattedQueryTime;
    String subjectReply;
    String subjectFormattedReplyTime;
    if ((dirtyFlags & 0xaL) != 0) {
        boolean androidxDatabindingViewDataBindingSafeUnboxFlag;
        // A null subject clears the query, the reply and both times, and hides the reply block.
        if (subject != null) {
            subjectFormattedReplyTime = subject.getFormattedReplyTime();
            subjectFormattedQueryTime = subject.getFormattedQueryTime();
            androidxDatabindingViewDataBindingSafeUnboxFlag = subject.hasReplyTime();
            subjectQuery = subject.getQuery();
            subjectReply = subject.getReply();
        } else {
            subjectReply = null;
            subjectFormattedQueryTime = null;
            subjectFormattedReplyTime = null;
            androidxDatabindingViewDataBindingSafeUnboxFlag = false;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            dirtyFlags |= androidxDatabindingViewDataBindingSafeUnboxFlag ? 0x20L : 0x10L;
        }
        // The visibility starts as VISIBLE and switches to GONE only when there is no reply time;
        // GONE takes the block out of the layout, not just out of sight.
        if (!androidxDatabindingViewDataBindingSafeUnboxFlag) {
            subjectHasReplyTimeViewVISIBLEViewGONE = View.GONE;
        }
    } else {
        subjectReply = null;
        subjectFormattedQueryTime = null;
        subjectFormattedReplyTime = null;
    }
    // Under mask 0xc the title is rewritten only when it changes or on a full refresh. For
    // example, setFlag alone sets 0x1, which misses both 0xc and 0xa, so only the alpha is
    // reapplied.
    if ((dirtyFlags & 0xcL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, title);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, subjectQuery);
        TextViewBindingAdapter.setText(this.mboundView3, subjectFormattedQueryTime);
        this.mboundView5.setVisibility(subjectHasReplyTimeViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.mboundView4, subjectReply);
        TextViewBindingAdapter.setText(this.mboundView6, subjectFormattedReplyTime);
    }
    // View.setAlpha exists from API level 11, so the alpha is applied only when getBuildSdkInt
    // reports at least 11. It affects both the reply block and the root layout.
    if ((dirtyFlags & 0x9L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
        this.mboundView5.setAlpha(flagViewFullOpacityFlagViewHalfOpacity);
        this.root.setAlpha(flagViewFullOpacityFlagViewHalfOpacity);
    }
  }
}
