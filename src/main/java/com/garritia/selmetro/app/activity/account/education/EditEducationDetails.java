/*
 * Lets a user edit qualification, previous attempt count, optional subject and last university.
 * onCreate reads the current record and four lookup maps from the intent, fills the text field and
 * three spinners, and then disables fields according to AccountManageFragment's edit flags.
 * Spinner choices are kept in static fields written by separate selection listener classes. The
 * submit button checks the qualification and starts UpdateEducationTask, which posts the values.
 * On success the task copies them into the static saved fields that onResume puts back into the
 * controls.
 */
package com.garritia.selmetro.app.activity.account.education;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.question.AccountManageFragment;
import app.ui.compose.NetworkClient;

import com.garritia.selmetro.app.R;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;

public class EditEducationDetails extends AppCompatActivity {
    /**
     * Stays null when educationJson cannot be parsed; the fill-in block then throws on its first
     * line and is skipped.
     */
    public JSONArray educationArray = null;
    public String educationJson;
    public Spinner attemptsSpinner, optionalSpinner, universitySpinner;
    public EditText qualificationInput;
    public Button submitButton, cancelButton;
    /**
     * Maps a stored university value to its display label; its values become the university
     * spinner items.
     */
    public HashMap<String, String> universityNames;
    /**
     * Same two roles for the optional subject: optionalNames turns the stored value into a label,
     * optionalCodes turns the selected label into the "opt" code.
     */
    public HashMap<String, String> optionalNames;
    /**
     * Maps a display label back to the code sent as "uni"; the label looked up is
     * selectedUniversity.
     */
    public HashMap<String, String> universityCodes;
    public HashMap<String, String> optionalCodes;
    /**
     * Static so the separate listener class can write it; read when the submit button starts the
     * update.
     */
    public static String selectedAttempts;
    /**
     * The saved fields are set only after a successful update and, being static, outlive this
     * activity, so onResume applies them to any later instance of it.
     */
    public static String savedAttempts;
    public static String savedQualification;
    public static String selectedOptional;
    public static String savedOptional;
    public static String selectedUniversity;
    public static String savedUniversity;
    public static String lastOptional, lastUniversity;
    public String userId;
    /**
     * Attempt counts 0 to 20 as strings; the stored count is matched by text, so a value outside
     * this range leaves the spinner on its first item "0".
     */
    public String[] attemptOptions = new String[]{"0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20"};
    public String[] optionalLabels, universityLabels;
    public ArrayAdapter<String> universityAdapter, optionalAdapter;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_education_details);
        androidx.appcompat.widget.Toolbar toolbar =  findViewById(R.id.toolbar_edit_education_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("Edit Education Details");
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //initializing variable
        Intent intent = getIntent();
        educationJson = intent.getStringExtra("com.example.pc.vision_test.json_array");
        // The four maps arrive as serializable extras under these keys; a missing one is null and
        // makes the fill-in block below throw.
        universityNames = (HashMap<String, String>) intent.getSerializableExtra("mapfirst");
        optionalNames = (HashMap<String, String>) intent.getSerializableExtra("mapsecond");
        universityCodes = (HashMap<String, String>) intent.getSerializableExtra("mapthird");
        optionalCodes = (HashMap<String, String>) intent.getSerializableExtra("mapforth");
        qualificationInput = (EditText) findViewById(R.id.qualification_edit);
        optionalSpinner = (Spinner) findViewById(R.id.optional_1_edit);
        universitySpinner = (Spinner) findViewById(R.id.university_edit);
        attemptsSpinner = (Spinner) findViewById(R.id.attempts_edit);
        cancelButton = (Button) findViewById(R.id.cancel_education_edit);
        submitButton = (Button) findViewById(R.id.submit_education_edit);
        DatabaseHelper.getInstance(this);
        // Read once here and passed to the update task as its third argument.
        userId = (String) DatabaseHelper.getUser().get("uid");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<String>();
                String qualification = qualificationInput.getText().toString();
                // Qualification is the only field checked; an empty value turns the field light
                // red and adds its name to the alert list, otherwise the background goes back to
                // white.
                if(qualification.isEmpty())
                {
                    list.add("Qualification");
                    qualificationInput.setBackgroundColor(Color.argb(255,255,189,195));
                }
                else
                    qualificationInput.setBackgroundColor(Color.WHITE);
                if(!qualification.isEmpty())
                {
                    try {
                    // A new task per click; the arguments are qualification, the current
                    // selectedAttempts and the user id, in the order doInBackground reads them.
                    new UpdateEducationTask(getApplicationContext()).execute(qualification, selectedAttempts, userId);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Failed to register. PLease try again.", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(EditEducationDetails.this);
                    alertDialog.setTitle("Edit Details");
                    StringBuffer errors=new StringBuffer("");
                    // Joins the collected field names with ", "; with Qualification the only
                    // possible entry, the message reads "Invalid Qualification".
                    for(int i=0; i<list.size(); i++){
                        errors.append(list.get(i));
                        if(i!=list.size()-1){
                            errors.append(", ");
                        }
                    }
                    alertDialog.setMessage("Invalid "+errors.toString());
                    alertDialog.setMessage("Invalid "+errors.toString());
                    alertDialog.setPositiveButton("OK", new CancelOnClickListener());
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
            }
        });
        //adding attempts list to spinner
        //Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, attemptOptions);
        //Dropdown layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Attaching data to spinner
        attemptsSpinner.setAdapter(dataAdapter);
        //adding listeners to spinner
        attemptsSpinner.setOnItemSelectedListener(new AttemptsSelectedListener());
        // These listeners write the chosen label text into the static selected fields that
        // doInBackground turns into codes.
        universitySpinner.setOnItemSelectedListener(new UniversitySelectedListener());
        optionalSpinner.setOnItemSelectedListener(new OptionalSelectedListener());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        try {
            // A parse failure is printed and leaves educationArray null.
            educationArray = new JSONArray(educationJson);
            educationArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // Any exception, such as a null array, a missing key or a missing map, skips the rest
            // of this block, leaving the later controls unfilled and possibly without adapters.
            JSONObject jsonObject = educationArray.getJSONObject(0);
            String qualification = jsonObject.getString("qualification");
            String optional = jsonObject.getString("optional_1");
            lastOptional = optional;
            String university = jsonObject.getString("last_university");
            lastUniversity = university;
            String attempts = jsonObject.getString("previous_attempts_count");
            //showing the values
            if(qualification.equals("0") || qualification.equals("") || qualification.equals("null"))
                qualificationInput.setText("");
            else
                qualificationInput.setText(qualification);
            // Selects the item whose text equals the stored count; if none matches, the spinner
            // keeps its default first item.
            for(int i=0; i<attemptOptions.length; i++)
            {
                if(attemptOptions[i].equals(attempts))
                    attemptsSpinner.setSelection(i);
            }
            // Looks up the display labels for the stored values; a value not in the map gives null
            // and no preselection.
            String saveOptional = optionalNames.get(optional);
            String saveUniversity = universityNames.get(university);
            String x[] = new String[optionalNames.size()];
            optionalLabels = new String[optionalNames.size()];
            String y[] = new String[universityNames.size()];
            universityLabels = new String[universityNames.size()];
            Map<String, String> map = universityNames;
            int v1 = 0;
            // Spinner items follow the HashMap's iteration order, which is not sorted.
            for (Map.Entry<String, String> entry : map.entrySet()){
                universityLabels[v1] = entry.getValue();
                y[v1] = entry.getKey();
                v1++;
            }
            //optional
            Map<String, String> map1 = optionalNames;
            int v2 = 0;
            for (Map.Entry<String, String> entry : map1.entrySet()){
                x[v2] = entry.getKey();
                optionalLabels[v2] = entry.getValue();
                v2++;
            }
            //University Dropdown
            universityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, universityLabels);
            //Dropdown layout style - list view with radio button
            universityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //Attaching data to spinner
            universitySpinner.setAdapter(universityAdapter);
            // Selects the first label equal to the stored one; with duplicate labels only the
            // first can be preselected.
            if(saveUniversity != null)
                for(int i=0; i<universityLabels.length; i++)
                {
                    if(universityLabels[i].equals(saveUniversity)) {
                        universitySpinner.setSelection(i);
                        break;
                    }
                }
            //OptionalDropdown
            optionalAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionalLabels);
            //Dropdown layout style - list view with radio button
            optionalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //Attaching data to spinner
            optionalSpinner.setAdapter(optionalAdapter);
            if(saveOptional != null)
                for(int i=0; i<optionalLabels.length; i++)
                {
                    if(optionalLabels[i].equals(saveOptional)) {
                        optionalSpinner.setSelection(i);
                        break;
                    }
                }
            // Sets selectedUniversity directly so it holds the shown label even before the
            // listener has reported a selection.
            selectedUniversity = universitySpinner.getSelectedItem().toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        //fetching permissions
        if(!AccountManageFragment.qualificationEditable) {
            // The permission flags are applied after the values are filled in, so locked fields
            // still show their current content.
            qualificationInput.setEnabled(false);
        }
        if(!AccountManageFragment.attemptsEditable)
            attemptsSpinner.setEnabled(false);
        if(!AccountManageFragment.optionalEditable)
            optionalSpinner.setEnabled(false);
        if(!AccountManageFragment.universityEditable)
            universitySpinner.setEnabled(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restores values from the last successful update, overriding what onCreate filled in from
        // the intent; the label arrays are null when onCreate failed before building them.
        // Example: after saving university label U, reopening the screen shows U even if the
        // intent's record names another university.
        if(savedUniversity != null && universityLabels != null)
            for(int i=0; i<universityLabels.length; i++)
            {
                if(universityLabels[i].equals(savedUniversity)) {
                    universitySpinner.setSelection(i);
                    break;
                }
            }
        if(savedOptional != null && optionalLabels != null)
            for(int i=0; i<optionalLabels.length; i++)
            {
                if(optionalLabels[i].equals(savedOptional)) {
                    optionalSpinner.setSelection(i);
                    break;
                }
            }
        // Qualification and attempts are put back the same way.
        if(savedQualification != null)
            qualificationInput.setText(savedQualification);
        if(savedAttempts != null)
            for(int i=0; i<attemptOptions.length; i++)
            {
                if(attemptOptions[i].equals(savedAttempts))
                    attemptsSpinner.setSelection(i);
            }
    }

    /**
     * Runs the update off the main thread; onPreExecute and onPostExecute run on the UI thread
     * before and after doInBackground.
     */
    public final class UpdateEducationTask extends AsyncTask<String, String, String> {
        public final EditEducationDetails outer = EditEducationDetails.this;
        public Context context;
        public String qualification;
        public String attempts, userId;
        public LoadingDialog progressDialog;

        public UpdateEducationTask(Context context){
            this.context = context;
        }
        @Override
        public final void onPreExecute() {
            // Builds a loading dialog that cannot be cancelled, using the activity as its context;
            // onPostExecute dismisses it if it is showing.
            LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(EditEducationDetails.this);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.message = "Updating details...";
            builder.prepare();
            progressDialog = builder.build();
        }

        @Override
        public final String doInBackground(String... args) {
            // Reads the arguments in execute order, then builds a map with keys uni, mid, qual,
            // count and opt. University and optional codes come from the selected labels through
            // universityCodes and optionalCodes, so a label missing from those maps sends null.
            // Any exception is printed and the empty string is returned.
            this.qualification = args[0];
            this.attempts = args[1];
            this.userId = args[2];
            String response = "";
            try {
                HashMap<String, String> posts = new HashMap<>();
                posts.put("uni", universityCodes.get(selectedUniversity));
                posts.put("mid", userId);
                posts.put("qual", qualification);
                posts.put("count", attempts);
                posts.put("opt", optionalCodes.get(selectedOptional));
                JSONObject postMessage = new JSONObject(posts);
                String encryptedMessage = postMessage.toString();
                // Posts the map to the education update URL; onPostExecute parses the returned
                // string.
                response = NetworkClient.post(ApiEndpoints.educationUpdateUrl, posts,1);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return response;

        }

        @Override
        public final void onPostExecute(String result) {
            // An empty or non-JSON result throws in the parse below and is only printed, so the
            // user sees no message for it.
            try {
                if(null!=progressDialog && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // Expects {"response":{"msg":...}}; "Success" and "Failure" each get their own
                // handling, and any other msg shows the generic error text.
                JSONObject upd = new JSONObject(result);
                JSONObject main = upd.getJSONObject("response");
                String message = main.getString("msg");
                if(message.equals("Success"))
                {
                    // Stores the submitted values in the static saved fields for onResume.
                    // Attempts, university and optional come from the selected statics at
                    // completion time, not from the task arguments.
                    savedQualification = qualification;
                    savedAttempts = selectedAttempts;
                    savedUniversity = selectedUniversity;
                    savedOptional = selectedOptional;
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditEducationDetails.this);
                    builder.setTitle("Education Details");
                    // Cannot be cancelled, so only the OK button closes it.
                    builder.setCancelable(false);
                    builder.setMessage("Successfully Updated");
                    builder.setPositiveButton("OK", new BackPressDialogListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else if(message.equals("Failure"))
                {
                    Toast.makeText(EditEducationDetails.this, "The changes could not be updated. Please try again.", Toast.LENGTH_LONG).show();
                }
                else
                    Toast.makeText(EditEducationDetails.this, context.getResources().getString(R.string.generic_error), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
