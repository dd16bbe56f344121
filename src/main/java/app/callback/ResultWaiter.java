/*
 * Turns the two callbacks into a blocking get. A result or a failure releases the future, and get
 * then rethrows any recorded failure instead of returning a value.
 */
package app.callback;

public class ResultWaiter<T> extends ResultReceiver<T> {

    private final ResultFuture<T> future = new ResultFuture<>();
    private Throwable failure;

    @Override
    public void onResult(T result) {
        future.accept(result);
    }

    @Override
    public void onFailure(Throwable cause) {
        failure = cause;
        future.accept(null);
    }

    public T get() throws Throwable {
        T result = future.get();
        if (failure != null) {
            throw failure;
        }
        return result;
    }
}
