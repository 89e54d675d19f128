package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: each interval it calls {@link #onTick} with the time left and
 * {@link #onStep} with the step's number; when the time is up, {@link #onStep} gets
 * {@code Integer.MAX_VALUE}.
 */
public abstract class CountDownTimerBase {
    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;
    private int step;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onStep(Integer.MAX_VALUE);
                return;
            }
            onTick(left);
            onStep(++step);
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CountDownTimerBase(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onStep(int step);

    public synchronized void start() {
        handler.removeCallbacks(tick);
        step = 0;
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.postDelayed(tick, interval);
    }

    public synchronized void cancel() {
        handler.removeCallbacks(tick);
    }
}
