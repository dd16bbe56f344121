// Stand-in for Play services' SafeParcelReader, reading what SafeParcelWriter writes:
// validateObjectHeader reads an object's size and returns its end, ensureAtEnd checks that reading
// stopped there.
package com.google.android.gms.common.internal.safeparcel;

import android.os.IBinder;
import android.os.Parcel;

public final class SafeParcelReader {

    /**
     * Reads just the size; Play services' also checks an object-header id.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + (header >>> 16));
    }

    /**
     * Ignores the header; Play services' readInt checks the field is four bytes.
     */
    public static int readInt(Parcel parcel, int header) {
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return parcel.readInt() != 0;
    }

    public static String createString(Parcel parcel, int header) {
        return header >>> 16 == 0 ? null : parcel.readString();
    }

    public static IBinder readIBinder(Parcel parcel, int header) {
        return header >>> 16 == 0 ? null : parcel.readStrongBinder();
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Read to " + parcel.dataPosition() + ", the object ends at " + end);
        }
    }
}
