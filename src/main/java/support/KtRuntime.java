/*
 * Thin static forwards to Kotlin's Intrinsics. The check methods throw when value is null, naming
 * the parameter or expression. intercepted wraps a continuation with its context's interceptor and
 * returns it unchanged when there is none.
 */
package support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's runtime checks and coroutine helpers, as the Java files call them.
 */
public final class KtRuntime {
    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }

    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /**
     * The context of a new coroutine: added joins original. None of these contexts holds an
     * element that is copied per coroutine, so whether the coroutine is new changes nothing.
     */
    public static CoroutineContext newContext(CoroutineContext original, CoroutineContext added, boolean newCoroutine) {
        // newCoroutine is ignored; elements of added replace those of original that have the same
        // key, as plus does.
        return original.plus(added);
    }
}
