package filters;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.account.personal.StoreMobilePrompt;
import com.garritia.selmetro.app.activity.mains.MainsAnswerScriptUploadActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.activity.resources.FilterActivity;
import com.garritia.selmetro.app.activity.resources.MiscDetails;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.newsfeed.TopperListFragment;
import app.preferences.Language;

/**
 * One click handler for several screens; kind picks the action: 2 looks up the entered pincode,
 * 3 sends an OTP to the entered mobile number, 4 opens the file picker for an answer script, 5
 * switches the result list between English and Hindi, 6 goes back, 7 opens daily news from the
 * home card, 8 opens the toppers list's filters.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FilterClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                PincodeDetails screen = (PincodeDetails) target;
                screen.new PincodeLookupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, screen.pincodeText);
                break;
            }
            case 3: {
                StoreMobilePrompt screen = (StoreMobilePrompt) target;
                String number = screen.mobile.getText().toString().trim();
                if (number.length() != 10) {
                    screen.messageTxt.setVisibility(View.VISIBLE);
                    screen.messageTxt.setText("Please enter a valid 10 digit mobile number.");
                    return;
                }
                screen.pendingValue = number;
                String countryCode = screen.countryCodePicker == null ? "91" : screen.countryCodePicker.getSelectedCountryCode();
                screen.new RequestOtpTask(screen).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, countryCode, number, "");
                break;
            }
            case 4: {
                MainsAnswerScriptUploadActivity screen = (MainsAnswerScriptUploadActivity) target;
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("application/pdf");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                // 678 is the request code onActivityResult reads the chosen file under.
                screen.startActivityForResult(Intent.createChooser(pick, "Select answer script"), 678);
                break;
            }
            case 5: {
                PreliminaryResultActivity screen = (PreliminaryResultActivity) target;
                screen.listLanguage = screen.listLanguage == Language.HINDI ? Language.ENGLISH : Language.HINDI;
                screen.setupQuestionList(screen.questionIds);
                break;
            }
            case 6:
                ((MiscDetails) target).onBackPressed();
                break;
            case 7: {
                // The daily news card's "view all" opens the daily news screen from the drawer.
                Fragment fragment = (Fragment) target;
                ((HomeScreen) fragment.getActivity()).updateNavigationDrawer(R.id.nav_daily_news);
                break;
            }
            default: {
                TopperListFragment fragment = (TopperListFragment) target;
                Intent intent = new Intent(fragment.getContext(), FilterActivity.class);
                intent.putExtra("json_object", fragment.filterData.toString());
                intent.putExtra("callback_result", fragment.selectedFilters);
                fragment.startActivityForResult(intent, 1001);
                break;
            }
        }
    }
}
