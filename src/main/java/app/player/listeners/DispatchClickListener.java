/*
 * Dispatches a click by an integer code fixed at construction, which selects what type the stored
 * input is and what to do with it. Most branches close a sheet or act as back; others open a
 * chapter list for the cast controls, delete media older than thirty days, return the pincode form
 * to entry, toggle a description or run a video search. Each branch casts the input without
 * checking, so a code paired with the wrong object throws ClassCastException on click.
 */
package app.player.listeners;

import android.app.Activity;
import android.view.View;

import com.ralronia.aegis.cast.internal.CustomExpandedControlsActivity;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.YoutubeHomeActivity;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;
import com.garritia.selmetro.app.activity.resources.AIRMonthlyListActivity;
import com.garritia.selmetro.app.activity.resources.SearchingVideos;
import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;

import java.util.ArrayList;

import app.dialog.BottomSheetFragment;
import app.player5.ClearStorageDialog;
import app.player5.EventCallback;
import app.player5.PlayerOptionsSheet;
import app.fragment.BaseLoadFragment;
import player.model.PlayerOption;

public final class DispatchClickListener implements
        View.OnClickListener {
    // Selects which target and action handle the click.
    public final int dispatchClickListener;
    /**
     * Target object for the chosen code; its runtime type must match the cast in that branch.
     */
    public final Object input;

    public DispatchClickListener(int i, Object a) {
        this.dispatchClickListener = i;
        this.input = a;
    }

    @Override
    public final void onClick(View view) {
        // Codes 1 to 9 have their own branch; any other value falls to the default branch and is
        // treated as the OTP screen's back press.
        switch (this.dispatchClickListener) {
            // kind 0: library code merged here by the minifier; the app never constructs it
            case 1: {
                BottomSheetFragment bottomSheetFragment = (BottomSheetFragment) this.input;
                // Kotlin-style null check: a null input throws here before dismissSheet is
                // reached.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomSheetFragment, "this$0");
                bottomSheetFragment.dismissSheet();
                break;
            }
            case 2: {
                CustomExpandedControlsActivity this$0 = (CustomExpandedControlsActivity) this.input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Stays null when there is no current item or it has no chapters, in which case
                // the click does nothing.
                PlayerOptionsSheet chapterDialog = null;
                PlayerOption playerOption = this$0.currentItem;
                if (playerOption != null) {
                    ArrayList chapters = playerOption.chapters;
                    if (chapters != null) {
                        // The sheet gets a copy of the chapter list, so later changes to the
                        // item's list don't reach the open sheet.
                        ArrayList list = new ArrayList(chapters);
                        int i4 = PlayerOptionsSheet.NONE;
                        chapterDialog = PlayerOptionsSheet.Companion.newInstance(2, "", list);
                    }
                }
                if (chapterDialog != null) {
                    EventCallback listener = this$0.controlCallback;
                    // A null controlCallback throws here, before the sheet is shown.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "actionCallBack");
                    chapterDialog.setListener(listener);
                }
                if (chapterDialog != null) {
                    // The tag is the player fragment's class name, not this activity's.
                    chapterDialog.show(this$0.getSupportFragmentManager(), VdoPlayerUIFragment.class.getName());
                    break;
                }
                break;
            }
            case 3: {
                ClearStorageDialog this$02 = (ClearStorageDialog) this.input;
                // Nothing is deleted until storage statistics exist; while stats is null the click
                // is ignored.
                ClearStorageDialog.StorageStats statistics = this$02.stats;
                if (statistics != null) {
                    // Deletes the ids the statistics collected for media older than 30 days.
                    this$02.deleteMedia(statistics.idsOlderThan30Days);
                }
                break;
            }
            case 4: {
                PincodeDetails this$03 = (PincodeDetails) this.input;
                // Returns the form to pincode entry: focuses the field with the cursor at the end,
                // re-enables it at full opacity, hides every other section and shows only the
                // pincode layout.
                this$03.pincodeInput.requestFocus();
                this$03.pincodeInput.setSelection(this$03.pincodeInput.getText().length());
                this$03.pincodeInput.setEnabled(true);
                this$03.pincodeInput.setAlpha(1.0F);
                this$03.addressLayout.setVisibility(View.GONE);
                this$03.stateListLayout.setVisibility(View.GONE);
                this$03.cityLayout.setVisibility(View.GONE);
                this$03.stateLayout.setVisibility(View.GONE);
                this$03.pincodeInputLayout.setVisibility(View.GONE);
                this$03.alternateNoLayout.setVisibility(View.GONE);
                this$03.landmarkLayout.setVisibility(View.GONE);
                this$03.lnDistrict.setVisibility(View.GONE);
                this$03.sumbitCity.setVisibility(View.GONE);
                this$03.pincodeLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                YoutubeHomeActivity this$04 = (YoutubeHomeActivity) this.input;
                this$04.toggleDescription();
                break;
            }
            case 6: {
                // Branches 6 and 7 only act as the back button for their screens.
                PersonalDetails this$05 = (PersonalDetails) this.input;
                this$05.onBackPressed();
                break;
            }
            case 7: {
                AIRMonthlyListActivity this$06 = (AIRMonthlyListActivity) this.input;
                int i9 = AIRMonthlyListActivity.UNSET_VALUE;
                this$06.onBackPressed();
                break;
            }
            case 8: {
                SearchingVideos this$07 = (SearchingVideos) this.input;
                int i10 = SearchingVideos.ZERO;
                // Any exception from the search is printed and swallowed, so it never escapes the
                // click handler.
                try {
                    this$07.performSearch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 9: {
                BaseLoadFragment this$08 = (BaseLoadFragment) this.input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$08, "this$0");
                this$08.handleBack();
                break;
            }
            default: {
                NewVerifyOtpMobile newVerifyOtpMobile = (NewVerifyOtpMobile) this.input;
                Activity activity = NewVerifyOtpMobile.activity;
                newVerifyOtpMobile.onBackPressed();
                break;
            }
        }
    }
}
