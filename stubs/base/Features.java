// Stand-in for the Play services feature lists of the telemetry API (base.Features): FOR_CALL,
// FOR_API.
package base;

import app.feature.Feature;

public final class Features {
    public static final Feature[] FOR_CALL = {};
    public static final Feature[] FOR_API = {};
}
