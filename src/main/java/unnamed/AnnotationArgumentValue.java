/*
 * Pairs an annotation, as an argument's value, with an optional name that is passed up to
 * ArgumentValue; the annotation is marked not null.
 */
package unnamed;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnnotationArgumentValue extends ArgumentValue {
    @NotNull
    public final Annotation value;

    public AnnotationArgumentValue(@Nullable ArgumentName name, @NotNull Annotation value) {
        super(name);
        this.value = value;
    }
}
