/*
 * Exercises the app's update flow against the test server's "versions" list: the update dialog on
 * the main screen, the version screen reached through Mine and Settings, and the path from
 * download to install. Tests edit that JSON array in place and then resume an activity so the app
 * checks again, which means each edit has to come before the resume meant to see it. Downloads run
 * through FileDownloader's shared main-process service, which runDownload builds by hand once the
 * app asks the system to start it. resetDownload tears that service down and clears the static
 * UrlConfig download state. Installer intents are found by draining the started-activity queue for
 * ACTION_VIEW.
 */
package com.brirario.android.businessservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.brirario.android.businessservices.net.UrlConfig;
import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.activity.login.SettingActivity;
import com.brirario.android.businessservices.ui.activity.login.VersionUpdataActivity;
import com.brirario.android.businessservices.utils.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class VersionTest extends AppTestBase {
    private static final String DES = "1. 工单列表支持分页加载\n2. 修复已知问题";
    /**
     * Set only by runDownload; it stays null when a test never downloads, and resetDownload then
     * skips the unbind and destroy.
     */
    private ServiceController<?> downloadService;

    @After
    public void resetDownload() {
        if (downloadService != null) {
            FileDownloader.getImpl().unBindService();
            downloadService.destroy();
        }
        // UrlConfig.path and isDownload are static, so a download in one test would otherwise
        // leave its file path and flag for the next test.
        UrlConfig.path = "";
        UrlConfig.isDownload = false;
    }

    @Test
    public void mainScreenOffersNewerVersionUntilDeclined() {
        MainActivity main = startLoggedIn();
        View d = updateDialog(main);
        assertEquals("V 1.1.0", text(d, R.id.tvVersionCode));
        assertEquals(DES, text(d, R.id.tvUpdateDes));
        // The one-button layout stays hidden because this entry is not forced; the next test sets
        // isForce to get it.
        assertEquals(View.GONE, d.findViewById(R.id.tvOneBtnUpdate).getVisibility());
        click(d.findViewById(R.id.tvCancel));
        // Cancelling stores the decline under 2, the inner version of the second entry, as the
        // copy below shows by bumping it to 3.
        assertTrue(SpUtil.getIsUpdataDialog(2));
        resume(main);
        // A dialog for the declined 1.1.0 would keep the one for 1.2.0 from showing.
        JsonObject v3 = versions().get(1).getAsJsonObject().deepCopy();
        // The copy keeps the description and every other field, so the new entry differs only by
        // its inner version 3 and its shown name.
        v3.addProperty("innerVersion", 3);
        v3.addProperty("version", "1.2.0");
        versions().add(v3);
        resume(main);
        // An inner version above the declined 2 makes the resumed main screen offer an update
        // again.
        assertEquals("V 1.2.0", text(updateDialog(main), R.id.tvVersionCode));
    }

    @Test
    public void equalVersionShowsNothingAndForcedDialogHasOneButton() {
        // With the second entry removed, the server lists only the version the app already runs,
        // so the screen reports it as current and disables the button.
        JsonObject v2 = versions().remove(1).getAsJsonObject();
        MainActivity main = startLoggedIn();
        VersionUpdataActivity version = openVersionScreen(main);
        View screen = version.getWindow().getDecorView();
        waitUntil("version shown", () -> "1.0.0".equals(text(screen, R.id.tvVersionName)));
        assertEquals("已是最新版本", text(screen, R.id.tvUpload));
        assertFalse(screen.findViewById(R.id.tvUpload).isEnabled());

        // The version is marked as declined before it is re-added as forced, so the dialog below
        // shows that isForce wins over an earlier decline.
        SpUtil.setIsUpdataDialog(true, 2);
        v2.addProperty("isForce", true);
        versions().add(v2);
        resume(main);
        // A dialog for the equal version would keep the forced one from showing.
        View d = updateDialog(main);
        assertEquals("V 1.1.0", text(d, R.id.tvVersionCode));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tvOneBtnUpdate).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tvCancel).getVisibility());
    }

    @Test
    public void updateFromMainDialogDownloadsAndInstalls() {
        MainActivity main = start();
        click(updateDialog(main).findViewById(R.id.tvConfirm));
        grantStorage(main);
        Intent install = runDownload();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(new File(UrlConfig.path)), install.getData());
        // The downloaded file must be fully written at UrlConfig.path, the same path the install
        // intent points to.
        assertEquals(6144, new File(UrlConfig.path).length());
    }

    @Test
    public void versionScreenUpdatesAndInstallsOnceMoreOnReturn() {
        MainActivity main = start();
        VersionUpdataActivity version = openVersionScreen(main);
        View screen = version.getWindow().getDecorView();
        // The button becomes enabled only once the check has found a newer version, so it serves
        // as the signal that the check finished.
        waitUntil("newer version shown", () -> screen.findViewById(R.id.tvUpload).isEnabled());
        assertEquals("1.1.0", text(screen, R.id.tvVersionName));
        assertEquals(DES, text(screen, R.id.tvDes));
        assertEquals("立即更新", text(screen, R.id.tvUpload));
        click(screen.findViewById(R.id.tvUpload));
        grantStorage(version);
        Uri file = runDownload().getData();
        assertEquals(Uri.fromFile(new File(UrlConfig.path)), file);
        // On return after the installer opened, the screen starts the installer once more for the
        // same file; the second return below starts none.
        resume(version);
        assertEquals(file, nextInstaller().getData());
        resume(version);
        assertNull("installer only once more", nextInstaller());
    }

    @Test
    public void failedUrlCheckOrServerDownLeavesNoFileAndNoInstaller() throws Exception {
        MainActivity main = start();
        // Storage is granted up front, so this test never calls grantStorage to pass the
        // explanation dialog.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Pointing the newer entry at a file the server lacks makes the app's URL check fail on
        // the version screen.
        versions().get(1).getAsJsonObject().addProperty("file", "missing.apk");
        VersionUpdataActivity version = openVersionScreen(main);
        waitUntil("newer version shown", () -> version.findViewById(R.id.tvUpload).isEnabled());
        // The URL check runs on a plain thread, so the dialog check below waits until that thread
        // ends.
        joinUrlCheck(() -> click(version.findViewById(R.id.tvUpload)));
        assertDownloadDialogCloses(version);

        View d = updateDialog(main);
        // With the server stopped, the main dialog's update fails as well, this time because
        // nothing answers.
        server.stop();
        joinUrlCheck(() -> click(d.findViewById(R.id.tvConfirm)));
        assertDownloadDialogCloses(main);
        assertNull(nextInstaller());
        // Neither failure may record a path or leave a file in the public Downloads folder; list()
        // returns null when that folder does not exist.
        assertEquals("", UrlConfig.path);
        String[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
        assertTrue(files == null || files.length == 0);
    }

    private void assertDownloadDialogCloses(FragmentActivity activity) {
        // The download progress is a fragment tagged "createDownload"; it is gone once the
        // fragment manager no longer finds it.
        waitUntil("download dialog closed", () -> activity.getSupportFragmentManager().findFragmentByTag("createDownload") == null);
    }

    private MainActivity start() {
        MainActivity main = startLoggedIn();
        // Allowing package installs lets the app go on to open the installer after the download.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        return main;
    }

    private JsonArray versions() {
        // Returns the live array held by the test server, so changes take effect on the app's next
        // request.
        return server.store.data.getAsJsonArray("versions");
    }

    private View updateDialog(MainActivity main) {
        waitUntil("update dialog", () -> dialog(main, "uploadApp") != null);
        // Returns the dialog's content view, which is where the version, description and buttons
        // are looked up.
        return dialog(main, "uploadApp").getDialog().findViewById(android.R.id.content);
    }

    private VersionUpdataActivity openVersionScreen(MainActivity main) {
        click(main.findViewById(R.id.rlMine));
        click(main.findViewById(R.id.rlSetting));
        click(next(SettingActivity.class).findViewById(R.id.rlVersionUpdata));
        return next(VersionUpdataActivity.class);
    }

    /** Agrees to the app's storage explanation, then grants the system request it makes. */
    private void grantStorage(FragmentActivity activity) {
        DialogFragment why = dialog(activity, "requst_call_permission_title");
        click(why.getDialog().findViewById(R.id.tvConfirm));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A fresh int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** Creates FileDownloader's service once the app starts it, as the system would, then waits for the installer. */
    private Intent runDownload() {
        waitUntil("download service started", () -> shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()
                .stream().anyMatch(i -> i.getComponent().getClassName().equals(SharedMainProcessService.class.getName())));
        // Built only after the app's start request is seen, so the service is created the way the
        // system would create it; startCommand uses flags 0 and start id 1.
        downloadService = Robolectric.buildService(SharedMainProcessService.class).create().startCommand(0, 1);
        // A one-element array lets the lambda below hand the found intent back out.
        Intent[] found = new Intent[1];
        waitUntil("installer", () -> {
            // Advances by 100 on each poll, so the download can move forward between checks.
            advance(100);
            return (found[0] = nextInstaller()) != null;
        });
        return found[0];
    }

    private Intent nextInstaller() {
        // Draining is destructive: any intent that is not ACTION_VIEW is dropped, so a later call
        // sees only activities started after this one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** Runs the action, then waits for the plain threads it started (the app's HEAD check of the URL). */
    private void joinUrlCheck(Runnable action) throws InterruptedException {
        // A snapshot of the live threads taken before the action, so that only threads the action
        // started are joined.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // "Thread-" is the default name Java gives an unnamed thread; each such new thread is
            // joined for at most 10 seconds.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(10000);
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
