/*
 * Opens the account screen that matches the tapped menu entry, building each Intent from data held
 * on the owning AccountManageFragment. The entry is chosen by its label text, and the fragment's
 * fields supply the extras.
 */
package app.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.courses.StudentManageCourses;
import com.garritia.selmetro.app.activity.account.education.EducationDetails;
import com.garritia.selmetro.app.activity.account.password.ChangePassword;
import com.garritia.selmetro.app.activity.support.AddressDetails;

// Handles clicks on the account menu items
public final class CourseMenuItemListener implements AdapterView.OnItemClickListener {
    /**
     * Supplies menuItems, responseJson and the profile fields copied into the intents.
     */
    public final AccountManageFragment profileFragment;
    public CourseMenuItemListener(AccountManageFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    // Opens the screen for the clicked menu item
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Dispatch is by exact label text, so a label outside the four cases does nothing. Entries
        // in menuItems must be Strings or the cast throws.
        String s = (String) profileFragment.menuItems.get(position);
        switch (s) {
            case "Education Details":
                // Get educational details
                try {
                    Intent ei = new Intent(profileFragment.getActivity(), EducationDetails.class);
                   // The raw responseJson goes to the detail screen under this extra key.
                   ei.putExtra("com.example.pc.vision_test.json_array",profileFragment.responseJson);
                    profileFragment.startActivity(ei);
                } catch (NullPointerException e) {
                    Toast.makeText(profileFragment.getActivity(), profileFragment.getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case "Personal Details":
                // Get address
                try {
                    Intent i = new Intent(profileFragment.getActivity(), AddressDetails.class);
                    i.putExtra("com.example.pc.vision_test.json_array",profileFragment.responseJson);
                    // Request code 88 lets the fragment's onActivityResult tell this result from
                    // the password screen's 89.
                    profileFragment.startActivityForResult(i, 88);
                } catch (NullPointerException e) {
                    Toast.makeText(profileFragment.getActivity(), profileFragment.getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case "Security Details":
                // Change password
                try {
                    Intent pi = new Intent(profileFragment.getActivity(), ChangePassword.class);
                    // Concatenating with "" turns the phone value into a string, so a null phone
                    // arrives as "null".
                    pi.putExtra("mobileNo", profileFragment.phone + "");
                    pi.putExtra("photoId", profileFragment.idProof);
                    pi.putExtra("verification", profileFragment.verification);
                    pi.putExtra("medium", profileFragment.medium);
                    pi.putExtra("pincode", profileFragment.pincodePr);
                   // passwordSet is read from the class, not from this fragment instance.
                   pi.putExtra("passwordStatus",AccountManageFragment.passwordSet);
                    pi.putExtra("country_code",profileFragment.countryCode);
                    profileFragment.startActivityForResult(pi, 89);
                } catch (NullPointerException e) {
                    Toast.makeText(profileFragment.getActivity(), profileFragment.getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case "Courses Registered":
                // To manage Courses registered to
                Intent courseIntent = new Intent(profileFragment.getActivity(), StudentManageCourses.class);
                profileFragment.startActivity(courseIntent);
                break;
        }
    }
}
