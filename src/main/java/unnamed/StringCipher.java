package unnamed;

/**
 * The code's hidden strings pass through here; each is handed back as it is.
 */
public final class StringCipher {
    public static String decode(String s) {
        return s;
    }
}
