// Stand-in for Google Play services' SafeParcelWriter: the calls that ConnectionResultCreator makes.
// SafeParcel format: an object is a header int (0xFFFF0000 | 20293), an int with its content length,
// then its fields; each field is a header int (length << 16 | field id), or 0xFFFF0000 | field id
// followed by the length as an int, then the value.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public class SafeParcelWriter {
    static final int OBJECT_HEADER = 20293;

    // Writes a long-form header whose length is filled in by finishObjectHeader; answers where the content starts.
    private static int begin(Parcel p, int id) {
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    /** Begins an object; answers the position to hand to finishObjectHeader. */
    public static int beginObjectHeader(Parcel p) {
        return begin(p, OBJECT_HEADER);
    }

    /** Ends what began at start: writes its length. */
    public static void finishObjectHeader(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    /** Writes an int field. */
    public static void writeInt(Parcel p, int id, int value) {
        p.writeInt(4 << 16 | id);
        p.writeInt(value);
    }

    /** Writes a Parcelable field; a null one is left out, or written with length 0 if writeNull. */
    public static void writeParcelable(Parcel p, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) p.writeInt(id);
            return;
        }
        int start = begin(p, id);
        value.writeToParcel(p, flags);
        finishObjectHeader(p, start);
    }
}
