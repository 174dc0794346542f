/*
 * Background task that calls evictAll on a cache, but only when a time-interval check on
 * PICASSO_CACHE_CLEAR_TIMESTAMP with a 168:00:00 span passes.
 */
package app.network;

import android.os.AsyncTask;

import executor.v_2;

import app.auth.TimeIntervalChecker;
import app.preferences.PrefKey;

public final class PicassoCacheClearTask extends AsyncTask<Void, Void, Void>
{
    public TimeIntervalChecker throttler;


    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
        (throttler = new TimeIntervalChecker()).enabled = false;
    }

    @Override
    public final Void doInBackground(Void[] params)
    {
        // throttler is created in onPreExecute, which AsyncTask runs before this method, so the
        // task has to be started through execute.
        if(throttler.checkTimeInterval(PrefKey.PICASSO_CACHE_CLEAR_TIMESTAMP, "168:00:00"))
        {
            ((ie.o_2) v_2.f().e).a.evictAll();
        }

        return null;
    }

    @Override
    public final void onPostExecute(Void result)
    {
        super.onPostExecute(result);
    }
}
