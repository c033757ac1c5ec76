// Stand-in for the analytics library's reasons why events were dropped.
package x1;

public enum c_2 {
    INVALID_PAYLOD
}
