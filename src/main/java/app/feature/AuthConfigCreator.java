/*
 * Rebuilds an AuthConfig from a Parcel by walking the safe-parcel fields up to the object's end
 * and matching each one by id (1 enabled, 2 token, 3 unit, 4 scope). Fields may arrive in any
 * order and unknown ids are skipped. Absent fields keep the defaults false, null and 0.
 */
package app.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end offset of this object; the loop stops there, and
        // ensureAtEnd checks that reading landed exactly on it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean enabled = false;
        // If field 4 is missing, scope stays 0 and the constructor receives 1, the same as a
        // written offset value of 0.
        int scope = 0;
        int unit = 0;
        String token = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 4: {
                    scope = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 3: {
                    unit = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    token = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 1: {
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Unit and scope were written in their offset form; the 1 is added back before the
        // constructor offsets them again.
        return new AuthConfig(enabled, token, unit + 1, scope + 1);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new AuthConfig[size];
    }
}
