package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in for Kotlin's Intrinsics under its renamed name: hands on to kotlin-stdlib.
 */
public final class ka2 {
    public static void o00oo0(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
