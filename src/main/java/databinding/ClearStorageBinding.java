package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the clear-storage sheet (vdo_fragment_bottomsheet_clear_storage), in the order
 * ClearStorageDialog looks them up.
 */
public final class ClearStorageBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView closeButton;
    public final AppCompatImageView deleteAllIcon;
    public final AppCompatImageView deleteLast7Icon;
    public final AppCompatImageView deleteLastMonthIcon;
    public final AppCompatTextView deleteAllVideosText;
    public final AppCompatTextView filesCountText;
    public final AppCompatTextView lastMonthCountText;
    public final AppCompatTextView lastSevenDaysCountText;
    public final AppCompatTextView savedFilesCountText;
    public final AppCompatTextView totalSizeText;
    public final AppCompatTextView videoSize7Text;
    public final AppCompatTextView videoSizeAllText;
    public final AppCompatTextView videoSizeOneMonthText;

    public ClearStorageBinding(LinearLayout root, AppCompatImageView closeButton, AppCompatImageView deleteAllIcon,
            AppCompatImageView deleteLast7Icon, AppCompatImageView deleteLastMonthIcon, AppCompatTextView deleteAllVideosText,
            AppCompatTextView filesCountText, AppCompatTextView lastMonthCountText, AppCompatTextView lastSevenDaysCountText,
            AppCompatTextView savedFilesCountText, AppCompatTextView totalSizeText, AppCompatTextView videoSize7Text,
            AppCompatTextView videoSizeAllText, AppCompatTextView videoSizeOneMonthText) {
        this.root = root;
        this.closeButton = closeButton;
        this.deleteAllIcon = deleteAllIcon;
        this.deleteLast7Icon = deleteLast7Icon;
        this.deleteLastMonthIcon = deleteLastMonthIcon;
        this.deleteAllVideosText = deleteAllVideosText;
        this.filesCountText = filesCountText;
        this.lastMonthCountText = lastMonthCountText;
        this.lastSevenDaysCountText = lastSevenDaysCountText;
        this.savedFilesCountText = savedFilesCountText;
        this.totalSizeText = totalSizeText;
        this.videoSize7Text = videoSize7Text;
        this.videoSizeAllText = videoSizeAllText;
        this.videoSizeOneMonthText = videoSizeOneMonthText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
