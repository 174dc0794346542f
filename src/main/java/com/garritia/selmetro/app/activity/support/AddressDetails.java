/*
 * Displays a user's name, medium, centre, date of birth and postal address, taken from the first
 * object of a JSON array passed in the launching Intent, and opens PersonalDetails or
 * PincodeDetails to edit them. The JSON is parsed into an AddressInfo. refreshDetails turns its
 * fields into view text and visibility: each section shows its value with a subtitle, or hides
 * both and shows an "add" link when the value is empty. Address edits come back through
 * onActivityResult under REQUEST_PINCODE_DETAILS. onResume overlays values held in static fields
 * of PersonalDetails and PincodeDetails. Leaving with back always reports RESULT_OK with "updated"
 * set to "true".
 */
package com.garritia.selmetro.app.activity.support;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;

import app.player.listeners.ViewClickDispatcher;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressDetails extends AppCompatActivity implements View.OnClickListener{
    /**
     * Each section has a value view, a sub view shown alongside the value, and an add view shown
     * only when the value is missing.
     */
    public TextView nameView,dobView, addressView, mediumView, centerView, subAddressView, addAddressView, subMediumView, addMediumView, subCenterView, addCenterView, subDateView, addDateView;
    /**
     * Stays null until onCreate has parsed the Intent JSON. refreshDetails, onResume and both open
     * methods read from it.
     */
    public AddressInfo addressInfo;
    /**
     * Request code that links openPincodeDetails to the matching branch in onActivityResult.
     */
    private static final int REQUEST_PINCODE_DETAILS = 1001;
    /**
     * The raw JSON string from the Intent, forwarded unchanged to PersonalDetails.
     */
    public String jsonData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_details);

        Toolbar toolbar = findViewById(R.id.toolbar_address_details);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new ViewClickDispatcher(7,this));
        getSupportActionBar().setTitle("Personal Details");

        nameView = findViewById(R.id.textview_name);
        dobView = findViewById(R.id.textview_date);
        addressView = findViewById(R.id.textview_address);
        subMediumView = findViewById(R.id.textview_sub_medium);
        addMediumView = findViewById(R.id.textview_add_medium);
        subCenterView = findViewById(R.id.textview_sub_center);
        addCenterView = findViewById(R.id.textview_add_center);
        subDateView = findViewById(R.id.textview_sub_date);
        addDateView = findViewById(R.id.textview_add_date);

        TextView editName = findViewById(R.id.edit);
        TextView editAddress = findViewById(R.id.edit_address);
        centerView = findViewById(R.id.textview_center);
        mediumView = findViewById(R.id.textview_medium);
        ImageView imageViewMedium = findViewById(R.id.imageview_medium);
        ImageView imageViewName = findViewById(R.id.imageview_name);
        TextView addName = findViewById(R.id.textview_add_name);
        subAddressView = findViewById(R.id.textview_sub_address);
        addAddressView = findViewById(R.id.textview_add_address);

        imageViewName.setColorFilter(ContextCompat.getColor(this, R.color.Gray));
        imageViewMedium.setColorFilter(ContextCompat.getColor(this, R.color.Gray));

        editName.setOnClickListener(this);
        editAddress.setOnClickListener(this);
        addAddressView.setOnClickListener(this);
        addCenterView.setOnClickListener(this);
        addMediumView.setOnClickListener(this);
        addDateView.setOnClickListener(this);
        addName.setOnClickListener(this);

        // If the extra is not a JSON array holding at least one object, the exception is printed
        // and addressInfo stays null, so the views keep their layout defaults.
        try {
            Intent receivingIntent = getIntent();
            jsonData = receivingIntent.getStringExtra("com.example.pc.vision_test.json_array");
            try {
                JSONArray jsonArray = new JSONArray(jsonData);
                jsonArray.toString();
                // Only the first element of the array is used. Any later elements are ignored.
                JSONObject resultObject = jsonArray.getJSONObject(0);
                addressInfo = new AddressInfo(resultObject);
                refreshDetails();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public void refreshDetails() {
        // optString gives an empty string for a missing key, so an absent first name yields a name
        // with a leading space.
        nameView.setText(addressInfo.firstName + " " + addressInfo.lastName);
        // The same show-or-add pattern is repeated below for centre, address and date of birth.
        if (null == addressInfo.medium || Objects.equals(addressInfo.medium, "")) {
            mediumView.setVisibility(View.GONE);
            subMediumView.setVisibility(View.GONE);
            addMediumView.setVisibility(View.VISIBLE);
        } else {
            mediumView.setVisibility(View.VISIBLE);
            subMediumView.setVisibility(View.VISIBLE);
            addMediumView.setVisibility(View.GONE);
            mediumView.setText(addressInfo.medium);
        }
        if (null == addressInfo.centre || Objects.equals(addressInfo.centre, "")) {
            centerView.setVisibility(View.GONE);
            subCenterView.setVisibility(View.GONE);
            addCenterView.setVisibility(View.VISIBLE);
        } else {
            centerView.setVisibility(View.VISIBLE);
            subCenterView.setVisibility(View.VISIBLE);
            addCenterView.setVisibility(View.GONE);
            centerView.setText(addressInfo.centre);
        }
        if (null == addressInfo.address || Objects.equals(addressInfo.address, "")) {
            addressView.setVisibility(View.GONE);
            subAddressView.setVisibility(View.GONE);
            addAddressView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            subAddressView.setVisibility(View.VISIBLE);
            addAddressView.setVisibility(View.GONE);
            // The address is built as street, landmark, city, "state-pincode" and country, one per
            // line. The mobile and alternate lines are added only when non-empty. For example,
            // telephone "" and alternateNo "98" add only "Alternate Mobile No - 98". Both must be
            // non-null, because isEmpty is called on them.
            addressView.setText(addressInfo.address + "\n" + addressInfo.landmark + "\n" +
                    addressInfo.city + "\n" + addressInfo.state + "-" + addressInfo.pincode + "\n" +
                    addressInfo.country +
                    (addressInfo.telephone.isEmpty() ? "" : ("\nMobile No - " + addressInfo.telephone)) +
                    (addressInfo.alternateNo.isEmpty() ? "" : ("\nAlternate Mobile No - " + addressInfo.alternateNo))
            );
        }

        // The date of birth counts as absent when it is null, the literal text "null" or the
        // all-zero date. An empty string does not match here: it reaches the parse below, which
        // fails, and is shown unchanged.
        if (null == addressInfo.dob || Objects.equals(addressInfo.dob, "null") || Objects.equals(addressInfo.dob, "0000-00-00")) {
            dobView.setVisibility(View.GONE);
            subDateView.setVisibility(View.GONE);
            addDateView.setVisibility(View.VISIBLE);
        } else {
            dobView.setVisibility(View.VISIBLE);
            subDateView.setVisibility(View.VISIBLE);
            addDateView.setVisibility(View.GONE);
            // Shows the date of birth as dd-MM-yyyy, or unchanged if it cannot be parsed
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String formattedDob;
            try {
                // For example, "1999-07-04" is parsed and re-formatted as "04-07-1999".
                Date date = originalFormat.parse(addressInfo.dob);
                formattedDob = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(date);
            } catch (ParseException exception) {
                exception.printStackTrace();
                formattedDob = addressInfo.dob;
            }
            dobView.setText(formattedDob);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from PincodeDetails updates the data, and data must then be
        // non-null. Telephone, district and states are not returned, so they keep their values.
        // Any missing extra comes back as null.
        if (requestCode == REQUEST_PINCODE_DETAILS && resultCode == RESULT_OK) {
            addressInfo.pincode = data.getStringExtra("pincode");
            addressInfo.address = data.getStringExtra("address");
            addressInfo.city = data.getStringExtra("city");
            addressInfo.state = data.getStringExtra("state");
            addressInfo.country = data.getStringExtra("country");
            addressInfo.alternateNo = data.getStringExtra("alternate_no");
            addressInfo.landmark = data.getStringExtra("landmark");
            refreshDetails();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity. It is the same
        // whether or not anything was edited.
        Intent intent = new Intent();
        intent.putExtra("updated", "true");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Five of the views open PersonalDetails and two open PincodeDetails. Clicks on any other
        // id do nothing.
        switch (view.getId()) {
            case R.id.textview_add_name:
            case R.id.edit:
            case R.id.textview_add_medium:
            case R.id.textview_add_center:
            case R.id.textview_add_date:
                openPersonalDetails();
                break;
            case R.id.edit_address:
            case R.id.textview_add_address: {
                openPincodeDetails();
                break;
            }
        }
    }

    /**
     * Holds a snapshot of the profile JSON. optString turns missing keys into empty strings
     * instead of exceptions, and the street text is HTML-decoded. Any non-null static value in
     * PincodeDetails then replaces the JSON value, so an address entered there earlier wins over
     * the server copy. Country, district, medium and centre are never overridden here.
     */
    public final class AddressInfo {

        public String firstName, lastName, address, country, city, medium, dob, state, pincode, district;
        public String telephone, centre, alternateNo, landmark;
        public final JSONArray states;

        public AddressInfo(JSONObject resultObject) {

            firstName = resultObject.optString("firstname");
            lastName = resultObject.optString("lastname");
            address = Html.fromHtml(resultObject.optString("street_pr")).toString();
            country = resultObject.optString("country_pr");
            city = resultObject.optString("city_pr");
            medium = resultObject.optString("medium");
            dob = resultObject.optString("dob");
            state = resultObject.optString("state_pr");
            pincode = resultObject.optString("pincode_pr");
            district = resultObject.optString("district_pr");
            centre = resultObject.optString("centre");
            // Null when the key is absent. openPincodeDetails substitutes an empty array in that
            // case.
            states = resultObject.optJSONArray("states");
            telephone = resultObject.optString("telephone_local");
            alternateNo = resultObject.optString("alternate_no");
            landmark = resultObject.optString("landmark");

            if (null != PincodeDetails.streetAddress) {
                address = PincodeDetails.streetAddress;
            }

            if (null != PincodeDetails.state) {
                state = PincodeDetails.state;
            }

            if (null != PincodeDetails.city) {
                city = PincodeDetails.city;
            }

            if (null != PincodeDetails.pincode) {
                pincode = PincodeDetails.pincode;
            }

            if (null != PincodeDetails.alternateNo) {
                alternateNo = PincodeDetails.alternateNo;
            }

            if (null != PincodeDetails.landmark) {
                landmark = PincodeDetails.landmark;
            }
        }
    }

    /**
     * Runs after onCreate and on every later resume. Any non-null static value from
     * PersonalDetails or PincodeDetails replaces what refreshDetails showed, even an empty one.
     * Unlike refreshDetails, the date of birth is shown as stored, without re-formatting. Any
     * exception, such as a null addressInfo, is only printed and leaves the remaining sections
     * unchanged.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onResume() {
        super.onResume();
        try {
            // The name is replaced only when both parts are set.
            if (null != PersonalDetails.nameVar && null != PersonalDetails.lastNameVar) {
                nameView.setText(PersonalDetails.nameVar + " " + PersonalDetails.lastNameVar);
            }
            if (null != PersonalDetails.centerVar) {

                centerView.setVisibility(View.VISIBLE);
                subCenterView.setVisibility(View.VISIBLE);
                addCenterView.setVisibility(View.GONE);
                centerView.setText(PersonalDetails.centerVar);
            }
            if (null != PersonalDetails.mediumVar) {

                mediumView.setVisibility(View.VISIBLE);
                subMediumView.setVisibility(View.VISIBLE);
                addMediumView.setVisibility(View.GONE);
                mediumView.setText(PersonalDetails.mediumVar);
            }
            if (null != PersonalDetails.dobVar && !PersonalDetails.dobVar.equals("0000-00-00")) {

                dobView.setVisibility(View.VISIBLE);
                subDateView.setVisibility(View.VISIBLE);
                addDateView.setVisibility(View.GONE);
                dobView.setText(PersonalDetails.dobVar);
            }
            if (null != PincodeDetails.streetAddress) {

                addressView.setVisibility(View.VISIBLE);
                subAddressView.setVisibility(View.VISIBLE);
                addAddressView.setVisibility(View.GONE);
                // Same layout as in refreshDetails, but built from the PincodeDetails statics. The
                // mobile line still comes from addressInfo.
                addressView.setText(PincodeDetails.streetAddress + "\n" + PincodeDetails.landmark + "\n" +
                        PincodeDetails.city + "\n" + PincodeDetails.state + "-" + PincodeDetails.pincode + "\n" +
                        PincodeDetails.country +
                        (addressInfo.telephone.isEmpty() ? "" : ("\nMobile No - " + addressInfo.telephone)) +
                        (PincodeDetails.alternateNo.isEmpty() ? "" : ("\nAlternate Mobile No - " + PincodeDetails.alternateNo))
                );
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void openPersonalDetails() {
        // Started without a result request, so changes made there reach this screen only through
        // the statics read in onResume.
        Intent personalDetailsEdit = new Intent(AddressDetails.this, PersonalDetails.class);
        personalDetailsEdit.putExtra("com.example.pc.vision_test.json_array", jsonData);
        personalDetailsEdit.putExtra("pincode", addressInfo.pincode);
        personalDetailsEdit.putExtra("city", addressInfo.city);
        personalDetailsEdit.putExtra("address", addressInfo.address);
        personalDetailsEdit.putExtra("state", addressInfo.state);
        startActivity(personalDetailsEdit);
    }

    public void openPincodeDetails() {
        Intent pincodeDetailsEdit = new Intent(AddressDetails.this, PincodeDetails.class);
        pincodeDetailsEdit.putExtra("pincode", addressInfo.pincode);
        pincodeDetailsEdit.putExtra("city", addressInfo.city);
        pincodeDetailsEdit.putExtra("address", addressInfo.address);
        pincodeDetailsEdit.putExtra("state", addressInfo.state);
        pincodeDetailsEdit.putExtra("district", addressInfo.district);
        pincodeDetailsEdit.putExtra("alternate_no", addressInfo.alternateNo);
        pincodeDetailsEdit.putExtra("landmark", addressInfo.landmark);
        // A null states list is sent as "[]", so the receiver always gets a JSON array string. The
        // flag below marks the launch as coming from this screen.
        pincodeDetailsEdit.putExtra("stateList", null == addressInfo.states ? new JSONArray().toString() : addressInfo.states.toString());
        pincodeDetailsEdit.putExtra("fromAddressActivity", true);
        startActivityForResult(pincodeDetailsEdit, REQUEST_PINCODE_DETAILS);
    }
}
