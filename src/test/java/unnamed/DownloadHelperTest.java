/*
 * Robolectric tests of DownloadHelper's lifecycle. getInstance registers two broadcast receivers,
 * and downloads are tracked through two tag sets and a map from download id to tag. The helper
 * clears DownloadHelper.instance and unregisters both receivers only once no tag is left. The
 * tests call the receivers' onReceive directly with hand-built intents and poll the main looper
 * while background work finishes. Both tests rely on the static singleton, so the order of steps
 * inside each test matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    private static final String PACKAGE = "com.example.game";

    @Test
    public void downloadEndsInItsToastAndTheHelperIsReleasedWhenNoTagIsLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadHelper helper = DownloadHelper.getInstance(app);
        assertTrue(registeredReceivers(app).contains(helper.packageReceiver));
        assertTrue(registeredReceivers(app).contains(helper.downloadCompleteReceiver));

        // the download service's name is a hidden string: no download manager, so enqueue ends in its toast
        helper.downloadAsync("game", ServerSettings.baseUrl + "game.apk", PACKAGE, true);
        // Polls up to 500 times at 10 ms, about 5 seconds in all, and idles the main looper on
        // each pass so a toast posted from the background enqueue can appear. The loop stops as
        // soon as one toast has been shown.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("game", ShadowToast.getTextOfLatestToast());
        // A failed enqueue leaves no tag behind in allTags.
        assertTrue(helper.allTags.isEmpty());

        // a download of the app under its tag: the host delivers the app's install, then the download's end
        helper.allTags.add(PACKAGE);
        helper.notifyTags.add(PACKAGE);
        helper.downloadTags.put(7L, PACKAGE);
        // The receiver takes the package name from the intent's package: URI and removes it from
        // notifyTags. The action is empty because onReceive is called directly and no broadcast is
        // matched.
        helper.packageReceiver.onReceive(app, new Intent("", Uri.parse("package:" + PACKAGE)));
        assertTrue(helper.notifyTags.isEmpty());
        assertSame(helper, DownloadHelper.instance); // its download tag is left
        // The extra carries download id 7, and ending it removes the last tag, so the helper drops
        // its singleton and unregisters both receivers.
        helper.downloadCompleteReceiver.onReceive(app, new Intent("").putExtra("", 7L));
        assertNull(DownloadHelper.instance);
        assertFalse(registeredReceivers(app).contains(helper.packageReceiver));
        assertFalse(registeredReceivers(app).contains(helper.downloadCompleteReceiver));
    }

    @Test
    public void untaggedDownloadsKeepTheHelperUntilTheLastOneEnds() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadHelper helper = DownloadHelper.getInstance(app);
        // Hands the helper the platform download service directly so both enqueues succeed, unlike
        // the first test.
        helper.downloadManager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        helper.enqueue("first", ServerSettings.baseUrl + "first.apk", null, false);
        helper.enqueue("second", ServerSettings.baseUrl + "second.apk", null, false);
        ShadowLooper.idleMainLooper();
        // No toast means neither enqueue failed.
        assertEquals(0, ShadowToast.shownToastCount());

        // the download service numbers its downloads from 0
        helper.downloadCompleteReceiver.onReceive(app, new Intent("").putExtra("", 0L));
        // Download 1 is still open, so the helper keeps its singleton and stays registered.
        assertSame(helper, DownloadHelper.instance);
        assertTrue(registeredReceivers(app).contains(helper.downloadCompleteReceiver));
        helper.downloadCompleteReceiver.onReceive(app, new Intent("").putExtra("", 1L));
        assertNull(DownloadHelper.instance);
    }

    /**
     * Collects the receivers the shadow application reports as registered, so tests can check
     * registration by object identity.
     */
    private static List<BroadcastReceiver> registeredReceivers(Application app) {
        List<BroadcastReceiver> receivers = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(wrapper.getBroadcastReceiver());
        }
        return receivers;
    }
}
