/*
 * Finds the app's SQLite database file through AppUtils and installs it if the file is missing.
 * prepareDatabase is the setup step: it ensures the file exists and opens and closes it once.
 * openDatabase then returns a read-write handle that the caller must close.
 */
package com.velvevio.android.model;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.velvevio.android.utils.AppUtils;
import com.velvevio.android.utils.Logger;

import java.io.File;

public class DatabaseOpener {

	protected Context context;

	public DatabaseOpener(Context context) {
		this.context = context;
	}
	
	/**
	 * Makes sure that the database is in place.
	 */
	public void prepareDatabase() {
		String dbPath = AppUtils.getDatabasePath(context);

		// check if the database file exists
		File databaseFile = new File(dbPath);
		if (!databaseFile.exists()) {
			AppUtils.installDatabase(context);
		}

		// A custom DatabaseErrorHandler replaces Android's default, which deletes a corrupt
		// database file, so here corruption is only logged and the file stays in place.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase sqLiteDatabase) {
                Logger.log("Corruption found in database when trying to open it.");
            }
        });

		db.close();
	}
	
	public SQLiteDatabase openDatabase() {
		String dbPath = AppUtils.getDatabasePath(context);

		return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
	}

}
