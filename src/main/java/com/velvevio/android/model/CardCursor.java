/*
 * Wraps a cursor over card rows and turns each row into a NemoCard, reading fixed columns by name
 * plus a translation column chosen by the owning NemoDatabase for the current language. readAll
 * walks from the first row to the last, so the cursor's position is used up; readCard reads only
 * the current row.
 */
package com.velvevio.android.model;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.ArrayList;

class CardCursor extends CursorWrapper {

    public CardCursor(NemoDatabase owner, Cursor cursor) {
        super(cursor);
        this.owner = owner;
        // The translation column is fixed here, so a language change after construction does not
        // affect this cursor.
        translationColumn = owner.getTranslationColumn();
    }

    public ArrayList<NemoCard> readAll() {
        ArrayList<NemoCard> cards = new ArrayList<NemoCard>();

        // An empty result skips the loop and returns an empty list, never null.
        if (moveToFirst() && getCount() > 0)
            do {
                NemoCard card = readCard();
                cards.add(card);
            } while (moveToNext());

        return cards;
    }

    protected NemoCard readCard() {
        // Positions outside the rows yield null rather than a read error.
        if (isBeforeFirst() || isAfterLast())
            return null;
        else {
            int pk = getInt(getColumnIndex("PK"));
            String cardId = getString(getColumnIndex("CARDID"));
            String lexicalInfo = getString(getColumnIndex("LEXICALINFO"));
            String roman = getString(getColumnIndex("ROMAN"));
            String roman2 = getString(getColumnIndex("ROMAN2"));
            String target = getString(getColumnIndex("TARGET"));
            String target2 = getString(getColumnIndex("TARGET2"));
            String meaningId = getString(getColumnIndex("MEANINGID"));
            String translation = getString(getColumnIndex(translationColumn));
            NemoCard result = new NemoCard(pk, cardId, lexicalInfo, roman, roman2, target, target2, meaningId, translation);
            return result;
        }
    }

    final NemoDatabase owner;
    private String translationColumn;
}
