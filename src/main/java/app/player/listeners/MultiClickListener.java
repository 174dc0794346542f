/*
 * Turns one View.OnClickListener into a dispatcher for several unrelated screens. The constructor
 * stores an int kind and an untyped target. onClick switches on kind, casts target to the screen,
 * adapter, view holder or fragment that case serves, and runs that screen's click action. Many
 * cases build an Intent from the target's fields and start another activity for a result. Others
 * validate input and show a snackbar, dialog or toast, open a local PDF, forward a selection to a
 * callback, clear a filter, or re-attach a fragment. Every case reads its target's fields at click
 * time, so later changes to the target are seen.
 */
package app.player.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.listeners.DismissClickListener;
import app.api2.ApiEndpoints;
import app.classroom.assignment.AssignmentAdapter;
import callbacks2.TestClickListener;
import ui.dialog.DialogClickListener;
import app.question.AccountManageFragment;
import app.ui.handlers.DialogActionListener;
import app.newsfeed.InfographicsFragment;
import app.newsfeed.ValueAddedFilterFragment;
import app.pdf.PdfHelper;
import app.prelims.result.PrelimTestAdapter;
import quiz.QuizFilterSheet;
import util.FormatUtils;
import widgets.ViewUtils2;

import com.ralronia.aegis.R;
import com.garritia.selmetro.app.activity.account.password.ChangePassword;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;
import com.garritia.selmetro.app.activity.account.personal.StoreMobilePrompt;
import com.garritia.selmetro.app.activity.mains.MainsAnswerScriptUploadActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;
import com.garritia.selmetro.app.activity.resources.FilterActivity;
import com.garritia.selmetro.app.activity.resources.MiscDetails;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.component.sectionanalysis.activity.TorlaTiaActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

/**
 * Routes every click to one of nine handlers picked by kind. The target must be the type that
 * kind's case casts to, or onClick throws ClassCastException. Any kind outside 3 to 11 falls to
 * the default case, which expects a ValueAddedFilterFragment.
 */
public final class MultiClickListener implements View.OnClickListener {

    // Selects which handler in onClick runs for the target.
    public final int kind;

    /**
     * Held as Object so one class can serve every kind, which moves the type check from
     * construction to the moment of the click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // kinds 0-2: library code merged here by the minifier; the app never constructs them
            case 3:
                ChangePassword changePassword = (ChangePassword) target;
                // getClass() here only forces a null check: a null target throws
                // NullPointerException before any Intent or dialog is built.
                changePassword.getClass();
                // The number can only be edited while the static mobileEditable flag is set.
                // Otherwise a long toast gives the reason, and connectivity is never checked.
                if (AccountManageFragment.mobileEditable) {
                    if (ConnectivityReceiver.isConnected()) {
                        // Passes the current verification, number, medium and pincode, plus
                        // fromChangePassword=true, to StoreMobilePrompt. Request code 1019
                        // identifies this launch when its result comes back.
                        Intent intent = new Intent(changePassword, StoreMobilePrompt.class);
                        intent.putExtra("verification", changePassword.verification);
                        intent.putExtra("telephone_local", changePassword.mobileNo);
                        intent.putExtra("medium", changePassword.medium);
                        intent.putExtra("pincode", changePassword.pincode);
                        intent.putExtra("fromChangePassword", true);
                        changePassword.startActivityForResult(intent, 1019);
                    } else {
                        // Offline, a dialog with a single OK button replaces the launch, and
                        // nothing else happens.
                        new AlertDialog.Builder(changePassword).setMessage(com.garritia.selmetro.app.R.string.no_internet_connection).setPositiveButton(android.R.string.ok, new DialogActionListener(1)).show();
                    }
                } else {
                    Toast.makeText(changePassword, changePassword.getResources().getString(com.garritia.selmetro.app.R.string.reason_for_uneditable), Toast.LENGTH_LONG).show();
                }
                break;

            case 4:
                PersonalDetails personalDetails = (PersonalDetails) target;
                // The on-screen back control behaves exactly like the system back key.
                personalDetails.onBackPressed();
                break;

            case 5:
                MainsAnswerScriptUploadActivity mainsAnswerScriptUploadActivity = (MainsAnswerScriptUploadActivity) target;
                // The checks run in a fixed order and stop at the first failure, each showing a
                // snackbar anchored on uploadFab. The order is: placeholder package, no test item,
                // placeholder test item, then an empty testId with the test placeholder still
                // selected. The null check on the test spinner must come before the equals calls
                // on it, or an empty spinner would throw.
                if (mainsAnswerScriptUploadActivity.packageSpinner.getSelectedItem().equals("Select a package name")) {
                    String message = mainsAnswerScriptUploadActivity.getString(com.garritia.selmetro.app.R.string.select_package);
                    ViewUtils2.showSnackbar(mainsAnswerScriptUploadActivity.uploadFab, message, "");
                } else if (mainsAnswerScriptUploadActivity.testSpinner.getSelectedItem() == null) {
                    String message = mainsAnswerScriptUploadActivity.getString(com.garritia.selmetro.app.R.string.select_package_has_test);
                    ViewUtils2.showSnackbar(mainsAnswerScriptUploadActivity.uploadFab, message, "");
                } else if (mainsAnswerScriptUploadActivity.testSpinner.getSelectedItem().equals("No tests in this package")) {
                    String message = mainsAnswerScriptUploadActivity.getString(com.garritia.selmetro.app.R.string.select_package_has_test);
                    ViewUtils2.showSnackbar(mainsAnswerScriptUploadActivity.uploadFab, message, "");
                } else if (mainsAnswerScriptUploadActivity.testId.length() == 0 && mainsAnswerScriptUploadActivity.testSpinner.getSelectedItem().equals("Select Test Name")) {
                    String message = mainsAnswerScriptUploadActivity.getString(com.garritia.selmetro.app.R.string.select_test);
                    ViewUtils2.showSnackbar(mainsAnswerScriptUploadActivity.uploadFab, message, "");
                } else {
                    try {
                        // A null filePath makes length() throw NullPointerException, which the
                        // catch below turns into the invalid-path dialog.
                        if (mainsAnswerScriptUploadActivity.filePath.length() == 0) {
                            String message = mainsAnswerScriptUploadActivity.getString(com.garritia.selmetro.app.R.string.select_file_to_upload);
                            ViewUtils2.showSnackbar(mainsAnswerScriptUploadActivity.uploadFab, message, "");
                        } else if (Long.valueOf(new File(mainsAnswerScriptUploadActivity.filePath).length()).longValue() > Long.parseLong(ApiEndpoints.maxVideoBytes)) {
                            String shortMaxFileSize = mainsAnswerScriptUploadActivity.getString(com.garritia.selmetro.app.R.string.pdf_upload_limit_msg) + " " + mainsAnswerScriptUploadActivity.maxFileSize;
                            ViewUtils2.showSnackbar(mainsAnswerScriptUploadActivity.uploadFab, shortMaxFileSize, "OK");
                        } else if (!new File(mainsAnswerScriptUploadActivity.filePath).exists()) {

                            new AlertDialog.Builder(mainsAnswerScriptUploadActivity).setMessage(com.garritia.selmetro.app.R.string.selected_file_not_found).setPositiveButton(android.R.string.ok, new DismissClickListener(4)).show();

                        } else {
                            // Making the button unclickable stops further taps from reaching this
                            // handler until something sets it clickable again.
                            mainsAnswerScriptUploadActivity.uploadFab.setClickable(false);
                            // The file size from FormatUtils becomes both the progress bar maximum
                            // and the static savedMaxProgress. Progress later reported to the bar
                            // is measured against this value.
                            int maxProgress = MainsAnswerScriptUploadActivity.savedMaxProgress = FormatUtils.getFileSize(mainsAnswerScriptUploadActivity.filePath);
                            mainsAnswerScriptUploadActivity.progressBar.setMax(maxProgress);
                            FormatUtils.getFileSize(mainsAnswerScriptUploadActivity.filePath);
                            // After a cancelled upload, the bar is reset to 0 and the flag cleared
                            // before the new upload, so it does not start from the old position.
                            if (mainsAnswerScriptUploadActivity.cancelled) {
                                mainsAnswerScriptUploadActivity.progressBar.setProgress(0);
                                mainsAnswerScriptUploadActivity.cancelled = Boolean.FALSE;
                            }
                            // The upload views are made visible before uploadAnswerScript starts,
                            // so the progress bar is on screen from the first update.
                            mainsAnswerScriptUploadActivity.setUploadViewsVisible(true);
                            mainsAnswerScriptUploadActivity.uploadAnswerScript();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        new AlertDialog.Builder(mainsAnswerScriptUploadActivity)
                                .setMessage(com.garritia.selmetro.app.R.string.invalid_path_of_pdf)
                                .setPositiveButton(android.R.string.ok, new DialogClickListener(4)).show();
                    }
                }
                break;

            case 6:
                PreliminaryTestActivity preliminaryTestActivity = (PreliminaryTestActivity) target;
                preliminaryTestActivity.getClass();
                Intent analysisIntent = new Intent(preliminaryTestActivity, TorlaTiaActivity.class);
                // Opens the analysis screen for the current packageId under request code 101.
                analysisIntent.putExtra("pid", preliminaryTestActivity.packageId);
                preliminaryTestActivity.startActivityForResult(analysisIntent, 101);
                break;

            case 7:
                MiscDetails miscDetails = (MiscDetails) target;
                int zero = MiscDetails.ZERO;
                miscDetails.getClass();
                Intent filterIntent = new Intent(miscDetails, FilterActivity.class);
                // The filter JSON is sent as text, along with the current selectedFilters under
                // callback_result. Request code 1001 is shared with the default case, which
                // launches the same FilterActivity.
                filterIntent.putExtra("json_object", miscDetails.filterJson.toString());
                filterIntent.putExtra("callback_result", miscDetails.selectedFilters);
                miscDetails.startActivityForResult(filterIntent, 1001);
                break;

            case 8:
                AssignmentAdapter assignmentAdapter = (AssignmentAdapter) target;
                int initialPosition = AssignmentAdapter.INITIAL_POSITION;
                assignmentAdapter.getClass();
                File statsFile = new File(assignmentAdapter.currentAssignment.localPath);
                // The assignment's PDF opens only if the file exists at localPath. A missing file
                // makes the click do nothing, with no message.
                if (statsFile.exists()) {
                    PdfHelper.openPdf(statsFile, assignmentAdapter.context);
                }
                break;

            case 9:
                PrelimTestAdapter.TestViewHolder testViewHolder = (PrelimTestAdapter.TestViewHolder) target;
                // The listener comes from the adapter the holder is bound to. With no listener
                // set, the click is ignored.
                TestClickListener testClickListener = ((PrelimTestAdapter) testViewHolder.getBindingAdapter()).listener;
                if (testClickListener != null) {
                    try {
                        String name = testViewHolder.testName.getText().toString();
                        int adapterPosition = testViewHolder.getAdapterPosition();
                        // Position, the shown test name and the item's JSON status are passed
                        // together. A missing status key throws JSONException, which is logged and
                        // the selection is dropped. The listener is cast to
                        // PreliminaryTestActivity, so any other TestClickListener would throw
                        // ClassCastException.
                        String status = ((PrelimTestAdapter) testViewHolder.getBindingAdapter()).items.get(testViewHolder.getAdapterPosition()).getString("status");
                        ((PreliminaryTestActivity) testClickListener).onTestSelected(adapterPosition, name, status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 10:
                QuizFilterSheet quizFilterSheet = (QuizFilterSheet) target;
                int quizIndex = QuizFilterSheet.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(quizFilterSheet, "this$0");
                // The selection field is cleared before the callback runs, so both agree that no
                // filter is chosen when onStateChanged receives null.
                quizFilterSheet.selectedFilter = null;
                quizFilterSheet.callbacks.onStateChanged(null);
                break;

            case 11:
                InfographicsFragment infographicsFragment = (InfographicsFragment) target;
                int infographicsIndex = InfographicsFragment.INITIAL_INDEX;
                // Detach then attach of the same fragment, in two committed transactions, tears
                // down and rebuilds its view without creating a new instance. Commits run in the
                // order queued, so detach is applied first. getActivity() must be non-null, so the
                // fragment has to be attached when clicked.
                FragmentManager supportFragmentManager = infographicsFragment.getActivity().getSupportFragmentManager();
                supportFragmentManager.getClass();
                FragmentTransaction _fragmentRemoveOp = supportFragmentManager.beginTransaction();
                _fragmentRemoveOp.detach(infographicsFragment);
                _fragmentRemoveOp.commit();
                supportFragmentManager = infographicsFragment.getActivity().getSupportFragmentManager();
                supportFragmentManager.getClass();
                _fragmentRemoveOp = supportFragmentManager.beginTransaction();
                _fragmentRemoveOp.attach(infographicsFragment);
                _fragmentRemoveOp.commit();
                break;

            default:
                // Same filter launch as kind 7, but from a fragment. The Intent uses the
                // fragment's context, and the result returns to the fragment through its own
                // startActivityForResult, under request code 1001.
                ValueAddedFilterFragment valueAddedFilterFragment = (ValueAddedFilterFragment) target;
                Intrinsics.checkNotNullParameter(valueAddedFilterFragment, "this$0");
                Intent valueAddedIntent = new Intent(valueAddedFilterFragment.getContext(), FilterActivity.class);
                valueAddedIntent.putExtra("json_object", valueAddedFilterFragment.filterData.toString());
                valueAddedIntent.putExtra("callback_result", valueAddedFilterFragment.selectedFilters);
                valueAddedFilterFragment.startActivityForResult(valueAddedIntent, 1001);
                break;
        }
    }

    /**
     * Nothing is checked here; a kind paired with the wrong target type fails only when the view
     * is clicked.
     */
    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
