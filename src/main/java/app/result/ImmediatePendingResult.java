/*
 * Pending result holding a prebuilt ApiResult; createFailedResult ignores the status passed in and
 * returns that stored result.
 */
package app.result;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class ImmediatePendingResult<R extends ApiResult> extends BasePendingResult<R> {

    private final ApiResult result;

    public ImmediatePendingResult(GoogleApiClient client, ApiResult result) {
        super(client);
        this.result = result;
    }

    @Override
    protected final R createFailedResult(Status status) {
        // Unchecked cast; the stored result was typed only as ApiResult.
        return (R) this.result;
    }
}
