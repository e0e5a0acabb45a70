package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.b_2;

/**
 * Reads and writes {@link ConnectionResult} instances through the {@link Parcelable} interface.
 */
public class g implements Parcelable.Creator {

    static void a(ConnectionResult result, Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.a(parcel);
        SafeParcelWriter.a(parcel, 1, result.b);
        SafeParcelWriter.a(parcel, 2, result.b());
        SafeParcelWriter.a(parcel, 3, result.c(), flags, false);
        SafeParcelWriter.a(parcel, headerStart);
        return;
    }

    public ConnectionResult a(Parcel parcel) {
        int secondField = 0;
        int end = SafeParcelReader.b(parcel);
        PendingIntent pendingIntent = null;
        int firstField = 0;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.a(parcel);
            switch(SafeParcelReader.a(header)) {
                case 1: {
                    firstField = SafeParcelReader.d(parcel, header);
                    continue;
                }
                case 2: {
                    secondField = SafeParcelReader.d(parcel, header);
                    continue;
                }
                case 3: {
                    pendingIntent = SafeParcelReader.a(parcel, header, PendingIntent.CREATOR);
                    continue;
                }
            }

            // Unknown field ids are skipped
            SafeParcelReader.b(parcel, header);
        }

        if(parcel.dataPosition() != end) {
            throw new b_2("Overread allowed size end=" + end, parcel);
        }

        return new ConnectionResult(firstField, secondField, pendingIntent);
    }

    public ConnectionResult[] a(int size) {
        return new ConnectionResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.a(size);
    }
}
