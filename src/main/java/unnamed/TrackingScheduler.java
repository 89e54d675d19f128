package unnamed;

import android.os.Build;

import com.blankj.utilcode.util.RomUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Analytics event scheduler
 * Manages periodic tracking events and ROM reporting tasks
 */
public class TrackingScheduler {

    public static final String decodedConstant = StringDecoder.decode("");
    public static TaskScheduler tracker;

    /**
     * Scheduler for ROM reporting TimerTask execution
     */
    public static Timer scheduler;

    /**
     * Start analytics tracking with initial timing
     */
    public static void start() {
        TimerProvider timerProvider = TimerProvider.INSTANCE;

        if (timerProvider.getTimer() != null) {
            long savedTimestamp = SpUtils.getLong(StringDecoder.decode(""), 0L);
            if (savedTimestamp == 0) {
                // No saved timestamp yet
                TimerManager.getInstance().setTimer(timerProvider.getTimer());
            } else {
                // Restore previous timer state
                timerProvider.getTimer().start(savedTimestamp);
                scheduleReport(savedTimestamp);
            }
        }

        scheduleRepeating(
                300 * 1000, // 5 minutes initial delay
                10,
                StringDecoder.decode("")
        );
    }

    /**
     * Schedule ROM reporting task
     * Uses a Timer on Android 12+
     *
     * @param initialDelay Initial delay in milliseconds
     */
    public static void scheduleReport(long initialDelay) {
        log(currentTimestamp() + StringDecoder.decode(""));

        int targetSdk = AppContextProvider.getAppContext().getApplicationInfo().targetSdkVersion;
        int androidVersion = Build.VERSION.SDK_INT;

        if (targetSdk >= Build.VERSION_CODES.S && androidVersion >= Build.VERSION_CODES.S) {
            // Android 12+ 使用 Timer 定时执行
            if (scheduler != null) {
                scheduler.cancel();
                scheduler = null;
            }
            scheduler = new Timer();
            scheduler.schedule(new TimerTask() {
                @Override
                public void run() {
                    reportRomInfo();
                }
            }, initialDelay, 25 * 60 * 1000);
        } else {
            if (tracker != null) {
                tracker.setType(8);
            } else {
                tracker = TaskSchedulerBuilder.create(
                        AppContextProvider.getAppContext()
                ).setName(StringDecoder.decode(""));
            }
            tracker.schedule(8, initialDelay, 25 * 60 * 1000, true, new TaskScheduler.TaskCallback() {
                @Override
                public void onTrigger(int type) {
                    reportRomInfo();
                }
            });
        }
    }

    /**
     * Schedule repeating analytics event
     *
     * @param initialDelay Initial delay in milliseconds
     * @param eventType Event type identifier
     * @param schedulerName Name for a newly created scheduler
     */
    public static void scheduleRepeating(long initialDelay, int eventType, String schedulerName) {
        log(currentTimestamp() + StringDecoder.decode("") + initialDelay + StringDecoder.decode("") + eventType + StringDecoder.decode(""));

        if (tracker != null) {
            tracker.setType(eventType);
        } else {
            tracker = TaskSchedulerBuilder.create(
                    AppContextProvider.getAppContext()
            ).setName(schedulerName);
        }
        tracker.schedule(eventType, initialDelay, 25 * 60 * 1000, true, new TaskScheduler.TaskCallback() {
            @Override
            public void onTrigger(int type) {
                trackEvent();
            }
        });
    }


    /**
     * Track predefined analytics event
     */
    public static void trackEvent() {
        SensorsDataAPI.sharedInstance().track(
                StringDecoder.decode(""),
                new JSONObject()
        );
        log(currentTimestamp() + StringDecoder.decode(""));

    }

    /**
     * ROM 信息上报方法
     */
    public static void reportRomInfo() {
        RomReporter.reportRom();
        if (!RomUtils.isOneplus() && !RomUtils.isOppo()
                && !Build.MANUFACTURER.toLowerCase().contains(StringDecoder.decode(""))) {
            AppContextProvider.reportEvent(12150, StringDecoder.decode(""));
        }
        log(currentTimestamp() + StringDecoder.decode(""));

    }


    /**
     * Log output is disabled; the message is ignored
     */
    public static void log(String msg) {
        StringDecoder.decode("");
    }

    /**
     * Generate current timestamp string
     *
     * @return Formatted timestamp
     */
    public static String currentTimestamp() {
        Date currentDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                StringDecoder.decode("")
        );
        return formatter.format(currentDate);
    }

}
