// Stand-in for Google Play services' ConnectionResult (the outcome of connecting to Play services):
// the parcel format version, the status code and the resolution intent, parcelled through ConnectionResultCreator.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new ConnectionResultCreator();

    final int versionCode;
    private final int statusCode;
    private final PendingIntent resolution;

    public ConnectionResult(int version, int statusCode, PendingIntent resolution) {
        this.versionCode = version;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    /** The status code. */
    public int getErrorCode() {
        return statusCode;
    }

    /** The intent that resolves the problem, or null. */
    public PendingIntent getResolution() {
        return resolution;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ConnectionResultCreator.writeToParcel(this, out, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionResult)) return false;
        ConnectionResult other = (ConnectionResult) o;
        return versionCode == other.versionCode && statusCode == other.statusCode && Objects.equals(resolution, other.resolution);
    }

    @Override
    public int hashCode() {
        return Objects.hash(versionCode, statusCode, resolution);
    }
}
