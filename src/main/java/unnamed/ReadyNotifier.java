package unnamed;

/**
 * Tells the SDK that the device id query has finished, and whether the id came with data permission.
 */
public final class ReadyNotifier {
    public static volatile boolean ready;
    public static volatile boolean hasPermission;

    public static void notifyReady(boolean permission) {
        hasPermission = permission;
        ready = true;
    }
}
