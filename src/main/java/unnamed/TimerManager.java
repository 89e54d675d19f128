package unnamed;

/**
 * Keeps the timer the app runs until it has a saved start time.
 */
public final class TimerManager {
    private static final TimerManager INSTANCE = new TimerManager();

    public TimerProvider.AppTimer timer;

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    public void setTimer(TimerProvider.AppTimer timer) {
        this.timer = timer;
    }
}
