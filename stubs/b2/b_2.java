// Stand-in for the analytics library's critical section: work run inside one store transaction.
package b2;

public interface b_2 {
    Object b();
}
