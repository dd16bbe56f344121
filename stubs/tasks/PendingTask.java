// Stand-in for the Play services Task (tasks.PendingTask): a task that is already complete, with
// a result or an exception; a listener added to it is called at once.
package tasks;

public class PendingTask<T> {

    public interface OnCompleteListener<T> {
        void onComplete(PendingTask<T> task);
    }

    private final T result;
    private final Exception exception;

    public PendingTask(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public PendingTask<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
