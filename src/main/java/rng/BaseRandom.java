/*
 * getImpl calls createRandom on every access, so whether successive draws share one sequence
 * depends on what createRandom returns.
 */
package rng;

import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

/**
 * Kotlin's platform random, drawing its numbers from the Random that createRandom() gives.
 */
public abstract class BaseRandom extends AbstractPlatformRandom {
    public abstract Random createRandom();

    @Override
    public Random getImpl() {
        return createRandom();
    }
}
