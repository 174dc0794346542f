package app.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

/**
 * Views of the cast expanded controller layout (vdo_custom_expended_ui_controller).
 */
public final class ExpandedControllerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageButton backwardButton;
    public final AppCompatImageButton captionSearchButton;
    public final AppCompatImageButton captionsButton;
    public final AppCompatImageButton chaptersButton;
    public final AppCompatImageButton forwardButton;
    public final AppCompatImageButton muteUnmuteButton;
    public final AppCompatImageButton playPauseButton;
    public final AppCompatImageView thumbnailImage;
    public final CastSeekBar seekBar;
    public final AppCompatTextView deviceNameText;
    public final AppCompatTextView seekTimeText;
    public final AppCompatTextView subTitleText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView totalTimeText;
    public final AppCompatTextView speedText;

    public ExpandedControllerBinding(ConstraintLayout root, AppCompatImageButton backwardButton, AppCompatImageButton captionSearchButton,
                                     AppCompatImageButton captionsButton, AppCompatImageButton chaptersButton, AppCompatImageButton forwardButton,
                                     AppCompatImageButton muteUnmuteButton, AppCompatImageButton playPauseButton, AppCompatImageView thumbnailImage,
                                     CastSeekBar seekBar, AppCompatTextView deviceNameText, AppCompatTextView seekTimeText,
                                     AppCompatTextView subTitleText, AppCompatTextView titleText, AppCompatTextView totalTimeText,
                                     AppCompatTextView speedText) {
        this.root = root;
        this.backwardButton = backwardButton;
        this.captionSearchButton = captionSearchButton;
        this.captionsButton = captionsButton;
        this.chaptersButton = chaptersButton;
        this.forwardButton = forwardButton;
        this.muteUnmuteButton = muteUnmuteButton;
        this.playPauseButton = playPauseButton;
        this.thumbnailImage = thumbnailImage;
        this.seekBar = seekBar;
        this.deviceNameText = deviceNameText;
        this.seekTimeText = seekTimeText;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
        this.totalTimeText = totalTimeText;
        this.speedText = speedText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
