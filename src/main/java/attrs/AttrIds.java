/*
 * Holds two fixed, publicly shared arrays of integer attribute identifiers.
 */
package attrs;

public abstract class AttrIds {
    public static final int[] attrIds = new int[]{2130903486, 2130903768};
    public static final int[] styleableAttrs = new int[]{16842931, 2130903496, 2130903497, 2130903498, 2130903543, 2130903552, 2130903553};
}
