/*
 * Both methods return AppContextProvider's debug flag unchanged.
 */
package unnamed;

public final class DebugUtils {
    public static boolean isDebug() {
        return AppContextProvider.isDebug();
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }
}
