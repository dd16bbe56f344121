// Stand-in for Play services' PendingResult (app.result.PendingApiResult): a result that may not be
// there yet.
package app.result;

public interface PendingApiResult<R> {
}
