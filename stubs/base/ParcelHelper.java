// Stand-in for the Play services parcel helper (base.ParcelHelper): writeParcelable writes a
// presence flag, then the value.
package base;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
