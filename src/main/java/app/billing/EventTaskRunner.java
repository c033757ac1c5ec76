/*
 * Serves two roles. onResult treats owner and argument as error and completion actions for a token
 * task. b uses kind to choose between deleting event rows and recording per-key counts through
 * uploader members. Each method casts owner and argument without checking kind, so the
 * constructor's arguments must match the path that will run.
 */
package app.billing;

import java.util.Map;
import java.util.Set;

import billingapi.CallbackData;
import functions.Action1;
import support.KtRuntime;
import support.ResultListener;

public final class EventTaskRunner implements ResultListener, b2.b_2 {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public EventTaskRunner(int n, Object owner, Object argument) {
        this.kind = n;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onResult(CallbackData task) {
        Action1 onError = (Action1)this.owner;
        Action1 onComplete = (Action1)this.argument;
        KtRuntime.checkParameterNotNull(onError, "$onError");
        KtRuntime.checkParameterNotNull(onComplete, "$onComplete");
        KtRuntime.checkParameterNotNull(task, "task");
        // When task.k() is false, onError gets the text of task.g(), or "Failed to get token" if
        // that is null. Otherwise the task.h() value is checked non-null and passed to onComplete.
        if(!task.k()) {
            onError.call(task.g() != null ? String.valueOf(task.g()) : "Failed to get token");
        } else {
            String token = (String)task.h();
            KtRuntime.checkExpressionNotNull(token, "token");
            onComplete.call(token);
        }
    }

    @Override
    public final Object b() {
        // kind 1 deletes rows; every other value takes the counting branch.
        switch (this.kind) {
            case 1: {
                z1.j_2 uploader = (z1.j_2)this.owner;
                Iterable ids = (Iterable)this.argument;
                a2.k_2 eventStore = (a2.k_2)uploader.c;
                eventStore.getClass();
                // An empty id collection runs no statement at all.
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
                // Each Integer value is widened to long and passed with reason INVALID_PAYLOD and
                // its string key, e.g. {"a": 3} leads to l(3, INVALID_PAYLOD, "a").
                for(Map.Entry entry : (Set<Map.Entry>)counts.entrySet()) {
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
