/*
 * Stores the arity passed by a subclass; it never changes afterwards.
 */
package lambdas;

/**
 * Base of the function objects: keeps how many arguments the function takes.
 */
public abstract class LambdaBase {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }
}
