/*
 * An argument that may carry a name; getName may return null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface AnnotationArgument {
    @Nullable
    ArgumentName getName();
}
