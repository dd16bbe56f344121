/*
 * Result type exposing a Play services Status, the bound used by the pending-result helpers.
 */
package app.result;

import com.google.android.gms.common.api.Status;

public interface ApiResult {

    Status getStatus();

}
