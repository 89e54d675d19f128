/*
 * Wraps a Delegate through ForwardingBase; wrap builds a fresh DelegateWrapper for each delegate,
 * and isReusable always reports true.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DelegateWrapper extends ForwardingBase {
    public DelegateWrapper(@NotNull Delegate delegate) {
        super(delegate);
    }

    @Override
    @NotNull
    public DelegateWrapper wrap(@NotNull Delegate delegate) {
        return new DelegateWrapper(delegate);
    }

    @Override
    public boolean isReusable() {
        return true;
    }
}
