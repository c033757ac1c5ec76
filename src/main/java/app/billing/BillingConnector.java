package app.billing;

import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;

import billingapi.BillingOutcome;
import collections.CollectionText;
import coroutines.EmptyContext;
import coroutines.ExecContext;
import coroutines.InterceptorKey;
import coroutines.Resumable;
import coroutines.SafeResumable;
import jobs.BlockingJob;
import jobs.DispatcherDefaults;
import jobs.FailedState;
import jobs.Loop;
import jobs.LoopHolder;
import jobs.States;
import jobs.Unfinished;
import scheduling.Scheduler;
import support.KtRuntime;
import tuples.ResultPair;

public final class BillingConnector {
    public final Resumable continuation;
    public final BillingManager owner;

    public BillingConnector(BillingManager billingManager, SafeResumable continuation) {
        this.owner = billingManager;
        this.continuation = continuation;
    }

    // Runs the connection coroutine on the current thread and blocks until it has finished.
    public void awaitConnection() {
        try {
            FailedState failure = null;
            ConnectCoroutine body = new ConnectCoroutine(owner, null);
            EmptyContext emptyContext = EmptyContext.instance;
            Thread thread = Thread.currentThread();
            InterceptorKey interceptorKey = InterceptorKey.instance;
            Loop loop = LoopHolder.current();
            ExecContext context = KtRuntime.newContext(emptyContext, loop, true);
            Scheduler fallback = DispatcherDefaults.fallback;
            // Adds the fallback scheduler only when the context has no interceptor and is not
            // already the fallback.
            ExecContext jobContext = context != fallback && context.get(interceptorKey) == null ? context.plus(fallback) : context;
            BlockingJob job = new BlockingJob(jobContext, thread, loop);
            job.start(1, job, body);
            Loop eventLoop = job.eventLoop;
            // Marks the event loop as in use for the whole wait; the finally block undoes this
            // even on interrupt or failure.
            if (eventLoop != null) {
                int flags = Loop.flags;
                eventLoop.incrementUse(false);
            }
            waiting: {
                try {
                    while (!Thread.interrupted()) {
                        // Without an event loop the thread parks with no timeout until it is
                        // unparked or interrupted.
                        long parkNanos = eventLoop != null ? eventLoop.processNext() : Long.MAX_VALUE;
                        // The state is checked after each processing step, so the wait ends as
                        // soon as the job leaves the unfinished state.
                        if (!(job.getState() instanceof Unfinished)) {
                            break waiting;
                        }
                        LockSupport.parkNanos(job, parkNanos);
                    }
                    // An interrupt cancels the job and surfaces as InterruptedException.
                    InterruptedException interrupted = new InterruptedException();
                    job.cancel(interrupted);
                    throw interrupted;
                } finally {
                    if (eventLoop != null) {
                        int flags = Loop.flags;
                        eventLoop.decrementUse(false);
                    }
                }
            }
            Object result = States.unbox(job.getState());
            if (result instanceof FailedState) {
                failure = (FailedState) result;
            }
            // A failed job rethrows its original cause on this thread.
            if (failure != null) {
                throw failure.cause;
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged without declaring or wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    public void onSetupError(BillingOutcome billingResult) {
        KtRuntime.checkParameterNotNull(billingResult, "billingResult");
        // Response code 0 resumes with null; any other code resumes with the debug message.
        this.continuation.resume(billingResult.responseCode == 0 ? null : billingResult.debugMessage);
    }

    public void onSkuDetails(BillingOutcome billingResult, ArrayList arrayList) {
        KtRuntime.checkParameterNotNull(billingResult, "billingResult");
        // A null list becomes empty, so skuDetails is never null after this call.
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        this.owner.skuDetails = arrayList;
        // On success, resumes with a bracketed summary and no error ("[]" for no details);
        // otherwise with an empty string and the debug message.
        this.continuation.resume(billingResult.responseCode == 0 ? new ResultPair("[" + CollectionText.join(arrayList, null, SkuDetailFormatter.instance, 31) + "]", null) : new ResultPair("", billingResult.debugMessage));
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
