package app.auth;

import com.garritia.selmetro.app.skeleton.calcium.AppController;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;

public final class TimeIntervalChecker {

    public boolean enabled = false;

    /**
     * Returns whether more than the "hh:mm:ss" interval has passed since the
     * time stored under the key. The first call only stores the current time.
     */
    public final boolean checkTimeInterval(PrefKey key, String timeString) {
        boolean res = false;
        long adShowTime = System.currentTimeMillis();
        // The current time is the default, so equality means nothing was stored yet. That first
        // call stores now and returns enabled, which is false unless set.
        Long currAdShowTime = (Long) LoginPreferences.getInstance(AppController.appContext).getValueOrDefault(PrefType.LONG, key, adShowTime);
        if (currAdShowTime == adShowTime) {
            LoginPreferences.getInstance(AppController.appContext).putValue(PrefType.LONG, key, adShowTime);
            res = enabled;
        } else {
            long timeDiffMills = adShowTime - currAdShowTime;
            long diff = 0;
            try {
                String[] units;
                // For example, "01:30:15" gives 3600 + 15 + 1800 = 5415 s. A malformed string
                // leaves diff at 0, so any elapsed time counts as passed.
                units = timeString.split(":"); //will break the string up into an array
                int hours = Integer.parseInt(units[0]); //first element
                int minutes = Integer.parseInt(units[1]); //second element
                int seconds = Integer.parseInt(units[2]);
                diff += hours * 60 * 60;
                diff += seconds;
                diff += minutes * 60;
            } catch (Exception e) {
                // Do Nothing
            }
            if (timeDiffMills > (diff * 1000)) {
                // Because the default 555 is non-zero, the stored time is refreshed unless the
                // stored value is exactly 0.
                if ((Long) LoginPreferences.getInstance(AppController.appContext).getValueOrDefault(PrefType.LONG, key, 555L) != 0) {
                    LoginPreferences.getInstance(AppController.appContext).putValue(PrefType.LONG, key, adShowTime);
                }
                // A true result restarts the interval from now.
                res = true;
            }
        }
        return res;
    }
}
