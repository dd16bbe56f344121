// Stand-in for Play services' TelemetryData (client.TelemetryData): the parcelable record logged.
package client;

import android.os.Parcel;

public class TelemetryData extends i5.a_2 {

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        i5.b_2.b(parcel, i5.b_2.a(parcel));
    }
}
