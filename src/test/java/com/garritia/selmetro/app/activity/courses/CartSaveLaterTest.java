package com.garritia.selmetro.app.activity.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.garritia.selmetro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import testsupport.Screens;

/**
 * Nothing in the app starts the cart and save-for-later tabs: opened with the plain intent its code
 * reads (no extras), it hosts the cart and the saved courses, one screen a tab; its back button leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class CartSaveLaterTest {
    @Test
    public void tabsHostTheCartAndTheSavedCourses() {
        Screens.device();
        CartSaveLater screen = Robolectric.buildActivity(CartSaveLater.class,
                new Intent(RuntimeEnvironment.getApplication(), CartSaveLater.class)).setup().get();
        TabHost tabs = screen.tabHost;
        ShadowTabHost.ShadowTabSpec cart = shadowOf(shadowOf(tabs).getSpecByTag("First tab"));
        assertEquals("Cart", cart.getIndicatorLabel());
        assertEquals(CartOfCourses.class.getName(), cart.getContentAsIntent().getComponent().getClassName());
        ShadowTabHost.ShadowTabSpec later = shadowOf(shadowOf(tabs).getSpecByTag("Second Tab"));
        assertEquals("Save for Later", later.getIndicatorLabel());
        assertEquals(SaveForLater.class.getName(), later.getContentAsIntent().getComponent().getClassName());

        screen.findViewById(R.id.backbutton_tab_save).performClick();
        assertTrue(screen.isFinishing());
    }
}
