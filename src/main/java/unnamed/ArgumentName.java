/*
 * Wraps one identifier string that is declared not null and fixed at construction.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ArgumentName {
    @NotNull
    public final String identifier;

    public ArgumentName(@NotNull String identifier) {
        this.identifier = identifier;
    }
}
