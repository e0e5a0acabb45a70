// Stand-in for Google Play services' SafeParcelReader.ParseException (obfuscated as b_2): malformed SafeParcel data.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class b_2 extends RuntimeException {
    public b_2(String message, Parcel p) {
        super(message + " Parcel: pos=" + p.dataPosition() + " size=" + p.dataSize());
    }
}
