package runnables;

import android.util.Log;
import android.widget.Toast;

import com.garritia.selmetro.app.activity.PincodeDetails;

import app.download.DownloadManager2;
import playback.LoadSpecPreparer;
import player.session.StreamingSession;
import ralronia.DrmProperties;

/**
 * One posted step, chosen by kind, run on its target.
 */
public final class ShowRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ShowRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // Fills the download manager's map from the download index once it is built.
                ((DownloadManager2) target).loadDownloads();
                return;
            case 6: {
                // The device's Widevine properties go to the preparer's session report (CDM work
                // runs on its own thread; failures are only logged).
                LoadSpecPreparer preparer = (LoadSpecPreparer) target;
                StreamingSession session = preparer.listener;
                if (session != null) {
                    try {
                        synchronized (DrmProperties.class) {
                            if (DrmProperties.instance == null) {
                                DrmProperties.instance = new DrmProperties();
                            }
                        }
                        session.setWidevineInfo(DrmProperties.instance.getDrmProperties());
                    } catch (Exception e) {
                        Log.w("ShowRunnable", "Could not read Widevine properties", e);
                    }
                }
                return;
            }
            case 10:
                // The pincode reply had no district and state: the user enters them by hand.
                PincodeDetails.PincodeLookupTask task = (PincodeDetails.PincodeLookupTask) target;
                Toast.makeText(task.screen(), "Details for pincode " + task.pincode + " were not found. Please enter them.", Toast.LENGTH_LONG).show();
                return;
            default:
                throw new IllegalStateException("ShowRunnable kind " + kind);
        }
    }
}
