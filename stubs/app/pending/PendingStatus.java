// Stand-in for Play services' StatusPendingResult (app.pending.PendingStatus): a pending Status whose
// failed result is the failing status itself.
package app.pending;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class PendingStatus extends BasePendingResult<Status> {

    public PendingStatus(GoogleApiClient client) {
        super(client);
    }

    @Override
    protected Status createFailedResult(Status status) {
        return status;
    }
}
