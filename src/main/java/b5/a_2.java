/*
 * A checked exception wrapping a crypto failure; its message is the cause's toString.
 */
package b5;

/**
 * A secure-storage value that can't be encrypted or decrypted.
 */
public final class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
