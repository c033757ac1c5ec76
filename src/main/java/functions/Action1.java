/*
 * A one-argument function object; CollectionText.join calls it once per item.
 */
package functions;

public interface Action1 {
    Object call(Object value);
}
