package app.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.MiscDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import testsupport.Screens;

/**
 * The value-added list as a card (nothing in the app shows it): opened with the documents of a
 * section in its "list" argument, in a screen whose menu has the filter it adds its action to.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueAddedFilterFragmentTest {

    private static String document(String name, String language, String year) throws Exception {
        return new org.json.JSONObject().put("id", name.length()).put("description", name).put("location", "vam_701.pdf")
                .put("language", language).put("year", year).put("isLiked", "False").put("totalLikes", "1")
                .put("totalCount", "4").put("message", name).put("subject", "Value added material").toString();
    }

    @Test
    public void cardListsTheDocumentsItIsGivenAndOffersTheirLanguagesAndYears() throws Exception {
        ArrayList<String> documents = new ArrayList<>();
        documents.add(document("Ethics case studies", "English", "2025"));
        documents.add(document("Ethics case studies (Hindi)", "Hindi", "2025"));
        android.content.Context context = Screens.launchToHome();
        MiscDetails host = Robolectric.buildActivity(MiscDetails.class,
                new Intent(context, MiscDetails.class).putExtra("title", "Case studies").putExtra("allDetails", documents)).setup().get();
        ValueAddedFilterFragment card = new ValueAddedFilterFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putStringArrayList("list", documents);
        card.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        Screens.idle(2);

        RecyclerView list = card.getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ethics case studies (Hindi)", ((TextView) Screens.row(list, 1).findViewById(R.id.title)).getText().toString());
        assertEquals("{\"Language\":[\"English\",\"Hindi\"]}", card.filterData.getJSONObject("FilterData").toString());
    }
}
