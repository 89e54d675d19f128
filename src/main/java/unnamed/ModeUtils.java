package unnamed;

/**
 * The app's special modes (A and B); the normal mode is neither.
 */
public final class ModeUtils {
    public static boolean modeA;
    public static boolean modeB;

    public static boolean isModeA() {
        return modeA;
    }

    public static boolean isModeB() {
        return modeB;
    }
}
