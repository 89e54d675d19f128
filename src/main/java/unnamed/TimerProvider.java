package unnamed;

/**
 * Holds the app's timer: the one whose start time the app saves and restores.
 */
public final class TimerProvider {
    public static final TimerProvider INSTANCE = new TimerProvider();

    private final AppTimer timer = new AppTimer();

    public AppTimer getTimer() {
        return timer;
    }

    /** Counts from the time it was started at. */
    public static final class AppTimer {
        public long startTime;

        public void start(long startTime) {
            this.startTime = startTime;
        }
    }
}
