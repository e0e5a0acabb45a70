package com.velvevio.android.cards;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.velvevio.android.choice.CardType;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.model.CardFilter;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.utils.Logger;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shuffled pager with an effectively endless count. shownCards records every card picked, so
 * returning to a position shows the same card again.
 */
public class ShuffleCardPagerAdapter extends FragmentStatePagerAdapter {
    private CardType mode;
    private ArrayList<NemoCard> cards;
    private ArrayList<NemoCard> shownCards;
    private CardFilter filter;
    private Context context;

    public ShuffleCardPagerAdapter(Context context, FragmentManager fm, CardType mode,
                                   ArrayList<NemoCard> cards, CardFilter filter) {
        super(fm);
        this.context = context;
        this.mode = mode;
        this.cards = cards;
        this.filter = filter;
        this.shownCards = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int i) {
        ArrayList<NemoCard> chosenCards = cards;

        // With a filter, the cards are reloaded on every getItem, and an empty result falls back
        // to the constructor list.
        if (filter != null) {
            ArrayList<NemoCard> newCards = CardManager.getInstance(context)
                    .loadCards(filter, SortOrder.BY_PRESENTATION_ORDER);
            if (newCards.size() >= 1)
                chosenCards = newCards;
        }

        NemoCard card = null;
        // Positions already visited replay the recorded card.
        if (i < shownCards.size())
            card = shownCards.get(i);

        // Only the position just past the history draws a new card. Positions further ahead leave
        // card null and are not recorded.
        if (i == shownCards.size()) {
            // this means we are looking for a random card that wasn't shown before
            // Pick a random card that wasn't recently shown (last 3 cards shown, or all of them if less than 3)
            if (chosenCards.size() == 1)
                card = chosenCards.get(0);
            else {
                ArrayList<NemoCard> recentlyShownCards = new ArrayList<>();
                // Avoid up to the last 3 shown cards, but never more than size - 1, so at least
                // one card stays eligible when card ids are distinct. For example, 2 cards avoid
                // only the last one shown.
                int numCardsToAvoid = Math.min(Math.min(shownCards.size(), chosenCards.size() - 1), 3);
                for (int j = shownCards.size() - 1, c = 0; c < numCardsToAvoid; c++, j--)
                    recentlyShownCards.add(shownCards.get(j));

                boolean avoid;
                do {
                    avoid = false;
                    card = chosenCards.get(new Random().nextInt(chosenCards.size()));
                    for (NemoCard rsc : recentlyShownCards)
                        if (rsc.getCardId().equals(card.getCardId()))
                            avoid = true;
                } while (avoid);
            }
            shownCards.add(card);
        } else if (i > shownCards.size()) {
            Logger.log("Skipping ahead of the random card in CardPagerAdapterRandomInfinite");
        }

        return CardFragment.newInstance(mode, card);
    }


    @Override
    public int getCount() {
        // Stands in for an endless sequence of shuffled pages.
        return 999999;
    }

    public NemoCard getShownCardAt(int index) {
        if (index < shownCards.size()) {
            return shownCards.get(index);
        }
        return null;
    }

    /**
     * Returns the position of the appended card, so the caller can jump straight to it.
     */
    public int appendCard(NemoCard card) {
        shownCards.add(card);
        return shownCards.size() - 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page rebuild on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
