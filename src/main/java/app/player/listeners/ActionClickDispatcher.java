/*
 * Routes a click to one of twelve actions across player, account, resource and OTP screens, picked
 * by the caser value fixed at construction. onClick reads caser, casts target to the one type that
 * branch works with, and starts the UI work there: a sheet or toast, a fragment transaction, an
 * activity launch or a network task. Nothing is stored in the listener beyond its two final
 * fields, so one instance gives the same behaviour on every click.
 */
package app.player.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ralronia.aegis.cast.internal.CustomExpandedControlsActivity;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.TalksAndInterviews;
import com.garritia.selmetro.app.activity.account.education.EducationDetails;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;
import com.garritia.selmetro.app.activity.prelims.LightResultActivity;
import com.garritia.selmetro.app.activity.resources.AIRMonthlyListActivity;
import com.garritia.selmetro.app.activity.resources.FilterActivity;
import com.garritia.selmetro.app.activity.support.ThirdPartyLicenses;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.component.compose.ComposeActivity;
import com.garritia.selmetro.app.component.dailynews.activity.DailyNewsListActivity;
import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;

import java.util.ArrayList;

import app.question.AccountManageFragment;
import app.question.ClassroomProgramsFragment;
import app.courses.AllCoursesFragment;
import kotlin.jvm.internal.Intrinsics;
import app.ui.handlers.DialogActionListener;
import app.player5.EventCallback;
import app.player5.OptionSelectorDialog;
import app.player5.PlayerOptionsSheet;


/**
 * Click listener with the same caser and target scheme as ViewClickDispatcher. Any caser outside 1
 * to 11 runs the OTP case, and a wrong target type throws ClassCastException.
 */
public final class ActionClickDispatcher implements View.OnClickListener {

    public final int caser;
    /**
     * Held as Object and cast only inside onClick, so a target that does not match caser is not
     * caught at construction but fails on the first click.
     */
    public final Object target;

    public ActionClickDispatcher(int caser, Object target) {
        this.caser = caser;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (caser) {
            // kind 0: library code merged here by the minifier; the app never constructs it
            case 1:
                // Opens the playback speed sheet over the cast expanded controls, with the
                // activity's speedLabels as the choices and speedIndex as the current pick.
                CustomExpandedControlsActivity activity = (CustomExpandedControlsActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlayerOptionsSheet optionsSheet = null;
                // The sheet is built only when speedLabels is set, from a copy of its values. Otherwise the
                // click shows nothing.
                if (activity.speedLabels != null) {
                    ArrayList valueList = new ArrayList(activity.speedLabels);
                    int i = PlayerOptionsSheet.NONE;
                    // The current pick is passed as text, so speedIndex 2 becomes "2", along with
                    // the copied label list.
                    optionsSheet = PlayerOptionsSheet.Companion.newInstance(1, String.valueOf(
                            activity.speedIndex), new ArrayList(valueList));
                }
                if (optionsSheet != null) {
                    // The listener is attached before show so that a choice made in the sheet
                    // reaches controlCallback; the Intrinsics check throws if that callback is
                    // null, before anything is shown.
                    EventCallback eventCallback = activity.controlCallback;
                    Intrinsics.checkNotNullParameter(eventCallback, "actionCallBack");
                    optionsSheet.setListener(eventCallback);
                }
                // The sheet is added to the activity's fragment manager, tagged with the
                // VdoPlayerUIFragment class name.
                if (optionsSheet != null)
                    optionsSheet.show(activity.getSupportFragmentManager(),
                            VdoPlayerUIFragment.class.getName());
                break;
            case 2:
                OptionSelectorDialog dialog = (OptionSelectorDialog) target;

                // Selections are cleared before dismiss, so the dialog closes with selectedIndices
                // empty.
                dialog.selectedIndices.clear();
                dialog.dismiss();
                break;
            case 3:
                TalksAndInterviews talksAndInterviews = (TalksAndInterviews) target;
                talksAndInterviews.toggleDescription();
                break;
            case 4:
                EducationDetails educationDetails = (EducationDetails) target;
                educationDetails.onBackPressed();
                break;
            case 5:
                PersonalDetails personalDetails = (PersonalDetails) target;
                personalDetails.getClass();
                // The toast appears only while the static AccountManageFragment.nameEditable flag
                // is false; when it is true the click does nothing.
                if (!AccountManageFragment.nameEditable)
                    Toast.makeText(personalDetails, personalDetails.getResources().getString(R.string.reason_for_uneditable), Toast.LENGTH_SHORT).show();
                break;
            case 6:
                AllCoursesFragment allCoursesFragment = (AllCoursesFragment) target;
                int defaultIndex = AllCoursesFragment.DEFAULT_INDEX;
                FragmentManager supportFragmentManager1 = allCoursesFragment.getActivity().getSupportFragmentManager();
                supportFragmentManager1.getClass();
                // Detaching and then attaching the same fragment in two committed transactions
                // makes the fragment manager destroy and recreate its view. The fragment must have
                // a host activity when clicked, because getActivity is dereferenced twice.
                FragmentTransaction firstTransaction = supportFragmentManager1.beginTransaction();
                firstTransaction.detach(allCoursesFragment);
                firstTransaction.commit();
                FragmentManager supportFragmentManager2 = allCoursesFragment.getActivity().getSupportFragmentManager();
                supportFragmentManager2.getClass();
                FragmentTransaction secondTransaction = supportFragmentManager2.beginTransaction();
                secondTransaction.attach(allCoursesFragment);
                secondTransaction.commit();
                break;
            case 7:
                LightResultActivity lightResultActivity = (LightResultActivity) target;
                int defaultValue = LightResultActivity.DEFAULT_VALUE;
                // Leaves the result screen the same way the system back key does.
                lightResultActivity.onBackPressed();
                break;
            case 8:
                AIRMonthlyListActivity airMonthlyListActivity = (AIRMonthlyListActivity) target;
                // Loads the monthly list again each time the view is clicked.
                airMonthlyListActivity.fetchAirList();
                break;
            case 9:
                ThirdPartyLicenses.LicenseAdapter.LicenseItemHolder licenseItemHolder = (ThirdPartyLicenses.LicenseAdapter.LicenseItemHolder) target;
                // The new state is worked out from detailsView alone and then applied to both
                // views, so details and arrow always switch together: VISIBLE becomes GONE, and
                // GONE or INVISIBLE becomes VISIBLE.
                int visibility = licenseItemHolder.detailsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                licenseItemHolder.detailsView.setVisibility(visibility);
                licenseItemHolder.arrowView.setVisibility(visibility);
                break;
            case 10:
                DailyNewsListActivity dailyNewsListActivity = (DailyNewsListActivity) target;
                Intrinsics.checkNotNullParameter(dailyNewsListActivity, "this$0");
                // Opens FilterActivity with filterConfig as JSON text and the current filters,
                // under the activity's own requestCode so that its result handling can recognise
                // the reply.
                Intent intent2 = new Intent(dailyNewsListActivity, FilterActivity.class);
                intent2.putExtra("json_object", dailyNewsListActivity.filterConfig.toString());
                intent2.putExtra("callback_result", dailyNewsListActivity.filters);
                dailyNewsListActivity.startActivityForResult(intent2, dailyNewsListActivity.requestCode);
                break;
            case 11:
                ClassroomProgramsFragment classroomProgramsFragment = (ClassroomProgramsFragment) target;
                classroomProgramsFragment.getClass();
                // The intent is built from the fragment's context, so the fragment has to be
                // attached when it is clicked.
                Intent intent = new Intent(classroomProgramsFragment.getContext(), ComposeActivity.class);
                classroomProgramsFragment.startActivity(intent);
                break;
            default:
                NewVerifyOtpMobile newVerifyOtpMobile = (NewVerifyOtpMobile) target;
                Activity unused = NewVerifyOtpMobile.activity;
                newVerifyOtpMobile.getClass();
                if (ConnectivityReceiver.isConnected()) {
                    // Each click builds a fresh RequestOtpTask and passes the static country code
                    // and phone number in that order; the return skips the offline dialog below.
                    NewVerifyOtpMobile.RequestOtpTask verifyOtpTask = newVerifyOtpMobile.new RequestOtpTask(
                            newVerifyOtpMobile.getApplicationContext());
                    verifyOtpTask.execute(
                            new String[]{NewVerifyOtpMobile.countryCode, NewVerifyOtpMobile.phoneNumber});
                    return;
                }
                // When there is no connection no request is sent, and an alert with the
                // no_internet_connection message is shown instead; its OK button gets a
                // DialogActionListener of kind 8.
                new androidx.appcompat.app.AlertDialog.Builder(newVerifyOtpMobile).setMessage(R.string.no_internet_connection)
                        .setPositiveButton(android.R.string.ok, new DialogActionListener(8)).show();
                break;
        }
    }
}
