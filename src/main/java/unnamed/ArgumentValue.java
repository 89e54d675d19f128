/*
 * Base for annotation argument values: it holds an optional argument name and returns it from
 * getName. The shared FACTORY wraps a raw value in the subclass that fits its runtime kind.
 */
package unnamed;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ArgumentValue implements AnnotationArgument {
    @Nullable
    public final ArgumentName name;

    public ArgumentValue(@Nullable ArgumentName name) {
        this.name = name;
    }

    @NotNull
    public static final ValueFactory FACTORY = new ValueFactory();

    @Override
    @Nullable
    public ArgumentName getName() {
        return this.name;
    }

    public static final class ValueFactory {
        public ValueFactory() {
        }

        // Picks the argument value type matching the runtime type of the value
        @NotNull
        public final ArgumentValue create(@NotNull Object value, @Nullable ArgumentName name) {
            // The enum test runs first, so an enum constant, including one with its own class
            // body, never reaches the later checks. Only reference arrays match Object[]: a
            // primitive array such as int[] is not an Object[], so it falls through to
            // LiteralArgumentValue along with any other unmatched value.
            return ReflectClassUtilKt.isEnumClassOrSpecializedEnumEntryClass(value.getClass()) ? new EnumArgumentValue(name, (Enum) value) : value instanceof Annotation ? new AnnotationArgumentValue(name, (Annotation) value) : value instanceof Object[] ? new ArrayArgumentValue(name, (Object[]) value) : value instanceof Class ? new ClassArgumentValue(name, (Class) value) : new LiteralArgumentValue(name, value);
        }
    }
}
