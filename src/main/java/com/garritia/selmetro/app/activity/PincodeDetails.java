/*
 * Collects a postal address in two stages. First, a six-digit pincode is looked up on the server
 * for its district and state. Then the full form is revealed: prefilled and locked when both
 * values came back, or left open for manual entry with a state list otherwise. A second task posts
 * the eight address fields plus a flag telling whether the pincode resolved, and on success copies
 * them into static fields. AddressScreenBoolean switches to editing with values from the intent:
 * the form starts prefilled, logout is hidden, back skips confirmation, and success shows a dialog
 * instead of opening the home screen.
 */
package com.garritia.selmetro.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api2.ApiEndpoints;
import app.ui.compose.NetworkClient;
import app.ui.handlers.ContextDialogListener;


import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;


import app.player.listeners.DispatchClickListener;
import app.player.listeners.ViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import filters.FilterClickListener;

import app.dialog.LoadingDialog;

import app.player.util.DialogButtonListener;

import app.auth.LogoutCallback;
import app.auth.NoFormatCharFilter;

import prompts.DialogActionListener;

import runnables.ShowRunnable;

import tasks.HideRunnable;

public class PincodeDetails extends AppCompatActivity {
    public LinearLayout addressLayout;
    public LinearLayout cityLayout;
    public LinearLayout stateLayout;
    public LinearLayout pincodeInputLayout;
    public LinearLayout stateListLayout;
    public LinearLayout alternateNoLayout;
    public LinearLayout landmarkLayout;
    public LinearLayout pincodeLayout;
    public EditText pincodeInput;
    public EditText cityInput;
    public EditText districtInput;
    public EditText stateInput;
    public EditText addressInput;
    public EditText etPincode;
    public EditText etAlternateNo;
    public EditText etLandMark;
    public ImageButton pastePin;
    public Button sumbitPincode;
    public Button sumbitCity;
    /**
     * Latest text of pincodeInput, kept by the text watcher and copied into etPincode once a
     * lookup finishes.
     */
    public String pincodeText;
    public TextView textViewCity;
    public TextView textViewState;
    public TextView textViewDistrict;
    public TextView textViewAddress;
    /**
     * Shared by both tasks: each onPreExecute replaces it with a new dialog, and the matching
     * onPostExecute dismisses it if it is still showing.
     */
    public LoadingDialog loadingDialog;
    public LinearLayout lnDistrict;
    public TextView state_list;
    public Spinner spinner;
    /**
     * Read from the fromAddressActivity extra in onCreate (false when absent); true selects the
     * prefilled edit flow.
     */
    public boolean AddressScreenBoolean = false;

    /**
     * Static, so the last successfully saved address outlives this activity instance. These are
     * written only in UpdateDetailsTask.onPostExecute on a Success reply; district is sent but not
     * kept here.
     */
    public static String state, city, streetAddress, country, pincode, alternateNo, landmark;

    /**
     * Posts the pincode to the lookup endpoint off the main thread, then reveals the form. The
     * district and state fields start empty and stay empty unless the reply parses, and that
     * decides the branch taken in onPostExecute.
     */
    public final class PincodeLookupTask extends AsyncTask<String, Integer, String> {
        public String state = "";
        public String district = "";
        public String pincode;

        public PincodeDetails screen() {
            return PincodeDetails.this;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancellable, so the form cannot be touched while the lookup runs.
            LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(PincodeDetails.this);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.message = "Updating";
            builder.prepare();
            loadingDialog = builder.build();
            loadingDialog.show();
        }
        protected String doInBackground(String... arg0) {
            // Only the first argument is used, and at least one must be passed.
            this.pincode = arg0[0];
            Map<String, String> map = new HashMap<>();
            map.put("pincode", pincode);
            new JSONObject(map).toString();
            // A null reply skips parsing and leaves district and state empty, so onPostExecute
            // falls through to manual entry.
            String inputStream = NetworkClient.postRequest(ApiEndpoints.pincodeDetailUrl, map, 1);
            if (inputStream != null) {
                try {
                    // Expects {"result": {"district": ..., "state": ...}}. If district parses but
                    // state is missing, district is kept while state stays empty, which still
                    // selects manual entry.
                    JSONObject object = new JSONObject(inputStream).getJSONObject("result");
                    this.district = object.getString("district");
                    this.state = object.getString("state");
                    // Only ever set to true, so after one successful lookup the flag stays true
                    // for this activity instance even if a later lookup fails.
                    pincodeFound = Boolean.TRUE;
                } catch (JSONException e2) {
                    e2.getMessage();
                    PincodeDetails.this.runOnUiThread(new ShowRunnable(10, this));
                }
            } else {
                PincodeDetails.this.runOnUiThread(new HideRunnable(7, this));
            }
            return inputStream;
        }

        protected void onPostExecute(String result) {
            try {
                // The form is revealed whatever the lookup returned. The original pincode field is
                // locked and dimmed so it cannot drift from the values filled in below.
                addressLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.VISIBLE);
                pincodeInputLayout.setVisibility(View.VISIBLE);
                sumbitCity.setVisibility(View.VISIBLE);
                pincodeLayout.setVisibility(View.GONE);
                alternateNoLayout.setVisibility(View.VISIBLE);
                landmarkLayout.setVisibility(View.VISIBLE);
                pastePin.setVisibility(View.VISIBLE);
                pincodeInput.setEnabled(false);
                pincodeInput.setAlpha(0.75f);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Both values must be non-empty to trust the lookup. Otherwise the fields are
                // cleared, the state list and district row are shown, and only the pincode copy is
                // locked.
                if (this.district.equals("") || this.state.equals("")) {
                    stateListLayout.setVisibility(View.VISIBLE);
                    lnDistrict.setVisibility(View.VISIBLE);
                    addressInput.setText("");
                    districtInput.setText("");
                    cityInput.setText("");
                    stateInput.setText("");
                    etPincode.setText(pincodeText);
                    etPincode.setEnabled(false);
                    districtInput.setEnabled(true);
                    stateInput.setEnabled(true);
                    stateInput.setTextColor(getResources().getColor(R.color.sample_question_black));
                    etPincode.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                    return;
                }
                // Resolved case: city starts as the district, state and district are locked, and
                // focus moves to the street address.
                stateLayout.setVisibility(View.VISIBLE);
                districtInput.setText(this.district);
                stateInput.setText(this.state);
                cityInput.setText(this.district);
                etPincode.setText(pincodeText);
                etPincode.setEnabled(false);
                etPincode.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                lnDistrict.setVisibility(View.GONE);
                districtInput.setEnabled(false);
                stateInput.setEnabled(false);
                stateInput.setTextColor(getResources().getColor(R.color.colorSecondaryText));
                addressInput.requestFocus();
                addressInput.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class UpdateDetailsTask extends AsyncTask<String, Integer, String> {
        public final PincodeDetails activity = PincodeDetails.this;
        public String alternateNo, landmark,countryApi,cityApi,districtApi, stateApi,pincodeApi, streetAddressApi;
        public String pincodeApiData;

        @Override
        protected String doInBackground(String[] strings) {
            // The argument order is fixed: street, city, district, state, country, pincode,
            // alternate number, landmark. Fewer than eight strings throw
            // ArrayIndexOutOfBoundsException.
            streetAddressApi = strings[0];
            cityApi = strings[1];
            districtApi = strings[2];
            stateApi = strings[3];
            countryApi = strings[4];
            pincodeApi = strings[5];
            alternateNo = strings[6];
            landmark = strings[7];

            Map<String, String> map = new HashMap<>();
            // pincode_api_data is "True" when any lookup has succeeded, and always in edit mode.
            // For example, a failed lookup on first entry sends "False".
            if(!pincodeFound.equals(false)){
                pincodeApiData = "True";
            }else {
                pincodeApiData = "False";
            }

            if(AddressScreenBoolean){
                pincodeApiData = "True";
            }
            map.put("street_pr", streetAddressApi);
            map.put("city_pr", cityApi);
            map.put("district_pr", districtApi);
            map.put("state_pr", stateApi);
            map.put("country_pr", countryApi);
            map.put("pincode_pr", pincodeApi);
            map.put("pincode_api_data", pincodeApiData);
            map.put("alternate_no", alternateNo);
            map.put("landmark", landmark);

            new JSONObject(map).toString();
            String inputStream = NetworkClient.postRequest(ApiEndpoints.personalUpdateAddressUrl, map, 1);
            return inputStream;
        }

        protected void onPostExecute(String result) {
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Expects {"response": {"msg": ...}}. A reply that cannot be parsed, including a
                // null one, ends in the catch block and shows the failure toast.
                JSONObject object = new JSONObject(result).getJSONObject("response");
                if (object.getString("msg").equals("Success")) {
                    // Stored values come from this task's fields, captured when it started, not
                    // from the current form.
                    streetAddress = streetAddressApi;
                    city = cityApi;
                    state = stateApi;
                    country = countryApi;
                    pincode = pincodeApi;
                    PincodeDetails.alternateNo = alternateNo;
                    PincodeDetails.landmark = landmark;
                    // Edit mode stays on this screen behind a non-cancellable dialog; first entry
                    // moves on to the home screen.
                    if(AddressScreenBoolean){
                        AlertDialog.Builder builder = new AlertDialog.Builder(PincodeDetails.this);
                        builder.setTitle("Personal Details");
                        builder.setCancelable(false);
                        builder.setMessage("Successfully Updated");
                        builder.setPositiveButton("OK",new ContextDialogListener(0,this));
                        builder.create().show();
                    }else {
                        Intent intent = new Intent(PincodeDetails.this, HomeScreen.class);
                        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                        // HomeScreen in the task, and finish removes this screen as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } else if (object.getString("msg").equals("Failure")) {
                    Toast.makeText(PincodeDetails.this, "Failure in  update", Toast.LENGTH_LONG).show();
                } else {
                    // Any msg other than Success or Failure is reported as no data.
                    Toast.makeText(PincodeDetails.this, "No data found", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(PincodeDetails.this, "Failure in  update", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(PincodeDetails.this);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.message = "Updating details...";
            builder.prepare();
            loadingDialog = builder.build();
            loadingDialog.show();
        }
    }

    /**
     * First-time entry asks before leaving; edit mode goes back directly.
     */
    public void onBackPressed() {
        if(!AddressScreenBoolean) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.exit_prompt_address_screen).setCancelable(false).setPositiveButton("Yes", new DialogActionListener(1, this)).setNegativeButton("No", new DialogButtonListener(1));
            builder.create().show();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pincode_details);
        Toolbar myToolbar = findViewById(R.id.toolbar_pincode);
        setSupportActionBar(myToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setTitle(R.string.pincode_details_title);
        spinner = findViewById(R.id.state_list);
        sumbitPincode = findViewById(R.id.sumbitPincode);
        sumbitCity = findViewById(R.id.sumbitCity);
        pincodeInput = findViewById(R.id.pincode);
        cityInput = findViewById(R.id.city);
        districtInput = findViewById(R.id.district);
        stateInput = findViewById(R.id.state);
        addressInput = findViewById(R.id.address);
        etPincode = findViewById(R.id.et_pincode);
        etAlternateNo = findViewById(R.id.etAlternateNo);
        etLandMark = findViewById(R.id.etLandMark);
        lnDistrict = findViewById(R.id.ln_district);
        pincodeLayout = findViewById(R.id.ln_enterpin);
        addressLayout = findViewById(R.id.ln_address);
        cityLayout = findViewById(R.id.ln_city);
        stateLayout = findViewById(R.id.ln_state);
        pincodeInputLayout = findViewById(R.id.ln_pincode);
        stateListLayout = findViewById(R.id.ln_state_list);
        alternateNoLayout = findViewById(R.id.llAlternateNo);
        landmarkLayout = findViewById(R.id.llLandmark);
        pastePin = findViewById(R.id.pastePin);
        sumbitPincode.setAlpha(0.5f);
        sumbitPincode.setEnabled(false);

        pincodeLayout.setVisibility(View.VISIBLE);
        String pincodeIntent = getIntent().getStringExtra("pincode");
        String cityIntent = getIntent().getStringExtra("city");
        String stateIntent = getIntent().getStringExtra("state");
        String streetAddressIntent = getIntent().getStringExtra("address");
        String districtIntent = getIntent().getStringExtra("district");
        String alternate_no = getIntent().getStringExtra("alternate_no");
        String landmark = getIntent().getStringExtra("landmark");

        JSONArray jsonArray = null;
        try {
            // An absent or malformed stateList extra is only logged; jsonArray stays null and the
            // list holds just the placeholder.
            jsonArray = new JSONArray((getIntent().getStringExtra("stateList")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Index 0 is a placeholder that StateSpinnerAdapter disables. For example, a stateList of
        // ["A","B"] gives three entries, with the states at positions 1 and 2. Entries that fail
        // to read are skipped.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Select your state");
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++){
                try {
                    arrayList.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        AddressScreenBoolean = getIntent().getExtras().getBoolean("fromAddressActivity",false);
        Objects.toString(jsonArray);
        textViewCity = findViewById(R.id.text_city);
        // Each label gets a red asterisk: the span starts at the length of the plain text, 5 for
        // "City ", so only the last character is coloured.
        SpannableStringBuilder str = new SpannableStringBuilder("City " + "*");
        str.setSpan(new ForegroundColorSpan(Color.RED), 5, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.textViewCity.setText(str);
        this.textViewAddress = findViewById(R.id.textview_address);
        SpannableStringBuilder str8 = new SpannableStringBuilder("Street\nAddress" + "*");
        // "Street" (6) plus the newline (1) plus "Address" (7) puts the asterisk at index 14.
        str8.setSpan(new ForegroundColorSpan(Color.RED), 14, str8.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.textViewAddress.setText(str8);
        state_list  = findViewById(R.id.text_state_list);
        this.textViewState = findViewById(R.id.text_state);
        SpannableStringBuilder str2 = new SpannableStringBuilder("State " + "*");
        str2.setSpan(new ForegroundColorSpan(Color.RED), 6, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.textViewState.setText(str2);
        state_list.setText(str2);
        this.textViewDistrict = findViewById(R.id.text_district);
        SpannableStringBuilder str3 = new SpannableStringBuilder("District " + "*");
        str3.setSpan(new ForegroundColorSpan(Color.RED), 9, str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.textViewDistrict.setText(str3);
        // The adapter is set only when at least one state was supplied beyond the placeholder.
        if (arrayList.size() > 1){
            ArrayAdapter<String> spinnerArrayAdapter = new StateSpinnerAdapter(this, arrayList);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);
            spinner.setSelection(0);
        }

        // Edit mode shows the whole form at once, filled from the intent extras, with no lookup.
        if(AddressScreenBoolean) {
            addressLayout.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.VISIBLE);
            pincodeInputLayout.setVisibility(View.VISIBLE);
            sumbitCity.setVisibility(View.VISIBLE);
            pincodeLayout.setVisibility(View.GONE);
            alternateNoLayout.setVisibility(View.VISIBLE);
            landmarkLayout.setVisibility(View.VISIBLE);
            pastePin.setVisibility(View.VISIBLE);

            cityInput.setText(cityIntent);
            stateInput.setText(stateIntent);
            addressInput.setText(streetAddressIntent);
            districtInput.setText(districtIntent);
            etPincode.setText(pincodeIntent);
            pincodeInput.setText(pincodeIntent);
            etAlternateNo.setText(alternate_no);
            etLandMark.setText(landmark);

            addressInput.setSelection(addressInput.getText().length());
        }

        // Added after the edit-mode prefill, so setting pincodeInput there does not fire it;
        // pincodeText then stays unset until the user edits the pincode.
        pincodeInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                pincodeText = pincodeInput.getText().toString();
                // Submit is enabled only at exactly six characters, which is also the most the
                // length filter allows.
                if (pincodeText.length() == 6) {
                    sumbitPincode.setAlpha(1f);
                    sumbitPincode.setEnabled(true);
                } else {
                    sumbitPincode.setAlpha(0.5f);
                    sumbitPincode.setEnabled(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        sumbitPincode.setOnClickListener(new FilterClickListener(this,2));

        sumbitCity.setOnClickListener(new ViewClickListener(4,this));

        pastePin.setOnClickListener(new DispatchClickListener(4,this));

        // setFilters replaces the whole filter list, so the six-character cap has to be passed
        // together with the other filter.
        pincodeInput.setFilters(new InputFilter[]{
                new NoFormatCharFilter(),
                new InputFilter.LengthFilter(6)
        });
        cityInput.setFilters(new InputFilter[]{new NoFormatCharFilter()});
        districtInput.setFilters(new InputFilter[]{new NoFormatCharFilter()});
        addressInput.setFilters(new InputFilter[]{new NoFormatCharFilter()});
        stateInput.setFilters(new InputFilter[]{new NoFormatCharFilter()});
        etPincode.setFilters(new InputFilter[]{new NoFormatCharFilter()});
        etAlternateNo.setFilters(new InputFilter[]{new NoFormatCharFilter()});
        etLandMark.setFilters(new InputFilter[]{new NoFormatCharFilter()});
    }
    /**
     * Written by the lookup on its background thread and read by UpdateDetailsTask; starts false.
     */
    public Boolean pincodeFound = Boolean.valueOf(false);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_logout, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        // Runs each time the menu panel is prepared, so logout is hidden throughout edit mode.
        MenuItem menuItem = menu.findItem(R.id.logout);
        if(AddressScreenBoolean){
            menuItem.setVisible(false);
        }
        return super.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.logout) {
            LogoutCallback logoutCallback = new LogoutCallback(this);
            // The logout request runs on the thread pool executor, so it does not queue behind
            // other AsyncTasks on the default serial executor.
            logoutCallback.request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        return super.onOptionsItemSelected(item);
    }
}
