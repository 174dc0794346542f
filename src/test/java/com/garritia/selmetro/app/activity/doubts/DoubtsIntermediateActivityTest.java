package com.garritia.selmetro.app.activity.doubts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/** The doubts hub from the drawer leads to the classroom doubts and to the prelims test doubts. */
@RunWith(RobolectricTestRunner.class)
public class DoubtsIntermediateActivityTest {

    @Test
    public void hubOpensClassroomAndPrelimsDoubts() throws Exception {
        HomeScreen home = Screens.signedInHome();
        Screens.idle(4);
        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_doubts, 0);
        DoubtsIntermediateActivity hub = Robolectric.buildActivity(DoubtsIntermediateActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(hub.getString(R.string.doubts_title), hub.getTitle().toString());
        hub.findViewById(R.id.doubts_class_button).performClick();
        assertEquals(AllClassDoubtsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.doubts_prelims_button).performClick();
        assertEquals(AllPrelimsDoubtsListViewActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
