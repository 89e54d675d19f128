package unnamed;

/**
 * Stand-in for Glide's Preconditions under its renamed name (and renamed members): hands on to it.
 */
public final class Preconditions {

    /** checkArgument */
    public static void O00000OO(boolean expression, String message) {
        com.bumptech.glide.util.Preconditions.checkArgument(expression, message);
    }

    /** checkNotNull */
    public static <T> T oOOo0O00(T arg) {
        return com.bumptech.glide.util.Preconditions.checkNotNull(arg);
    }
}
