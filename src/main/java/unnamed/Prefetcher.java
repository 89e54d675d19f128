package unnamed;

/**
 * Reads what the main screen will need again (the local tab file) off the main thread.
 */
public final class Prefetcher {
    public static void prefetch() {
        AsyncRunner.runAsync(() -> AppFactory.getInstance().getTabConfigModule().readTabsFile());
    }
}
