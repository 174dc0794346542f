/*
 * Shows branch locations on a Google Map with a bottom sheet of the selected branch's contact
 * details. onCreate requests the map asynchronously and starts a LocationFetchTask on the
 * locate-us URL. parseBranches turns a response into per-branch maps keyed by centre name and then
 * builds the spinner. Choosing a branch fills the sheet's name, address, emails and phone list and
 * redraws the map through onMapReady. Before the spinner exists, onMapReady centres on a fixed
 * default point; after that, it centres on the selected branch. The call button opens a
 * ContactBottomSheet with the branch phones, and tapping an email opens a send-email chooser.
 */
package com.garritia.selmetro.app.activity.support;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;

import app.complaint.LocationFetchTask;

import app.dialogs.ContactBottomSheet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsMap extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    public GoogleMap googleMap;
    /**
     * selectedBranch holds "new" until the first spinner selection. phoneNumbers stays null until
     * a branch is selected.
     */
    public String fetchUrl = ApiEndpoints.locateUsUrl, selectedBranch = "new", phoneNumbers[];
    /**
     * All these maps are keyed by centre_name. A duplicate name overwrites the earlier entries in
     * the maps, but the name is still added to branchNames twice.
     */
    public HashMap<String, String> latitudes;
    public HashMap<String, String> longitudes;
    public HashMap<String, String> zoomLevels;
    public HashMap<String, String> emailsFirst;
    public HashMap<String, String> emailsSecond;
    public HashMap<String, String> phones;
    public HashMap<String, String> addresses;
    public HashMap<String, String> cities;
    public HashMap<String, String> placeIds;
    /**
     * 0 until setupBranchSpinner runs. At 1, onMapReady reads the spinner selection and the maps
     * instead of using the default position.
     */
    public int spinnerReady = 0;
    public ArrayList<String> branchNames;
    public Spinner branchSpinner;
    public ArrayAdapter<String> branchAdapter;
    public JSONArray results = null;
    public TextView completeAddress, emailFirst, emailSecond, locationName;
    public FloatingActionButton callFab;
    public BottomSheetBehavior bottomSheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_contact_details);
        branchSpinner = findViewById(R.id.branch_edit);

        completeAddress = findViewById(R.id.map_complete_address);
        emailFirst = findViewById(R.id.map_email_first);
        emailSecond = findViewById(R.id.map_email_second);
        callFab = findViewById(R.id.fab_call);
        locationName = findViewById(R.id.txt_loc_name);
        bottomSheet = BottomSheetBehavior.from((MaterialCardView) findViewById(R.id.bottom_sheet));
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The arrow on the location name points down only while the sheet is expanded, and up in
        // every other state.
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                locationName.setCompoundDrawablesWithIntrinsicBounds(BottomSheetBehavior.STATE_EXPANDED == newState ?
                        getDrawable(R.drawable.arrow_down) : getDrawable(R.drawable.v_arrow_up), null, null, null);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar_contact_us_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUsMap.this.onBackPressed();
            }
        });

        getSupportActionBar().setTitle("Locate Us");
        spinnerReady = 0;
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_new);
        // The map callback and the branch fetch can finish in either order. The null check in
        // onMapReady lets a selection that arrives before the map is ready return early, and the
        // later map callback then uses the selection.
        mapFragment.getMapAsync(ContactUsMap.this);

        LocationFetchTask task = new LocationFetchTask(ContactUsMap.this);
        task.execute(fetchUrl);

        // Ask for the location permission if it is not granted yet
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        locationName.setOnClickListener(this);
        callFab.setOnClickListener(this);
        emailFirst.setOnClickListener(this);
        emailSecond.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Granted
                } else {
                    //Denied
                }
                return;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map)
    {
        // Guards calls made from the spinner listener while googleMap has not been assigned yet.
        if (map == null) return;
        if( spinnerReady == 1 ) {

            // This local shadows the selectedBranch field. The name must have entries in all three
            // maps, with numeric text, or parsing throws. parseBranches stores "16" as every zoom
            // level, so a selected branch is always shown at zoom 16.
            String selectedBranch = branchSpinner.getSelectedItem().toString();
            googleMap = map;
            LatLng selectedBranchLatLng = new LatLng(
                    Double.parseDouble(latitudes.get(selectedBranch)),
                    Double.parseDouble(longitudes.get(selectedBranch))
            );
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(selectedBranchLatLng).title(selectedBranch)).showInfoWindow();
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(selectedBranchLatLng));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(Float.parseFloat(zoomLevels.get(selectedBranch))));

        } else{

            googleMap = map;

            // Fixed default position, used only while spinnerReady is 0.
            LatLng center = new LatLng(28.6439575, 77.188162);

            googleMap.clear();                                                          // For clearing previous markers

            googleMap.addMarker(new MarkerOptions()              // Default marker before any branch is selected
                    .position(center)
                    .title("Karol Bagh")).showInfoWindow();

            googleMap.moveCamera(CameraUpdateFactory.newLatLng(center));        // Center camera over marker
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(9f));            //Set map zoom level
        }
        // Applied after either branch. GoogleMap padding is given in pixels.
        googleMap.setPadding( 0, 0, 0, 60 );
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Creates the branch spinner for the location center selection
     */
    public void setupBranchSpinner() {

        // The adapter lists branchNames in response order, so selection 0 is the first branch in
        // the response.
        branchAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, branchNames);
        branchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        branchSpinner.setAdapter(branchAdapter);
        branchSpinner.setSelection(0);
        // Set before the listener is attached, so any onMapReady call that follows a selection
        // already uses the branch data.
        spinnerReady=1;
        branchSpinner.setOnItemSelectedListener(new NoticeSpinnerSelectionListener());
    }

    /**
     * Parses the response string and populates the branch details from it.
     *
     * @param result - The response string.
     */
    public static void parseBranches( ContactUsMap fragment, String result ) {
        // An empty response is skipped entirely, and the maps keep their previous values (null the
        // first time). A null result would throw here.
        if(!result.equals("")) {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                // If the JSON is invalid, results keeps its earlier value. The first time that is
                // null, so the loop throws, the outer catch prints it, and the spinner is never
                // built.
                fragment.results = jsonObject.getJSONArray("result");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Fresh maps are created on every call, so earlier branch data is discarded.
            fragment.placeIds = new HashMap<>();
            fragment.zoomLevels = new HashMap<>();
            fragment.addresses = new HashMap<>();
            fragment.branchNames = new ArrayList<>();
            fragment.phones = new HashMap<>();
            fragment.emailsFirst = new HashMap<>();
            fragment.emailsSecond = new HashMap<>();
            fragment.cities = new HashMap<>();
            fragment.latitudes = new HashMap<>();
            fragment.longitudes = new HashMap<>();
            try {
                for ( int i = 0; i < fragment.results.length(); i++ ) {
                    JSONObject values = fragment.results.getJSONObject(i);
                    // getString throws for any missing key. The catch then abandons the remaining
                    // branches and the spinner setup.
                    String completeAddress = values.getString("address");
                    // Replaces every occurrence of this fixed character sequence with a hyphen.
                    completeAddress = completeAddress.replaceAll("xe2x80x93" , "-");
                    String branchName = values.getString("centre_name");
                    String branchPhone = values.getString("mobile");
                    String firstEmail = values.getString("email1");
                    String secondEmail = values.getString("email2");
                    String city = values.getString("city");
                    // zoom_level must be present, but its value is not stored.
                    values.getString("zoom_level");
                    String placeID = values.getString("PlaceID");
                    String longitude = values.getString("longitude");
                    String latitude = values.getString("latitude");
                    fragment.longitudes.put(branchName, "" + longitude);
                    fragment.latitudes.put(branchName, "" + latitude);
                    fragment.placeIds.put(branchName, placeID);
                    fragment.zoomLevels.put(branchName, "16");
                    fragment.addresses.put(branchName, completeAddress);
                    fragment.emailsFirst.put(branchName, firstEmail);
                    fragment.emailsSecond.put(branchName, secondEmail);
                    fragment.phones.put(branchName, branchPhone);
                    fragment.branchNames.add(branchName);
                    fragment.cities.put(branchName, city);
                }
                // Reached only when every entry in the response parsed without error.
                fragment.setupBranchSpinner();

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Listener for a branch being selected from the spinner
     */
    private class NoticeSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long viewId) {

            // Updates the field, which onMapReady reads back through the spinner.
            selectedBranch = parent.getItemAtPosition(position).toString();
            String phone = phones.get(selectedBranch);
            if(null != phone)
            {
                // Phones are split on commas without trimming. For example, "111, 222" gives "111"
                // and " 222". A blank value gives an empty array, which onClick treats as having
                // no contact.
                phoneNumbers = phone.trim().isEmpty() ? new String[0] : phone.split(",");
            }
            locationName.setText(selectedBranch);
            completeAddress.setText(addresses.get(selectedBranch));
            emailFirst.setText(emailsFirst.get(selectedBranch));
            // The branch must have an emailsSecond entry, or this call throws. A blank second
            // email clears the view.
            if(!(emailsSecond.get(selectedBranch).trim().isEmpty()))
                emailSecond.setText(emailsSecond.get(selectedBranch));
            else
                emailSecond.setText("");

            if( ( (placeIds.get(selectedBranch).equals("")) || (placeIds.get(selectedBranch).equals("0")) ) ) {
                // Redraws the map for the new selection. This is a no-op while googleMap is still
                // null.
                onMapReady(googleMap);
            } else {
                onMapReady(googleMap);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_call:
                // A null array means no branch has been selected yet. Both null and empty show the
                // "no contact" toast.
                if(phoneNumbers == null || phoneNumbers.length == 0){
                    Toast.makeText(ContactUsMap.this, getResources().getString(R.string.no_contact_found),Toast.LENGTH_SHORT).show();
                } else
                {
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("phone",phoneNumbers);
                    bundle.putString("title",getResources().getString(R.string.contact_number));
                    ContactBottomSheet contactBottomSheet = new ContactBottomSheet();
                    contactBottomSheet.setArguments(bundle);
                    contactBottomSheet.show(getSupportFragmentManager(),"Call Dialog");
                }
                break;
            case R.id.map_email_first:
                Intent emailFirstIntent = new Intent(Intent.ACTION_SEND);
                emailFirstIntent.setType("text/html");
                // The recipient is whatever text the view shows. The "" + converts its
                // CharSequence into a String.
                emailFirstIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""+emailFirst.getText()});
                emailFirstIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailFirstIntent, "Send Email"));
                break;
            case R.id.map_email_second:
                Intent emailSecondIntent = new Intent(Intent.ACTION_SEND);
                emailSecondIntent.setType("text/html");
                emailSecondIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""+emailSecond.getText()});
                emailSecondIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailSecondIntent, "Send Email"));
                break;
            case R.id.txt_loc_name:
                // Tapping the branch name toggles between expanded and collapsed. Dragging,
                // settling or hidden states are left unchanged.
                if(BottomSheetBehavior.STATE_EXPANDED == bottomSheet.getState())
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                else if(BottomSheetBehavior.STATE_COLLAPSED == bottomSheet.getState())
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
