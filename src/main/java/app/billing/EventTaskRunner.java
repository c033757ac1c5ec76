package app.billing;

import java.util.Map;
import java.util.Set;

/**
 * kind only selects the b() branch: 1 deletes events by id, and any other value records counts by
 * key. c() ignores kind and casts owner and argument to the error and completion callbacks.
 */
public final class EventTaskRunner implements d3.d_2, b2.b_2 {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public EventTaskRunner(int n, Object owner, Object argument) {
        this.kind = n;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void c(d3.o_2 task) {
        m5.l_2 onError = (m5.l_2)this.owner;
        m5.l_2 onComplete = (m5.l_2)this.argument;
        d3.k_2.r(onError, "$onError");
        d3.k_2.r(onComplete, "$onComplete");
        d3.k_2.r(task, "task");
        // A failed task reports the text of task.g(), or a fixed message when that is null.
        if(!task.k()) {
            onError.k(task.g() != null ? String.valueOf(task.g()) : "Failed to get token");
        } else {
            String token = (String)task.h();
            d3.k_2.q(token, "token");
            onComplete.k(token);
        }
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 1: {
                z1.j_2 uploader = (z1.j_2)this.owner;
                Iterable ids = (Iterable)this.argument;
                a2.k_2 eventStore = (a2.k_2)uploader.c;
                eventStore.getClass();
                // With no ids, no statement is compiled or run.
                if(ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + a2.k_2.A(ids);
                    eventStore.a().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                z1.j_2 uploader = (z1.j_2)this.owner;
                Map counts = (Map)this.argument;
                uploader.getClass();
                for(Map.Entry entry : (Set<Map.Entry>)counts.entrySet()) {
                    // Each count is widened from Integer to long and recorded under its key with
                    // the INVALID_PAYLOD reason.
                    long count = ((Integer)entry.getValue()).intValue();
                    x1.c_2 reason = x1.c_2.INVALID_PAYLOD;
                    String key = (String)entry.getKey();
                    ((a2.k_2)uploader.i).l(count, reason, key);
                }
                return null;
            }
        }
    }
}
