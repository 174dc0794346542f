package com.garritia.selmetro.app.activity.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.api2.DatabaseHelper;
import stubserver.Store;
import testsupport.Catalogue;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * A classroom package from the catalogue: its options, add-ons and free packages from the server;
 * the price follows the options chosen; enrolling puts the chosen packages in the member's cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteCourseDetailTest {
    private JsonObject catalogue;

    @After
    public void signOut() {
        if (catalogue != null) {
            TestServer.get().store().courses = catalogue;
        }
        DatabaseHelper.db.delete("cart", null, null);
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void optionsPriceTheEnrolmentThatFillsTheCart() throws Exception {
        Store.User user = TestServer.user("farah.enrol@example.com", "farah-pass");
        user.mobile = "9899990000";
        user.mobileVerified = true;
        Screens.waitFor(Screens.signInOnLoginScreen(user.email, "farah-pass")::isFinishing);
        CompleteCourseDetail detail = Robolectric.buildActivity(CompleteCourseDetail.class, Catalogue.classroomPackage()).setup().get();
        Screens.waitFor(() -> detail.hasAttributes);
        assertEquals("Foundation Course", detail.packageNameText.getText().toString());
        assertEquals("01 July 2025", detail.startDateValue.getText().toString());
        assertEquals(View.GONE, detail.closeButton.getVisibility());
        // the first option is chosen: English, in the classroom
        assertTrue(detail.englishRadio.isChecked() && detail.classroomRadio.isChecked());
        assertEquals("\u20B9 60000", CompleteCourseDetail.priceButton.getText().toString());

        RecyclerView free = detail.findViewById(R.id.recycler_view_free_courses);
        assertEquals("GS Printed Notes", ((TextView) Catalogue.row(free, 0).itemView.findViewById(R.id.add_on_package_name)).getText().toString());
        RecyclerView addOns = detail.findViewById(R.id.recycler_view_addon_courses);
        View mains = Catalogue.row(addOns, 0).itemView;
        assertEquals("Mains Answer Writing", ((TextView) mains.findViewById(R.id.add_on_package_name)).getText().toString());

        // online costs less; the add-on's English, limited option adds its price
        detail.onlineRadio.performClick();
        assertEquals("\u20B9 45000", CompleteCourseDetail.priceButton.getText().toString());
        ((RadioButton) mains.findViewById(R.id.register_course_radio_english_new)).performClick();
        ((RadioButton) mains.findViewById(R.id.limited_item_addd)).performClick();
        assertEquals("\u20B9 57000", CompleteCourseDetail.priceButton.getText().toString());

        // a second touch on the chosen mode clears it: no main package, no enrolment
        touch(detail.onlineRadio);
        assertEquals("\u20B9 12000", CompleteCourseDetail.priceButton.getText().toString());
        CompleteCourseDetail.enrolButton.performClick();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have to Select Main Package to Enroll", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, DatabaseHelper.getCartDetails(user.memberId).size());

        detail.onlineRadio.performClick();
        CompleteCourseDetail.enrolButton.performClick();
        Intent cart = shadowOf(detail).getNextStartedActivity();
        assertEquals(CartOfCourses.class.getName(), cart.getComponent().getClassName());
        ArrayList<org.json.JSONObject> rows = DatabaseHelper.getCartDetails(user.memberId);
        assertEquals(2, rows.size());
        for (org.json.JSONObject row : rows) {
            if (row.getString("child_id").equals("503")) {
                assertEquals("none", row.getString("parent_id"));
                assertEquals("45000", row.getString("fee"));
                assertEquals("Online", row.getString("mode"));
            } else {
                assertEquals("502", row.getString("child_id"));
                assertEquals("503", row.getString("parent_id"));
                assertEquals("12000", row.getString("fee"));
                assertEquals("Limited", row.getString("flexibilty"));
            }
        }
    }

    @Test
    public void aPackageWithABlankIsNewStillLandsInTheCart() throws Exception {
        Store store = TestServer.get().store();
        catalogue = store.courses.deepCopy();
        for (JsonElement e : store.courses.getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("package_id").getAsString().equals("503")) {
                e.getAsJsonObject().addProperty("is_new", "");
            }
        }
        Store.User user = TestServer.user("noor.enrol@example.com", "noor-pass");
        user.mobile = "9899991111";
        user.mobileVerified = true;
        Intent cart = Catalogue.enrolled(user.email, "noor-pass");
        assertEquals(CartOfCourses.class.getName(), cart.getComponent().getClassName());
        ArrayList<org.json.JSONObject> rows = DatabaseHelper.getCartDetails(user.memberId);
        assertEquals(1, rows.size());
        assertEquals("503", rows.get(0).getString("child_id"));
        assertEquals("none", rows.get(0).getString("parent_id"));
    }

    @Test
    public void aPackageWithTwoAddOnsShowsItsOptionsAndPriceWithTheAddOnsSorted() throws Exception {
        Store store = TestServer.get().store();
        catalogue = store.courses.deepCopy();
        for (JsonElement e : store.courses.getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("package_id").getAsString().equals("503")) {
                // the prelims series listed before the mains add-on
                JsonArray addOns = new JsonArray();
                addOns.add("501");
                addOns.add("502");
                e.getAsJsonObject().add("paid_packages", addOns);
            }
        }
        CompleteCourseDetail detail = Robolectric.buildActivity(CompleteCourseDetail.class, Catalogue.classroomPackage()).setup().get();
        Screens.waitFor(() -> detail.hasAttributes);
        assertTrue(detail.englishRadio.isChecked() && detail.classroomRadio.isChecked());
        assertEquals("\u20B9 60000", CompleteCourseDetail.priceButton.getText().toString());
        RecyclerView addOns = detail.findViewById(R.id.recycler_view_addon_courses);
        assertEquals("Mains Answer Writing", ((TextView) Catalogue.row(addOns, 0).itemView.findViewById(R.id.add_on_package_name)).getText().toString());
        assertEquals("Prelims Test Series", ((TextView) Catalogue.row(addOns, 1).itemView.findViewById(R.id.add_on_package_name)).getText().toString());
    }

    @Test
    public void anAddOnChosenUnlimitedStaysUnlimitedWhenItsRowIsBoundAgain() throws Exception {
        CompleteCourseDetail detail = Robolectric.buildActivity(CompleteCourseDetail.class, Catalogue.classroomPackage()).setup().get();
        Screens.waitFor(() -> detail.hasAttributes);
        RecyclerView addOns = detail.findViewById(R.id.recycler_view_addon_courses);
        View mains = Catalogue.row(addOns, 0).itemView;
        ((RadioButton) mains.findViewById(R.id.register_course_radio_english_new)).performClick();
        ((RadioButton) mains.findViewById(R.id.unlimited_item_addd)).performClick();
        assertEquals("\u20B9 75000", CompleteCourseDetail.priceButton.getText().toString());

        // the row is bound again, as when it scrolls back into view
        addOns.getAdapter().notifyItemChanged(0);
        mains = Catalogue.row(addOns, 0).itemView;
        assertTrue(((RadioButton) mains.findViewById(R.id.unlimited_item_addd)).isChecked());
        assertEquals("\u20B9 75000", CompleteCourseDetail.priceButton.getText().toString());
    }

    @Test
    public void aPrelimsPackageShowsItsDetailAndPrice() throws Exception {
        YearWiseCourses years = Robolectric.buildActivity(YearWiseCourses.class, Catalogue.subject(Catalogue.open(), 2, 0)).setup().get();
        years.tabHost.setCurrentTabByTag(years.years.get(0));
        RecyclerView packages = Catalogue.row(years.recyclerView, 0).itemView.findViewById(R.id.recycler_view_subject_date);
        Catalogue.row(packages, 0).itemView.findViewById(R.id.ll_complete_card_courses).performClick();
        CompleteCourseDetail detail = Robolectric.buildActivity(CompleteCourseDetail.class, shadowOf(years).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> detail.hasAttributes);
        assertEquals("Prelims Test Series", detail.packageNameText.getText().toString());
        assertEquals("\u20B9 9000", CompleteCourseDetail.priceButton.getText().toString());
    }
}
