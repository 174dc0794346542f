/*
 * Shows one contact form under three titles: Help, Feedback or Contact Us, picked from the calling
 * screen's extra. When the user is logged in, it prefills the user's details, checks the form, and
 * posts it in the background with a street address for the device. The address comes from a
 * separate location flow. If fine location permission is already held, onCreate builds a
 * GoogleApiClient, which onStart connects and onStop disconnects. onConnected checks the location
 * settings and then geocodes the last known fix, subscribes to updates handled by
 * onLocationChanged, or shows a settings dialog whose outcome returns through onActivityResult.
 * Every branch writes the shared address field, which SubmitQueryTask reads only when the user
 * submits, so it is still "" if no lookup finished in time.
 */
package com.garritia.selmetro.app.activity.support;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.textfield.TextInputLayout;
import com.garritia.selmetro.app.R;

import androidx.core.content.ContextCompat;

import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.ui.compose.NetworkClient;

import org.json.JSONObject;

import androidx.core.app.ActivityCompat;

import app.storage.LoginPreferences;


/**
 * Implements the client and location callbacks itself, so connection events and location fixes
 * arrive on this activity.
 */
public class ContactUsSupport extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    public TextView firstPhoneView, secondPhoneView, emailView;
    public EditText nameField, emailField, queryField, phoneField;
    public Button submitButton;
    public LoadingDialog progressDialog;

    public ImageView facebookIcon, twitterIcon, youtubeIcon;

    /**
     * Set in onCreate from the caller's extra; used as the validation alert title, and checked for
     * "Feedback" when titling the success dialog.
     */
    public String title = "";

    /**
     * Stays null when permission was missing at creation, which is why onStart and onStop test it
     * before use.
     */
    public GoogleApiClient googleApiClient;

    /**
     * onCreate builds this with 10 s and 1 s intervals, but onConnected replaces it with 30 s and
     * 5 s before any updates are requested.
     */
    public LocationRequest locationRequest;
    /**
     * Only onCreate's already-granted branch sets this before the client check that it gates.
     */
    public boolean hasLocationPermission = false;
    /**
     * Last geocoded address line. It starts empty, and firstAddressLine keeps the old value
     * whenever a lookup yields nothing.
     */
    public String address = "";


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 199 is the one passed to startResolutionForResult in onConnected, so this
        // handles the location settings dialog.
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case 199:
                // Goes on only if the user accepted the dialog and at least one of fine or coarse
                // permission is not denied.
                if (resultCode == RESULT_OK && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                                PackageManager.PERMISSION_DENIED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                PackageManager.PERMISSION_DENIED)) {
                    // The cached fix can be null, for example just after location was switched on;
                    // then updates are requested and onLocationChanged fills in the address.
                    Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    if (mLastLocation != null) {
                        mLastLocation.getLatitude();
                        mLastLocation.getLongitude();

                        try {
                            Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
                            // A maximum of 1 result means each list holds at most one address.
                            List<Address> addresses = geocoder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);
                            List<Address> addresses1 = geocoder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);
                            // Stores the first address line; an empty result keeps the current
                            // value.
                            address = firstAddressLine(addresses1);
                            // Disconnects once an address is stored, so no more location work runs
                            // until onStart connects again.
                            googleApiClient.disconnect();
                        } catch (Exception e) {
                            // Geocoder failures, such as IOException with no network, are only
                            // logged; address keeps its value and the form can still be submitted.
                            e.printStackTrace();
                        }

                    } else {
                        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                                locationRequest, this);
                    }

                }
                break;
        }
    }

    /**
     * Connection failures are ignored, so address stays as it was and the submission goes ahead
     * without a location.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public final void onConnected(Bundle bundle) {
        // location request
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        // High accuracy, a preferred update every 30 s, and updates never faster than one every 5
        // s.
        locationRequest.setFastestInterval(5 * 1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks Play services to show the resolution dialog whenever the settings check fails.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        // The settings check is asynchronous; this callback runs later and picks one of three
        // outcomes, and any other status code does nothing.
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // The same test as in onActivityResult: it passes if either location
                        // permission is not denied.
                        if (ContextCompat.checkSelfPermission(ContactUsSupport.this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                                PackageManager.PERMISSION_DENIED ||
                                ContextCompat.checkSelfPermission(ContactUsSupport.this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                        PackageManager.PERMISSION_DENIED) {
                            Location mLastLocation
                                    = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                            if (mLastLocation != null) {
                                mLastLocation.getLatitude();
                                mLastLocation.getLongitude();
                            } else {
                                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                                        locationRequest, ContactUsSupport.this);
                                // This break leaves the switch from inside SUCCESS and skips the
                                // geocoding below, which onLocationChanged does once a fix
                                // arrives.
                                break;
                            }
                            try {
                                Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
                                List<Address> addresses = geocoder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);
                                List<Address> addresses1 = geocoder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);
                                address = firstAddressLine(addresses1);
                                googleApiClient.disconnect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // The settings cannot be fixed from here, so the address stays as it was.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Code 199 has to match the case in onActivityResult, or the user's
                            // answer to the dialog is never handled.
                            status.startResolutionForResult(ContactUsSupport.this, 199);
                        } catch (Exception e) {
                            // If the dialog cannot be started, the error is only logged and no
                            // location is fetched.
                            e.printStackTrace();
                        }

                        break;
                }
            }
        });
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    /**
     * Receives the updates requested in onConnected or onActivityResult.
     */
    @Override
    public final void onLocationChanged(Location location) {
        if (location != null) {

            try {
                Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                List<Address> addresses1 = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                address = firstAddressLine(addresses1);
                // Updates are removed only after a geocode that did not throw, so a failed lookup
                // leaves the subscription on and the next fix tries again.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // If this layout fails to inflate, the fallback is used; it needs the same view ids
            // because every findViewById below runs against whichever layout was set.
            setContentView(R.layout.activity_contact_support);

        } catch (InflateException e) {
            e.printStackTrace();
            setContentView(R.layout.activity_contact_support_inflate_issue);
        }

        Toolbar toolbar = findViewById(R.id.toolbar_contact_support);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Callers must pass the activityCalling extra; without it, the contains calls below throw
        // NullPointerException.
        String activityCalling = getIntent().getStringExtra("activityCalling");

        // These are substring tests checked in order, so a value such as "YearWiseCoursesFeedback"
        // gets "Help", and anything matching neither test gets the Contact Us title.
        if (activityCalling.contains("YearWiseCourses")) {
            getSupportActionBar().setTitle("Help");
            title = "Help";
        } else if (activityCalling.contains("Feedback")) {
            getSupportActionBar().setTitle("Feedback");
            title = "Feedback";
        } else {
            getSupportActionBar().setTitle("Contact Us");
            title = "Contact us";
        }


        nameField = findViewById(R.id.name_help_support);
        emailField = findViewById(R.id.email_help_support);
        phoneField = findViewById(R.id.phone_help_support);
        queryField = findViewById(R.id.question_help_support);
        submitButton = findViewById(R.id.btnsubit_help_support);
        facebookIcon = findViewById(R.id.facebook_icon_contact);
        twitterIcon = findViewById(R.id.twitter_icon_contact);
        youtubeIcon = findViewById(R.id.youtube_icon_contact);
        firstPhoneView = findViewById(R.id.text_phone_first_contact);
        secondPhoneView = findViewById(R.id.text_phone_second_contact);
        emailView = findViewById(R.id.text_email_contact_support);

        if (activityCalling.contains("Feedback")) {
            // change hint of query field
            TextInputLayout textInputLayoutQuery = findViewById(R.id.input_layout_question_support);
            textInputLayoutQuery.setHint("Feedback...");
        }

        // Only fine location is requested, with request code 1. The answer arrives later in
        // onRequestPermissionsResult, so on a first launch no client is built below.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);

        } else {
            // Permission has already been granted
            hasLocationPermission = true;
        }


        // The client is built only when permission is already held; onStart then connects it, and
        // onConnected starts the location flow.
        if (googleApiClient == null && hasLocationPermission) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)
                .setFastestInterval(1000);

        // auto fill name, email and phone
        LoginPreferences preferenceManager = LoginPreferences.getInstance(getApplicationContext());
        // Logged-in users get name and email from the local user record, and the phone field from
        // ApiEndpoints.deviceId when that is non-empty.
        if (preferenceManager.isLoggedIn()) {
            DatabaseHelper.getInstance(this);
            HashMap<String, String> user = DatabaseHelper.getUser();
            String name = user.get("name");
            String email = user.get("email");
            emailField.setText(email);
            nameField.setText(name);
            emailField.isInEditMode();

            if (!ApiEndpoints.deviceId.equals("")) {
                phoneField.setText(ApiEndpoints.deviceId);
            }
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Collects the labels of failing fields in form order: Email, Name, Mobile, Query.
                ArrayList<String> invalidList = new ArrayList<>();

                String email = emailField.getText().toString();
                String name = nameField.getText().toString();
                String phone = phoneField.getText().toString();
                String comment = queryField.getText().toString();

                if (TextUtils.isEmpty(email) || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches())
                    invalidList.add("Email");

                if (name.isEmpty())
                    invalidList.add("Name");

                // Mobile must be exactly 10 characters long; length is the only check made on it.
                if (phone.isEmpty() || phone.length() != 10)
                    invalidList.add("Mobile");

                if (comment.isEmpty())
                    invalidList.add("Query");


                // These are the same conditions as the four checks above, so this branch runs
                // exactly when invalidList is empty.
                if (!email.isEmpty() && !name.isEmpty() && !phone.isEmpty() && phone.length() == 10 && !comment.isEmpty()
                        && !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

                    // The order name, email, phone, comment must match the indices read in
                    // doInBackground.
                    new SubmitQueryTask().execute(new String[]{name, email, phone, comment});

                } else {

                    AlertDialog.Builder alertDial = new AlertDialog.Builder(ContactUsSupport.this);
                    alertDial.setTitle(title);
                    StringBuffer errorMessage = new StringBuffer("");
                    // Joins the labels with ", ". For example, an empty name and a 9-character
                    // phone give "Invalid Name, Mobile".
                    for (int i = 0; i < invalidList.size(); i++) {
                        errorMessage.append(invalidList.get(i));
                        if (i != invalidList.size() - 1) {
                            errorMessage.append(", ");
                        }
                    }
                    String displayMessage = "Invalid ".concat(errorMessage.toString());
                    alertDial.setMessage(displayMessage);
                    // OK only cancels the alert, leaving the form as typed so it can be corrected.
                    alertDial.setPositiveButton("OK", new DialogCancelListener());
                    AlertDialog alert = alertDial.create();
                    alert.show();

                }


            }
        });

        // Each social icon opens its page in whichever app handles ACTION_VIEW for that link.
        twitterIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleacademy"));
                startActivity(intent);
            }
        });

        facebookIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/Example-Academy/100000000000001"));
                startActivity(intent);
            }
        });

        youtubeIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCexampleChannel00000000"));
                startActivity(intent);
            }
        });

        firstPhoneView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call,
                    // so no call permission is needed; the catch covers devices with no dialer.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:+915550100001"));

                    startActivity(callIntent);
                }
                catch(ActivityNotFoundException activityException){
                    // no dialer available
                }
            }
        });

        secondPhoneView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:+915550100002"));

                    startActivity(callIntent);
                }

                catch(ActivityNotFoundException activityException){
                    // no dialer available
                }
            }
        });


        // Sends through a chooser with the recipient filled in and an empty body.
        emailView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String mailTo = "enquiry@academy.example";
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/html");

                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo});
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send Email"));
            }
        });

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // restart the screen so the location client gets built
                    startActivity(getIntent());
                    // Relaunches this screen with the same intent and closes this one, so the new
                    // instance's onCreate sees the permission and builds the client.
                    finish();
                    hasLocationPermission = true;

                }

                break;
            }
            default:
                // Any other request code builds the client if it is still missing.
                if (googleApiClient == null)
                    googleApiClient = new GoogleApiClient.Builder(this)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();
        }
    }

    @Override
    public final void onStart() {
        // Connecting fires onConnected, which starts the settings check; without permission there
        // is no client and no location work.
        if (googleApiClient != null)
            googleApiClient.connect();
        super.onStart();
    }


    @Override
    public final void onStop() {
        if (googleApiClient != null)
            googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    private String firstAddressLine(List<Address> list) {
        if (list == null || list.isEmpty() || list.get(0).getAddressLine(0) == null) {
            return address;
        }
        return list.get(0).getAddressLine(0);
    }


    /**
     * The raw AsyncTask takes the form fields in doInBackground and posts them. It runs a loading
     * dialog around the request and reports the server's answer on the UI thread.
     */
    public final class SubmitQueryTask extends AsyncTask {
        public final ContactUsSupport activity = ContactUsSupport.this;


        /**
         * Copied from the task parameters on the background thread.
         */
        public String name, email, mobile, comment;

        @Override
        public final void onPreExecute() {

            // Runs on the UI thread before the request; the dialog cannot be cancelled and is
            // stored in the activity's progressDialog, which onPostExecute dismisses.
            LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(ContactUsSupport.this);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.message = "Submitting...";
            builder.prepare();
            progressDialog = builder.build();
        }

        @Override
        public final Object doInBackground(Object... params) {

            // The String[] given to execute becomes the varargs array itself, so its runtime type
            // is String[] and this cast succeeds.
            String[] array = (String[]) params;
            name = array[0];
            email = array[1];
            mobile = array[2];
            comment = array[3];
            HashMap<String, String> postParams = new HashMap<>();
            postParams.put("name", name);
            postParams.put("email", email);
            postParams.put("mobile", mobile);
            postParams.put("comment", comment);
            // In regex replacement syntax, the replacement text \\ stands for one literal
            // backslash, so each double quote becomes a backslash: 12 "A" St becomes 12 \A\ St.
            postParams.put("address", address.replaceAll("\"", "\\\\"));

            //Call API
            JSONObject jObj = new JSONObject(postParams);
            String jsonbody = jObj.toString();
            // The returned value becomes onPostExecute's result, which is cast to String there.
            return NetworkClient.post(ApiEndpoints.contactUsUrl, postParams, 1);

        }

        @Override
        public final void onPostExecute(Object result) {

            String myResponse = (String) result;
            try {
                // Dismisses first, so the dialog closes even when parsing then fails; a null or
                // malformed response shows a failure toast.
                progressDialog.dismiss();
                JSONObject jObj = new JSONObject(myResponse);

                // Expects a body of the form {"response": {"msg": ...}}: "Success" shows a dialog,
                // "Failure" shows a toast, and any other message shows "No data found".
                JSONObject response = jObj.getJSONObject("response");

                String message = response.getString("msg");

                if (message.equals("Success")) {

                    AlertDialog.Builder alertDial = new AlertDialog.Builder(ContactUsSupport.this);
                    // The title is "Query" unless the screen title contains "Feedback".
                    alertDial.setTitle("Query");
                    if (title.contains("Feedback")) {
                        alertDial.setTitle("Feedback");
                    }

                    alertDial.setMessage("Successfully submitted.");

                    alertDial.setPositiveButton("OK", new ContactUsCancelListener(this));


                    AlertDialog alert = alertDial.create();
                    alert.show();
                } else if (message.equals("Failure")) {

                    Toast.makeText(ContactUsSupport.this, "Failure in  submission.", Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(ContactUsSupport.this, "No data found", Toast.LENGTH_LONG).show();

                }
            } catch (Exception e) {
                // A missing key, invalid JSON or a null response all end here with the same
                // failure toast that an explicit "Failure" gives.
                e.printStackTrace();
                Toast.makeText(ContactUsSupport.this, "Failure in  submission.", Toast.LENGTH_LONG).show();
            }
        }

    }
}
