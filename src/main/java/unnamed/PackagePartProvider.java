/*
 * Interface that maps a package's fully qualified name to a list of part names, with a stateless
 * singleton implementation that throws on a null name and otherwise returns an empty list.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public interface PackagePartProvider {
    @NotNull
    List<String> getPackageParts(@NotNull String packageFqName);

    public static final class EmptyPackagePartProvider implements PackagePartProvider {
        @NotNull
        public static final EmptyPackagePartProvider INSTANCE = new EmptyPackagePartProvider();

        @Override
        @NotNull
        public List<String> getPackageParts(@NotNull String packageFqName) {
            Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
            return CollectionsKt.emptyList();
        }
    }
}
