// Stand-in for Play services' GoogleApiClient: only passed along here.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
