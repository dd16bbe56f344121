// Stand-in for Play services' FeatureCreator (app.feature.FeatureCreator): reads what
// Feature.writeToParcel writes (1 name, 2 version, 3 versionCode).
package app.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureCreator implements Parcelable.Creator<Feature> {

    @Override
    public Feature createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        int version = 0;
        long versionCode = -1L;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: name = SafeParcelReader.createString(parcel, header); break;
                case 2: version = SafeParcelReader.readInt(parcel, header); break;
                // Reads the long with no size check, where Play services'
                // SafeParcelReader.readLong requires an eight-byte field.
                case 3: versionCode = parcel.readLong(); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Feature(name, version, versionCode);
    }

    @Override
    public Feature[] newArray(int size) {
        return new Feature[size];
    }
}
