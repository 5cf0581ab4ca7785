/*
 * Exercises MainActivity's start-up update check against the server's app_version record under
 * Robolectric. The tests cover a newer version, which shows the dialog, downloads the package and
 * hands it to an install intent; a mandatory update, whose dialog stays up; an optional one, whose
 * dialog can be dismissed; and a download folder that cannot be made, which lets the user try
 * again. They change shared server state through setLatest and fileDelayMs, and restoreServer puts
 * both back after each test. Every check waits with idleUntil or settle, because the app's
 * requests and UI updates complete only as the loopers are run.
 */
package com.dormenix.agentapp.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.dormenix.agentapp.AppTest;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.download.DownloadManager;
import com.dormenix.agentapp.main.MainActivity;
import com.google.gson.JsonObject;

/** The update check that MainActivity runs at start, against the stand-in server's app_version. */
public class UpdateCheckerTest extends AppTest {
    /**
     * A live reference into the server's state, not a copy, so setLatest changes what the server
     * answers; the two strings below keep the starting values for restoreServer.
     */
    private final JsonObject latest = server().state.data.getAsJsonObject("app_version");
    private final String latestVer = latest.get("ver").getAsString();
    private final String mandatoryBelow = latest.get("mandatory_below").getAsString();

    @Before
    public void sameExternalStorage() {
        // External storage is the same across starts of the app, as on a device; DOWNLOAD_PATH
        // and FileProvider's roots were fixed by the first test of this JVM that used them.
        ShadowEnvironment.setExternalStorageDirectory(
                new File(DownloadManager.DOWNLOAD_PATH).getParentFile().getParentFile().toPath());
    }

    /**
     * Runs after every test, pass or fail, because the server state outlives a single test and
     * later tests expect the starting version and no file delay.
     */
    @After
    public void restoreServer() {
        server().fileDelayMs = 0;
        setLatest(latestVer, mandatoryBelow);
    }

    @Test
    public void newerVersionShowsTheDialogAndTheUpdateButtonDownloadsAndInstalls() throws Exception {
        // setup() runs create, start and resume, but the update reply arrives later, so the dialog
        // title is waited for instead of asserted at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String title = latest.get("title").getAsString();
        idleUntil(() -> visibleTexts(main).contains(title));
        String intro = ((TextView) main.findViewById(R.id.text_view_intro)).getText().toString();
        assertTrue(intro, intro.contains("新增小号交易，闲置小号也能换钱"));

        // Slows the file the server sends, so the download is still running when the progress
        // label is polled.
        server().fileDelayMs = 30;
        main.findViewById(R.id.btn_update).performClick();
        TextView progress = main.findViewById(R.id.text_view_progress);
        // Accepts a partial size over the fixed total, e.g. "0.12M/0.38M"; a finished
        // "0.38M/0.38M" would not match, so this proves progress was shown mid-download.
        idleUntil(() -> progress.isShown() && progress.getText().toString().matches("0\\.\\d\\dM/0\\.38M"));
        idleUntil(() -> "安装".equals(((TextView) main.findViewById(R.id.btn_update)).getText().toString()));

        Application app = RuntimeEnvironment.getApplication();
        Intent install;
        // Each call pops the next recorded start, so earlier starts are skipped until the
        // ACTION_VIEW install intent is reached.
        do {
            install = shadowOf(app).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI must come from the app's FileProvider authority for the installer to
        // read the file.
        assertEquals("com.dormenix.agentapp.fileProvider", install.getData().getAuthority());
        // Not closed: Robolectric's close of a ParcelFileDescriptor needs java.io opened on Java 17.
        InputStream in = app.getContentResolver().openInputStream(install.getData());
        // The bytes read back through the content resolver must equal the server's file stored
        // under "app_<ver>.apk", e.g. "app_" + latestVer + ".apk".
        assertArrayEquals(server().files.get("app_" + latestVer + ".apk"), readAll(in));
    }

    @Test
    public void noDialogForTheSameVersionAndAMandatoryUpdateCannotBeDismissed() {
        // With the latest version set to "1", the test name treats the app as up to date, so no
        // dialog may appear.
        setLatest("1", mandatoryBelow);
        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        String firstSection = server().state.array("sections").get(0).getAsJsonObject().get("title").getAsString();
        idleUntil(() -> visibleTexts(same).contains(firstSection));
        // Waiting for the first section title only shows the screen has loaded; settle lets any
        // pending dialog appear before its absence is asserted.
        settle();
        assertFalse(visibleTexts(same).contains("立即更新"));

        // Setting mandatory_below to the latest version itself makes the update mandatory for this
        // build, so a tap outside must leave the dialog up.
        setLatest(latestVer, latestVer);
        MainActivity mandatory = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> visibleTexts(mandatory).contains("立即更新"));
        tapOutsideTheDialog(mandatory);
        assertTrue(visibleTexts(mandatory).contains("立即更新"));

        // Back to the original mandatory_below, the same update is optional and a tap outside
        // closes it.
        setLatest(latestVer, mandatoryBelow);
        MainActivity optional = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> visibleTexts(optional).contains("立即更新"));
        tapOutsideTheDialog(optional);
        assertFalse(visibleTexts(optional).contains("立即更新"));
    }

    @Test
    public void aDownloadFolderThatCannotBeMadeLetsTheUserTryAgain() throws Exception {
        // storage that is a plain file: no folder can be made in it
        File storage = File.createTempFile("storage", "");
        // The temporary file is never turned into a folder, so it is removed when the JVM exits.
        storage.deleteOnExit();
        // Overrides the storage root set by sameExternalStorage, which ran before this test.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> visibleTexts(main).contains("立即更新"));

        // The click tries to make the download folder inside a plain file, which fails, and settle
        // lets the screen finish reacting before the button and progress view are checked.
        main.findViewById(R.id.btn_update).performClick();
        settle();
        TextView button = main.findViewById(R.id.btn_update);
        assertTrue(button.isShown());
        assertEquals("重试", button.getText().toString());
        assertFalse(main.findViewById(R.id.view_progress).isShown());
    }

    /**
     * Writes under the state lock because the server reads the same JSON object from its own
     * thread while answering.
     */
    private void setLatest(String ver, String mandatoryBelow) {
        synchronized (server().state) {
            latest.addProperty("ver", ver);
            latest.addProperty("mandatory_below", mandatoryBelow);
        }
    }

    /**
     * Sends a full tap, a DOWN then an UP at (5, 5), to DialogPlus's outermost container, which is
     * the area around the dialog content; settle then runs any dismissal it posts.
     */
    private static void tapOutsideTheDialog(MainActivity activity) {
        View outside = activity.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_outmost_container);
        long now = SystemClock.uptimeMillis();
        outside.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        outside.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    /**
     * Copies the stream in 8 KB chunks until read returns no bytes, i.e. -1 at end of stream, and
     * returns everything read.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
