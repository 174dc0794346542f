/*
 * Advances the intro pager by one page per click and, once past the last page, opens the home
 * screen and closes the intro.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.activity.foundation.IntroScreen;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

public final class IntroNextClickListener implements View.OnClickListener {
    public final IntroScreen screen;

    public IntroNextClickListener(IntroScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        IntroScreen screen = this.screen;
        int current = screen.currentPage + 1;
        screen.currentPage = current;
        // With pageCount 3, a click on page 2 makes current 3, which equals pageCount, so the home
        // screen opens instead of moving the pager.
        if (current == screen.pageCount) {
            screen.startActivity(new Intent(screen, HomeScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            screen.finish();
        } else {
            screen.updateDots(current);
            IntroScreen another = screen;
            another.viewPager.setCurrentItem(another.currentPage);
        }
    }
}
