/*
 * Shows the signed-in member's profile header and a list of account sections, and fetches member
 * details and profile completion from the server. Data from the local user store fills the header
 * first. The "Manage_Account" response later refreshes the cached name, photo and id-proof files,
 * clears values that edit screens cache in static fields, and sets the static editable flags that
 * other screens read. The "update_profile" response, requested on every resume, drives the
 * completion bar. Both responses arrive through onFilterSelected, which branches on the tag given
 * to ApiResponseTask.execute, and a failed member request replaces the profile with a retry view.
 */
package app.question;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.account.education.EditEducationDetails;
import com.garritia.selmetro.app.activity.account.password.ChangePassword;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;
import com.garritia.selmetro.app.activity.account.personal.StudentPic;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.calendar.format.BitmapUtils;
import app.constants.flags.DrawerBaseActivity;
import app.constants.flags.NonAvailabilityView;
import app.network.ApiResponseTask;
import app.storage.AppStorage;
import app.transfer.TransferManager;
import adapters.AccountOptionsAdapter;
import callbacks2.FilterCallback;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class AccountManageFragment extends Fragment implements FilterCallback,View.OnClickListener {

    /**
     * Static flags shared with other screens, each saying whether one field may be edited; they
     * stay false until applyEditableFlags reads a member response, and are reset to false whenever
     * the view is built.
     */
    public static boolean attemptsEditable =false;
    public static boolean universityEditable=false;
    public static boolean mobileEditable =false;
    public static boolean centerEditable=false;
    public static boolean genderEditable =false;
    public static boolean dobEditable =false;
    public static boolean mediumEditable=false;
    public static boolean passwordEditable =false;
    public static boolean photoEditable =false;
    public static  boolean photoIdEditable =false;
    public static boolean nameEditable=false;
    public static boolean qualificationEditable =false;
    public static boolean optionalEditable =false;
    /**
     * Holds the "passwd_set" value of the latest member response, kept static so it can be read
     * without this fragment.
     */
    public static String passwordSet;
    /**
     * Raw list of the four section titles handed to AccountOptionsAdapter.
     */
    public ArrayList menuItems;
    public ListView accountList;
    public View rootView;
    public ImageView photoView;
    public TextView nameView,IdView,emailView,percentText;
    /**
     * responseJson keeps the whole member response as text; phone and countryCode are read from
     * that same response.
     */
    public String countryCode,responseJson,phone;
    /**
     * The first six fields come from the local user store through loadUserData; photo is also
     * replaced when the server reports a different picture.
     */
    public String userId, name, email, photo, createdAt, sessionId,verification,idProof,medium,pincodePr;
    public DatabaseHelper userSession;
    public ProgressBar progressBar;
    public RelativeLayout percentLayout;
    public LinearLayout profileLayout;
    public NonAvailabilityView errorView;
    @Override
    public void onClick(View v) {
        // Only the photo area is handled; while the photo is locked, a Snackbar shows the reason
        // instead of opening the picker.
        if(v.getId()==R.id.ll_click_manage_account) {
            if(photoEditable){
                Intent i = new Intent(getActivity(), StudentPic.class);
                // Request code 505 is matched in onActivityResult, which rereads the stored user
                // and redraws the header.
                startActivityForResult(i, 505);
            }
            else Snackbar.make(v, getString(R.string.reason_for_uneditable_photo), Snackbar.LENGTH_LONG).show();

        }}
    @SuppressWarnings("unchecked")
    public static void applyEditableFlags(ArrayList gson){

        mobileEditable = ((JSONObject)gson.get(1)).optBoolean("mobile_editable");
        boolean addressEditable = ((JSONObject)gson.get(1)).optBoolean("address_editable");
        centerEditable = ((JSONObject)gson.get(1)).optBoolean("center_editable");
        photoEditable = (((JSONObject)gson.get(1)).optBoolean("photo_editable"));
        genderEditable = (((JSONObject)gson.get(1)).optBoolean("gender_editable"));
        passwordEditable = ((JSONObject)gson.get(1)).optBoolean("password_editable");
        universityEditable =((JSONObject)gson.get(1)).optBoolean("university_editable");
        optionalEditable = ((JSONObject)gson.get(1)).optBoolean("optional_editable");
        qualificationEditable = (((JSONObject)gson.get(1)).optBoolean("qualification_editable"));
        addressEditable = ((JSONObject)gson.get(1)).optBoolean("address_editable");
        photoIdEditable = ((JSONObject)gson.get(1)).optBoolean("photoid_editable");
        nameEditable = ((JSONObject)gson.get(1)).optBoolean("name_editable");
        attemptsEditable =((JSONObject)gson.get(1)).optBoolean("attempts_editable");
        dobEditable = ((JSONObject)gson.get(1)).optBoolean("dob_editable");
        mediumEditable = ((JSONObject)gson.get(1)).optBoolean("medium_editable");
        ((JSONObject)gson.get(1)).optBoolean("courier_editable");

    }
    /**
     * Reads the stored user map into the fields; any missing key leaves its field null.
     */
    public void loadUserData() {

        userSession = DatabaseHelper.getInstance(getActivity());
        HashMap<String, String> user = DatabaseHelper.getUser();
        userId = user.get("uid");
        name = user.get("name");
        email = user.get("email");
        photo = user.get("photo");
        createdAt = user.get("created_at");
        sessionId = user.get("session_id");
    }
    /**
     * Fills the header text and draws the stored photo as a circle. If the file is absent, the
     * image view keeps what it already showed, and any failure while reading only prints the stack
     * trace.
     */
    public void showProfile(){

        try {
            nameView.setText(name);
            emailView.setText(email);
            IdView.setText(userId);
            File photoFile = new File(AppStorage.getImagesFolderPath(), photo);
            if (photoFile.exists()) {
                FileInputStream in = new FileInputStream(photoFile);
                Bitmap bmp = BitmapFactory.decodeStream(in);
                in.close();
                photoView.setImageBitmap(BitmapUtils.toCircle(bmp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both 505 from the photo picker and 88 reload the user from the store and redraw the
        // header, whatever the result code is.
        if (requestCode == 505 || requestCode == 88){
            try {

                loadUserData();
                showProfile();
                if (resultCode == Activity.RESULT_OK) {
                    // The drawer header is refreshed only when the result is OK and the "updated"
                    // extra is exactly "true". A null intent or a missing extra throws and lands
                    // in the catch, after the header has already been redrawn.
                    if (data.getStringExtra("updated").equals("true")) {
                        ((DrawerBaseActivity) getActivity()).loadUserProfile();
                        ((DrawerBaseActivity) getActivity()).refreshNavHeader();
                    }
                }
            } catch (Exception a) {
                a.printStackTrace();
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_manage, container, false);
        accountList=rootView.findViewById(R.id.AccountManageList);
        photoView = rootView.findViewById(R.id.round_pic);
        emailView = rootView.findViewById(R.id.user_edit_mail);
        nameView = rootView.findViewById(R.id.user_id_name);
        IdView = rootView.findViewById(R.id.user_member_id);
        percentLayout = rootView.findViewById(R.id.percent_layout);
        progressBar = rootView.findViewById(R.id.progress);
        percentText = rootView.findViewById(zendesk.chat.R.id.text);
        profileLayout = rootView.findViewById(R.id.layout_profile);
        RelativeLayout layClickHere =rootView.findViewById(R.id.ll_click_manage_account);
        // The retry view starts hidden and is shown only when the member request fails or returns
        // nothing.
        errorView = new NonAvailabilityView(rootView,getActivity());
        errorView.setMessage("Could not connect");
        errorView.setRootVisibility(View.GONE);
        errorView.setButtonVisibility(View.VISIBLE);
        errorView.setButton("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setRootVisibility(View.GONE);
                // Detach and re-attach this fragment so that its view is rebuilt
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Rebuilding the view runs onCreateView again, so the local user is reread and a
                // fresh member request is sent.
                transaction.detach(AccountManageFragment.this);
                transaction.commit();
                FragmentManager fm1 = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction1 = fm1.beginTransaction();
                transaction1.attach(AccountManageFragment.this);
                transaction1.commit();
            }
        });
        errorView.setImageResource(R.drawable.cloud_new);
        // Local data is read before the request, so showProfile can fill the header without
        // waiting for the server.
        loadUserData();

        String url = ApiEndpoints.memberDetailUrl;
        ApiResponseTask apiResponseTask = new ApiResponseTask();
        apiResponseTask.context = getActivity();
        apiResponseTask.resultCallback = this;
        // The "Manage_Account" tag comes back as filterName and selects the member branch in
        // onFilterSelected.
        apiResponseTask.execute(url, "Manage_Account");
        ChangePassword.updatedMobileNo = null;
        showProfile();

        menuItems = new ArrayList();
        menuItems.add("Personal Details");
        menuItems.add("Security Details");
        menuItems.add("Education Details");
        menuItems.add("Courses Registered");

        AccountOptionsAdapter adapter = new AccountOptionsAdapter(getActivity(), menuItems, 0);
        accountList.setAdapter(adapter);
        // Row clicks go to CourseMenuItemListener, which is given this fragment.
        accountList.setOnItemClickListener(new CourseMenuItemListener(this));

        // Every flag starts locked here; only applyEditableFlags, run from a member response,
        // turns any of them on.
        universityEditable=false;
        attemptsEditable=false;
        mobileEditable=false;
        centerEditable=false;
        genderEditable=false;
        dobEditable=false;
        mediumEditable=false;
        passwordEditable=false;
        photoEditable=false;
        photoIdEditable=false;
        nameEditable=false;
        qualificationEditable=false;
        optionalEditable= false;
        layClickHere.setOnClickListener(this);
        return rootView;
    }
        @Override
        public void onDestroy() {
            // Clears the address values that PincodeDetails holds in static fields once this
            // fragment is destroyed.
            super.onDestroy();
            PincodeDetails.streetAddress = null;
            PincodeDetails.state = null;
            PincodeDetails.city = null;
            PincodeDetails.pincode = null;
            PincodeDetails.alternateNo = null;
            PincodeDetails.landmark = null;
        }

        @Override
        public void onResume() {
            // Asks for the completion percentage on every resume, so the bar is refreshed whenever
            // the fragment returns to the foreground; the answer arrives under "update_profile".
            super.onResume();
            String url = ApiEndpoints.profileUpdateUrl;
            ApiResponseTask apiResponseTask = new ApiResponseTask("update_profile", 0);
            apiResponseTask.context = getActivity();
            apiResponseTask.resultCallback = this;
            apiResponseTask.execute(url, "update_profile");
        }

    @SuppressWarnings("unchecked")
    @Override
    public void onFilterSelected(String filterName, ArrayList gson) {
        // A null or empty result shows the retry view only for the member request; an empty
        // "update_profile" result is ignored and the bar is left as it was.
        if (gson == null){
            if(filterName.equals("Manage_Account")){
                profileLayout.setVisibility(View.GONE);
                errorView.setRootVisibility(View.VISIBLE);
            }
            return;
        }

        if (gson.size() < 1) {
            if (filterName.equals("Manage_Account")){
                profileLayout.setVisibility(View.GONE);
                errorView.setRootVisibility(View.VISIBLE);
            }
            return;
        }
        switch (filterName) {

            case "update_profile":
                try {
                    // The percentage arrives as a string; for "72" the text reads "72%" and the
                    // bar is set to 72. A value that is not a whole number throws at parseInt
                    // after the layout and text are already shown, so the bar keeps its old
                    // progress.
                    String perc = ((JSONObject)gson.get(0)).getString("completed_percentage");
                    percentLayout.setVisibility(View.VISIBLE);
                    percentText.setText(perc+ "%");
                    progressBar.setProgress(Integer.parseInt(perc));
                    String data = gson.toString();
                } catch(Exception e){
                    e.printStackTrace();
                }

                break;

            case "Manage_Account":
                try {
                    profileLayout.setVisibility(View.VISIBLE);
                    errorView.setRootVisibility(View.GONE);
                    responseJson = gson.toString();
                    // getString throws on any missing required key, which skips the rest of this
                    // branch, including applyEditableFlags. verification falls back to "0", and
                    // medium and pincode_pr fall back to an empty string through optString.
                    phone = ((JSONObject) gson.get(0)).getString("telephone_local");
                    idProof = ((JSONObject) gson.get(0)).getString("idproof");
                    verification = ((JSONObject) gson.get(0)).optString("verification", "0");
                    if(verification ==null){
                        verification ="0";
                    }
                    String photo = ((JSONObject) gson.get(0)).getString("photo");
                    String firstName = ((JSONObject) gson.get(0)).getString("firstname");
                    String lastName = ((JSONObject) gson.get(0)).getString("lastname");
                    medium = ((JSONObject) gson.get(0)).optString("medium");
                    pincodePr = ((JSONObject)gson.get(0)).optString("pincode_pr");
                    passwordSet = ((JSONObject) gson.get(0)).getString("passwd_set");
                    countryCode = ((JSONObject) gson.get(0)).getString("country_code");
                    // emailId holds firstname and lastname joined by one space; that value is
                    // compared with the stored name and saved back as the user's name.
                    String emailId = firstName + " " + lastName;
                    // The phone number is stored in the static ApiEndpoints.deviceId.
                    ApiEndpoints.deviceId = phone;

                    // Failures in this block, such as a null stored name or photo, are printed and
                    // the remaining file steps are skipped, but applyEditableFlags below still
                    // runs.
                    try {
                        PersonalDetails.nameVar = null;
                        PersonalDetails.lastNameVar = null;
                        PersonalDetails.centerVar = null;
                        PersonalDetails.mediumVar = null;
                        PersonalDetails.dobVar = null;

                        EditEducationDetails.savedUniversity = null;
                        EditEducationDetails.savedOptional = null;
                        EditEducationDetails.savedAttempts = null;
                        EditEducationDetails.savedQualification = null;
                        EditEducationDetails.selectedOptional = null;

                        ChangePassword.verificationOverride = null;

                        EditEducationDetails.selectedAttempts = null;

                        // Store the user again when the name on the server differs
                        if (!name.equals(emailId)) {
                            userSession.getClass();
                            // The user row is cleared and saved again with the server name and the
                            // photo name still stored locally.
                            DatabaseHelper.clearUsers();
                            userSession.getClass();
                            DatabaseHelper.saveUser(emailId,
                                    email, userId, createdAt, sessionId, this.photo);
                        }
                        // A new photo replaces the stored one and is downloaded
                        if (!photo.equals(this.photo)) {
                            // oldPhoto and filePath both name the currently stored photo; once the
                            // delete succeeds, oldPhoto no longer exists, so the new photo is
                            // downloaded under its server name.
                            File oldPhoto = new File(AppStorage.getImagesFolderPath(), this.photo);
                            File filePath = new File(AppStorage.getImagesFolderPath(), this.photo);
                            if (filePath.exists()) {
                                filePath.delete();
                            }
                            this.photo = photo;
                            userSession.getClass();
                            DatabaseHelper.clearUsers();
                            userSession.getClass();
                            // Saves again after this.photo has taken the server value, so the
                            // stored row points at the new file name.
                            DatabaseHelper.saveUser(emailId,
                                    email, userId, createdAt, sessionId, this.photo);

                            if (!oldPhoto.exists()) {
                                TransferManager.download(getActivity(),
                                        ApiEndpoints.studentPhotoIdProofFolder + this.photo, ApiEndpoints.awsAccessKey);
                            }
                        }
                        // The id-proof image is downloaded only when no local copy with that name
                        // exists.
                        File idProofFile = new File(AppStorage.getImagesFolderPath(), idProof);
                        if (!idProofFile.exists()) {
                            TransferManager.download(getActivity(),
                                    ApiEndpoints.studentPhotoIdProofFolder + idProof, ApiEndpoints.awsAccessKey);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the file steps, whatever they did, provided every required key
                    // above was read.
                    applyEditableFlags(gson);

                } catch(Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }}
