/*
 * A function object that takes no arguments and returns any Object.
 */
package functions;

public interface Action0 {
    Object call();
}
