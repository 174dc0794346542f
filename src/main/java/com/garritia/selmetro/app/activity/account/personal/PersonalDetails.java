/*
 * Edits a signed-in user's personal details. onCreate wires the form, applies the editability
 * flags from AccountManageFragment and starts a centre list fetch. Once jsonArray and centers hold
 * data, fillFieldsFromJson fills the spinners and text fields from the first JSON record and then
 * calls populateFields, whose static values from the last successful save take priority.
 * UpdateDetailsTask posts the form as a map, and on a "Success" reply it re-saves the local user
 * row and copies the sent values into the static fields. Dates are shown as dd-MM-yyyy, read from
 * the record as yyyy-MM-dd and sent reversed.
 */
package com.garritia.selmetro.app.activity.account.personal;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.question.AccountManageFragment;

import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import app.listeners.ActionClickListener;
import app.listeners.DateSetListener;
import app.listeners.DetailsFetchTask;

import app.dialog.LoadingDialog;

import app.ui.handlers.MultiChoiceDialogListener;

import app.player.listeners.ActionClickDispatcher;
import app.player.listeners.DispatchClickListener;
import app.player.listeners.MultiClickListener;
import app.player.listeners.ViewClickDispatcher;

import app.ui.compose.NetworkClient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetails extends AppCompatActivity implements View.OnClickListener {
    public EditText firstName;
    public EditText dob;
    public Spinner gender;
    public Spinner medium;
    public Spinner centre;
    public Button cancel;
    public Button save;
    public JSONArray jsonArray = null;
    public String emailId;
    public String createdAt;
    public String userId;
    public String sessionId;
    public DatePickerDialog datePickerDialog;
    public SimpleDateFormat dateFormatter;
    public EditText lastName;
    public String state;
    public String city;
    public String address;
    public String photo;
    public String pincode;
    public LoadingDialog progressDialog;
    public ArrayAdapter<String> centerAdapter;
    public ArrayAdapter<String> mediumAdapter;
    public ArrayAdapter<String> genderAdapter;
    public String[] centers;
    public String mediumHolder;
    public String jsonArrayIntent;
    /**
     * Order matters: index 0 is "M" and index 1 is "F", matching the setSelection calls in
     * populateFields and fillFieldsFromJson.
     */
    public String[] gen_array = {"M", "F"};
    /**
     * Index 0 is English and index 1 is Hindi; medium text that matches neither selects index 0.
     */
    public String[] med_array = {"English", "Hindi"};
    public String pr_country;
    // the centre list reply, as DetailsFetchTask receives it
    public String unusedText;
    /**
     * These are static, so they outlive the activity instance. In this class they are written only
     * in UpdateDetailsTask.onPostExecute after a "Success" reply, and populateFields reads them
     * back, so a reopened screen shows the last saved values.
     */
    public static String nameVar;
    public static String gender_var;
    public static String lastNameVar;
    public static String dobVar;
    public static String mediumVar;
    public static String centerVar;
    /**
     * Returns true only when myDate parses with the pattern inDate and formats back to exactly the
     * same text, which rejects values a lenient parser would roll over. For example, "2020-02-30"
     * with "yyyy-MM-dd" parses to 1 March and formats as "2020-03-01", so it fails, as does
     * "2020-2-5", which formats as "2020-02-05".
     */
    @SuppressLint({"SimpleDateFormat"})
    public static boolean isValidDate(String inDate, String myDate) {
        boolean pass;
        DateFormat formatter;
        formatter = new SimpleDateFormat(inDate);
        Date date = null;
        try {
            date = formatter.parse(myDate);
            pass = myDate.equals(formatter.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            pass = false;
        }

        // date stays null only when parse threw, so that path returns false.
        if (date == null) {
            return false;
        } else {
            return pass;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_details);
        Toolbar toolbar = findViewById(R.id.toolbar_personal_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new DispatchClickListener(6, this));

        final SimpleDateFormat simpleDateFormat;
        final String currentDate;
        String jsonArraystr;
        String pincode;
        String city;
        String state;
        String address;
        String url;
        Calendar newCalendar;

        getSupportActionBar().setTitle("Edit Personal Details");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        try {
            // The extras are copied into fields for later use; a missing extra yields null rather
            // than an exception.
            jsonArraystr = getIntent().getStringExtra("com.example.pc.vision_test.json_array");
            jsonArrayIntent = jsonArraystr;
            pincode = getIntent().getStringExtra("pincode");
            this.pincode = pincode;
            city = getIntent().getStringExtra("city");
            this.city = city;
            state = getIntent().getStringExtra("state");
            this.state = state;
            address = getIntent().getStringExtra("address");
            this.address = address;
        } catch (NullPointerException e) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        url = ApiEndpoints.centreListUrl;
        // The centre list request runs in the background; its result reaches the main thread only
        // after onCreate returns, so the views found below exist by then.
        new DetailsFetchTask(this).execute(url);
        // dd-MM-yyyy is the display and form format; UpdateDetailsTask reverses it for the server.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        firstName = findViewById(R.id.student_name);
        lastName = findViewById(R.id.student_last_name);
        dob = findViewById(R.id.student_dob);
        // TYPE_NULL keeps the keyboard from editing the date, so it changes only through the
        // picker opened in onClick.
        dob.setInputType(InputType.TYPE_NULL);
        dob.requestFocus();
        gender = findViewById(R.id.gender);
        medium = findViewById(R.id.medium_student);
        centre = findViewById(R.id.center_student);
        save = findViewById(R.id.btnRegisterNew);
        cancel = findViewById(R.id.cancel_edit_details);

        dob.setOnClickListener(this);
        newCalendar = Calendar.getInstance();
        PersonalDetails personalDetails = this;
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker opens on
        // today; the max date set next blocks future birth dates.
        datePickerDialog = new DatePickerDialog(personalDetails, new DateSetListener(personalDetails), newCalendar.get(1), newCalendar.get(2), newCalendar.get(5));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        // Names become non-focusable rather than disabled, so the click listeners set below still
        // fire.
        if(!AccountManageFragment.nameEditable){
            firstName.setFocusable(false);
            lastName.setFocusable(false);
        }

        lastName.setOnClickListener(new ViewClickDispatcher(4, PersonalDetails.this));

        firstName.setOnClickListener(new ActionClickDispatcher(5, PersonalDetails.this));

        // Centre stays enabled even when it is not editable. The touch listener only shows the
        // reason toast on finger-up and returns false, so the spinner still opens;
        // fillFieldsFromJson limits its list to the current centre in that case.
        centre.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                if ((!AccountManageFragment.centerEditable) && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Toast.makeText(PersonalDetails.this, getResources().getString(R.string.reason_for_uneditable), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });


        // Disabled spinners and the dob field keep showing their value but take no input.
        if(!AccountManageFragment.genderEditable){
            gender.setEnabled(false);
        }
        if(!AccountManageFragment.mediumEditable){
            medium.setEnabled(false);
        }
        if(!AccountManageFragment.dobEditable){
            dob.setEnabled(false);
        }

        // The helper instance is obtained before the static getUser reads the saved user. uid,
        // email, created_at, session_id and photo are kept so the row can be written back after an
        // update.
        DatabaseHelper.getInstance(PersonalDetails.this);
        HashMap<String, String> user = DatabaseHelper.getUser();

        userId = user.get("uid");
        String name = user.get("name");
        this.emailId = user.get("email");
        this.createdAt = user.get("created_at");
        this.sessionId = user.get("session_id");
        this.photo = user.get("photo");

        gender.setOnItemSelectedListener(new GenderSpinnerListener());

        newCalendar = Calendar.getInstance();
        simpleDateFormat = dateFormatter;
        // Today's date in dd-MM-yyyy, fixed at creation and handed to the save listener.
        currentDate = simpleDateFormat.format(newCalendar.getTime());

        save.setOnClickListener(new ActionClickListener(0, PersonalDetails.this, currentDate));

        cancel.setOnClickListener(new MultiClickListener(4, this));

    }

    /**
     * Sends the edited details and, on success, updates local state; onPreExecute shows a blocking
     * dialog that onPostExecute dismisses.
     */
    public final class UpdateDetailsTask extends AsyncTask<String, Void, String> {
        public static final int FLAG_NONE = 0;
        public final PersonalDetails activity = PersonalDetails.this;
        public String firstNameValue;
        public String dobValue;
        public String genderValue;
        public String mid;
        public String lastNameValue;
        public String countryValue;
        public String cityValue;
        public String stateValue;
        public String streetValue;
        public String pincodeValue;
        public String mediumValue;
        public String centreValue;

        @Override
        public final String doInBackground(String... params) {
            // params must hold 12 strings in this order: first name, dob as dd-MM-yyyy, gender,
            // country, city, mid, last name, state, street, pincode, medium, centre. Fewer throws
            // ArrayIndexOutOfBoundsException on the background thread.
            firstNameValue = params[0];
            dobValue = params[1];
            genderValue = params[2];
            countryValue = params[3];
            cityValue = params[4];
            mid = params[5];
            lastNameValue = params[6];
            stateValue = params[7];
            streetValue = params[8];
            pincodeValue = params[9];
            mediumValue = params[10];
            centreValue = params[11];

            // The dob is reversed for the server: "25-12-2001" splits into 25, 12 and 2001 and is
            // sent as "2001-12-25". A value without two dashes throws here.
            String[] split = dobValue.split("-");
            HashMap<String, String> personal_Detail_Update = new HashMap<>();
            personal_Detail_Update.put("mid", mid);
            personal_Detail_Update.put("first_name", firstNameValue);
            personal_Detail_Update.put("last_name", lastNameValue);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(split[2]);
            stringBuilder.append("-");
            stringBuilder.append(split[1]);
            stringBuilder.append("-");
            stringBuilder.append(split[0]);
            personal_Detail_Update.put("dob", stringBuilder.toString());
            personal_Detail_Update.put("gender", genderValue);
            personal_Detail_Update.put("country", countryValue);
            personal_Detail_Update.put("pr_state", stateValue);
            personal_Detail_Update.put("pr_city", cityValue);
            personal_Detail_Update.put("pr_street", streetValue);
            personal_Detail_Update.put("pincode_pr", pincodeValue);
            personal_Detail_Update.put("medium", mediumValue);
            personal_Detail_Update.put("centre", centreValue);

            // courier_service is always sent, as an empty string.
            personal_Detail_Update.put("courier_service","");
            JSONObject final_data = new JSONObject(personal_Detail_Update);
            String jsonStr = final_data.toString();
            String url = ApiEndpoints.personalUpdateDetailUrl;
            return NetworkClient.sendWithParams(url, personal_Detail_Update, 1);
        }

        @Override
        public final void onPostExecute(String result) {
            try {
                if (PersonalDetails.this.progressDialog != null && PersonalDetails.this.progressDialog.isShowing()) {
                    PersonalDetails.this.progressDialog.dismiss();
                }
                // A null result, unparsable text or a missing "response" or "msg" key falls into
                // the catch below and shows the failure toast; a msg other than Success or Failure
                // shows "No data found".
                JSONObject msgObj = new JSONObject(result).getJSONObject("response");
                if (msgObj.getString("msg").equals("Success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PersonalDetails.this);
                    builder.setTitle("Personal Details");
                    builder.setCancelable(false);
                    builder.setMessage("Successfully Updated");
                    // The stored user is cleared and saved again with the combined name, so
                    // "first" and "last" become "first last", reusing the other values read in
                    // onCreate.
                    DatabaseHelper.getInstance(PersonalDetails.this).clearUsers();
                    String fullName = firstNameValue.concat(" " + lastNameValue);
                    DatabaseHelper.saveUser(fullName, emailId, userId, createdAt, sessionId, photo);

                    // The sent values are kept in the statics for populateFields; dobVar keeps the
                    // dd-MM-yyyy form, not the server form.
                    nameVar = firstNameValue;
                    gender_var = genderValue;
                    lastNameVar = lastNameValue;
                    dobVar = dobValue;
                    mediumVar = mediumValue;
                    centerVar = centreValue;
                    builder.setPositiveButton("OK", new MultiChoiceDialogListener(1, this));
                    builder.create().show();
                } else if (msgObj.getString("msg").equals("Failure")) {
                    Toast.makeText(PersonalDetails.this, "Failure in  update", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(PersonalDetails.this, "No data found", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(PersonalDetails.this, "Failure in  update", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final void onPreExecute() {
            LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(PersonalDetails.this);
            // Non-cancelable, so the user cannot dismiss it while the request is pending.
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.message = "Updating details...";
            builder.prepare();
            PersonalDetails.this.progressDialog = builder.build();
            PersonalDetails.this.progressDialog.show();
        }
    }

    /**
     * Overrides the form with the statics from the last successful save, and each null static
     * leaves its field as it is. Centre is matched exactly against centers, which must already be
     * set, and the last match wins. Medium is matched by substring and defaults to English, and
     * gender accepts only M/m or F/f.
     */
    public final void populateFields(){


        if (centerVar != null) {

            for (int ctr = 0; ctr < centers.length; ctr++) {

                if (centerVar.equals(centers[ctr])) {
                    centre.setSelection(ctr);
                }

            }
        }

        if(mediumVar !=null){
            if(mediumVar.contains("English")){

                medium.setSelection(0);

            }
            else if (mediumVar.contains("Hindi")){
                medium.setSelection(1);
            } else{
                medium.setSelection(0);
            }
        }

        if (nameVar != null) {
            firstName.setText(nameVar);
        }
        if (lastNameVar != null) {
            lastName.setText(lastNameVar);
        }

        // Any other gender value leaves the selection unchanged.
        if (gender_var != null) {

            if (gender_var.equals("F") || gender_var.equals("f")) {
                gender.setSelection(1);
            }
        }
        if (gender_var != null) {

            if (gender_var.equals("M") || gender_var.equals("m")) {
                gender.setSelection(0);
            }

        }


        // dobVar is already in dd-MM-yyyy, so it is shown as it is.
        if(dobVar != null){
            dob.setText(dobVar);
        }

    }

    /**
     * Fills the form from the first record in jsonArray; jsonArray must be non-null and, unless
     * the centre is locked, centers must already hold the centre list. A missing name, country,
     * sex, dob or centre key throws JSONException, which stops filling partway and skips
     * populateFields; a missing medium reads as an empty string.
     */
    public final void fillFieldsFromJson(){
        try {
            JSONObject objectPersonal = jsonArray.getJSONObject(0);

            String firstNameJson = objectPersonal.getString("firstname");
            String lastNameJson = objectPersonal.getString("lastname");
            pr_country = objectPersonal.getString("country_pr");
            String mediumJson = objectPersonal.optString("medium");
            // This local shadows the gender spinner field, which is why the spinner is reached
            // through this.gender below.
            String gender = objectPersonal.getString("sex");
            String dobVar = objectPersonal.getString("dob");
            String centreVar = objectPersonal.getString("centre");

            firstName.setText(firstNameJson);
            lastName.setText(lastNameJson);
            genderAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, gen_array);
            genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.gender.setAdapter(genderAdapter);

            // A locked centre replaces the list with just the user's centre, so the spinner offers
            // no other choice.
            if(!AccountManageFragment.centerEditable){
                centers = new String[1];
                centers[0] = centreVar;
            }
            centerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, centers);
            centerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            centre.setAdapter(centerAdapter);


            mediumAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, med_array);
            mediumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            medium.setAdapter(mediumAdapter);

            // Selects the record's centre; with no match the spinner keeps its first entry.
            for (int ctr = 0; ctr < centers.length; ctr++) {

                if (centreVar.equals(centers[ctr])) {
                    centre.setSelection(ctr);
                }

            }



            //assigning spinner data to their resepctive fields

            if (gender.contains("0") && gender.contains("null")) {
                // Checks run in order and use substrings, so "M" gives index 0 and "F" gives index
                // 1; a value matching none keeps the adapter's initial index 0.
                this.gender.setSelection(0);
            } else if (gender.contains("M") || gender.contains("m")) {
                this.gender.setSelection(0);
            } else if (gender.contains("F") || gender.contains("f")){
                this.gender.setSelection(1);
            }

            if(mediumJson.contains("English")){

                medium.setSelection(0);

            }
            else if (mediumJson.contains("Hindi")){
                medium.setSelection(1);
            } else{
                medium.setSelection(0);
            }

            // 1900-01-01 counts as no date and is shown empty. A valid yyyy-MM-dd value is
            // reversed for display, so "2001-12-25" becomes "25-12-2001", and anything else, such
            // as "2001-2-5", is also shown empty.
            if(dobVar.equals("1900-01-01")){
                dob.setText("");
            } else if (isValidDate("yyyy-MM-dd",dobVar) && !dob.getText().toString().equals("1900-01-01")){
                String[] Datenewformat = dobVar.split("-");
                StringBuilder DateNew = new StringBuilder();
                DateNew.append(Datenewformat[2]);
                DateNew.append("-");
                DateNew.append(Datenewformat[1]);
                DateNew.append("-");
                DateNew.append(Datenewformat[0]);
                dob.setText(DateNew.toString());
            } else {
                dob.setText("");
            }
            // Runs last, so values from a successful save in this process replace those from the
            // record.
            populateFields();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the dob field opens the picker; the chosen date goes to the DateSetListener given
        // to the dialog in onCreate.
        if(view == dob) {
            datePickerDialog.show();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
