/*
 * Checks the ConnectionResult parcel format with three parcels. The first is a full round trip.
 * The second is a hand-written object with an unknown field and no resolution. The third is an
 * object whose declared size is smaller than its fields.
 */
package com.google.android.gms.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionResultTest {

	@Test
	public void readsBackWhatTheCreatorWroteSkipsUnknownFieldsAndRejectsAShortHeader() {
		PendingIntent resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 7,
				new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
		Parcel parcel = Parcel.obtain();
		// The position is reset to 0 so the reader starts at the object header. The last assertion
		// shows that the reader consumed the whole parcel.
		new ConnectionResult(1, 4, resolution).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		ConnectionResult read = new ConnectionResultCreator().createFromParcel(parcel);
		assertEquals(1, read.versionCode);
		assertEquals(4, read.getErrorCode());
		assertEquals(resolution, read.getResolution());
		assertEquals(parcel.dataSize(), parcel.dataPosition());

		parcel = Parcel.obtain();
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		// Field 9 is unknown to the reader and must be skipped. Field 3 is absent, so the
		// resolution stays null and the version code stays 0.
		SafeParcelWriter.writeInt(parcel, 9, 77);
		SafeParcelWriter.writeInt(parcel, 2, 6);
		SafeParcelWriter.finishObjectHeader(parcel, start);
		parcel.setDataPosition(0);
		assertEquals(new ConnectionResult(0, 6, null), new ConnectionResultCreator().createFromParcel(parcel));

		// the object header claims 12 bytes; its two int fields take 16
		parcel = Parcel.obtain();
		new ConnectionResult(1, 4, null).writeToParcel(parcel, 0);
		// The object size sits at offset 4, right after the object's own header int; overwriting
		// it shrinks the declared size without touching the fields.
		parcel.setDataPosition(4);
		parcel.writeInt(12);
		parcel.setDataPosition(0);
		try {
			new ConnectionResultCreator().createFromParcel(parcel);
			fail();
		} catch (SafeParcelReader.ParseException expected) {
		}
	}
}
