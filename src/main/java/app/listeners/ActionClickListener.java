/*
 * Handles view clicks in one of four ways, chosen by kind, and casts target and arg to the types
 * that branch expects. Kind 0 checks and submits a PersonalDetails form, and kind 1 closes a
 * SampleQuestion dialog together with its activity. Kind 2 opens a cached PDF resource or
 * downloads it, and any other kind applies a section filter. Casts are unchecked, so the
 * constructor arguments must match the kind, or onClick throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.adapters2.MiscResourceAdapter;
import app.analysis.AnalysisFilter;
import app.content2.ResourceInfo;
import app.pdf.PdfHelper;
import app.preferences.MaterialType;
import app.report.ResourceReportTask;
import app.storage.AppStorage;
import app.ui.handlers.CancelDialogListener;
import app.ui.handlers.DialogActionListener;

import text.TextBuilder;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;
import com.garritia.selmetro.app.activity.test.SampleQuestion;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;

import torlatia.SectionFilterAdapter;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0, 1 and 2 have their own cases, and every other value
     * falls through to the filter branch.
     */
    public final int kind;
    /**
     * Per kind: 0 expects a PersonalDetails and a String, 1 a SampleQuestion and an AlertDialog, 2
     * a MiscResourceAdapter and a ResourceInfo, and any other kind a FilterViewHolder and its
     * SectionFilterAdapter.
     */
    public final Object target;
    public final Object arg;

    public ActionClickListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                PersonalDetails activity = (PersonalDetails) target;
                // A dob equal to this string is treated the same as an empty dob.
                String emptyIndicator = (String) arg;
                ArrayList<String> missingFields;
                String mGender, mMedium, mCenter;
                String firstName, lastName, dob;
                mGender = PersonalDetails.mediumVar;
                missingFields = new ArrayList<>();
                firstName = activity.firstName.getText().toString();
                lastName = activity.lastName.getText().toString();
                dob = activity.dob.getText().toString();
                mGender = activity.gender.getSelectedItem().toString();
                mMedium = activity.medium.getSelectedItem().toString();
                mCenter = activity.centre.getSelectedItem().toString();
                String mCountry = activity.pr_country;
                String mCity = activity.city;
                String mState = activity.state;
                String mAddress = activity.address;
                String mPinCode = activity.pincode;

                // Each empty required field is added to the list by its display name and tinted
                // pink. Filled fields are set back to white, so an error tint from an earlier
                // attempt clears on retry.
                if (firstName.isEmpty()) {
                    missingFields.add("FirstName");
                    activity.firstName.setBackgroundColor(Color.argb(255, 255, 189, 195));
                } else {
                    activity.firstName.setBackgroundColor(Color.WHITE);
                }
                if (lastName.isEmpty()) {
                    missingFields.add("LastName");
                    activity.lastName.setBackgroundColor(Color.argb(255, 255, 189, 195));
                } else {
                    activity.lastName.setBackgroundColor(Color.WHITE);
                }
                if ((dob.isEmpty()) || (dob.equals(emptyIndicator))) {
                    missingFields.add("Date of Birth");
                    activity.dob.setBackgroundColor(Color.argb(255, 255, 189, 195));
                } else {
                    activity.dob.setBackgroundColor(Color.WHITE);
                }
                // Submitting needs both names, a dob other than the sentinel, a non-empty gender
                // and a dob that parses as dd-MM-yyyy.
                if ((!firstName.isEmpty()) && (!lastName.isEmpty()) && (!dob.equals(emptyIndicator)) && (!mGender.isEmpty()) && (PersonalDetails.isValidDate("dd-MM-yyyy", dob))) {
                    try {
                        activity.getApplicationContext();
                        // Array order is positional for UpdateDetailsTask: first name, dob, gender,
                        // country, city, user id, last name, state, address, pin code, medium,
                        // centre. Reordering shifts every value after the change.
                        activity.new UpdateDetailsTask().execute(new String[]{firstName, dob, mGender, mCountry, mCity,
                                activity.userId, lastName, mState, mAddress, mPinCode, mMedium, mCenter});
                    } catch (Exception e) {
                        // A failure while starting the update task shows a toast instead of
                        // escaping the click handler.
                        e.printStackTrace();
                        Toast.makeText(activity.getApplicationContext(), "Failed to register. Try again.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // An invalid date takes priority: the user sees only the date prompt, even if
                    // name fields are also missing.
                    if (!PersonalDetails.isValidDate("dd-MM-yyyy", dob)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Edit Details");
                        builder.setMessage("Select Dob ");
                        String str = "OK";
                        builder.setPositiveButton(str, new DialogActionListener(2));
                        builder.create().show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Edit Details");
                        StringBuilder val1 = new StringBuilder();
                        // Joins the names with commas; for example, [FirstName, LastName] gives
                        // "Invalid FirstName, LastName". If only gender was empty, the list is
                        // empty and the message is just "Invalid ".
                        for (int i = 0; i < missingFields.size(); i++) {
                            val1.append(missingFields.get(i));
                            if (i != (missingFields.size() - 1)) {
                                val1.append(", ");
                            }
                        }
                        builder.setMessage("Invalid " + val1);
                        builder.setPositiveButton("OK", new DismissClickListener(0));
                        builder.create().show();
                    }
                }
            }
            break;

            case 1: {
                Activity activity = (SampleQuestion) target;
                AppCompatDialog dialog = (AlertDialog) arg;
                ArrayList questions;
                questions = SampleQuestion.questionList;
                // The dialog is closed before finish() so it does not outlive its activity's
                // window.
                dialog.dismiss();
                activity.finish();
            }
            break;

            case 2: {
                MiscResourceAdapter adapter = (MiscResourceAdapter) target;
                ResourceInfo info = (ResourceInfo) arg;
                String tag;
                tag = "current_affairs_english";
                // Uses the text after the last slash as the file name, or the whole location if it
                // has no slash. The %20 escapes are then turned into spaces for the local lookup,
                // so "a/Notes%20One.pdf" is looked for as "Notes One.pdf".
                String fileName = StringsKt.substringAfterLast(info.location, "/", info.location);
                // This one storage area is used for the lookup and for the open, download and log
                // calls, so all of them point to the same folder.
                MaterialType config = MaterialType.OPEN_RESOURCES;
                // Open the file if it has already been downloaded, otherwise download it
                File file = AppStorage.getFile(config, fileName.replaceAll("%20", " "));
                if (file.exists()) {
                    Toast.makeText(adapter.context, TextBuilder.create("Opening : ").append(info.title).toString(), Toast.LENGTH_SHORT).show();

                    PdfHelper.openFromLibrary(adapter.context, file, info.title, config, "misc", info.id);

                    // Log the open action
                    adapter.logDownload(adapter.context, config, info.location, info.title, "open", info.id, info.language, info.year);
                } else {
                    // When offline, only a notice is shown; nothing is reported, downloaded or
                    // counted.
                    if (!ConnectivityReceiver.isConnected()) {
                        new AlertDialog.Builder(adapter.context).setMessage(adapter.context.getResources().getString(R.string.no_internet_connection))
                                .setNegativeButton(android.R.string.ok, new CancelDialogListener(7)).show();
                    } else {
                        new ResourceReportTask().execute(new String[]{tag, info.id, "CURRENT_AFFAIRS"});
                        PdfHelper.downloadFile(adapter.context, config, info.location, info.title, "misc", info.id);
                        adapter.logDownload(adapter.context, config, info.location, info.title, "download", info.id, info.language, info.year);
                        // Increases the in-memory count and refreshes the list so the new total
                        // shows without a reload.
                        info.totalCount++;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            break;

            default: {
                SectionFilterAdapter.FilterViewHolder holder = (SectionFilterAdapter.FilterViewHolder) target;
                SectionFilterAdapter adapter = (SectionFilterAdapter) arg;
                int position = holder.getAdapterPosition();
                AnalysisFilter filter = holder.binding.mItem;
                AnalysisFilter clicked;
                clicked = filter;
                // If the holder has no bound item, the list is only refreshed. Otherwise the item
                // is delivered to the activity and stored as currentFilter before the refresh, so
                // rebinding shows the new selection.
                if (clicked != null) {
                    AnalysisFilter selected;
                    selected = clicked;
                    adapter.activity.deliver(selected);
                    adapter.currentFilter = selected;
                }
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }
}
