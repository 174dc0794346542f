package com.garritia.selmetro.app.activity.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Screens;
import testsupport.Views;

/**
 * The older monthly radio list, which nothing in the app starts: opened with the month it reads,
 * it lists the server's programmes and filters them by the values they carry.
 */
@RunWith(RobolectricTestRunner.class)
public class AIRMonthlyListActivityTest {
    @After
    public void forget() {
        Screens.forgetSession();
    }

    @Test
    public void theMonthsProgrammesFilterByTheirImportanceAndProgramme() throws Exception {
        AIRMonthlyListActivity list = open("January 2026");
        Screens.waitFor(() -> programmes(list).getAdapter() != null);
        assertEquals(3, programmes(list).getAdapter().getCount());
        // Importance highest first, then the programmes in the order met; the two languages give a choice.
        JSONObject offered = list.filterDataJson.getJSONObject("FilterData");
        assertEquals("[\"High\",\"Medium\",\"Low\"]", offered.getJSONArray("Importance").toString());
        assertEquals("[\"Spotlight\",\"Discussion\"]", offered.getJSONArray("Program Type").toString());
        assertEquals("[\"English\",\"Hindi\"]", offered.getJSONArray("Language").toString());

        Toolbar bar = list.findViewById(R.id.toolbar);
        assertTrue(bar.findViewById(R.id.image_view).isShown());
        bar.findViewById(R.id.image_view).performClick();
        ShadowActivity.IntentForResult asked = Screens.startedForResult(list, FilterActivity.class);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, asked.intent).setup().get();
        ((CheckBox) Views.withText(filter.filterLayout, "Spotlight")).setChecked(true);
        filter.findViewById(R.id.button).performClick();
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, programmes(list).getAdapter().getCount());
        assertEquals(View.VISIBLE, list.filterContainer.getVisibility());
    }

    @Test
    public void aValueOfTwoCategoriesCheckedThenUncheckedFiltersNothing() {
        String offered = "{\"FilterData\":{\"Language\":[\"English\",\"Hindi\"],\"Program Type\":[\"Hindi\",\"Spotlight\"]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("json_object", offered).putExtra("callback_result", new java.util.HashMap<String, java.util.ArrayList<String>>());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        CheckBox hindi = (CheckBox) Views.withText(filter.filterLayout, "Hindi");
        hindi.setChecked(true);
        hindi.setChecked(false);
        assertEquals(java.util.Collections.emptyMap(), filter.selectedFilters);
    }

    @Test
    public void aMonthWithoutProgrammesSaysSo() throws Exception {
        AIRMonthlyListActivity list = open("March 2026");
        Screens.waitFor(() -> Views.withText(list.findViewById(android.R.id.content), "No Air Available for March 2026") != null);
        assertEquals(null, programmes(list).getAdapter());
    }

    /** The screen on a device that has been to home once (its session keys agreed with the server). */
    private static AIRMonthlyListActivity open(String month) throws InterruptedException {
        Screens.launchToHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIRMonthlyListActivity.class).putExtra("monthAirNews", month);
        return Robolectric.buildActivity(AIRMonthlyListActivity.class, intent).setup().get();
    }

    private static ListView programmes(AIRMonthlyListActivity list) {
        return list.findViewById(R.id.AirNewsMonthlyList);
    }
}
