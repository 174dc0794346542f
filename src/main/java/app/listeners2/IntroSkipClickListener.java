/*
 * Skips the rest of the intro on click: starts the home screen with FLAG_ACTIVITY_CLEAR_TOP, which
 * clears activities above an existing instance of it, then finishes the intro screen.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.activity.foundation.IntroScreen;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

public final class IntroSkipClickListener implements View.OnClickListener {
    public final IntroScreen screen;

    public IntroSkipClickListener(IntroScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        screen.startActivity(new Intent(screen, HomeScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        screen.finish();
    }
}
