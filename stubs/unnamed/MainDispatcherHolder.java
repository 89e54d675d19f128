package unnamed;

/**
 * Stand-in for kotlinx-coroutines' main dispatcher holder under a renamed name.
 */
public final class MainDispatcherHolder {
    public static final MainDispatcher MAIN = new MainDispatcher();
}
