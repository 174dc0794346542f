package com.garritia.selmetro.app.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import app.preferences.MaterialType;
import app.storage.AppStorage;
import testsupport.Screens;

/** The downloads browser the drawer opens: the stored folders, a file opened in a viewer, selected files deleted. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Test
    public void drawerDownloadsWalksTheFoldersOpensAFileAndDeletesTheSelected() throws Exception {
        HomeScreen home = Screens.laterLaunchHome();
        File stored = AppStorage.getFile(MaterialType.OPEN_RESOURCES, "ca_401.pdf");
        stored.getParentFile().mkdirs();
        Files.copy(Path.of("stubs/server/data/files/ca_401.pdf"), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);

        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_downloads, 0);
        Intent open = Screens.nextStarted(home);
        assertEquals(Downloads.class.getName(), open.getComponent().getClassName());
        Downloads screen = Robolectric.buildActivity(Downloads.class, open).setup().get();
        Screens.waitFor(() -> screen.fileList.getAdapter() != null);

        // Down the folders that hold the file, one tap each; the breadcrumb follows.
        Path relative = AppStorage.rootDir.toPath().relativize(stored.getParentFile().toPath());
        for (Path folder : relative) {
            row(screen, folder.toString()).performClick();
            Screens.waitFor(() -> screen.pathStack.get(screen.pathStack.size() - 1).getName().equals(folder.toString()));
        }
        assertEquals(relative.getNameCount() + 1, screen.tabAdapter.getItemCount());

        // A tap opens the file in the app that views PDFs, through the app's file provider.
        row(screen, "ca_401.pdf").performClick();
        idle();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.garritia.selmetro.app.provider", view.getData().getAuthority());

        // A long press selects it; delete asks first, then removes it from storage and the list.
        row(screen, "ca_401.pdf").performLongClick();
        idle();
        Menu menu = shadowOf(screen).getOptionsMenu();
        assertTrue(menu.findItem(R.id.delete).isVisible());
        shadowOf(screen).clickMenuItem(R.id.delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(stored.exists());
        assertTrue(screen.fileAdapter.items.stream().noneMatch(f -> f.getName().equals("ca_401.pdf")));
        assertFalse(screen.fileAdapter.items.isEmpty());

        // Back climbs one folder.
        int depth = screen.pathStack.size();
        screen.onBackPressed();
        assertEquals(depth - 1, screen.pathStack.size());
    }

    /** The row of the shown folder whose title is this name, scrolled into view. */
    private static View row(Downloads screen, String name) throws InterruptedException {
        idle();
        for (int i = 0; i < screen.fileAdapter.items.size(); i++) {
            if (screen.fileAdapter.items.get(i).getName().equals(name)) {
                screen.fileList.scrollToPosition(i);
                idle();
                View row = screen.fileList.findViewHolderForAdapterPosition(i).itemView;
                assertEquals(name, ((TextView) row.findViewById(R.id.title)).getText().toString());
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Thread.sleep(50);
    }
}
