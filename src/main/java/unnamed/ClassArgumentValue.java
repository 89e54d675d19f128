/*
 * An ArgumentValue that holds a Class object and passes its optional ArgumentName to the
 * superclass. The class reference is stored as given.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClassArgumentValue extends ArgumentValue {
    @NotNull
    public final Class<?> value;

    public ClassArgumentValue(@Nullable ArgumentName name, @NotNull Class<?> value) {
        super(name);
        this.value = value;
    }
}
