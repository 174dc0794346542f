/*
 * Binds one test's detail, an AnalysisFilter item and a Boolean flag to an expandable card with a
 * score line, a status icon, a chart area and labels. Each setter stores its value in the
 * ChartBinding field, ORs its bit into dirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits under the lock and recomputes only the texts and visibility whose inputs
 * changed. The flag controls showing and hiding, the detail's status chooses the action text, and
 * detail plus item together produce the score text.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import app.analysis.AnalysisFilter;
import app.analysis.TorlaTiaData;

import com.github.mikephil.charting.charts.PieChart;
import com.garritia.selmetro.app.R;

public final class TestItemBinding extends ChartBinding {

    /**
     * Slots 7 to 9, the expand view and the two pie charts, are found by id; slots 0 to 6 come
     * from tagged views.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    // bit 0: detail, bit 1: item, bit 2: flag, bit 3: full rebind
    public long dirtyFlags = -1L;
    public final TextView scoreText;
    public final ImageView statusIcon;

    static {
        viewIndexes.put(R.id.expand_view, 7);
        viewIndexes.put(R.id.pieChartAttempt, 8);
        viewIndexes.put(R.id.pieChartCorrect, 9);
    }

    public TestItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIndexes));
    }

    private TestItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[6], (RelativeLayout) bindings[7],
                (PieChart) bindings[8], (PieChart) bindings[9], (LinearLayout) bindings[5],
                (TextView) bindings[2], (TextView) bindings[1]);
        this.titleView.setTag(null);
        ((CardView) bindings[0]).setTag(null);

        this.scoreText = (TextView) bindings[3];
        this.scoreText.setTag(null);

        this.statusIcon = (ImageView) bindings[4];
        this.statusIcon.setTag(null);

        this.chartContainer.setTag(null);
        this.labelView.setTag(null);
        this.valueView.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Starts with only the full-rebind bit set, replacing the -1 initial value, so the
            // first pass takes every branch.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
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
    public final void setItem(AnalysisFilter Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setFlag(Boolean Flag) {
        this.mFlag = Flag;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setDetail(TorlaTiaData.Section.Test Detail) {
        this.mDetail = Detail;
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
        TorlaTiaData.Section.Test detail = mDetail;
        AnalysisFilter item = mItem;
        Boolean flag = mFlag;
        boolean detailStatusRESUME = true;
        TorlaTiaData.Section.Test.TestStatus detailStatus = null;
        String detailTestName = null;
        boolean detailStatusNOTATTEMPTED = false;
        String detailFormatLabelItem = null;
        String detailTestIdText = null;
        String CONCATstpTheTestgt = null;
        Drawable flagViewVisionIconPlusplpieUpIcon = null;
        String itemResumemR0TestResult = null;
        int flagViewVisionVisible = 0;

        // Mask 0xb is detail, item or full rebind, and the inner 0x9 is detail or full. A change
        // to item alone reaches only formatLabel below: status, name and id are not fetched again,
        // and only the score text is rewritten.
        if ((dirtyFlags & 0xbL) != 0L) {
            if ((dirtyFlags & 0x9L) != 0L) {
                if (detail != null) {
                    detailStatus = detail.getStatus();
                    detailTestName = detail.getTestName();
                    detailTestIdText = detail.getTestIdText();
                }

                // A null detail gives a null status, which does not equal NOT_ATTEMPTED and so is
                // treated as attempted.
                detailStatusNOTATTEMPTED = detailStatus == TorlaTiaData.Section.Test.TestStatus.NOT_ATTEMPTED;
                if ((dirtyFlags & 0x9L) != 0L) {
                    // These extra bits live only in the local copy and are never written back;
                    // 0x10 is the bit the attempted-status block below tests.
                    if (detailStatusNOTATTEMPTED) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }

            if (detail != null) {
                // The item may be null here and is passed to formatLabel as is. With a null detail
                // the score text is cleared.
                detailFormatLabelItem = detail.formatLabel(item);
            }
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // A null flag counts as false, so the title and chart area stay hidden until
            // setFlag(true).
            boolean flagViewVision = flag != null && flag;

            if ((dirtyFlags & 0xcL) != 0L) {
                if (flagViewVision) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                }
            }

            // GONE rather than INVISIBLE, so hidden views take no space in the layout.
            flagViewVisionVisible = flagViewVision ? View.VISIBLE : View.GONE;

            if (flagViewVision) {
                // A true flag shows the plus icon and a false flag the pie-up icon. The drawable
                // is loaded again on each flag or full pass, using the icon's own context.
                flagViewVisionIconPlusplpieUpIcon = AppCompatResources.getDrawable(statusIcon.getContext(), R.drawable.icon_plus);
            } else {
                flagViewVisionIconPlusplpieUpIcon = AppCompatResources.getDrawable(statusIcon.getContext(), R.drawable.al_pie_up_icon);
            }
        }

        // set only when the test was attempted
        if ((dirtyFlags & 0x10L) != 0L) {
            // detailStatusRESUME starts true and is cleared for any other status, so only RESUME
            // yields resume_test. Every other attempted status, including the null from a missing
            // detail, yields view_result.
            if (detailStatus != TorlaTiaData.Section.Test.TestStatus.RESUME) {
                detailStatusRESUME = false;
            }
            if ((dirtyFlags & 0x10L) != 0L) {
                dirtyFlags |= detailStatusRESUME ? 0x200L : 0x100L;
            }
            itemResumemR0TestResult = titleView.getResources().getString(
                    detailStatusRESUME ? R.string.resume_test : R.string.view_result);
        }

        if ((dirtyFlags & 0x9L) != 0L) {
            // Gated by the same 0x9 mask as the status lookup, so the values used here come from
            // this pass. Example: NOT_ATTEMPTED gives the take_test string plus ">", and RESUME
            // gives resume_test plus ">".
            CONCATstpTheTestgt = (detailStatusNOTATTEMPTED
                    ? titleView.getResources().getString(R.string.take_test)
                    : itemResumemR0TestResult) + ">";
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // One flag drives the title view, the icon and the chart container together.
            this.titleView.setVisibility(flagViewVisionVisible);
            this.statusIcon.setImageDrawable(flagViewVisionIconPlusplpieUpIcon);
            this.chartContainer.setVisibility(flagViewVisionVisible);
        }

        if ((dirtyFlags & 0x9L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, CONCATstpTheTestgt);
            TextViewBindingAdapter.setText(this.labelView, detailTestIdText);
            TextViewBindingAdapter.setText(this.valueView, detailTestName);
        }

        // The score text is refreshed on detail, item or full changes, the same cases where
        // formatLabel was computed.
        if ((dirtyFlags & 0xbL) != 0L) {
            TextViewBindingAdapter.setText(this.scoreText, detailFormatLabelItem);
        }
    }

}
