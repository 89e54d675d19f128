package unnamed;

/**
 * Asks the ad monitor to start (true) or stop (false) its countdown.
 */
public class StartEvent {
    private final boolean start;

    public StartEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
