// Stand-in for Google Play services' ConnectionResult (the outcome of connecting to Play services):
// the parcel format version (field b), the status code and the resolution intent, parcelled through g.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new g();

    final int b;
    private final int statusCode;
    private final PendingIntent resolution;

    public ConnectionResult(int version, int statusCode, PendingIntent resolution) {
        this.b = version;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    /** The status code. */
    public int b() {
        return statusCode;
    }

    /** The intent that resolves the problem, or null. */
    public PendingIntent c() {
        return resolution;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        g.a(this, out, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionResult)) return false;
        ConnectionResult other = (ConnectionResult) o;
        return b == other.b && statusCode == other.statusCode && Objects.equals(resolution, other.resolution);
    }

    @Override
    public int hashCode() {
        return Objects.hash(b, statusCode, resolution);
    }
}
