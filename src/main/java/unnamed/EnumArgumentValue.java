/*
 * An ArgumentValue that holds an enum constant and passes its optional ArgumentName to the
 * superclass. The value is stored as given.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EnumArgumentValue extends ArgumentValue {
    @NotNull
    public final Enum<?> value;

    public EnumArgumentValue(@Nullable ArgumentName name, @NotNull Enum<?> value) {
        super(name);
        this.value = value;
    }
}
