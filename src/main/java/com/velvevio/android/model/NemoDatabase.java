/*
 * Single shared SQLite access layer for flashcards, tags and favourites. setup builds one instance
 * that prepares the database file through DatabaseOpener. Each public method opens the connection
 * lazily with ensureOpen, runs its work and normally ends with closeDatabase, so the connection is
 * opened and closed per call. Card queries are assembled from buildCardColumns, buildCardSubquery
 * (pack filter and row limit) and buildOrderClause, and the rows become NemoCard objects through
 * CardCursor. Translation and tag-name columns are picked from the current Language on every call,
 * and most failures are logged and turned into an empty list, -1 or false.
 */
package com.velvevio.android.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvevio.android.choice.Language;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.language.BaseLanguageSettings;
import com.velvevio.android.language.LanguageSettings;
import com.velvevio.android.utils.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class NemoDatabase {
	/**
	 * Holds the one instance created by setup; stays null until setup is first called.
	 */
	private static NemoDatabase instance = null;

	/**
	 * A second call only logs an error and returns the existing instance, so the context from the
	 * first call is kept.
	 */
	public static NemoDatabase setup(Context context) {
		if (instance == null) {
			instance = new NemoDatabase(context);			
		} else {
			Logger.error("Trying to call setup on NemoDatabase more than once.");
		}
		return instance;
	}


	/**
	 * Read on every query to look up the current Language and the shared language settings.
	 */
	private Context context;

	/**
	 * Null means closed; ensureOpen and closeDatabase keep to this, so a closed handle is never
	 * reused.
	 */
	private SQLiteDatabase database;

	protected NemoDatabase(Context context) {
		this.context = context;
		dbHelper = new DatabaseOpener(this.context);
		// Runs once, before any connection is opened by ensureOpen.
		dbHelper.prepareDatabase();
	}

	private DatabaseOpener dbHelper;

	private void ensureOpen() {
		if (database == null) {
			// Reuses the open handle if there is one, so nested helpers such as getFavoriteListPk
			// share the caller's connection.
			database = dbHelper.openDatabase();
		}
	}

	private void closeDatabase() {
		if (database != null) {
			database.close();
			// Clearing the field lets the next ensureOpen open a fresh connection.
			database = null;
		}
	}


    /**
     * Returns the PK of the pack whose PACKID ends in FREE; simpleQueryForLong throws when no row
     * matches, and the catch turns that into -1.
     */
    public int getPackPk() {
        ensureOpen();
        int result = -1;
        try {
            SQLiteStatement statement = database.compileStatement("SELECT PK FROM NEMOPACK WHERE PACKID LIKE '%FREE'");
            result = (int)statement.simpleQueryForLong();
            statement.close();
            closeDatabase();
        } catch (Exception ex) {
            Logger.error("Exception thrown when calling NemoDatabase.getPKForPack", ex);
            closeDatabase();
            result = -1;
        }
        return result;
    }

	/**
	 * Return a subquery against cards, but limited to cards in the given pack
	 * and with a limit applied.
	 */
	private String buildCardSubquery(int packPk, int packCardLimit) {
		// A packPk of -1 drops both the pack filter and the ordering, but the limit always
		// applies. Example: packPk 3, limit 50 gives (SELECT * FROM NEMOCARD WHERE PACK_PK = 3
		// ORDER BY DISPLAYORDER  LIMIT 50), the first 50 cards of pack 3 by display order. With
		// -1, which rows fall inside the limit is left to SQLite's scan order.
		return "("	+ "SELECT *" + " FROM NEMOCARD"
				+ ((packPk == -1) ? "" : " WHERE PACK_PK = " + packPk + " ")
				+ ((packPk == -1) ? "" : " ORDER BY DISPLAYORDER ")
				+ " LIMIT " + packCardLimit
				+ ")";
	}

    public ArrayList<NemoCard> getAllCards(SortOrder order, int packPk, int packCardLimit) {
        ensureOpen();

		// The outer ORDER BY only reorders the rows the subquery already limited, so sorting never
		// brings in cards beyond the pack limit.
		String query = "SELECT " + buildCardColumns() + " FROM "
				+ buildCardSubquery(packPk, packCardLimit)
				+ "  ORDER BY " + buildOrderClause(order)
				+ " LIMIT " + packCardLimit;

        ArrayList<NemoCard> result;
        try {
            Cursor cursor = database.rawQuery(query, null);
            // A null cursor is turned into an exception so the catch path closes the connection
            // and returns an empty list.
            if (cursor == null) {
                throw new NullPointerException();
            }

            CardCursor cc = new CardCursor(this, cursor);
            result = cc.readAll();

            cc.close();
            closeDatabase();
        } catch (Exception ex) {
            Logger.error("Exception thrown when calling NemoDatabase.getAllCards", ex);
            closeDatabase();
            result = new ArrayList<NemoCard>();
        }

        return result;
    }

    /**
     * The tag filter is applied after the subquery's limit, so only cards among the first
     * packCardLimit of the pack that carry the tag are returned.
     */
    public ArrayList<NemoCard> getCardsWithTag(CardTag tag, SortOrder order,
			int packPk, int packCardLimit) {
        ensureOpen();

		String query = "SELECT c." + buildCardColumns() + " FROM "
				+ buildCardSubquery(packPk, packCardLimit) + " c"
				+ " INNER JOIN NEMOCARD_X_NEMOCARDTAG xx ON c.PK = xx.CARD_PK"
				+ " WHERE xx.TAG_PK = " + tag.getIndex()
				+ " ORDER BY " + buildOrderClause(order);

        ArrayList<NemoCard> result;
        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor == null) {
                throw new NullPointerException();
            }

            CardCursor cc = new CardCursor(this, cursor);
            result = cc.readAll();

            cc.close();
            closeDatabase();
        } catch (Exception ex) {
            Logger.error("Exception thrown when calling NemoDatabase.getCardsWithTag", ex);
            closeDatabase();
            result = new ArrayList<NemoCard>();
        }

        return result;
    }

    public ArrayList<NemoCard> getCardsBySearch(String searchString, int packPk,
			int packCardLimit) {
        // Null input returns null, while blank input returns an empty list without opening the
        // database.
        if (searchString == null) {
            return null;
        }

        searchString = searchString.trim();
        if (searchString.length() == 0) {
            return new ArrayList<NemoCard>();
        }

        ensureOpen();

        //Create the actual query string; every search word must match one of the columns
        StringTokenizer tokens = new StringTokenizer(searchString, " ");
        String token = tokens.hasMoreTokens() ? tokens.nextToken() : searchString;
        String whereClause = "";
        ArrayList<String> args = new ArrayList<String>();
        do {
            whereClause += "(" +
                    getTranslationColumn() + " LIKE ?" + " OR " +
                    "TARGET LIKE ?" + " OR " +
                    "TARGET2 LIKE ?" + " OR " +
                    "ROMAN LIKE ?" + " OR " +
                    "ROMAN2 LIKE ?" +
                    ")";
            // The word is bound as a parameter rather than pasted into the SQL, but any % or _ it
            // contains still acts as a LIKE wildcard.
            String pattern = "%" + token + "%";
            args.add(pattern);
            args.add(pattern);
            args.add(pattern);
            args.add(pattern);
            args.add(pattern);

            // The loop ends after the last word, so no trailing AND is appended.
            token = tokens.hasMoreTokens() ? tokens.nextToken() : null;
            if (token != null) { whereClause += " AND "; } else { break; }
        } while (true);

        ArrayList<NemoCard> result;
        try {
            // Search results are always ordered by TARGET; there is no sort-order parameter.
            String query = "SELECT " + buildCardColumns() + " FROM "
					+ buildCardSubquery(packPk, packCardLimit)
					+ " WHERE (" + whereClause + ")"
                    + " ORDER BY TARGET";

			Cursor cursor = database.rawQuery(query, args.toArray(new String[args.size()]));
            if (cursor == null) {
                throw new NullPointerException();
            }

            CardCursor cc = new CardCursor(this, cursor);
            result = cc.readAll();

            cc.close();
            closeDatabase();
        } catch (Exception ex) {
            Logger.error("Exception thrown when calling NemoDatabase.getCardsBySearch", ex);
            closeDatabase();
            result = new ArrayList<NemoCard>();
        }

        return result;
    }

	public ArrayList<NemoCard> getAllCardsSeenToday(int packPk, int packCardLimit) {
		ensureOpen();
		// Cards shown within the last 22 hours count as seen today
		long lastMidnight = System.currentTimeMillis() - 1000 * 60 * 60 * 22;

        ArrayList<NemoCard> result;
        StringBuilder sb = new StringBuilder();
		// The inner join keeps only cards that have a stats row. The cutoff is in milliseconds,
		// like the timestamps recordShowingCard writes; example: at a clock of 100,000,000 ms the
		// cutoff is 100,000,000 − 79,200,000 = 20,800,000.
		sb.append("SELECT c.").append(buildCardColumns())
        .append(" FROM NEMOCARDSTATS s INNER JOIN ")
		.append(buildCardSubquery(packPk, packCardLimit))
		.append(" c ON s.CARD_PK = c.PK")
		.append(" WHERE MOSTRECENTDATESHOWN > ").append(lastMidnight)
		.append(" ORDER BY DISPLAYORDER");

        try {
            Cursor cursor = database.rawQuery(sb.toString(), null);
            if (cursor == null) {
                throw new NullPointerException();
            }

            CardCursor cc = new CardCursor(this, cursor);
            result = cc.readAll();

            cc.close();
            closeDatabase();
        } catch (Exception ex) {
            Logger.error("Exception thrown when calling NemoDatabase.getAllCardsSeenToday", ex);
            closeDatabase();
            result = new ArrayList<NemoCard>();
        }

        return result;
    }

    /**
     * Returns every card within the pack subset that has a stats row, which recordShowingCard
     * creates on a card's first showing.
     */
    public ArrayList<NemoCard> getAllCardsSeen(int packPk, int packCardLimit) {
        ensureOpen();

        ArrayList<NemoCard> result;
		String query = "SELECT c." + buildCardColumns()
                + " FROM NEMOCARDSTATS s INNER JOIN "
				+ buildCardSubquery(packPk, packCardLimit) + " c" +
                   " ON s.CARD_PK = c.PK" +
                    " ORDER BY DISPLAYORDER";

        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor == null) {
                throw new NullPointerException();
            }

            CardCursor cc = new CardCursor(this, cursor);
            result = cc.readAll();

            cc.close();
            closeDatabase();
        } catch (Exception ex) {
            Logger.error("Exception thrown when calling NemoDatabase.getAllCardsSeen", ex);
            closeDatabase();
            result = new ArrayList<NemoCard>();
        }

        return result;
    }

	/**
	 * Maps the sort order to a column name, with settings read fresh on each call; any other
	 * order, null included, falls back to DISPLAYORDER.
	 */
	private String buildOrderClause(SortOrder order) {
        LanguageSettings settings = BaseLanguageSettings.getSharedSettings(this.context);

        return (order == SortOrder.BY_TARGET) ? settings.getPromptField()
				: (order == SortOrder.BY_TARGET_NONNATIVE) ? settings
						.getRomanKey()
				: (order == SortOrder.BY_TARGET_NATIVE) ? settings.getTargetKey()
				: (order == SortOrder.BY_TRANSLATION) ? getTranslationColumn()
				: "DISPLAYORDER";
	}

    public ArrayList<NemoCard> getFavoriteCards(int packPk, int packCardLimit) {
        ensureOpen();

		// Cards come back in the favourite list's own DISPLAYORDER, which toggleFavorite assigns
		// as one above the current maximum, so they appear in the order they were added.
		String query = "SELECT c." + buildCardColumns()
				+ " FROM NEMOCARD_X_TARGETLIST xx INNER JOIN "
				+ buildCardSubquery(packPk, packCardLimit) + " c"
				+ " ON c.PK = xx.CARD_PK"
				+ " WHERE xx.TARGETLIST_PK = " + getFavoriteListPk()
				+ " ORDER BY xx.DISPLAYORDER";

        ArrayList<NemoCard> result;
        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor == null) {
                throw new NullPointerException();
            }

            CardCursor cc = new CardCursor(this, cursor);
            result = cc.readAll();

            cc.close();
            closeDatabase();
        } catch (Exception ex) {
            Logger.error("Exception thrown when calling NemoDatabase.getFavoriteCards", ex);
            closeDatabase();
            result = new ArrayList<NemoCard>();
        }

        return result;
    }

    public boolean isFavorite(NemoCard card) {
        // A null card is reported as not a favourite without opening the database.
        if (card == null) {
            return false;
        }

        ensureOpen();

        String query = "SELECT CARD_PK FROM NEMOCARD_X_TARGETLIST WHERE "
				+ "CARD_PK = " + card.getPk() + " AND " + "TARGETLIST_PK = "
				+ getFavoriteListPk();

        boolean result = false;
        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor == null) {
                throw new NullPointerException();
            }

            // Any matching row counts as favourite, duplicates included.
            result = (cursor.moveToFirst() && cursor.getCount() > 0);
            cursor.close();
            closeDatabase();
        } catch (Exception ex) {
            Logger.error("Exception thrown when calling NemoDatabase.isFavorite", ex);
            closeDatabase();
        }

        return result;
    }


	/**
	 * Must be called with the connection already open; it neither opens nor closes it. If no list
	 * named 'Target List' exists, one is inserted with PK 1, and "1" is returned in every case.
	 * Insert or query errors are only logged.
	 */
	private String getFavoriteListPk() {
        String pk = "1";
        String query = "SELECT PK FROM TARGETLIST WHERE NAME = 'Target List'";
        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor == null) {
                throw new NullPointerException();
            }

            if (cursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put("PK", "1");
                values.put("DISPLAYORDER", "0");
                values.put("NAME", "Target List");
                database.insert("TARGETLIST", null, values);
            }

            cursor.close();
        } catch (Exception ex) {
            Logger.error("Exception thrown when calling NemoDatabase.getFavoriteListPK", ex);
        }

        return pk;
    }


	/**
	 * The card must not be null. isFavorite closes the connection, which is why ensureOpen follows
	 * it. Returns the new state: true when the card was just added.
	 */
	public boolean toggleFavorite(NemoCard card) {
        boolean wasFavorite = isFavorite(card);
        ensureOpen();

		int cardPk = card.getPk();
		String listPk = getFavoriteListPk();
		if (!wasFavorite) {
			SQLiteStatement statement = database
					.compileStatement("SELECT MAX(DISPLAYORDER) FROM NEMOCARD_X_TARGETLIST");
			// The maximum is taken over every row of the link table, not only the favourite list.
			long displayOrder = statement.simpleQueryForLong() + 1;
			statement.close();

			ContentValues values = new ContentValues();
			values.put("CARD_PK", cardPk);
			values.put("TARGETLIST_PK", listPk);
			values.put("DISPLAYORDER", displayOrder);
			database.insert("NEMOCARD_X_TARGETLIST", null, values);
		} else {
			String where = "CARD_PK = " + cardPk + " AND TARGETLIST_PK = "
					+ listPk;
			// Removes every link row for this card in the list, so duplicates are removed as well.
			database.delete("NEMOCARD_X_TARGETLIST", where, null);
		}

        closeDatabase();

        return !wasFavorite;
    }

	/**
	 * On a card's first showing, inserts a stats row with count 1 and both dates set to now, then
	 * links it from NEMOCARD.STATS_PK. Later showings update the count and the recent date;
	 * example: a stored count of 4 becomes 5.
	 */
	public void recordShowingCard(NemoCard card) {
        ensureOpen();

		int cardPk = card.getPk();
		long timestamp = System.currentTimeMillis();

        Cursor cursor = null;
        try {
            cursor = database.query("NEMOCARDSTATS",
                    new String[] {
                        "NUMBERTIMESSHOWN"
			}, "CARD_PK = " + cardPk, null, null, null, null);

			if (cursor == null) {
				throw new NullPointerException();
			}

			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				int count = cursor.getInt(0);
				ContentValues values = new ContentValues();
				values.put("MOSTRECENTDATESHOWN", timestamp);
				values.put("NUMBERTIMESSHOWN", count + 1);
				String where = "CARD_PK = " + cardPk;
				database.update("NEMOCARDSTATS", values, where, null);
			} else {
				ContentValues values = new ContentValues();
				values.put("CARD_PK", cardPk);
				values.put("NUMBERTIMESSHOWN", 1);
				values.put("MOSTRECENTDATESHOWN", timestamp);
				values.put("DATEINTRODUCED", timestamp);
				// insert returns the new row id, which becomes the card's STATS_PK.
				long statsPk = database.insert("NEMOCARDSTATS", null, values);

				values = new ContentValues();
				values.put("STATS_PK", statsPk);
				database.update("NEMOCARD", values, "PK = " + cardPk, null);
			}
		} catch (Exception ex) {
			Logger.error("Exception thrown when calling NemoDatabase.recordShowingCard", ex);
        } finally {
            // The cursor is closed whether or not the update succeeded, before the connection is
            // closed below.
            if (cursor != null) cursor.close();
            cursor = null;
        }

        closeDatabase();
    }

    public ArrayList<CardTag> getTags() {
        ensureOpen();

        ArrayList<CardTag> result;

        try {
            // Only visible tags are returned, in DISPLAYORDER.
            Cursor cursor = database.query("NEMOCARDTAG", getTagColumns(),
					"ISVISIBLE = 1", null, null, null, "DISPLAYORDER ASC");

            if (cursor == null) {
                throw new NullPointerException();
            }

            // An empty result closes both the cursor and the connection before the early return,
            // keeping the closed-after-call rule.
            if (!cursor.moveToFirst() || cursor.getCount() == 0) {
                Logger.error("Queried database for tags and didn't get any back");
                cursor.close();
                closeDatabase();
                return new ArrayList<CardTag>();
            }

            TagCursor known = new TagCursor(this, cursor);
            result = known.readAll();

            known.close();
            closeDatabase();
        } catch (Exception ex) {
            Logger.error("Exception during call to NemoDatabase.getTags", ex);
            closeDatabase();
            result = new ArrayList<CardTag>();
        }

        return result;
    }

    public void activateAllTags() {
        ensureOpen();

        try {
            ContentValues values = new ContentValues();
            values.put("ISVISIBLE", 1);
            values.put("ISACTIVE", 1);

            // A null where clause updates every tag row, making all of them visible and active.
            database.update("NEMOCARDTAG", values, null, null);
        } catch (Exception ex) {
            Logger.error("Exception during call to activateAllTagas", ex);
        }

        closeDatabase();
    }

    public void downgradeTags() {
        ensureOpen();

        // Hide tag 35 and deactivate every tag outside the first seven
        try {
            ContentValues values = new ContentValues();
            values.put("ISVISIBLE", 0);
            database.update("NEMOCARDTAG", values, "TAGID = 35", null);

            values = new ContentValues();
            values.put("ISACTIVE", 0);
            // Matches on TAGID, not PK; tags 1 to 7 keep their current ISACTIVE value rather than
            // being set to 1.
            database.update("NEMOCARDTAG", values, "TAGID NOT IN (1, 2, 3, 4, 5, 6, 7)", null);
        } catch (Exception ex) {
            Logger.error("Exception during call to downgradeTags", ex);
        }

        closeDatabase();
    }

    /**
     * Tags with a negative UPSELLDECKORDER are left out; the rest are sorted by that value.
     */
    public ArrayList<CardTag> getUpgradeDeckTags() {
        ensureOpen();

        ArrayList<CardTag> result;
        try {
            Cursor cursor = database.query("NEMOCARDTAG", getTagColumns(),
					"UPSELLDECKORDER >= 0", null, null, null,
					"UPSELLDECKORDER ASC");

            if (cursor == null) {
                throw new NullPointerException();
            }

            if (cursor.moveToFirst() && (cursor.getCount() < 1)) {
                Logger.error("Queried database for upgrade deck tags and didn't get any back");
            }

            TagCursor known = new TagCursor(this, cursor);
            result = known.readAll();

            known.close();
            closeDatabase();
        } catch (Exception ex) {
            Logger.error("Exception during call to NemoDatabase.getUpgradeDeckTags", ex);
            closeDatabase();
            result = new ArrayList<CardTag>();
        }

        return result;
    }

    /**
     * Returns the tag's upgrade items as strings in the current language's translation column,
     * sorted by that same column.
     */
    public ArrayList<String> getUpgradeItemsForTag(CardTag tag) {
        ensureOpen();

        String where = "TAG_PK = " + tag.getIndex();
        String[] columns = new String[] { getTranslationColumn() };

        ArrayList<String> result;
        try {
            Cursor cursor = database.query("UPGRADEPACKITEM", columns, where,
					null, null, null, getTranslationColumn());

            if (cursor == null) {
                throw new NullPointerException();
            }

            result = new ArrayList<String>();
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                	String word = cursor.getString(0);
                    result.add(word);
                } while (cursor.moveToNext());
            }

            cursor.close();

            closeDatabase();
        } catch (Exception ex) {
            Logger.error("Exception during call to NemoDatabase.getUpgradeItemsForTag", ex);
            closeDatabase();
            result = new ArrayList<String>();
        }

        return result;
    }
	
	/**
	 * These names must match the ones CardCursor reads with getColumnIndex; both sides call
	 * getTranslationColumn, so the translation column stays in step. In queries that prefix c.,
	 * only PK is qualified.
	 */
	private String buildCardColumns() {
		return "PK, CARDID, LEXICALINFO, TARGET, TARGET2, ROMAN, ROMAN2, MEANINGID, "
				+ getTranslationColumn();
	}

	/**
	 * Package-private so CardCursor can call it; any language not listed, null included, falls
	 * back to English.
	 */
	final String getTranslationColumn() {
		Language language = Language.getCurrent(context);

		return (language == Language.ENGLISH) ? "TRANSLATIONENGLISH"
				: (language == Language.SPANISH) ? "TRANSLATIONSPANISH"
				: (language == Language.PORTUGUESE) ? "TRANSLATIONPORTUGUESE"
				: (language == Language.ITALIAN) ? "TRANSLATIONITALIAN"
				: (language == Language.FRENCH) ? "TRANSLATIONFRENCH"
				: (language == Language.GERMAN) ? "TRANSLATIONGERMAN"
				: (language == Language.RUSSIAN) ? "TRANSLATIONRUSSIAN"
				: (language == Language.INDONESIAN) ? "TRANSLATIONINDONESIAN"
				: (language == Language.THAI) ? "TRANSLATIONTHAI"
				: (language == Language.CHINESE_SIMPLIFIED) ? "TRANSLATIONCHINESESIMPLIFIED"
				: (language == Language.CHINESE_TRADITIONAL) ? "TRANSLATIONCHINESETRADITIONAL"
				: (language == Language.KOREAN) ? "TRANSLATIONKOREAN"
				: (language == Language.JAPANESE) ? "TRANSLATIONJAPANESE"
				: "TRANSLATIONENGLISH";
	}

	/**
	 * TAGENGLISH is always fetched alongside the current language's tag column, so for English the
	 * same column is requested twice.
	 */
	private String[] getTagColumns() {
		return new String[] { "PK", "TAGID", "IMAGENAME", "ISVISIBLE",
				"ISACTIVE", "TAGENGLISH", getTagNameColumn() };
	}

	/**
	 * Any language not listed falls back to the English tag column.
	 */
	private String getTagNameColumn() {
		Language language = Language.getCurrent(context);

		return (language == Language.ENGLISH) ? "TAGENGLISH"
				: (language == Language.SPANISH) ? "TAGSPANISH"
				: (language == Language.PORTUGUESE) ? "TAGPORTUGUESE"
				: (language == Language.ITALIAN) ? "TAGITALIAN"
				: (language == Language.FRENCH) ? "TAGFRENCH"
				: (language == Language.GERMAN) ? "TAGGERMAN"
				: (language == Language.RUSSIAN) ? "TAGRUSSIAN"
				: (language == Language.INDONESIAN) ? "TAGINDONESIAN"
				: (language == Language.THAI) ? "TAGTHAI"
				: (language == Language.CHINESE_SIMPLIFIED) ? "TAGCHINESESIMPLIFIED"
				: (language == Language.CHINESE_TRADITIONAL) ? "TAGCHINESETRADITIONAL"
				: (language == Language.KOREAN) ? "TAGKOREAN"
				: (language == Language.JAPANESE) ? "TAGJAPANESE"
				: "TAGENGLISH";
	}
}
