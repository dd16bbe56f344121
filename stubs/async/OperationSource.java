// Stand-in for the Play services TaskCompletionSource (async.OperationSource): setResult completes
// its operation.
package async;

public class OperationSource<T> {
    private Operation<T> operation;

    public void setResult(T result) {
        operation = new Operation<>(result, null);
    }
}
