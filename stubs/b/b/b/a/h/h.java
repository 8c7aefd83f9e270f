/*
 * Stand-in for the Google Play services task type (Play Games, sign-in and Remote Config return
 * it). A stand-in task is complete when made, and a listener added to it is called at once; none is
 * ever canceled.
 */
package b.b.b.a.h;

import android.app.Activity;

public class h<T> {
    public interface OnCanceledListener {
        void onCanceled();
    }

    public interface OnCompleteListener<T> {
        void onComplete(h<T> task);
    }

    private final T result;
    private final Exception exception;

    private h(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> h<T> forResult(T result) {
        return new h<>(result, null);
    }

    public static <T> h<T> forException(Exception exception) {
        return new h<>(null, exception);
    }

    public void a(OnCanceledListener listener) {
    }

    /**
     * Calls the listener before returning, unlike Play services, which posts it to the main
     * thread.
     */
    public void a(OnCompleteListener<T> listener) {
        listener.onComplete(this);
    }

    public void a(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
    }

    /** Whether the task succeeded. */
    public boolean e() {
        return exception == null;
    }

    /** The task's result. */
    public T b() {
        return result;
    }

    /** The exception the task failed with, or null. */
    public Exception a() {
        return exception;
    }
}
