// Stand-in for the Play services Task under its obfuscated name (a6.g_2): already complete, with a
// result or an exception. Listeners run at once: b, c (addOnCompleteListener), d (the same on the
// given executor), g (addOnSuccessListener), e (addOnFailureListener); q isSuccessful, m getResult,
// n getResult throwing the given exception type, l getException.
package a6;

import android.app.Activity;

import java.util.concurrent.Executor;

public class g_2<T> {

    public interface OnComplete<T> {
        void onComplete(g_2<T> task);
    }

    public interface OnSuccess<T> {
        void onSuccess(T result);
    }

    public interface OnFailure {
        void onFailure(Exception exception);
    }

    private final T result;
    private final Exception exception;

    public g_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public g_2<T> b(OnComplete<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public g_2<T> c(Activity activity, OnComplete<T> listener) {
        return b(listener);
    }

    public g_2<T> d(Executor executor, OnComplete<T> listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }

    public g_2<T> g(OnSuccess<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public g_2<T> e(OnFailure listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public boolean q() {
        return exception == null;
    }

    public T m() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public <X extends Throwable> T n(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return m();
    }

    public Exception l() {
        return exception;
    }
}
