/*
 * Supplies the current thread's ThreadLocalRandom as the Random for BaseRandom, after checking
 * that current() returned non-null.
 */
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import rng.BaseRandom;
import support.KtRuntime;

public final class ThreadLocalRandomSource extends BaseRandom {
    @Override
    public Random createRandom() {
        // Each thread gets its own instance, so the returned Random should not be handed to other
        // threads.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        KtRuntime.checkExpressionNotNull(random, "current()");
        return random;
    }
}
