/*
 * File and database helpers for the bundled card content. Audio assets are copied once into app
 * storage and later looked up by card id. The SQL script in the assets is run into a SQLite
 * database at a fixed path, and a recordings folder is created on demand.
 */
package com.velvevio.android.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {

	private static File getAudioFolder(Context context) {
		return new File(context.getFilesDir(), "audio");
	}

	/**
	 * Copies the bundled card audio (assets/audio) into the files folder where missing.
	 */
	public static boolean initialize(Context context) {
		// Returns true only when this call copied at least one file. It returns false when every
		// file was already present, or when an asset read failed, even if some files were copied
		// before the failure.
		File folder = getAudioFolder(context);
		folder.mkdirs();
		boolean copied = false;
		try {
			AssetManager assets = context.getAssets();
			for (String name : assets.list("audio")) {
				File file = new File(folder, name);
				if (!file.exists()) {
					// Writing to a .part name and renaming afterwards keeps a half-written copy
					// from passing the exists() check on a later run.
					File part = new File(folder, name + ".part");
					copy(assets.open("audio/" + name), new FileOutputStream(part));
					part.renameTo(file);
					copied = true;
				}
			}
			return copied;
		} catch (IOException ex) {
			Logger.error("Could not put the card audio in place", ex);
			return false;
		}
	}

	public static String getDatabasePath(Context context) {
		return context.getDatabasePath("nemo.sqlite").getPath();
	}

	/**
	 * Builds the card database from the statements of assets/data/cards.sql.
	 */
	public static void installDatabase(Context context) {
		String sql;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copy(context.getAssets().open("data/cards.sql"), bytes);
			sql = bytes.toString("UTF-8");
		} catch (IOException ex) {
			Logger.error("Could not read the card data", ex);
			return;
		}

		File file = new File(getDatabasePath(context));
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// All statements run in one transaction. If any execSQL throws, setTransactionSuccessful
		// is skipped, endTransaction rolls back, and the exception propagates once the database is
		// closed.
		db.beginTransaction();
		try {
			// Statements are split wherever a semicolon ends a line; blank pieces, such as the
			// text after the final one, are skipped.
			for (String statement : sql.split(";\n")) {
				if (statement.trim().length() > 0) {
					db.execSQL(statement);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		Logger.log("Installed the card database at " + file.getPath());
	}

	public static String getAudioFile(Context context, String cardId) {
		File file = new File(getAudioFolder(context), cardId + ".wav");
		// Null means the card has no bundled audio; the viewer tests show such a card playing
		// nothing.
		return file.exists() ? file.getPath() : null;
	}

	public static File getRecordingFolder(Context context) {
		File folder = new File(context.getFilesDir(), "recordings");
		folder.mkdirs();
		return folder;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at end of stream, which ends the loop. Both streams are closed even
			// if a read or write throws.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
