package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.TestServer;

/** The toolbar's call button: the student-care numbers of the server's home feed, each one dialled on tap. */
@RunWith(RobolectricTestRunner.class)
public class ContactBottomSheetTest {

    @Test
    public void callButtonListsStudentCareNumbersAndDialsTheChosenOne() throws Exception {
        HomeScreen home = Screens.laterLaunchHome();
        JsonObject care = TestServer.get().store().home.getAsJsonObject("studentCareContact");
        home.onMenuItemClick(home.toolbar.getMenu().findItem(R.id.call));
        shadowOf(Looper.getMainLooper()).idle();
        ContactBottomSheet sheet = (ContactBottomSheet) home.getSupportFragmentManager().findFragmentByTag("Call Dialog");
        assertEquals(care.get("title").getAsString(), ((TextView) sheet.requireView().findViewById(R.id.title)).getText().toString());
        RecyclerView numbers = sheet.requireView().findViewById(R.id.recycler_contact);
        numbers.measure(0, 0);
        numbers.layout(0, 0, 1000, 1000);
        assertEquals(care.getAsJsonArray("phone").size(), numbers.getChildCount());
        String second = care.getAsJsonArray("phone").get(1).getAsString();
        assertEquals(second, ((TextView) numbers.getChildAt(1).findViewById(R.id.txt_contact)).getText().toString());
        shadowOf(home).getNextStartedActivity();
        numbers.getChildAt(1).findViewById(R.id.contact_tile_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + second, dial.getDataString());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Call Dialog"));
    }
}
