/*
 * Runs one connection wait as a Kotlin suspend lambda with a two-step state machine. invoke builds
 * a fresh instance and starts it with Unit. The first invokeSuspend call awaits the
 * ConnectionAwaiter; if that suspends, the later resume calls invokeSuspend again with the
 * outcome, which step label 1 simply returns. A failed outcome is rethrown by throwOnFailure in
 * either step.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The suspending block that BillingConnector.awaitConnection runs: ConnectionAwaiter(owner).await().
 * As with Kotlin's own lambdas, the instance made with a null completion is the prototype that
 * create() copies for each run.
 */
public final class ConnectCoroutine extends SuspendLambda implements Function2<Object, Continuation<? super Object>, Object> {
    public final BillingManager owner;
    private int label;

    public ConnectCoroutine(BillingManager owner, Continuation<Object> completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // label is set before awaiting so that a resume goes to the second step and never starts a
        // second wait.
        if (label == 0) {
            label = 1;
            // Either the connection's outcome, or COROUTINE_SUSPENDED until it arrives as result.
            return new ConnectionAwaiter(owner).await(this);
        }
        return result;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new ConnectCoroutine(owner, (Continuation<Object>) completion);
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> completion) {
        return new ConnectCoroutine(owner, (Continuation<Object>) (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }
}
