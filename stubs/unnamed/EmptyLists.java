package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in for Kotlin's emptyList() under a renamed name: hands on to kotlin-stdlib.
 */
public final class EmptyLists {
    public static <T> List<T> emptyList() {
        return CollectionsKt.emptyList();
    }
}
