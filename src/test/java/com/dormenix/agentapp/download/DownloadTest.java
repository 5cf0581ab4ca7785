/*
 * Exercises game-package downloads from end to end through the game page, the download manager
 * screen, notifications and the installer intent. Before each test, newProcess pins external
 * storage and calls restartProcess, which stops any running Downloader and writes a fresh
 * DownloadableQueue into DownloadService's static field. Work moves forward only inside waitFor.
 * On every check it drains the intents the app passed to startService and runs each one through
 * the single DownloadService held in the service field, numbering them with startId. Tests slow
 * the server with server().fileDelayMs to catch a transfer midway. After each test, fullSpeed
 * clears that delay and stops the downloader.
 */
package com.dormenix.agentapp.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.dormenix.agentapp.AppTest;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.game.ui.game.Yqwb2GameActivity;

/**
 * Game packages come from the stand-in server into the download folder through DownloadManager
 * and DownloadService. The test plays Android's part: the intents the app sends with
 * startService reach one running DownloadService, and a restart of the process builds the
 * service's queue again from download.db.
 */
public class DownloadTest extends AppTest {
    /**
     * Robolectric's application; its shadow hands out the started services and activities that
     * deliver and nextInstaller read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the one DownloadService. It stays null until deliver meets the first intent,
     * and restartProcess sets it back to null so that the next intent creates a new service.
     */
    private ServiceController<DownloadService> service;
    /**
     * Last start id passed to startCommand. deliver pre-increments it, so ids run 1, 2, 3 across
     * all intents of one test, restarts included.
     */
    private int startId;

    /**
     * Pins external storage to the grandparent of DOWNLOAD_PATH, which ends with /yqwb/apps: for
     * /sdcard/yqwb/apps, storage becomes /sdcard.
     */
    @Before
    public void newProcess() throws Exception {
        // External storage is the same across starts of the app, as on a device; DOWNLOAD_PATH
        // and FileProvider's roots were fixed by the first test of this JVM that used them.
        ShadowEnvironment.setExternalStorageDirectory(
                new File(DownloadManager.DOWNLOAD_PATH).getParentFile().getParentFile().toPath());
        // Storage is set first; then any downloader left over from an earlier test is stopped and
        // DownloadService gets a fresh queue.
        restartProcess();
    }

    /**
     * Runs after every test. The delay goes back to 0 so a slowed server does not carry over into
     * the next test, and a transfer still in flight is stopped.
     */
    @After
    public void fullSpeed() throws Exception {
        server().fileDelayMs = 0;
        stopDownloader();
    }

    @Test
    public void gamePageDownloadsThePackageIntoTheDownloadFolder() throws Exception {
        Yqwb2GameActivity game = openGame("103");
        // The click starts the task. waitFor delivers the resulting startService intent, and the
        // label turning into "安装" marks the finished file.
        game.findViewById(R.id.ll_download).performClick();
        waitFor(() -> "安装".equals(text(game, R.id.tv_download)));

        // The fresh queue holds only this task.
        Downloadable task = DownloadManager.getInstance().getDownloadables().get(0);
        assertEquals("三国群英志", task.getName());
        assertTrue(DownloadManager.DOWNLOAD_PATH.endsWith("/yqwb/apps"));
        // The file sits in DOWNLOAD_PATH and is named after the game plus "_" and a suffix.
        assertTrue(task.getPath(), task.getPath().startsWith(DownloadManager.DOWNLOAD_PATH + "/三国群英志_"));
        // Game 103's download serves pack_205.apk, and the file on disk must match it byte for
        // byte.
        assertArrayEquals(server().files.get("pack_205.apk"), Files.readAllBytes(new File(task.getPath()).toPath()));
    }

    @Test
    public void managerListsPausesResumesInstallsAndDeletesATask() throws Exception {
        // Slows the server's file answers by 150 ms, so the transfer is still running when the
        // checks below look at it.
        server().fileDelayMs = 150;
        Downloadable task = startPack("208", "萌宠大作战");
        DownloadableManagerActivity manager = Robolectric.buildActivity(DownloadableManagerActivity.class).setup().get();
        View row = row(manager, 0);
        assertEquals("萌宠大作战", text(row, R.id.downloadable_name_text_view));
        // Progress reads like "0.13M/0.27M". The pattern accepts any two-decimal amount under 1 MB
        // over the pack's 0.27M total.
        waitFor(() -> text(row, R.id.downloadable_progress_text_view).matches("0\\.\\d\\dM/0\\.27M"));
        assertEquals("暂停", text(row, R.id.downloadable_action_button));

        // Pauses the task. The status text "已暂停" shows that the manager has taken the pause.
        row.findViewById(R.id.downloadable_action_button).performClick();
        waitFor(() -> "已暂停".equals(text(row, R.id.downloadable_status_text_view)));
        // Settles before measuring, so the length used in the range check below is what stays on
        // disk.
        settle();
        long partial = new File(task.getPath()).length();
        assertEquals("开始", text(row, R.id.downloadable_action_button));
        // A paused file lies strictly between empty and the full pack.
        assertTrue(partial > 0 && partial < server().files.get("pack_208.apk").length);
        server().fileDelayMs = 0;

        // The row is fetched again after each wait, because the list may rebuild its child views
        // when the data changes.
        row(manager, 0).findViewById(R.id.downloadable_action_button).performClick();
        waitFor(() -> "安装".equals(text(row(manager, 0), R.id.downloadable_action_button)));
        // Resuming asks for a range from the paused length: with 100000 bytes on disk, the server
        // logs "pack_208.apk bytes=100000-".
        assertTrue(server().fileRequests.contains("pack_208.apk bytes=" + partial + "-"));
        assertArrayEquals(server().files.get("pack_208.apk"), Files.readAllBytes(new File(task.getPath()).toPath()));
        nextInstaller(); // the one DownloadService opens at the end
        // Clicking the finished row's button opens the installer a second time.
        row(manager, 0).findViewById(R.id.downloadable_action_button).performClick();
        assertInstaller(nextInstaller(), "pack_208.apk");

        // Deleting asks for confirmation first; only the dialog's positive button removes the
        // task.
        row(manager, 0).findViewById(R.id.downloadable_delete_image_button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> DownloadManager.getInstance().getDownloadables().isEmpty());
        // The task is gone from the list, from the disk and from download.db.
        assertEquals(0, ((ListView) manager.findViewById(R.id.downloadable_list_view)).getAdapter().getCount());
        assertFalse(new File(task.getPath()).exists());
        assertTrue(DownLoadDataBase.getInstance().getDownloadables().isEmpty());
    }

    @Test
    public void finishedTaskIsStoredAnnouncedAndHandedToTheInstaller() throws Exception {
        Downloadable task = startPack("201", "剑破九霄");
        // Waits for status 3, which the checks below pair with the stored record and the success
        // title.
        waitFor(() -> task.getStatus() == 3);

        assertEquals(3, DownLoadDataBase.getInstance().getDownloadables().get(0).getStatus());
        assertEquals("剑破九霄下载成功", title(task));
        assertEquals("点击安装", notification(task).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Game 201's finished file is handed to the installer without a click.
        assertInstaller(nextInstaller(), "pack_201.apk");

        // Starting it again neither queues it nor fetches the file into itself.
        long requests = server().fileRequests.stream().filter(r -> r.startsWith("pack_201.apk ")).count();
        // A new Downloadable with the same name and url gets the same id as the finished task
        // (start below computes ids this way), so the manager receives a duplicate.
        DownloadManager.getInstance().start(new Downloadable("剑破九霄", task.getUrl(), ""));
        // A condition that is already true still runs deliver once, which hands the start intent
        // to the service.
        waitFor(() -> true);
        settle();
        assertEquals(3, task.getStatus());
        // The number of logged fetches of pack_201.apk is unchanged.
        assertEquals(requests, server().fileRequests.stream().filter(r -> r.startsWith("pack_201.apk ")).count());
    }

    @Test
    public void gamePageFollowsTheDownloadLive() throws Exception {
        server().fileDelayMs = 150;
        // Game 108's page downloads pack_212.apk.
        Yqwb2GameActivity game = openGame("108");
        game.findViewById(R.id.ll_download).performClick();
        waitFor(() -> "下载中".equals(text(game, R.id.tv_download)));
        assertEquals(View.VISIBLE, game.findViewById(R.id.progress_bar).getVisibility());

        // A second click on the same row pauses; status 2 in the manager confirms it.
        game.findViewById(R.id.ll_download).performClick();
        waitFor(() -> "继续".equals(text(game, R.id.tv_download))
                && DownloadManager.getInstance().getDownloadables().get(0).getStatus() == 2);
        server().fileDelayMs = 0;
        // The third click resumes, and the label switches at once, before any intent is delivered.
        game.findViewById(R.id.ll_download).performClick();
        assertEquals("下载中", text(game, R.id.tv_download));
        waitFor(() -> "安装".equals(text(game, R.id.tv_download)));

        nextInstaller(); // the one DownloadService opens at the end
        game.findViewById(R.id.ll_download).performClick();
        assertInstaller(nextInstaller(), "pack_212.apk");
    }

    @Test
    public void afterARestartTheTaskIsListedPausedAndResumesFromTheBytesOnDisk() throws Exception {
        server().fileDelayMs = 150;
        Downloadable task = startPack("207", "梦回仙境");
        // Waits until some bytes are on disk, so that the restart leaves a partial file behind.
        waitFor(() -> new File(task.getPath()).length() > 0);
        // The running transfer is dropped, and the queue is rebuilt with no service running.
        restartProcess();

        DownloadableManagerActivity manager = Robolectric.buildActivity(DownloadableManagerActivity.class).setup().get();
        View row = row(manager, 0);
        assertEquals("梦回仙境", text(row, R.id.downloadable_name_text_view));
        // After the restart the task comes back as paused, not as running.
        assertEquals("已暂停", text(row, R.id.downloadable_status_text_view));
        long partial = new File(task.getPath()).length();
        server().fileDelayMs = 0;
        row.findViewById(R.id.downloadable_action_button).performClick();
        waitFor(() -> "安装".equals(text(row(manager, 0), R.id.downloadable_action_button)));
        // Resuming after the restart still asks for a range from the length on disk.
        assertTrue(server().fileRequests.contains("pack_207.apk bytes=" + partial + "-"));
        assertArrayEquals(server().files.get("pack_207.apk"), Files.readAllBytes(new File(task.getPath()).toPath()));
    }

    @Test
    public void eachTaskHasItsOwnNotificationThatOpensTheManager() throws Exception {
        String runningUrl = url("209");
        String waitingUrl = url("210");
        server().fileDelayMs = 150;
        // With the slow server the first task is still running when the second is started, so the
        // second one waits.
        Downloadable running = start(runningUrl, "问道长生");
        Downloadable waiting = start(waitingUrl, "问道长生官服");
        assertEquals("问道长生正在下载", title(running));
        assertEquals("问道长生官服正在下载", title(waiting));
        assertNotEquals(running.getNotificationId(), waiting.getNotificationId());

        // Pausing the waiting task leaves the running one alone.
        DownloadManager.getInstance().pause(waiting.getId());
        // Only the paused task's title changes; the running one keeps downloading.
        waitFor(() -> "问道长生官服已暂停下载".equals(title(waiting)));
        server().fileDelayMs = 0;
        waitFor(() -> "问道长生下载成功".equals(title(running)));
        // The notification's contentIntent is a PendingIntent, and its shadow keeps the Intent it
        // wraps.
        Intent tap = shadowOf(notification(running).contentIntent).getSavedIntent();
        assertEquals(DownloadableManagerActivity.class.getName(), tap.getComponent().getClassName());

        // After a delete, a new task does not take the id of one still shown.
        DownloadManager.getInstance().remove(running.getId());
        // A task started after the delete must not reuse the id that the paused task's
        // notification still shows.
        Downloadable next = startPack("202", "龙城霸业");
        assertNotEquals(waiting.getNotificationId(), next.getNotificationId());
        assertEquals("问道长生官服已暂停下载", title(waiting));
    }

    @Test
    public void failedDownloadShowsRetryAndRetryFetchesThePackage() throws Exception {
        Yqwb2GameActivity game = openGame("107");
        // Taking pack_211.apk off the server makes game 107's download fail.
        byte[] pack = server().files.remove("pack_211.apk");
        try {
            game.findViewById(R.id.ll_download).performClick();
            waitFor(() -> "重试".equals(text(game, R.id.tv_download)));
        } finally {
            // Put back even if the wait fails, so that the retry below and later tests find the
            // file again.
            server().files.put("pack_211.apk", pack);
        }
        Downloadable task = DownloadManager.getInstance().getDownloadables().get(0);
        // The failure shows in the task's notification, in the manager's status text and in its
        // button.
        assertEquals("烈焰征途下载失败", title(task));
        DownloadableManagerActivity manager = Robolectric.buildActivity(DownloadableManagerActivity.class).setup().get();
        View row = row(manager, 0);
        assertEquals("下载失败", text(row, R.id.downloadable_status_text_view));
        assertEquals("重试", text(row, R.id.downloadable_action_button));

        // Retry downloads the restored pack in full.
        row.findViewById(R.id.downloadable_action_button).performClick();
        waitFor(() -> "安装".equals(text(row(manager, 0), R.id.downloadable_action_button)));
        assertArrayEquals(pack, Files.readAllBytes(new File(task.getPath()).toPath()));
    }

    // ----- helpers: Android's part and the screens -----

    private Yqwb2GameActivity openGame(String gameId) {
        // The game id goes into the "id" extra, which is where the page reads it.
        Yqwb2GameActivity game = Robolectric.buildActivity(Yqwb2GameActivity.class,
                new Intent().putExtra("id", gameId)).setup().get();
        // Ready once the download label carries its "下载(" size text and tv_first has text.
        idleUntil(() -> text(game, R.id.tv_download).startsWith("下载(") && !text(game, R.id.tv_first).isEmpty());
        return game;
    }

    /** Starts a pack's download as the pack rows do: get_url, then DownloadManager.start. */
    private Downloadable startPack(String packId, String name) {
        return start(url(packId), name);
    }

    private static String url(String packId) {
        // blockingFirst waits for GameService's first answer, so the url is ready before start.
        return GameService.getInstance().getDownloadUrl(packId).blockingFirst();
    }

    private Downloadable start(String url, String name) {
        // The id is taken from a twin Downloadable built from the same arguments, so it is known
        // before the manager holds the task.
        String id = new Downloadable(name, url, "").getId();
        DownloadManager.getInstance().start(new Downloadable(name, url, ""));
        waitFor(() -> DownloadManager.getInstance().getDownloadable(id) != null);
        // Returns the object the manager holds under that id rather than the one passed in, so
        // later getStatus and getPath calls read what the manager tracks.
        return DownloadManager.getInstance().getDownloadable(id);
    }

    /** Hands each intent the app sent with startService to the one running DownloadService. */
    private void deliver() {
        Intent intent;
        // getNextStartedService removes each intent as it returns it. The loop ends once none are
        // pending, and an intent the service sends while handling one is picked up by the same
        // loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                // Created once and reused, so every intent reaches the same instance, as with a
                // running service.
                service = Robolectric.buildService(DownloadService.class).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private void waitFor(Callable<Boolean> condition) {
        // Each check first delivers pending service starts, since nothing else runs
        // DownloadService in this test.
        idleUntil(() -> {
            deliver();
            return condition.call();
        });
    }

    /**
     * The process ends without a word to the app (its running download just stops), and a new
     * one loads DownloadService again: its static queue is built from download.db.
     */
    private void restartProcess() throws Exception {
        // This must run while service still points at the old instance; clearing service first
        // would leave its transfer running.
        stopDownloader();
        service = null;
        // The static field downloadableQueue is located through Unsafe's staticFieldBase and
        // staticFieldOffset, and putObject writes the new queue without Field.set.
        Field queue = DownloadService.class.getDeclaredField("downloadableQueue");
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, queue);
        long offset = (Long) unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, queue);
        Method put = unsafeClass.getMethod("putObject", Object.class, long.class, Object.class);
        put.invoke(unsafe, base, offset, new DownloadableQueue());
    }

    private void stopDownloader() throws Exception {
        if (service != null) {
            // The Downloader is held in a private field of the service instance and is read by
            // reflection.
            Field downloader = DownloadService.class.getDeclaredField("downloader");
            downloader.setAccessible(true);
            ((Downloader) downloader.get(service.get())).stop();
            settle();
        }
    }

    private View row(DownloadableManagerActivity manager, int position) {
        ListView list = manager.findViewById(R.id.downloadable_list_view);
        // Runs what is posted to the main looper first, so pending adapter updates are applied.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A ListView creates its child views only during layout, so without measure and layout,
        // getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Layout starts at the top, so the child index equals the list position here.
        return list.getChildAt(position);
    }

    private Notification notification(Downloadable task) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the notification up by the task's own id, so the current state of each task is
        // read separately.
        return shadowOf(manager).getNotification(task.getNotificationId());
    }

    private String title(Downloadable task) {
        return notification(task).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private Intent nextInstaller() {
        // Removes and returns the oldest activity intent the app started; each call consumes one.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The installer gets the package through the FileProvider: a content URI that reads the file's bytes. */
    private void assertInstaller(Intent intent, String serverFile) throws IOException {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.dormenix.agentapp.fileProvider", intent.getData().getAuthority());
        // The installer may read the content URI only because the intent grants read permission.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Not closed: Robolectric's close of a ParcelFileDescriptor needs java.io opened on Java 17.
        InputStream in = app.getContentResolver().openInputStream(intent.getData());
        // The bytes read through the FileProvider must equal the server's file.
        assertArrayEquals(server().files.get(serverFile), readAll(in));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // A read of 0 or -1 ends the loop. With full reads, a 20000-byte file gives chunks of
        // 8192, 8192 and 3616, then -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
