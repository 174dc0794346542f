/*
 * Shows the user's course cart, read from the local DatabaseHelper under the logged-in uid or
 * under "0" for a guest. When the cart is not empty, CartSyncTask posts the cart summaries to the
 * server, and its result array goes to processPackages. processPackages refreshes package fees and
 * deletes inactive packages, then calls populateCart, which rebuilds the ordered id list, the
 * free-item map and the total, and binds CartAdapter. The enroll button either calls
 * proceedToPayment directly or first opens LoginActivity with request code 5. In that case
 * onActivityResult moves the rows to the real uid and then pays.
 */
package com.garritia.selmetro.app.activity.courses;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.courses.DismissDialogListener;
import app.courses2.CartAdapter;
import app.preferences.NotificationType;
import app.storage.LoginPreferences;
import app.ui.compose.NetworkClient;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.PaymentWebviewActivity;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;

public class CartOfCourses extends AppCompatActivity {

    public LoadingDialog progressDialog;
    public RecyclerView cartRecyclerView;
    public Button enrollButton, totalAmountButton, addCourseButton;
    public JSONArray packages = null;
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
    public ArrayList<JSONObject> cartList;
    /**
     * Static, so every instance of this activity shares it. populateCart resets and recomputes it,
     * removeFee lowers it, and proceedToPayment sends it as total_fees.
     */
    public static int total_fee;
    public DatabaseHelper cartHelper;
    public String userId, userEmail;
    /**
     * Ordered ids shown by CartAdapter: each package id followed by its children, then standalone
     * courses. Rebuilt by each populateCart.
     */
    public static ArrayList<String> courseIdArray;
    /**
     * Maps child id to its ",,"-joined detail string. Static and handed to CartAdapter.
     */
    public static HashMap<String, String> courseDetails;
    /**
     * Child ids of rows whose value is "Free", which are left out of the total. It stays null
     * until populateCart first runs.
     */
    public HashMap<String, String> freeDataList;
    /**
     * Parent id mapped to the child ids of paid rows. The key "none" holds the courses that belong
     * to no package.
     */
    public HashMap<String, ArrayList<String>> packagesGroup;
    public ArrayList<String> childIdList;
    public RelativeLayout rl_view_cart_empty;
    public LinearLayout ll_view_cart;
    public FrameLayout fl_view_cart;
    /**
     * Collects the names of inactive packages removed by processPackages, comma-separated. Nothing
     * in this class resets it, so names from earlier syncs stay in later toasts.
     */
    public StringBuilder stringBuilder = new StringBuilder("");

    /**
     * Subtracts one item's fee from the shared total and relabels the total button, for example
     * 1500 minus "500" shows "₹ 1000". A fee that is not an integer throws NumberFormatException,
     * which is not caught here.
     */
    public final void removeFee(String fees) {
        total_fee = total_fee - Integer.parseInt(fees);
        totalAmountButton.setText(new StringBuilder("\u20b9 ")
                                             .append(total_fee)
                                             .toString());
    }

    public final void populateCart() {
        try {
            cartList = cartHelper.getCartDetails(userId);
            Objects.toString(cartList);
            // Only switches the views; the method goes on and binds an empty adapter with a total
            // of zero.
            if (cartList.size() == 0)
                showEmptyState();
            total_fee = 0;
            courseDetails = new HashMap<>();
            courseIdArray = new ArrayList<>();
            freeDataList = new HashMap<>();
            packagesGroup = new HashMap<>();
            for (int i = 0; i < cartList.size(); i++) {
                String courseId = cartList.get(i)
                                          .getString("child_id");
                String courseName = cartList.get(i)
                                            .getString("course_name");
                String fees = cartList.get(i)
                                      .getString("fee");
                String flexibilty = cartList.get(i)
                                            .getString("flexibilty");
                String language = cartList.get(i)
                                          .getString("language");
                String mode = cartList.get(i)
                                      .getString("mode");
                String parentId = cartList.get(i)
                                          .getString("parent_id");
                String startDate = cartList.get(i)
                                           .getString("start_date");
                String type = cartList.get(i)
                                      .getString("type");
                String units = cartList.get(i)
                                       .getString("units");
                String value = cartList.get(i)
                                       .getString("value");
                // Nine fields are joined with ",," in a fixed order: parent, name, fee, start
                // date, language, flexibilty, mode, type, units. Any code that splits this string
                // must use the same order.
                courseDetails.put(courseId, parentId + ",," + courseName + ",," + fees + ",," + startDate + ",," + language + ",," + flexibilty + ",," + mode + ",," + type + ",," + units);

                if (value.equals("Free"))
                    freeDataList.put(courseId, parentId + ",," + courseName + ",," + fees + ",," + startDate + ",," + language + ",," + flexibilty + ",," + mode + ",," + type + ",," + units);

                // Only paid rows add to the total and to packagesGroup. For example, paid fees
                // "1000" and "500" plus one free row give total_fee 1500.
                if (!value.equals("Free")) {
                    total_fee = total_fee + Integer.parseInt(fees);

                    if (packagesGroup.containsKey(parentId)) {
                        childIdList = packagesGroup.get(parentId);

                        // A child id listed twice under the same parent is kept only once.
                        if (!childIdList.contains(courseId)) {
                            childIdList.add(courseId);
                            packagesGroup.put(parentId, childIdList);
                        }
                    } else {
                        childIdList = new ArrayList<String>();
                        childIdList.add(courseId);
                        packagesGroup.put(parentId, childIdList);
                    }
                }

            }

            Objects.toString(packagesGroup);
            // Package keys are copied in HashMap iteration order, so packages appear in map order
            // rather than cart order.
            String[] packages = new String[packagesGroup.size()];
            int i = 0;
            Iterator<Map.Entry<String, ArrayList<String>>> iterator = packagesGroup.entrySet()
                                          .iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, ArrayList<String>> entry = iterator.next();
                packages[i++] = entry.getKey();
            }

            // First add packages and followed by the child course of each package.
            for (int j = 0; j < packages.length; j++) {
                // For groups {P1:[c1,c2], none:[c3]}, the loop puts [P1, c1, c2] here and the next
                // block appends c3. The package id itself becomes an entry ahead of its children.
                if (!packages[j].equals("none")) {
                    courseIdArray.add(packages[j]);
                    Objects.toString(courseIdArray);
                    courseIdArray.addAll(packagesGroup.get(packages[j]));
                }
            }

            // Then add standalone courses without packages to be added to the list
            if (packagesGroup.containsKey("none")) {
                ArrayList<String> standaloneCourses = packagesGroup.get("none");
                for (i = 0; i < standaloneCourses.size(); i++) {
                    // Skips standalone ids that were already listed under a package.
                    if (!courseIdArray.contains(standaloneCourses.get(i)))
                        courseIdArray.add(standaloneCourses.get(i));
                }
            }

            Objects.toString(courseIdArray);
            totalAmountButton.setText("\u20b9 " + total_fee);
            CartAdapter cartAdapter = new CartAdapter(CartOfCourses.this, courseIdArray, courseDetails, userId);
            cartRecyclerView.setAdapter(cartAdapter);

            // Taken together, these two checks show the removal toast whenever any package name
            // was collected.
            if (stringBuilder.length() > 1)
                Toast.makeText(CartOfCourses.this, "Removed package : " + stringBuilder + " ", Toast.LENGTH_LONG)
                     .show();

            if (stringBuilder.length() == 1)
                Toast.makeText(CartOfCourses.this, "Removed package : " + stringBuilder + " ", Toast.LENGTH_LONG)
                     .show();


        } catch (
                Exception e) {

            e.printStackTrace();
        }

    }


    public final void proceedToPayment() {
        try {
            Calendar calendar = Calendar.getInstance();
            // The request time is formatted in GMT+05:30 using the "yyyy.MM.dd_HH:mm:ss" pattern
            // set on the field.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
            String requestTimeGst = simpleDateFormat.format(calendar.getTime());

            ArrayList<JSONObject> cartList = new ArrayList<>();
            // Only paid cart items are sent, while total_fee comes from the last populateCart or
            // removeFee.
            cartList = cartHelper.getPaidCartItems(userId);

            HashMap<String, String> params = new HashMap<>();
            params.put("arraylist_cart_list", cartList.toString());
            params.put("total_fees", String.valueOf(total_fee));
            params.put("mid", userId);
            params.put("email", userEmail);
            params.put("request_time_gst", requestTimeGst);
            params.put("device_id", ApiEndpoints.userToken);
            HashMap<String, String> hashMap = DatabaseHelper.getUser();
            params.put("session_id", hashMap.get("session_id"));
            Objects.toString(params);
            JSONObject jsonObject = new JSONObject();

            // Keys containing "arraylist" are parsed back into a JSONArray, so the cart is nested
            // as JSON rather than sent as a string. This relies on the list's toString producing
            // "[{...}, {...}]".
            for (String string : params.keySet()) {
                if (string.contains("arraylist"))
                    jsonObject.put(string, new JSONArray(params.get(string)));
                else
                    jsonObject.put(string, String.valueOf(params.get(string)));
            }
            String jsonString = jsonObject.toString();
            jsonString.getClass();
            Intent intent = new Intent(CartOfCourses.this, PaymentWebviewActivity.class);
            // PaymentWebviewActivity receives the whole request as one JSON string under
            // "customhttp".
            intent.putExtra("customhttp", jsonString);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the server's result array. For each entry it writes the server fee to the local cart
     * and removes packages marked inactive.
     */
    public final void processPackages() {
        ArrayList<String> childIdList = new ArrayList<String>();
        try {

            for (int i = 0; i < packages.length(); i++) {
                JSONObject object = packages.getJSONObject(i);
                // Entries without package_id are identified by their secondary_package value
                // instead.
                String package_id = object.optString("package_id", null);
                String active = object.getString("active");
                String package_price = object.getString("fee");

                if (package_id == null) {
                    package_id = object.getString("secondary_package");
                    object.getString("primary_package");
                }

                // The fee is updated before the active check, so even packages that are about to
                // be deleted get the update.
                cartHelper.updateCartFee(package_price, package_id);

                if (active.equals("false")) {
                    String course_name = cartHelper.getCourseName(package_id, userId);

                    if (stringBuilder.length() == 0)
                        stringBuilder.append(course_name);
                    else
                        stringBuilder.append(", " + course_name);

                    cartHelper.deleteCartItem(package_id);

                    // Child rows are deleted only for entries that carry package_id, not for
                    // secondary_package entries.
                    if (object.optString("package_id", null) != null) {
                        childIdList = cartHelper.getChildIds(package_id, userId);

                        childIdList.size();

                        for (int j = 0; j < childIdList.size(); j++) {
                            String s = childIdList.get(j);
                            cartHelper.deleteCartItem(childIdList.get(j));
                        }

                    }
                }
            }
            populateCart();
        } catch (Exception e) {

            e.printStackTrace();
            // populateCart runs on both success and failure, so the list always reflects whatever
            // deletions took place before an error.
            populateCart();

        }
    }

    /**
     * Hides the list and total areas and shows the empty-cart layout.
     */
    public final void showEmptyState() {
        fl_view_cart.setVisibility(View.INVISIBLE);
        ll_view_cart.setVisibility(View.INVISIBLE);
        rl_view_cart_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the cart sync. A blocking "Updating Cart" dialog shows while summaries are posted off
     * the main thread, and the reply drives processPackages.
     */
    public final class CartSyncTask extends AsyncTask<String, String, String> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.ProgressDialogBuilder dialogBuilder = new LoadingDialog.ProgressDialogBuilder(CartOfCourses.this);
            dialogBuilder.cancelable = false;
            dialogBuilder.canceledOnTouchOutside = false;
            dialogBuilder.message = "Updating Cart";
            dialogBuilder.prepare();
            progressDialog               = dialogBuilder.build();
        }

        @Override
        public final String doInBackground(String... params) {
            // Stays "" if the request throws. onPostExecute then fails to parse "" and only logs
            // the JSONException.
            String result = "";
            try {
                ArrayList<JSONObject> cartList = new ArrayList<>();
                cartList = cartHelper.getCartSummaries(userId);
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("arraylist_cart_list", cartList.toString());
                Objects.toString(params2);
                result = NetworkClient.sendRequest(ApiEndpoints.cartUpdateUrl, params2, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public final void onPostExecute(String result) {
            String str = result;

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // A null result, "exception" or "badresponse" counts as a network failure and shows
            // only a toast.
            if (str == null || str.equalsIgnoreCase("exception") || str.equalsIgnoreCase("badresponse")) {
                Toast.makeText(CartOfCourses.this, R.string.no_internet_connection, Toast.LENGTH_SHORT)
                     .show();
                return;
            }
            try {
                JSONObject response = new JSONObject(str);
                packages = response.getJSONArray("result");

                // An empty result shows a generic error and the empty state without calling
                // populateCart. In that case freeDataList stays null.
                if (packages.length() != 0)
                    processPackages();
                else {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(CartOfCourses.this);
                    alertBuilder.setMessage(getResources().getString(R.string.generic_error))
                        .setNegativeButton(android.R.string.ok, new DismissDialogListener())
                        .show();
                    showEmptyState();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_courses);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all_cart_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CartOfCourses.this.onBackPressed();
            }
        });
        getSupportActionBar().setTitle("Course Cart");
        cartRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_cart_courses);
        enrollButton = (Button) findViewById(R.id.enroll_button_cart);
        totalAmountButton = (Button) findViewById(R.id.button_total_amount_cart);
        rl_view_cart_empty = (RelativeLayout) findViewById(R.id.rl_cart);
        ll_view_cart = (LinearLayout) findViewById(R.id.ll_cart);
        fl_view_cart = (FrameLayout) findViewById(R.id.fl_cart);
        addCourseButton = (Button) findViewById(R.id.button_cart_add);
        cartHelper = DatabaseHelper.getInstance(this);

        // Guests use uid "0", so their cart rows are stored under that id until login reassigns
        // them.
        if (LoginPreferences.getInstance(this)
                            .isLoggedIn()) {
            HashMap<String, String> hashMap = DatabaseHelper.getUser();
            userId = hashMap.get("uid");
            userEmail = hashMap.get("email");
        } else
            userId = "0";
        // The sync task starts only when local rows exist. Otherwise the empty state is shown
        // directly.
        if (cartHelper.getCartDetails(userId)
                      .size() == 0)
            showEmptyState();
        else {
            getApplicationContext();
            new CartSyncTask().execute();
        }

        enrollButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // Re-reads the cart so items removed since the last load are counted.
                        cartList = cartHelper.getCartDetails(userId);
                        if (cartList.size() == 0) {
                            Toast.makeText(CartOfCourses.this, "Please add a course", Toast.LENGTH_SHORT)
                                 .show();
                            return;
                        }
                        if (LoginPreferences.getInstance(CartOfCourses.this)
                                            .isLoggedIn()) {
                            proceedToPayment();
                        } else {
                            // Request code 5 is the value onActivityResult checks to continue to
                            // payment after login.
                            startActivityForResult(new Intent(CartOfCourses.this, LoginActivity.class), 5);
                        }
                    }
                });
        addCourseButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // FLAG_ACTIVITY_CLEAR_TOP and the TYPE_ALL_COURSES type/extra send the
                        // user back to the home screen's all-courses view.
                        Intent goToHome = new Intent(CartOfCourses.this, HomeScreen.class);
                        goToHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        goToHome.putExtra("type", NotificationType.TYPE_ALL_COURSES.toString());
                        goToHome.setType(NotificationType.TYPE_ALL_COURSES.toString());
                        startActivity(goToHome);
                    }
                });
    }

    @Override
    public final void onResume() {
        super.onResume();

        // When the shared offlineMode flag is set, the activity restarts itself with its own
        // intent and clears the flag.
        if (ApiEndpoints.offlineMode) {
            finish();
            startActivity(getIntent());
            ApiEndpoints.offlineMode = false;
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login, moves free items and the listed course ids from the guest uid to the real
        // uid, then pays. freeDataList and courseIdArray are created only in populateCart, so this
        // path runs it first when no cart load has happened.
        if (requestCode == 5
            && LoginPreferences.getInstance(this)
                               .isLoggedIn()) {
            if (freeDataList == null)
                populateCart();
            // The uid switches to the logged-in user only after populateCart has already read the
            // rows under the old id.
            userId = (String) DatabaseHelper.getUser()
                                            .get("uid");
            int load = freeDataList.size();
            String[] courseIdList = new String[load];
            int i = 0;
            Iterator<Map.Entry<String, String>> iterator = freeDataList.entrySet()
                                                                   .iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                courseIdList[i++] = entry.getKey();
            }

            for (int k = 0; k < load; k++) {
                cartHelper.updateCartMid(courseIdList[k], userId);
            }

            // courseIdArray holds package ids as well as child ids, so package rows are reassigned
            // too.
            for (int j = 0; j < courseIdArray.size(); j++) {
                cartHelper.updateCartMid(courseIdArray.get(j), userId);
            }

            proceedToPayment();
        }
    }
}
