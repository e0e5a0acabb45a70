/*
 * Serializes a ConnectionResult as a safe-parcel object with three numbered fields, and rebuilds
 * one from a parcel. writeToParcel writes field 1 (version code), field 2 (error code) and field 3
 * (resolution) inside an object header whose size finishObjectHeader fills in afterwards.
 * createFromParcel reads fields by id until the header's end, so field order does not matter and
 * unknown ids are passed over.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Reads and writes {@link ConnectionResult} instances through the {@link Parcelable} interface.
 */
public class ConnectionResultCreator implements Parcelable.Creator<ConnectionResult> {

    /**
     * The false argument lets a null resolution be left out entirely; the reader then keeps its
     * null default, and the object holds only the two int fields.
     */
    static void writeToParcel(ConnectionResult result, Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, result.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, result.getErrorCode());
        SafeParcelWriter.writeParcelable(parcel, 3, result.getResolution(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    @Override
    public ConnectionResult createFromParcel(Parcel parcel) {
        int statusCode = 0;
        // end is the position just past the object, computed from the size stored in the object
        // header; every field must finish at or before it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        // These defaults of 0, 0 and null stand for any field the parcel does not contain.
        int versionCode = 0;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 3: {
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    continue;
                }
            }

            // Unknown field ids are skipped
            SafeParcelReader.skipUnknownField(parcel, header);
        }

        // A field that runs past end leaves the position beyond it. For example, a declared size
        // of 12 with 16 bytes of int fields makes the second field end 4 bytes past end, so this
        // throws rather than return values read from outside the object.
        if(parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }

        return new ConnectionResult(versionCode, statusCode, pendingIntent);
    }

    @Override
    public ConnectionResult[] newArray(int size) {
        return new ConnectionResult[size];
    }
}
