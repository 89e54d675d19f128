/*
 * An ArgumentValue that holds an object array and passes its optional ArgumentName to the
 * superclass. The array reference is stored as given, not copied.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArrayArgumentValue extends ArgumentValue {
    @NotNull
    public final Object[] value;

    public ArrayArgumentValue(@Nullable ArgumentName name, @NotNull Object[] value) {
        super(name);
        this.value = value;
    }
}
