/*
 * Handles clicks for a caption search dialog, media deletion, a player option selector, account,
 * mains, filter, address, bookmark and topper screens, and OTP verification. Each branch reads
 * fields of its target and starts UI work there: building dialogs, committing fragment
 * transactions or launching activities. The listener stores nothing during a click, so one
 * instance can serve repeated clicks.
 */
package app.player.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralronia.aegis.R;
import com.ralronia.aegis.cast.internal.CustomExpandedControlsActivity;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;
import com.garritia.selmetro.app.activity.mains.MainsSection;
import com.garritia.selmetro.app.activity.resources.AIRMonthlyListActivity;
import com.garritia.selmetro.app.activity.resources.FilterActivity;
import com.garritia.selmetro.app.activity.support.AddressDetails;
import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;

import app.question.AccountManageFragment;
import kotlin.jvm.internal.Intrinsics;
import app.player5.ClearStorageDialog;
import app.player5.OptionSelectorDialog;
import app.player5.SubtitleSearchAdapter;
import app.callback.DialogAction;
import app.cast.ui.CaptionSearchListener;
import app.cast.ui.DialogLayoutDirectionListener;
import app.valbetro.BookmarkListener;
import app.valbetro.ValbeTroFragment;
import app.newsfeed.TopperListFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * One click listener shared by several screens. caser picks the action, and target must be the
 * type that case casts to, or onClick throws ClassCastException. Any caser outside 1 to 9 runs the
 * OTP case. These numbers mean different actions from those in ActionClickDispatcher.
 */
public final class ViewClickDispatcher implements View.OnClickListener {

    public final int caser;
    public final Object target;

    public ViewClickDispatcher(int caser, Object target) {
        this.caser = caser;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (caser) {
            // kind 0: library code merged here by the minifier; the app never constructs it
            case 1:
                // Inflates vdo_caption_search_dialog_view and looks up its search field, result
                // list and error text. Each Intrinsics check throws if that view id is missing
                // from the layout.
                CustomExpandedControlsActivity customExpandedControlsActivity = (CustomExpandedControlsActivity) target;
                Intrinsics.checkNotNullParameter(customExpandedControlsActivity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(customExpandedControlsActivity);
                View dialogView = customExpandedControlsActivity.getLayoutInflater()
                        .inflate(R.layout.vdo_caption_search_dialog_view, null, false);
                Intrinsics.checkNotNullExpressionValue(dialogView, "layoutInflater.inflate(R…dialog_view, null, false)");
                View searchField = dialogView.findViewById(R.id.et_search);
                Intrinsics.checkNotNullExpressionValue(searchField, "view.findViewById(R.id.et_search)");
                SearchView searchView = (SearchView) searchField;
                View resultList = dialogView.findViewById(R.id.rv_search_result);
                Intrinsics.checkNotNullExpressionValue(resultList, "view.findViewById(R.id.rv_search_result)");
                RecyclerView recyclerView = (RecyclerView) resultList;
                View errorField = dialogView.findViewById(R.id.tv_error_msg);
                Intrinsics.checkNotNullExpressionValue(errorField, "view.findViewById(R.id.tv_error_msg)");
                AppCompatTextView appCompatTextView = (AppCompatTextView) errorField;
                builder.setView(dialogView);
                AlertDialog alertDialog = builder.create();
                Window window = alertDialog.getWindow();
                // The soft-input mode is set only when getWindow returns a window.
                if (window != null)
                    window.setSoftInputMode(5);
                // The adapter gets a DialogAction holding both the activity and this dialog, and
                // the query listener gets that same adapter plus the error view. As a result, the
                // search field, the result list and the dialog all work on one set of objects.
                SubtitleSearchAdapter subtitleSearchAdapter = new SubtitleSearchAdapter(
                        customExpandedControlsActivity, new DialogAction(6,
                        customExpandedControlsActivity, alertDialog));
                recyclerView.setAdapter(subtitleSearchAdapter);
                recyclerView.setLayoutManager(
                        new LinearLayoutManager(customExpandedControlsActivity, 1, false));
                searchView.setOnQueryTextListener(new CaptionSearchListener(appCompatTextView,
                        customExpandedControlsActivity, subtitleSearchAdapter));
                // The show listener is registered before show, so it also runs for this first
                // display, with both the dialog and its search view.
                alertDialog.setOnShowListener(new DialogLayoutDirectionListener(alertDialog, searchView));
                alertDialog.show();
                break;
            case 2:
                ClearStorageDialog dialog = (ClearStorageDialog) target;
                ClearStorageDialog.StorageStats stats =
                        dialog.stats;
                // When stats is null the click does nothing; otherwise every id in stats.allIds
                // goes to deleteMedia in a single call.
                if (stats != null) {
                    dialog.deleteMedia(stats.allIds);
                }
                break;
            case 3:
                VdoPlayerUIFragment vdoPlayerUIFragment = (VdoPlayerUIFragment) target;
                // Each click makes a new selector from the fragment's current otp, mediaId,
                // playbackInfo and selectionCallback, and shows it in the child fragment manager
                // with its class name as the tag.
                OptionSelectorDialog selectorDialog = new OptionSelectorDialog(
                        vdoPlayerUIFragment.otp, vdoPlayerUIFragment.mediaId,
                        vdoPlayerUIFragment.playbackInfo, vdoPlayerUIFragment.selectionCallback);
                selectorDialog.show(vdoPlayerUIFragment.getChildFragmentManager(),
                        OptionSelectorDialog.class.getName());
                break;
            case 4:
                PersonalDetails personalDetails = (PersonalDetails) target;
                personalDetails.getClass();
                // As in ActionClickDispatcher case 5, the toast shows only while nameEditable is
                // false.
                if (!AccountManageFragment.nameEditable)
                    Toast.makeText(personalDetails,
                            personalDetails.getResources().getString(com.garritia.selmetro.app.R.string.reason_for_uneditable),
                            Toast.LENGTH_SHORT).show();
                break;
            case 5:
                MainsSection mainsSection = (MainsSection) target;
                // The error view is hidden before fetchMainsTests runs, so a retry starts from the
                // normal layout.
                mainsSection.errorView.setRootVisibility(8);
                mainsSection.fetchMainsTests();
                break;
            case 6:
                AIRMonthlyListActivity airMonthlyListActivity = (AIRMonthlyListActivity) target;
                airMonthlyListActivity.getClass();
                // Works like the filter launch in ActionClickDispatcher case 10, but with
                // filterDataJson, selectedFilters and the fixed request code 1001, which the
                // activity's result handling must match.
                Intent intent = new Intent(airMonthlyListActivity, FilterActivity.class);
                intent.putExtra("json_object", airMonthlyListActivity.filterDataJson.toString());
                intent.putExtra("callback_result", airMonthlyListActivity.selectedFilters);
                airMonthlyListActivity.startActivityForResult(intent, 1001);
                break;
            case 7:
                AddressDetails addressDetails = (AddressDetails) target;
                // Leaves the address screen the same way the system back key does.
                addressDetails.onBackPressed();
                break;
            case 8:
                ValbeTroFragment valbeTroFragment = (ValbeTroFragment) target;
                int index = ValbeTroFragment.TAG_INDEX;
                Intrinsics.checkNotNullParameter(valbeTroFragment, "this$0");
                // The fragment is removed only when it still has a host activity with a non-null
                // fragment manager; otherwise the branch goes straight on to the close callback.
                FragmentActivity activity = valbeTroFragment.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.remove(valbeTroFragment);
                        transaction.commit();
                    }
                }
                // commit only schedules the removal, so getActivity still returns the host at this
                // point. onClose runs only if that host implements BookmarkListener.
                FragmentActivity hostActivity = valbeTroFragment.getActivity();
                BookmarkListener bookmarkListener = null;
                if (hostActivity instanceof BookmarkListener) {
                    bookmarkListener = (BookmarkListener) hostActivity;
                }
                if (bookmarkListener != null) {
                    bookmarkListener.onClose();
                    break;
                }
                break;
            case 9:
                TopperListFragment topperListFragment = (TopperListFragment) target;
                // Reloads the topper list on every click.
                topperListFragment.refreshFragment();
                break;
            default:
                NewVerifyOtpMobile newVerifyOtpMobile = (NewVerifyOtpMobile) target;
                Activity unused = NewVerifyOtpMobile.activity;
                // Calls verifyOtp on the screen directly, with no connectivity check, unlike the
                // OTP branch in ActionClickDispatcher.
                newVerifyOtpMobile.verifyOtp();
        }
    }
}
