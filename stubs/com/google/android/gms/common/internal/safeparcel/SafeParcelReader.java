// Stand-in for Google Play services' SafeParcelReader, under the obfuscated names that g calls.
// Reads the format described in SafeParcelWriter.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public class SafeParcelReader {
    /** Reads a field header. */
    public static int a(Parcel p) {
        return p.readInt();
    }

    /** The field id of a header. */
    public static int a(int header) {
        return header & 0xFFFF;
    }

    // The length of the field's value: in the header, or in the next int for the long form.
    private static int size(Parcel p, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : p.readInt();
    }

    /** Reads an object header; answers the position where the object ends. */
    public static int b(Parcel p) {
        int header = a(p);
        int size = size(p, header);
        int start = p.dataPosition();
        if (a(header) != SafeParcelWriter.OBJECT_HEADER) {
            throw new b_2("Expected object header. Got 0x" + Integer.toHexString(header), p);
        }
        int end = start + size;
        if (end < start || end > p.dataSize()) {
            throw new b_2("Size read is invalid start=" + start + " end=" + end, p);
        }
        return end;
    }

    /** Skips a field. */
    public static void b(Parcel p, int header) {
        int size = size(p, header);
        p.setDataPosition(p.dataPosition() + size);
    }

    /** Reads an int field. */
    public static int d(Parcel p, int header) {
        size(p, header);
        return p.readInt();
    }

    /** Reads a Parcelable field; null if its length is 0. */
    public static <T extends Parcelable> T a(Parcel p, int header, Parcelable.Creator<T> creator) {
        int size = size(p, header);
        if (size == 0) return null;
        int start = p.dataPosition();
        T value = creator.createFromParcel(p);
        p.setDataPosition(start + size);
        return value;
    }
}
