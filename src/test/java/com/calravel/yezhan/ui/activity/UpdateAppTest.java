/*
 * Checks the app update flow against StubServer, whose release has versionCode 1 and versionName
 * "1.0". At launch, the main screen compares that release with the installed versionCode.
 * `olderBuildInstalled` lowers the installed code to 0 so an update is offered. Accepting
 * downloads the APK to external storage and hands it to the installer by a content URI. The
 * settings screen's upgrade entry runs the same check on demand. It shows a toast when the build
 * is current, and the update dialog when it is older.
 */
package com.calravel.yezhan.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.me.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    /** The installed app is an older build than the server's release (versionCode 1). */
    private static void olderBuildInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        // Changes the package info Robolectric keeps for the app, so any later version check in
        // this test reads 0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
    }

    /** The update dialog on screen, or null. */
    private static Dialog updateDialog() {
        // Looks through every dialog shown so far and takes only one still showing that holds
        // `update_btn`, skipping other dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.update_btn) != null) return d;
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void anOlderBuildAtStartDownloadsTheReleaseAndHandsItToTheInstaller() throws IOException {
        olderBuildInstalled();
        MainActivity main = (MainActivity) launch();
        // The dialog appears only after the version reply arrives, hence the wait.
        await(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        // Title and content come from the release the server describes; a cancel button is offered
        // here.
        assertEquals("是否升级到1.0版本？", text(dialog, R.id.title));
        assertEquals("首个版本", text(dialog, R.id.content));
        assertTrue(dialog.findViewById(R.id.cancel).isShown());

        dialog.findViewById(R.id.update_btn).performClick();
        // Accepting closes the dialog at once; the installer intent follows only after the
        // download, so it is awaited.
        assertFalse(dialog.isShowing());
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Taken rather than peeked, consuming the intent.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is passed through the app's FileProvider authority, and the read-permission flag
        // lets the installer open it.
        assertEquals("content://com.calravel.yezhan.fileProvider/update/update_1.0.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(Environment.getExternalStorageDirectory(), "update_1.0.apk");
        // The saved file, named after the version name, must match the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/download/yezhan-1.0.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void theSameVersionAtStartShowsNothing() {
        MainActivity main = (MainActivity) launch();
        // Waits until the most recently shown dialog is no longer showing, then expects no update
        // dialog and no started activity.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(updateDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsSaysTheSameVersionIsNewestAndOffersAnOlderBuildTheRelease() {
        MainActivity main = (MainActivity) launch();
        // Logging in leaves the main screen on the me tab, where the settings entry is clicked.
        Session.logIn(main);
        main.findViewById(R.id.setting_btn).performClick();
        Activity settings = next(main);
        assertTrue(settings instanceof SettingActivity);
        // Shows the installed version name.
        assertEquals("当前版本：1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());

        settings.findViewById(R.id.upgrade).performClick();
        // With equal versions, the upgrade entry shows the newest-version toast and no dialog.
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(updateDialog());

        // Lowered while settings is open: the next check reads the installed code again and offers
        // the update.
        olderBuildInstalled();
        settings.findViewById(R.id.upgrade).performClick();
        await(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("是否升级到1.0版本？", text(dialog, R.id.title));
        dialog.findViewById(R.id.cancel).performClick();
        // The 100 ms lets the cancel click's dismissal run before the check.
        idleFor(100);
        assertFalse(dialog.isShowing());
    }
}
