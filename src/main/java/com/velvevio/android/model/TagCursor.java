/*
 * Wraps a database cursor over tag rows and turns each row into a CardTag, finding each column by
 * name. readAll starts at the first row and reads until moveToNext fails, so afterwards the cursor
 * sits past the last row. readTag reads only the row under the cursor.
 */
package com.velvevio.android.model;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.ArrayList;

class TagCursor extends CursorWrapper {
	
    final NemoDatabase database;
    
	public TagCursor(NemoDatabase database, Cursor cursor) {
		super(cursor);
		this.database = database;
	}

	public ArrayList<CardTag> readAll() {
		ArrayList<CardTag> ret = new ArrayList<CardTag>();
		// moveToFirst returns false when there are no rows, so an empty result gives an empty list
		// instead of null.
		if (moveToFirst() && getCount() > 0) {
			do {
				ret.add(readTag());
			} while (moveToNext());
		}
		return ret;
	}

	/*
	 * Reads the tag at the current row, or returns null when the cursor
	 * is not positioned on a row.
	 */
	protected CardTag readTag() {
		CardTag ret = null;
		if (!isBeforeFirst() && !isAfterLast()) {
			int pk = getInt(getColumnIndex("PK"));
			int tagId = getInt(getColumnIndex("TAGID"));
			String imageName = getString(getColumnIndex("IMAGENAME"));
			// The flags are stored as integers, and any nonzero value reads as true.
			boolean visible = (getInt(getColumnIndex("ISVISIBLE")) != 0);
			boolean active = (getInt(getColumnIndex("ISACTIVE")) != 0);
			String tagTextTarget = getString(getColumnIndex("TAGENGLISH"));
			
			ret = new CardTag(pk, tagId, imageName, visible, active, tagTextTarget);
		}
		return ret;
	}
}
