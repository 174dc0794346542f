package com.garritia.selmetro.app.activity.courses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.PaymentWebviewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api2.DatabaseHelper;
import stubserver.Store;
import testsupport.Catalogue;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * The cart after an enrolment: synced with the server's catalogue (a new price is taken, a package
 * closed since is removed), a line removed by hand, and the payment screen handed the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class CartOfCoursesTest {
    private JsonObject catalogue;

    @After
    public void restore() {
        if (catalogue != null) {
            TestServer.get().store().courses = catalogue;
        }
        DatabaseHelper.db.delete("cart", null, null);
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    private static JsonObject pkg(Store store, String id) {
        for (JsonElement e : store.courses.getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("package_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void cartFollowsTheServerThenGoesToPayment() throws Exception {
        Store store = TestServer.get().store();
        catalogue = store.courses.deepCopy();
        Store.User user = TestServer.user("imran.cart@example.com", "imran-pass");
        user.mobile = "9800001111";
        user.mobileVerified = true;
        Intent open = Catalogue.enrolled(user.email, "imran-pass");
        // a second package, then the catalogue changes on the server: a new price, and that package closes
        DatabaseHelper.insertCartItem("601", "none", user.memberId, "English", "", "Classroom", "5000", "2025.01.01_10:00:00",
                "Mock Interview Programme", "2025-11-15", "interview", "3", "PARENT", "1");
        pkg(store, "503").getAsJsonArray("attributes").get(0).getAsJsonObject().addProperty("fee", 55000);
        pkg(store, "601").addProperty("openforreg", "0");

        CartOfCourses cart = Robolectric.buildActivity(CartOfCourses.class, open).setup().get();
        Screens.waitFor(() -> cart.cartRecyclerView.getAdapter() != null);
        assertEquals("Removed package : Mock Interview Programme ", ShadowToast.getTextOfLatestToast());
        assertEquals("\u20b9 55000", cart.totalAmountButton.getText().toString());
        assertEquals(1, cart.cartRecyclerView.getAdapter().getItemCount());
        View line = Catalogue.row(cart.cartRecyclerView, 0).itemView;
        assertEquals("Foundation Course", ((TextView) line.findViewById(R.id.course_name_cart)).getText().toString());
        assertEquals("\u20b9 55000", ((TextView) line.findViewById(R.id.fees_course_cart)).getText().toString());

        cart.enrollButton.performClick();
        Intent pay = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaymentWebviewActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject order = new JSONObject(pay.getStringExtra("customhttp"));
        assertEquals("55000", order.getString("total_fees"));
        assertEquals(user.memberId, order.getString("mid"));
        assertEquals("503", order.getJSONArray("arraylist_cart_list").getJSONObject(0).getString("pid"));

        // removing the last line empties the cart
        line.findViewById(R.id.popup_item_cart).performClick();
        assertEquals("\u20b9 0", cart.totalAmountButton.getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_cart).getVisibility());
        assertEquals(0, DatabaseHelper.getCartDetails(user.memberId).size());
    }
}
