/*
 * Bridges billing-client callbacks to a suspended caller, and can also drive a connection
 * coroutine to completion on the calling thread. The callback methods turn a BillingOutcome into a
 * plain value and resume the stored continuation. Setup results become null or a debug message.
 * Product-detail results become a Pair of formatted product text and an error. awaitConnection
 * builds a job bound to this thread's event loop, pumps that loop until the job leaves its
 * incomplete state, then rethrows any failure.
 */
package app.billing;

import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;

import billingapi.BillingOutcome;
import collections.CollectionText;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.Continuation;
import jobs.BlockingJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.CoroutineDispatcher;
import support.KtRuntime;
import kotlin.Pair;

public final class BillingConnector {
    public final Continuation continuation;
    public final BillingManager owner;

    public BillingConnector(BillingManager billingManager, Continuation continuation) {
        this.owner = billingManager;
        this.continuation = continuation;
    }

    // Runs the connection coroutine on the current thread and blocks until it has finished.
    public void awaitConnection() {
        try {
            CompletedExceptionally failure = null;
            ConnectCoroutine body = new ConnectCoroutine(owner, null);
            EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
            Thread thread = Thread.currentThread();
            ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
            EventLoop loop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
            CoroutineContext context = KtRuntime.newContext(emptyContext, loop, true);
            CoroutineDispatcher fallback = Dispatchers.getDefault();
            // A dispatcher is added only when the context is not already the default dispatcher
            // and carries no interceptor of its own.
            CoroutineContext jobContext = context != fallback && context.get(interceptorKey) == null ? context.plus(fallback) : context;
            BlockingJob job = new BlockingJob(jobContext, thread, loop);
            job.start(1, job, body);
            EventLoop eventLoop = job.eventLoop;
            if (eventLoop != null) {
                // Marks the loop as in use while this thread pumps it; the finally block below
                // undoes this on every exit, interruption included.
                eventLoop.incrementUseCount(false);
            }
            waiting: {
                try {
                    while (!Thread.interrupted()) {
                        // Runs one queued event and gets the wait until the next one; with no loop
                        // the thread parks with no time limit.
                        long parkNanos = eventLoop != null ? eventLoop.processNextEvent() : Long.MAX_VALUE;
                        // Any state other than Incomplete means the job has finished, normally or
                        // with an error.
                        if (!(job.getState() instanceof Incomplete)) {
                            break waiting;
                        }
                        LockSupport.parkNanos(job, parkNanos);
                    }
                    // An interrupt cancels the job before the exception propagates.
                    InterruptedException interrupted = new InterruptedException();
                    job.cancel(interrupted);
                    throw interrupted;
                } finally {
                    if (eventLoop != null) {
                        eventLoop.decrementUseCount(false);
                    }
                }
            }
            Object result = JobSupportKt.unboxState(job.getState());
            // A failed job leaves its error wrapped in CompletedExceptionally, and its cause is
            // rethrown as is.
            if (result instanceof CompletedExceptionally) {
                failure = (CompletedExceptionally) result;
            }
            if (failure != null) {
                throw failure.cause;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void onSetupError(BillingOutcome billingResult) {
        KtRuntime.checkParameterNotNull(billingResult, "billingResult");
        // Response code 0 resumes with null; any other code resumes with the outcome's debug
        // message.
        this.continuation.resumeWith(billingResult.responseCode == 0 ? null : billingResult.debugMessage);
    }

    public void onSkuDetails(BillingOutcome billingResult, ArrayList arrayList) {
        KtRuntime.checkParameterNotNull(billingResult, "billingResult");
        // A null list is replaced with an empty one, so the owner's skuDetails is not null after
        // this call.
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        this.owner.skuDetails = arrayList;
        // On success the first element is the joined product text wrapped in square brackets and
        // the second is null; on failure they are an empty string and the debug message.
        this.continuation.resumeWith(billingResult.responseCode == 0 ? new Pair("[" + CollectionText.join(arrayList, null, SkuDetailFormatter.instance, 31) + "]", null) : new Pair("", billingResult.debugMessage));
    }

    /**
     * Because T is erased, the cast does nothing at run time, and any Throwable, checked or not,
     * leaves undeclared; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
