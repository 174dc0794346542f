/*
 * Bottom sheet that fetches the download options for one media item and lets the user pick tracks.
 * onViewCreated shows the progress layout and posts a MediaTask to a short-lived background
 * thread. optionsListener, when called, either shows the error and dismisses, or swaps the
 * progress layout for the scroll view and calls showOptions. showOptions preselects the first
 * type-1 track and adds one radio button per type-2 track, each tagged with its track index, and
 * onCheckedChanged keeps selectedIndices in step with those buttons. The binding from onCreateView
 * must exist before any of this runs.
 */
package app.player5;

import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralronia.aegis.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.holder.SettingsViewHolder;
import download.DownloadSession;
import app.player.util.PlayerUtils;
import app.player.listeners.ActionClickDispatcher;
import app.player.listeners.ActionClickListener;
import player.model.TextRange;
import player.model.Track;
import app.offline.DownloadConfig;
import app.task.MediaTask;

public final class OptionSelectorDialog extends BottomSheetDialogFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Indices into options.tracks that are currently chosen: the preselected type-1 index plus
     * whichever radio buttons are checked.
     */
    public final ArrayList<Integer> selectedIndices = new ArrayList<>();
    public String otp;
    public String mediaId;
    public SettingsViewHolder binding;
    public String playbackInfo;
    public DownloadConfig options;
    public Boolean confirmed = false;
    public OptionSelectionCallback callback;
    /**
     * The value showOptions received as duration; it turns bitrates into the size estimates on
     * each button.
     */
    public long duration;
    public DownloadSession.Listener optionsListener = new DownloadSession.Listener() {
        @Override
        public void onOptionsNotReceived(TextRange errorReason) {
            String errorMsg = "onOptionsNotReceived : ".concat(errorReason.toString());
            // requireContext throws if the dialog is already detached when the failure arrives.
            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_LONG).show();
            OptionSelectorDialog.this.dismiss();
        }

        /**
         * The progress layout gives way to the track list; the duration is the one the options carry.
         */
        @Override
        public void onOptionsReceived(DownloadConfig options) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.scrollView.setVisibility(View.VISIBLE);
            showOptions(options, options.source.fileSize);
        }
    };

    /**
     * Only stores the inputs; the fetch starts in onViewCreated.
     */
    public OptionSelectorDialog(String otp, String mediaId, String playbackInfo, OptionSelectionCallback onSelectionCallback) {
        this.callback = onSelectionCallback;
        this.otp = otp;
        this.mediaId = mediaId;
        this.playbackInfo = playbackInfo;
    }

    /**
     * Scans in order, so indices come out ascending. For tracks of types [1, 2, 2] and type 2 the
     * result is [1, 2]; with no match it returns an empty array.
     */
    public static int[] indicesOfType(Track[] tracks, int type) {
        ArrayList<Integer> indices = new ArrayList<>();
        for (int i = 0; i < tracks.length; i++) {
            if (type == tracks[i].type) {
                indices.add(i);
            }
        }
        int[] array = new int[indices.size()];
        for (int i = 0; i < indices.size(); i++) {
            array[i] = indices.get(i);
        }
        return array;
    }

    /**
     * Must run after onCreateView. Calling it twice adds a second set of buttons and a second copy
     * of the first type-1 index, because that add skips the duplicate check.
     */
    public final void showOptions(DownloadConfig options, long duration) {
        this.options = options;
        this.duration = duration;

        LinearLayout optionPersonalized = binding.footer;
        Context context = requireContext();
        Track[] tracks = this.options.tracks;

        // Reads the theme's selectableItemBackground so the generated buttons get the standard
        // touch feedback; recycle hands the TypedArray back once the id is read.
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int selectableItemBackgroundResId = ta.getResourceId(0, 0);
        ta.recycle();

        int[] audioIndices = indicesOfType(tracks, 1);
        Arrays.toString(audioIndices);
        if (audioIndices.length != 0) {
            // Only the first type-1 track is taken, and it gets no button, so the user cannot
            // change it.
            selectedIndices.add(audioIndices[0]);
        }

        Track baseTrack = null;
        if (audioIndices.length != 0) {
            // Its bitrate is added to every option below, so each figure shown covers that track
            // plus the option.
            baseTrack = tracks[audioIndices[0]];
        }

        int[] videoIndices = indicesOfType(tracks, 2);
        Arrays.toString(videoIndices);

        ViewGroup videoCategory = binding.optionGroup;
        for (int index : videoIndices) {
            Track track = tracks[index];
            RadioButton radioButton = new RadioButton(requireContext());
            StringBuilder description = new StringBuilder();
            description.append("");
            description.append("Bitrate: ");
            // The combined bitrate is divided by 1024, so a combined 1,024,000 shows as 1000.
            description.append((track.bitrate + (baseTrack != null ? baseTrack.bitrate : 0)) / 1024);
            description.append(" kbps, Size: ");
            long duration2 = this.duration;
            // PlayerUtils.formatFileSize receives the same combined bitrate and the stored
            // duration.
            description.append(PlayerUtils.formatFileSize(track.bitrate + (baseTrack != null ? baseTrack.bitrate : 0), duration2));
            radioButton.setText(description.toString());
            radioButton.setBackgroundResource(selectableItemBackgroundResId);
            // The tag carries the index into tracks, which onCheckedChanged reads back.
            radioButton.setTag(index);
            radioButton.setPadding(10, 10, 10, 10);
            // Buttons are added unchecked, so no option of this type is chosen until the user taps
            // one.
            radioButton.setOnCheckedChangeListener(this);
            videoCategory.addView(radioButton);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView instanceof RadioButton) {
            RadioButton button = (RadioButton) buttonView;
            // The tag is the track index set in showOptions; a RadioButton without an Integer tag
            // would fail on this unboxing.
            int index = (Integer) button.getTag();
            if (!button.isChecked()) {
                // Integer.valueOf forces removal by value; passing the int would remove by
                // position instead.
                selectedIndices.remove(Integer.valueOf(index));
            } else if (!selectedIndices.contains(index)) {
                // Checking one button in the RadioGroup unchecks the previous one, which also
                // arrives here unchecked and drops its index. The contains check keeps a re-check
                // from adding the index twice.
                selectedIndices.add(index);
            }
        }
    }

    @Override
    public final int getTheme() {
        return R.style.NoBackgroundDialogTheme;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Names the style directly instead of calling getTheme; both give the same style.
        Dialog dialog = new BottomSheetDialog(requireContext(), R.style.NoBackgroundDialogTheme);
        BottomSheetBehavior<?> bottomSheetBehavior = ((BottomSheetDialog) dialog).getBehavior();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.vdo_fragment_bottomsheet_option_selector, container, false);

        // look up the views of the binding, stopping at the first missing one
        int viewId;
        // viewId tracks the id looked up last, so the exception names the missing view. rg_audio
        // and four text views are required but not kept.
        lookup:
        {
            viewId = R.id.btn_close;
            AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(contentView, viewId);
            if (backButton == null) break lookup;
            viewId = R.id.btn_download;
            AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(contentView, viewId);
            if (actionButton == null) break lookup;
            viewId = R.id.llProgress;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(contentView, viewId);
            if (contentLayout == null) break lookup;
            viewId = R.id.rg_audio;
            if ((RadioGroup) ViewBindings.findChildViewById(contentView, viewId) == null) break lookup;
            viewId = R.id.rg_video;
            RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(contentView, viewId);
            if (optionGroup == null) break lookup;
            viewId = R.id.root;
            LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(contentView, viewId);
            if (footer == null) break lookup;
            viewId = R.id.scroll_view;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(contentView, viewId);
            if (scrollView == null) break lookup;
            viewId = R.id.tv_audio_tracks;
            if ((AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId) == null) break lookup;
            viewId = R.id.tv_msg;
            if ((AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId) == null) break lookup;
            viewId = R.id.tv_title;
            if ((AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId) == null) break lookup;
            viewId = R.id.tv_video_tracks;
            if ((AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId) == null) break lookup;

            // The root must be a LinearLayout for this cast.
            binding = new SettingsViewHolder((LinearLayout) contentView, backButton, actionButton, contentLayout,
                    optionGroup, footer, scrollView);
            // set rtl support
            int layoutDirection = requireActivity().getWindow().getDecorView().getLayoutDirection();
            binding.root.setBackgroundResource(R.drawable.rounded_dialog);
            binding.root.setLayoutDirection(layoutDirection);
            return binding.root;
        }
        String resourceName = contentView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with the progress layout visible and the option list hidden until
        // onOptionsReceived swaps them.
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.scrollView.setVisibility(View.GONE);

        binding.backButton.setOnClickListener(new ActionClickDispatcher(2, this));
        binding.actionButton.setOnClickListener(new ActionClickListener(2, this));

        try {
            // run the task on a background thread
            String otp = this.otp;
            String mediaId = this.mediaId;
            String playbackInfo = this.playbackInfo;
            // A new thread is started each time the view is created.
            HandlerThread handlerThread = new HandlerThread("OptionSelectorDialog");
            handlerThread.start();

            Handler handler = new Handler(handlerThread.getLooper());
            handler.post(new MediaTask(this, mediaId, otp, playbackInfo, 1));
            // quitSafely lets messages that are already due, including the task just posted,
            // finish before the looper stops, so the thread ends after this one task.
            handlerThread.quitSafely();
        } catch (Exception e) {
            // Any exception while starting the thread is caught, so view creation still completes.
            Log.getStackTraceString(e);
        }
    }

    /**
     * Declares no methods; the instance passed to the constructor is only stored in callback.
     */
    public interface OptionSelectionCallback {
    }
}
