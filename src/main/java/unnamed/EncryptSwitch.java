/*
 * Holds one static flag; setEnabled writes it, and the field is also public.
 */
package unnamed;

public final class EncryptSwitch {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        EncryptSwitch.enabled = enabled;
    }
}
