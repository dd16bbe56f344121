// Stand-in for Play services' SafeParcelReader, reading what i5.b_2 writes: u reads an object's size
// and returns its end, n a field header, i the field id of a header, t skips a field, p int, j
// boolean, d String, o binder, h checks that reading stopped at the end.
package com.google.android.gms.common.internal.safeparcel;

import android.os.IBinder;
import android.os.Parcel;

public final class SafeParcelReader {

    public static int u(Parcel parcel) {
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    public static int n(Parcel parcel) {
        return parcel.readInt();
    }

    public static int i(int header) {
        return header & 0xFFFF;
    }

    public static void t(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + (header >>> 16));
    }

    public static int p(Parcel parcel, int header) {
        return parcel.readInt();
    }

    public static boolean j(Parcel parcel, int header) {
        return parcel.readInt() != 0;
    }

    public static String d(Parcel parcel, int header) {
        return header >>> 16 == 0 ? null : parcel.readString();
    }

    public static IBinder o(Parcel parcel, int header) {
        return header >>> 16 == 0 ? null : parcel.readStrongBinder();
    }

    public static void h(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Read to " + parcel.dataPosition() + ", the object ends at " + end);
        }
    }
}
