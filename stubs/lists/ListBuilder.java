// Stand-in for Kotlin's listOf (kotlin.collections.CollectionsKt).
package lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ListBuilder {
    /** A read-only list of the elements, in order. */
    public static <T> List<T> listOf(T[] elements) {
        return Collections.unmodifiableList(Arrays.asList(elements));
    }
}
