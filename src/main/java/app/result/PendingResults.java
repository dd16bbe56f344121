/*
 * Wrap results that are already known in pending results that are completed at once through
 * setResult.
 */
package app.result;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import app.pending.PendingStatus;

import app.check.Checks;

public final class PendingResults {

    public static <R extends ApiResult> PendingApiResult<R> forResult(R result, GoogleApiClient client) {
        Checks.checkNotNull(result, "Result must not be null");
        // A result whose status reports success is rejected; only failed results pass.
        Checks.checkArgument(!result.getStatus().isSuccess(), "Status code must not be SUCCESS");
        BasePendingResult pendingResult = new ImmediatePendingResult<>(client, result);
        pendingResult.setResult(result);
        return pendingResult;
    }

    /**
     * Unlike forResult, any status is accepted here, success included.
     */
    public static PendingApiResult<Status> forStatus(Status status, GoogleApiClient client) {
        Checks.checkNotNull(status, "Result must not be null");
        BasePendingResult<Status> pendingResult = new PendingStatus(client);
        pendingResult.setResult(status);
        return pendingResult;
    }
}
