package com.garritia.selmetro.app.activity.account.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.MediumChoice;
import com.garritia.selmetro.app.activity.PincodeDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Screens;

/** Back on a first-run prompt asks first: No keeps the prompt, Yes leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class StoreMobilePromptExitTest {
    @Test
    public void backOnEachPromptAsksBeforeLeavingTheApp() {
        Intent mobile = new Intent(Screens.device(), StoreMobilePrompt.class).putExtra("verification", "0")
                .putExtra("telephone_local", "").putExtra("medium", "").putExtra("stateList", "[]").putExtra("pincode", "0");
        checkExit(Robolectric.buildActivity(StoreMobilePrompt.class, mobile).setup().get(), R.string.exit_prompt_mobile_screen);
        Intent medium = new Intent(Screens.device(), MediumChoice.class).putExtra("pincode", "0").putExtra("stateList", "[]");
        checkExit(Robolectric.buildActivity(MediumChoice.class, medium).setup().get(), R.string.exit_prompt_medium_screen);
        Intent address = new Intent(Screens.device(), PincodeDetails.class).putExtra("stateList", "[]");
        checkExit(Robolectric.buildActivity(PincodeDetails.class, address).setup().get(), R.string.exit_prompt_address_screen);
    }

    private static void checkExit(Activity prompt, int question) {
        prompt.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(prompt.getString(question), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(prompt.isFinishing());

        prompt.onBackPressed();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
    }
}
