package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garritia.selmetro.app.R;

/**
 * Binding of layout under_maintenance: the title and subtitle texts go to their two text views on
 * the next rebind.
 */
public final class UnderMaintenanceBinding extends TitleSubtitleBinding {
    public final TextView titleView;
    public final TextView subtitleView;
    public long mDirtyFlags;

    public UnderMaintenanceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.titleView = root.findViewById(R.id.under_maintenance_title);
        this.subtitleView = root.findViewById(R.id.under_maintenance_subtitle);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.titleView.setText(mTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.subtitleView.setText(mSubtitle);
        }
    }
}
