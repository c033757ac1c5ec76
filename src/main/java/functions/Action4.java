/*
 * A four-argument function object that takes and returns plain Objects.
 */
package functions;

public interface Action4 {
    Object call(Object first, Object second, Object third, Object fourth);
}
