// Stand-in for the Play services Task that the telemetry client returns (async.Operation): complete,
// with a result or an exception.
package async;

public class Operation<T> {
    private final T result;
    private final Exception exception;

    public Operation(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }
}
