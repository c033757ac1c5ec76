// Stand-in for Google Play services' Task: the tasks of the stand-in services complete at once.
package billingapi;

import android.os.Handler;
import android.os.Looper;

import support.ResultListener;

public final class CallbackData {
    private final boolean successful;
    private final Object result;
    private final Exception exception;

    private CallbackData(boolean successful, Object result, Exception exception) {
        this.successful = successful;
        this.result = result;
        this.exception = exception;
    }

    public static CallbackData success(Object result) {
        return new CallbackData(true, result, null);
    }

    /** A failed task; exception may be null. */
    public static CallbackData failure(Exception exception) {
        return new CallbackData(false, null, exception);
    }

    /** Whether the task succeeded. */
    public boolean k() {
        return successful;
    }

    /** The failure, or null. */
    public Exception g() {
        return exception;
    }

    /** The result of a successful task. */
    public Object h() {
        return result;
    }

    /** The listener is called on the main thread, as the task has completed already. */
    public CallbackData addOnCompleteListener(ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(this));
        return this;
    }
}
