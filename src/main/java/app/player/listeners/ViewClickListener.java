/*
 * Dispatches clicks for a second set of screens using the same kind and target pairing. The
 * constructor keeps an int and an untyped object, and onClick casts the object to the type its
 * case expects, then runs that screen's action. Actions include a cast volume dialog, deleting
 * stored media, validating and submitting an address form, going back, and launching feedback or
 * test-instruction screens with extras copied from the target. Others open a playlist or reset a
 * notification badge. Apart from the two final fields, no state survives between clicks; each case
 * reads the target as it is at click time.
 */
package app.player.listeners;


import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import app.player5.ClearStorageDialog;
import app.constants.flags.DrawerBaseActivity;
import app.question.BaseVideoFragment;
import app.ui.handlers.CancelDialogListener;
import app.ui.handlers.DialogActionListener;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import text.TextBuilder;

import com.google.android.gms.cast.framework.SessionManager;
import com.ralronia.aegis.R;
import com.ralronia.aegis.cast.internal.CustomExpandedControlsActivity;
import com.ralronia.aegis.cast.internal.volume.SeekBarCastAwareVolumizer;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.YoutubeHomeActivity;
import com.garritia.selmetro.app.activity.account.personal.MobileEnteringScreen;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.activity.support.GenericFeedback;
import com.garritia.selmetro.app.activity.test.StartTest;
import com.garritia.selmetro.app.activity.test.TestInstructions;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import in.selmetro.helper.ui.LoadingButton;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same dispatch scheme: kinds 2 to 10 are handled explicitly, and every other value is treated as
 * a LoadingButton.
 */
public final class ViewClickListener implements View.OnClickListener {

    // Selects which handler in onClick runs for the target.
    public final int kind;

    /**
     * Must be of the type cast by the case for kind. This is only checked when onClick runs, as a
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int type = kind;
        // Used only by the message-joining loop in kind 4, and reset to 0 on every click.
        int index = 0;
        switch (type) {
            // kinds 0-1: library code merged here by the minifier; the app never constructs them
            case 2:
                CustomExpandedControlsActivity customExpandedControlsActivity = (CustomExpandedControlsActivity) target;
                Intrinsics.checkNotNullParameter(customExpandedControlsActivity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(customExpandedControlsActivity);
                // Inflated with no parent because the dialog, not an existing view group, hosts
                // the layout.
                View inflate = customExpandedControlsActivity.getLayoutInflater().inflate(R.layout.vdo_cast_volume, null);
                Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…ut.vdo_cast_volume, null)");
                SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.seek_bar_volume);
                builder.setView(inflate);
                SessionManager sessionManager = customExpandedControlsActivity.sessionManager;
                // With a session manager, a SeekBarCastAwareVolumizer bound to the seek bar
                // observes the activity lifecycle while the dialog is open. Without one,
                // UninitializedPropertyAccessException naming castSessionManager is thrown, and no
                // dialog appears.
                if (sessionManager != null) {
                    Intrinsics.checkNotNullExpressionValue(seekBar, "seek");
                    final SeekBarCastAwareVolumizer seekBarCastAwareVolumizer = new SeekBarCastAwareVolumizer(customExpandedControlsActivity, sessionManager, seekBar);
                    customExpandedControlsActivity.getLifecycle().addObserver(seekBarCastAwareVolumizer);
                    // Each dismissal detaches this dialog's volumizer from the lifecycle, so
                    // repeated opens do not leave old observers registered.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ((CustomExpandedControlsActivity) target).getLifecycle().removeObserver(seekBarCastAwareVolumizer);
                            // Removing the observer sends no onStop, so the cast listener is taken off here.
                            seekBarCastAwareVolumizer.onStop((CustomExpandedControlsActivity) target);
                        }
                    });
                    builder.create();
                    // Cancelable means back or an outside tap can close the dialog, which still
                    // runs the dismiss listener above.
                    builder.setCancelable(true);
                    builder.show();
                    // Returns instead of breaking, so the throw below runs only when
                    // sessionManager is null.
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("castSessionManager");
                throw null;

            case 3:
                ClearStorageDialog clearStorageDialog = (ClearStorageDialog) target;
                ClearStorageDialog.StorageStats storageStats = clearStorageDialog.stats;
                // Without computed stats the click does nothing. Otherwise only the ids held in
                // idsOlderThan7Days are passed to deleteMedia.
                if (storageStats != null) {
                    clearStorageDialog.deleteMedia(storageStats.idsOlderThan7Days);
                }
                break;

            case 4:
                PincodeDetails pincodeDetails = (PincodeDetails) target;
                String defaultAddress = PincodeDetails.streetAddress;
                pincodeDetails.getClass();
                ArrayList arrayList = new ArrayList();
                String streetAddress = pincodeDetails.addressInput.getText().toString();
                String city = pincodeDetails.cityInput.getText().toString();
                String district = pincodeDetails.districtInput.getText().toString();
                String state = pincodeDetails.stateInput.getText().toString();
                String pincode = pincodeDetails.pincodeInput.getText().toString();
                String selectedState = pincodeDetails.spinner.getSelectedItem().toString().trim();
                String alternate = pincodeDetails.etAlternateNo.getText().toString();
                String landMark = pincodeDetails.etLandMark.getText().toString();
                // The typed state takes priority. The spinner value is used only when the state
                // field is empty and a position other than 0 is selected, so position 0 counts as
                // no choice.
                if (state.isEmpty() && pincodeDetails.spinner.getSelectedItemPosition() != 0) {
                    state = selectedState;
                }
                // Problems are collected in display order: missing address, landmark over 100
                // characters, missing city, missing state, missing district, then alternate number
                // over 10 characters.
                if (streetAddress.isEmpty()) {
                    arrayList.add("Address");
                }
                if (landMark.length() > 100) {
                    arrayList.add("Landmark text field can't exceed 100 characters");
                }
                if (city.isEmpty()) {
                    arrayList.add("City");
                }
                if (state.isEmpty()) {
                    arrayList.add("State");
                }
                if (district.isEmpty()) {
                    arrayList.add("District");
                }
                if (alternate.length() > 10) {
                    arrayList.add("Alternate mobile no should be 10 digits");
                }
                // Offline, the collected list is never shown; only the no-internet dialog appears.
                if (ConnectivityReceiver.isConnected()) {
                    // Tests the same six conditions that fill the list, so this branch runs
                    // exactly when the list is non-empty.
                    if (streetAddress.isEmpty() || state.isEmpty() || district.isEmpty() || city.isEmpty() || alternate.length() > 10 || landMark.length() > 100) {
                        androidx.appcompat.app.AlertDialog.Builder editDialog = new androidx.appcompat.app.AlertDialog.Builder(pincodeDetails);
                        editDialog.setTitle("Edit Details");
                        StringBuilder message = new StringBuilder();
                        // Joins entries with ", " and no trailing separator. For example, [City,
                        // State] becomes "City, State".
                        while (index < arrayList.size()) {
                            message.append((String) arrayList.get(index));
                            if (index != arrayList.size() - 1) {
                                message.append(", ");
                            }
                            index++;
                        }
                        // With an over-long landmark, the joined text is shown without the
                        // "Mandatory " prefix, even if missing fields are listed too. Otherwise
                        // the result is, for example, "Mandatory City, State".
                        if (landMark.length() > 100) {
                            editDialog.setMessage(message.toString());
                        } else {
                            editDialog.setMessage(TextBuilder.startWith("Mandatory ").append(message.toString()).toString());
                        }
                        editDialog.setPositiveButton("OK", new CancelDialogListener(1));
                        androidx.appcompat.app.AlertDialog alertDialog = editDialog.create();
                        alertDialog.show();
                    } else {
                        try {
                            pincodeDetails.getApplicationContext();
                            // Sends eight values in a fixed order, with the country always
                            // "India". The pincode is sent as typed. An exception while starting
                            // the task is logged and shown as a long toast.
                            pincodeDetails.new UpdateDetailsTask().execute(new String[]{streetAddress, city, district, state, "India", pincode, alternate, landMark});
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(pincodeDetails.getApplicationContext(), "Failed to register. Try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Offline, the form is neither checked nor sent; only a single-button dialog
                    // appears.
                    new androidx.appcompat.app.AlertDialog.Builder(pincodeDetails).setMessage(com.garritia.selmetro.app.R.string.no_internet_connection).setPositiveButton(android.R.string.ok, new DialogActionListener(0)).show();
                }
                break;

            case 5:
                YoutubeHomeActivity youtubeHomeActivity = (YoutubeHomeActivity) target;
                // The on-screen back control behaves exactly like the system back key, as in kind
                // 6.
                youtubeHomeActivity.onBackPressed();
                break;

            case 6:
                MobileEnteringScreen mobileEnteringScreen = (MobileEnteringScreen) target;
                int defaultValue = MobileEnteringScreen.defaultValue;
                mobileEnteringScreen.onBackPressed();
                break;

            case 7:
                PreliminaryResultActivity preliminaryResultActivity = (PreliminaryResultActivity) target;
                preliminaryResultActivity.getClass();

                // Opens feedback for this prelim test with package, member, test id and name. It
                // passes do_not_redirect_to_result=true, and request code 101 identifies the
                // launch.
                Intent intent = new Intent(preliminaryResultActivity, GenericFeedback.class);
                intent.putExtra("Case", "PT_Test");
                intent.putExtra("PID", preliminaryResultActivity.packageId);
                intent.putExtra("MID", preliminaryResultActivity.userId);
                intent.putExtra("TID", preliminaryResultActivity.testId);
                intent.putExtra("TNAME", preliminaryResultActivity.testName);
                intent.putExtra("do_not_redirect_to_result", true);
                preliminaryResultActivity.startActivityForResult(intent, 101);

                break;

            case 8:
                StartTest startTest = (StartTest) target;
                startTest.getClass();

                // Several extras are copied from the Intent that started StartTest under new keys,
                // for example M_ID becomes MEMBER_ID and T_DURATION becomes DURATION. Test id,
                // result date, device id, start time, instructions, and the model's marks,
                // question count and duration come from fields instead.
                Intent instructionsIntent = new Intent(startTest, TestInstructions.class);

                instructionsIntent.putExtra("MEMBER_ID", startTest.getIntent().getStringExtra("M_ID"));
                instructionsIntent.putExtra("PACKAGE_ID", startTest.getIntent().getStringExtra("P_ID"));
                instructionsIntent.putExtra("TEST_NAME", startTest.getIntent().getStringExtra("T_NAME"));
                instructionsIntent.putExtra("TEST_ID", startTest.testId);
                instructionsIntent.putExtra("RESULT_DATE", startTest.resultDate);
                instructionsIntent.putExtra("REMOTE_ADDR", startTest.deviceId);
                instructionsIntent.putExtra("DURATION", startTest.getIntent().getStringExtra("T_DURATION"));
                instructionsIntent.putExtra("REM_TIME", startTest.getIntent().getStringExtra("T_REM_TIME"));
                instructionsIntent.putExtra("MARKS", startTest.testModel.maxMarks);
                instructionsIntent.putExtra("QUESTIONS", startTest.testModel.totalQuestions);
                instructionsIntent.putExtra("START_TIME", startTest.startedAt);
                instructionsIntent.putExtra("DURATION_SEC", startTest.testModel.testDuration);
                instructionsIntent.putExtra("INSTRUCTIONS", startTest.instructions);
                instructionsIntent.putExtra("test_language", startTest.getIntent().getStringExtra("test_language"));

                startTest.startActivity(instructionsIntent);
                // finish() after startActivity removes StartTest from the back stack, so going
                // back from the instructions does not return here.
                startTest.finish();

                break;

            case 9:
                BaseVideoFragment baseVideoFragment = (BaseVideoFragment) target;
                int orientation = BaseVideoFragment.DEFAULT_ORIENTATION;
                // The playlist dialog opens only when the fragment's host is a ClassroomActivity.
                // Under any other host, or when detached, the click does nothing.
                if (baseVideoFragment.getActivity() instanceof ClassroomActivity) {
                    ((ClassroomActivity) baseVideoFragment.getActivity()).openPlaylistDialog();
                }
                break;

            case 10:
                DrawerBaseActivity drawerBaseActivity = (DrawerBaseActivity) target;
                int menuNone = DrawerBaseActivity.MENU_NONE;
                // Updates the drawer with 0, then stores 0 as the NOTIFICATION_COUNT_DATA integer.
                // Finally it hides the badge; 8 is View.GONE, so the badge also takes no layout
                // space.
                drawerBaseActivity.updateNavigationDrawer(0);
                LoginPreferences loginPreferences = LoginPreferences.getInstance(drawerBaseActivity.getApplicationContext());
                PrefType prefType = PrefType.INTEGER;
                PrefKey prefKey = PrefKey.NOTIFICATION_COUNT_DATA;
                Integer i = 0;

                loginPreferences.putValue(prefType, prefKey, i);

                drawerBaseActivity.badgeText.setVisibility(8);
                break;

            default:
                LoadingButton loadingButton = (LoadingButton) target;
                Intrinsics.checkNotNullParameter(loadingButton, "this$0");
                // Clears the loading state before notifying. The callback receives the button's
                // view id. Without a callback, only the loading state changes.
                loadingButton.setShow(false);
                LoadingButton.Callback callback = loadingButton.getCallback();
                if (callback != null) {
                    callback.onClick2(loadingButton.getId());
                    break;
                } else {
                    break;
                }
        }
    }

    /**
     * Stores the pair unchecked; a kind matched with the wrong target type surfaces as
     * ClassCastException only on click.
     */
    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
