/*
 * Holds one mutable boolean flag with a getter and a setter. Reading the flag has no side effects,
 * and setting it prints only when a brand check and a clock comparison both pass.
 */
package unnamed;

import android.os.Build;

public class FlagHolder {
    public boolean enabled = false;

    public boolean isEnabled() {
        boolean res = enabled;
        for (int i = 0; i < 10; i++) {
        }
        return res;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        // 时间条件实际上永不成立
        if (Build.BRAND.equals(StringDecoder.decode("")) &&
                System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }
}
