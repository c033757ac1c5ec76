/*
 * A three-argument function object whose last two arguments must be Serializable.
 */
package functions;

import java.io.Serializable;

/**
 * The sign-in result: account id, id token, error.
 */
public interface Action3 {
    Object call(Object id, Serializable idToken, Serializable error);
}
