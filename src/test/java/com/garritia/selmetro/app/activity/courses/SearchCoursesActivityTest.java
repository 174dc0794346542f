package com.garritia.selmetro.app.activity.courses;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the app starts the course search: opened with the plain intent its code reads (no extras), it shows its search layout. */
@RunWith(RobolectricTestRunner.class)
public class SearchCoursesActivityTest {
    @Test
    public void opensOnItsSearchLayout() {
        SearchCoursesActivity screen = Robolectric.buildActivity(SearchCoursesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCoursesActivity.class)).setup().get();
        assertNotNull(screen.findViewById(com.garritia.selmetro.app.R.id.edit_text));
    }
}
