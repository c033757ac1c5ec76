/*
 * A kotlinx coroutine whose completion wakes the thread waiting on it. It starts active with its
 * parent job linked. start maps an int to a CoroutineStart, and afterCompletion unparks
 * blockedThread unless completion ran on that thread.
 */
package jobs;

import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.EventLoop;

/**
 * The coroutine that runBlocking blocks its thread on, written here because kotlinx keeps its
 * own private. The blocked thread runs eventLoop until the job has completed.
 */
public final class BlockingJob extends AbstractCoroutine<Object> {
    public final Thread blockedThread;
    public final EventLoop eventLoop;

    public BlockingJob(CoroutineContext context, Thread blockedThread, EventLoop eventLoop) {
        // The two flags are initParentJob and active: the job joins its parent's job and is active
        // from construction.
        super(context, true, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    /**
     * mode is the position of the CoroutineStart counted from 1, as Kotlin's when-mappings count.
     */
    public void start(int mode, Object receiver, Function2 block) {
        // Mode 1 is DEFAULT and 4 is UNDISPATCHED; 0 or anything above 4 throws
        // ArrayIndexOutOfBoundsException.
        start(CoroutineStart.values()[mode - 1], receiver, block);
    }

    public Object getState() {
        return getState$kotlinx_coroutines_core();
    }

    /** Cancels the job with cause, as runBlocking does when its thread is interrupted. */
    public boolean cancel(Throwable cause) {
        return cancelCoroutine(cause);
    }

    @Override
    protected boolean isScopedCoroutine() {
        // Scoped, as runBlocking's coroutine is, so kotlinx leaves a failure to be rethrown to the
        // waiting caller.
        return true;
    }

    @Override
    protected void afterCompletion(Object state) {
        // Wakes the blocked thread when the job completes on another one.
        if (Thread.currentThread() != blockedThread) {
            // On blockedThread itself the thread is running, not parked, so there is nothing to
            // wake.
            LockSupport.unpark(blockedThread);
        }
    }
}
