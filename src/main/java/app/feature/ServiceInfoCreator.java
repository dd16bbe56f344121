/*
 * Reads a ServiceInfo back from a Parcel: a string (id 1), an IBinder (id 2) and two booleans (ids
 * 3 and 4). Fields are matched by id in any order until the object's end offset. Unknown ids are
 * skipped and absent fields stay null or false.
 */
package app.feature;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ServiceInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        String text = null;
        boolean field3 = false;
        boolean field4 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 4: {
                    field4 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 3: {
                    field3 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 2: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    continue;
                }
                // Empty case 1 drops out of the switch into the string read; all other cases
                // continue, so nothing else reaches it.
                case 1: 
            }
            text = SafeParcelReader.createString(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments go in field-id order: text, binder, field3, field4.
        return new ServiceInfo(text, binder, field3, field4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceInfo[size];
    }
}
