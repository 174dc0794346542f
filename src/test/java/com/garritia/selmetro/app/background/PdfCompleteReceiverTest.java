package com.garritia.selmetro.app.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeFragment;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.homecard.HomeCardFragment;
import app.homeScreen.items.CurrentAffairsSection;
import app.preferences.MaterialType;
import app.storage.AppStorage;
import testsupport.Screens;

/** What happens when the system's download manager finishes a PDF a trending card asked it for. */
@RunWith(RobolectricTestRunner.class)
public class PdfCompleteReceiverTest {
    @After
    public void forget() {
        Screens.forgetSession();
    }

    @Test
    public void aFinishedPdfIsKeptInItsFolderAndOpens() throws Exception {
        HomeScreen home = Screens.signedInHome();
        idle(10);
        home.viewPager.setCurrentItem(1);
        CurrentAffairsSection news = card(home, CurrentAffairsSection.class);
        int requests = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
        news.header.recyclerView.getChildAt(0).findViewById(R.id.download).performClick();
        ShadowDownloadManager.ShadowRequest request = newestRequest(home, requests);
        assertTrue(HomeScreen.pendingDownloads.contains(request.getUri().toString()));
        String url = request.getUri().toString();
        File stored = AppStorage.getFile(MaterialType.OPEN_RESOURCES, "ca_401.pdf");
        assertEquals(stored.getPath(), request.getDestination().getPath());

        // The system fetches the file to the destination asked for, then tells every receiver.
        byte[] bytes;
        try (InputStream in = new URL(url).openStream()) {
            bytes = in.readAllBytes();
        }
        Files.write(stored.toPath(), bytes);
        request.setBytesSoFar(bytes.length);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        idle(2);
        assertFalse(HomeScreen.searchHistory.contains(url));
        assertFalse(HomeScreen.pendingDownloads.contains(url));
        // The card that asked is told, and shows the file saved.
        assertEquals("Saved", ((TextView) news.header.recyclerView.getChildAt(0).findViewById(R.id.save)).getText().toString());
        // The PDF opens, after the one-time hint on long presses.
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        Intent view = shadowOf(home).getNextStartedActivity();
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
            view = shadowOf(home).getNextStartedActivity();
        }
        assertEquals("application/pdf", view.getType());
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));
    }

    /** The request the download manager took last, once it took one more than before. */
    private static ShadowDownloadManager.ShadowRequest newestRequest(Context context, int before) throws InterruptedException {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        Screens.waitFor(() -> manager.getRequestCount() > before);
        DownloadManager.Request newest = null;
        for (long id = 0; id < 1000; id++) {
            newest = manager.getRequest(id) != null ? manager.getRequest(id) : newest;
        }
        return shadowOf(newest);
    }

    /** The trending tab's card of this type once it shows a row. */
    private static <T extends HomeCardFragment<?>> T card(HomeScreen home, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        Screens.waitFor(() -> {
            for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
                if (tab instanceof HomeFragment && ((HomeFragment) tab).fragmentType == 1) {
                    for (Fragment f : new java.util.ArrayList<>(((HomeFragment) tab).fragments)) {
                        if (type.isInstance(f) && f.getView() != null && type.cast(f).header.recyclerView.getChildCount() > 0) {
                            found[0] = f;
                        }
                    }
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static void idle(int quarterSeconds) throws InterruptedException {
        for (int i = 0; i < quarterSeconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }
}
