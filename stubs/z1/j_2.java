// Stand-in for the analytics library's event uploader: c holds the events, i the dropped
// counts; here both are the one store.
package z1;

import a2.k_2;

public final class j_2 {
    public final k_2 c;
    public final k_2 i;

    public j_2(k_2 store) {
        this.c = store;
        this.i = store;
    }
}
