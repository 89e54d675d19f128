package unnamed;

import java.util.List;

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
            NullChecks.checkNotNullParameter(packageFqName, "packageFqName");
            return EmptyLists.emptyList();
        }
    }
}
