/*
 * Holds one static flag; setEnabled writes it, and the field is also public.
 */
package unnamed;

public final class EncryptFlag {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        EncryptFlag.enabled = enabled;
    }
}
