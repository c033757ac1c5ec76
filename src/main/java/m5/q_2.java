package m5;

import java.io.Serializable;

/**
 * The sign-in result: account id, id token, error.
 */
public interface q_2 {
    Object a(Object id, Serializable idToken, Serializable error);
}
