/*
 * Base for wrappers that keep a non-null Delegate; subclasses say how wrap builds a ForwardingBase
 * over another delegate and whether they are reusable.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class ForwardingBase {
    @NotNull
    public final Delegate delegate;

    public ForwardingBase(@NotNull Delegate delegate) {
        this.delegate = delegate;
    }

    @NotNull
    public abstract ForwardingBase wrap(@NotNull Delegate delegate);

    public abstract boolean isReusable();
}
