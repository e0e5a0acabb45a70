/*
 * Serves one CardFragment per card from a fixed list, in list order, and passes the same display
 * mode to every fragment.
 */
package com.velvevio.android.cards;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.velvevio.android.choice.CardType;
import com.velvevio.android.model.NemoCard;

import java.util.ArrayList;

public class CardPagerAdapter extends FragmentStatePagerAdapter {
    private CardType mode;
    private ArrayList<NemoCard> cards;

    public CardPagerAdapter(FragmentManager fm, CardType mode,
                            ArrayList<NemoCard> cards) {
        super(fm);
        this.mode = mode;
        this.cards = cards;
    }

    @Override
    public Fragment getItem(int i) {
        // The fragment gets a 1-based position and the total; for example, index 0 of 12 cards
        // yields 1 and 12.
        return CardFragment.newInstance(mode, cards.get(i), i + 1, cards.size());
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    public NemoCard getCardAt(int index) {
        if (index < cards.size()) {
            return cards.get(index);
        }
        // Indices at or past the end give null instead of throwing.
        return null;
    }

    public int indexOfCard(NemoCard card) {
        return cards.indexOf(card);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of keeping
        // existing fragments.
        return POSITION_NONE;
    }
}
