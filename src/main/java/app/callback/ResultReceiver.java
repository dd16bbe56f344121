/*
 * A callback base whose result and failure handlers do nothing by default.
 */
package app.callback;

public abstract class ResultReceiver<T> {

    public void onResult(T result) {
    }

    public void onFailure(Throwable cause) {
    }
}
