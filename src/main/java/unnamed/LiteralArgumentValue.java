/*
 * An argument value that carries a non-null literal object and an optional name passed to its
 * base.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiteralArgumentValue extends ArgumentValue {
    @NotNull
    public final Object value;

    public LiteralArgumentValue(@Nullable ArgumentName name, @NotNull Object value) {
        super(name);
        this.value = value;
    }
}
