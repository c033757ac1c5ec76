/*
 * Calls Kotlin's joinToString with no prefix, postfix or limit. join([1, 2], "$", transform, 0)
 * gives "t1$t2" for transform results t1 and t2, and defaults 1 gives "t1, t2".
 */
package collections;

import functions.Action1;
import kotlin.collections.CollectionsKt;

/**
 * Kotlin's joinToString for the Java files. Bit 0 of defaults leaves the separator at Kotlin's
 * ", "; the other bits stand for prefix, postfix, limit and truncation, always left at theirs.
 */
public final class CollectionText {
    public static String join(Iterable items, CharSequence separator, Action1 transform, int defaults) {
        // transform's result is cast to CharSequence, so any other type throws ClassCastException.
        return CollectionsKt.joinToString(items, (defaults & 1) != 0 ? ", " : separator, "", "", -1, "...",
                item -> (CharSequence) transform.call(item));
    }
}
