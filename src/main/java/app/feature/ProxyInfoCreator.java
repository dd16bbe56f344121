/*
 * Reads a ProxyInfo back from a Parcel: a string, three booleans and an IBinder, matched by field
 * id up to the object's end. Unknown ids are skipped and absent fields stay null or false.
 */
package app.feature;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The end offset bounds the loop; ensureAtEnd then checks the reads stopped exactly there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        IBinder binder = null;
        boolean field2 = false;
        boolean field3 = false;
        boolean field5 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 5: {
                    field5 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 4: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    continue;
                }
                case 3: {
                    field3 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 2: {
                    field2 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                // Case 1 has no body and falls out of the switch into the string read below; every
                // other case continues the loop, so only field 1 reaches it.
                case 1: 
            }
            text = SafeParcelReader.createString(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor order differs from the field ids: text (1), field2 (2), field3 (3),
        // binder (4), field5 (5).
        return new ProxyInfo(text, field2, field3, binder, field5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProxyInfo[size];
    }
}
