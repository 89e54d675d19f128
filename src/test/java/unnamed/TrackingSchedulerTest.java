package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class TrackingSchedulerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final SAEventListener listener = new SAEventListener() {
        @Override
        public void trackEvent(JSONObject event) {
            events.add(event.optString("event"));
        }

        @Override
        public void login() {
        }

        @Override
        public void logout() {
        }

        @Override
        public void identify() {
        }

        @Override
        public void resetAnonymousId() {
        }
    };

    @Before
    public void listenToTheStartedAnalyticsAndSaveATimerTime() {
        // the app's start started SensorsData (one SDK for the process)
        assertFalse(SensorsDataAPI.sharedInstance() instanceof SensorsDataAPIEmptyImplementation);
        SensorsDataAPI.sharedInstance().enableLog(true);
        SensorsDataAPI.sharedInstance().addEventListener(listener);
        // the host's part: a former run saved the timer's time; the app starts again
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("", 50L).commit();
    }

    @After
    public void stop() {
        SensorsDataAPI.sharedInstance().removeEventListener(listener);
        if (TrackingScheduler.scheduler != null) {
            TrackingScheduler.scheduler.cancel();
        }
    }

    @Test
    public void startSchedulesTheTrackingEventAndTheRomReport() throws Exception {
        TrackingScheduler.start();
        assertEquals(50L, TimerProvider.INSTANCE.getTimer().startTime);
        await(() -> events.contains("rom_info")); // Android 12 and up: on a Timer, after the saved time
        assertEquals(10, TrackingScheduler.tracker.type);

        // the tracking event's hidden name is empty, so SensorsData refuses each one it is given
        main.idleFor(Duration.ofMinutes(5).minusMillis(1));
        assertRefused(0);
        main.idleFor(Duration.ofMillis(1));
        assertRefused(1);
        main.idleFor(Duration.ofMinutes(25).minusMillis(1));
        assertRefused(1);
        main.idleFor(Duration.ofMillis(1));
        assertRefused(2);
    }

    @Test
    public void beforeAndroid12TheRomReportRunsOnTheSchedulerBesideTheEvent() throws Exception {
        app.getApplicationInfo().targetSdkVersion = 30;
        TrackingScheduler.start();
        main.idleFor(Duration.ofMillis(49));
        assertRomReports(0);
        main.idleFor(Duration.ofMillis(1));
        assertRomReports(1);
        main.idleFor(Duration.ofMinutes(5));
        assertRefused(1);
        main.idleFor(Duration.ofMinutes(20));
        assertRomReports(2);
    }

    /**
     * Tracks a probe and waits for it, then for the count: each app a test starts adds a SensorsData
     * instance, and their threads share one task queue, so what they are given can pass each other.
     */
    private void assertCount(int expected, IntSupplier count) throws InterruptedException {
        String probe = "probe" + events.size();
        SensorsDataAPI.sharedInstance().track(probe);
        await(() -> events.contains(probe) && count.getAsInt() >= expected);
        assertEquals(expected, count.getAsInt());
    }

    private void assertRomReports(int expected) throws InterruptedException {
        assertCount(expected, () -> {
            synchronized (events) {
                return Collections.frequency(events, "rom_info");
            }
        });
    }

    /** The tracking event's hidden name is empty: SensorsData refuses each one, on its own thread. */
    private void assertRefused(int expected) throws InterruptedException {
        assertCount(expected, TrackingSchedulerTest::refusedEvents);
    }

    private static int refusedEvents() {
        int refused = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SA.Exception")) {
            if (item.throwable != null && "The key is empty.".equals(item.throwable.getMessage())) {
                refused++;
            }
        }
        return refused;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
