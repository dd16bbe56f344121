// Stand-in for Play services' SafeParcelWriter (i5.b_2), in the format SafeParcelReader reads: an
// object is its byte size then its fields; a field is a header (size << 16 | id) then its value.
// a begins an object, b ends it; c boolean, i int, k long, n String (a null is written only when
// asked, with size 0).
package i5;

import android.os.Parcel;

public final class b_2 {

    public static int a(Parcel parcel) {
        int start = parcel.dataPosition();
        parcel.writeInt(0);
        return start;
    }

    public static void b(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        parcel.writeInt(end - start - 4);
        parcel.setDataPosition(end);
    }

    public static void c(Parcel parcel, int id, boolean value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void i(Parcel parcel, int id, int value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void k(Parcel parcel, int id, long value) {
        parcel.writeInt(8 << 16 | id);
        parcel.writeLong(value);
    }

    public static void n(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = a(parcel);
        parcel.writeString(value);
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        parcel.writeInt((end - start - 4) << 16 | id);
        parcel.setDataPosition(end);
    }
}
