package unnamed;

/**
 * Runs work in the background; hands on to {@link ThreadPool}.
 */
public final class TaskRunner {
    public static void execute(Runnable task) {
        ThreadPool.execute(task);
    }
}
