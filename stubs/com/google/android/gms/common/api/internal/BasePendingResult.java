// Stand-in for Play services' BasePendingResult: holds the result once setResult is called;
// subclasses say which result stands for a failure.
package com.google.android.gms.common.api.internal;

import app.result.PendingApiResult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public abstract class BasePendingResult<R> implements PendingApiResult<R> {
    private R result;

    protected BasePendingResult(GoogleApiClient client) {
    }

    public final void setResult(R result) {
        this.result = result;
    }

    protected abstract R createFailedResult(Status status);
}
