/*
 * Drives a ViewPager of cards and switches it between a sequential adapter and a shuffled one,
 * keeping the shown card when the shuffle setting flips. The constructor registers itself as the
 * page change listener and picks the adapter from the stored preference. Navigation methods move
 * the pager's current item, and a registered PageSettledListener hears when a swipe begins
 * settling. The shuffle state lives in AppPreferences, so navigation and toggling read it from
 * there each time.
 */
package com.velvevio.android.cards;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.velvevio.android.choice.CardType;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.CardFilter;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.thai.R;

import java.util.ArrayList;

/**
 * Controller for the card pager.
 */
public class CardPagerController implements ViewPager.OnPageChangeListener {
    // card pager (view pager)
    private ViewPager pager;

    // card pager adapters (sequential and shuffled)
    private CardPagerAdapter sequentialAdapter;
    /**
     * Stays null for SIMPLE_CARD, which is why refreshAdapters checks it before use.
     */
    private ShuffleCardPagerAdapter shuffleAdapter;

    // reference to context, for convenience
    private Context context;

    // current listener
    private PageSettledListener listener;

    public CardPagerController(Context context, CardType cardType,
                               FragmentManager fragmentManager, ViewPager pager,
                               ArrayList<NemoCard> cards, CardFilter filter) {

        this.context = context;
        this.pager = pager;
        this.listener = null;

        // setup the view pagers
        pager.setOnPageChangeListener(this);
        // Simple cards get only the sequential adapter. Every other type builds both adapters over
        // the same card list and shows the one that matches the saved shuffle setting.
        if (cardType == CardType.SIMPLE_CARD) {
            sequentialAdapter = new CardPagerAdapter(fragmentManager, cardType,
                    cards);
            pager.setAdapter(sequentialAdapter);
        } else {
            sequentialAdapter = new CardPagerAdapter(fragmentManager, cardType,
                    cards);
            shuffleAdapter = new ShuffleCardPagerAdapter(this.context, fragmentManager,
                    cardType, cards, filter);
            pager.setAdapter(
                    AppPreferences.getInstance(context)
                            .isShuffleOn() ?
                            shuffleAdapter : sequentialAdapter);
        }
    }

    public void setPageSettledListener(PageSettledListener listener) {
        this.listener = listener;
    }

    public void goToPreviousCard() {
        int currentItem = pager.getCurrentItem();
        if (currentItem > 0) {
            pager.setCurrentItem(currentItem - 1);
        }
    }

    public void goToNextCard() {
        int currentItem = pager.getCurrentItem();
        // With shuffle on, no upper bound is checked here. In sequential mode the move stops at
        // the last card; for example, at item 9 of 10 nothing happens.
        if (AppPreferences.getInstance(context).isShuffleOn()) {
            pager.setCurrentItem(currentItem + 1);
        } else {
            if (currentItem + 1 < sequentialAdapter.getCount()) {
                pager.setCurrentItem(currentItem + 1);
            }
        }
    }

    public void goToCard(int index) {
        pager.setCurrentItem(index);
    }

    /** Call this when the card list changes to ensure the pagers get updated. */
    public void refreshAdapters() {
        if (sequentialAdapter != null) {
            sequentialAdapter.notifyDataSetChanged();
        }
        if (shuffleAdapter != null) {
            shuffleAdapter.notifyDataSetChanged();
        }
    }

    public void toggleShuffle() {
        final boolean newShuffle =
                !AppPreferences.getInstance(context).isShuffleOn();
        // The preference is saved before the adapter swap, so later goToNextCard calls see the new
        // mode.
        AppPreferences.getInstance(context).setShuffleOn(newShuffle);
        if (newShuffle) {
            // The card must be read before setAdapter runs, because the current item index refers
            // to the old adapter.
            NemoCard card = sequentialAdapter.getCardAt(pager.getCurrentItem());
            pager.setAdapter(shuffleAdapter);
            // Appends the current card to the shuffled sequence and jumps to the returned index
            // without animation, so the same card stays on screen.
            int index = shuffleAdapter.appendCard(card);
            pager.setCurrentItem(index, false);
            Toast.makeText(context, context.getString(R.string.shuffle_on),
                    Toast.LENGTH_LONG).show();
        } else {
            NemoCard card =
                    shuffleAdapter.getShownCardAt(pager.getCurrentItem());
            pager.setAdapter(sequentialAdapter);
            // Finds the same card in the original list by equality.
            int index = sequentialAdapter.indexOfCard(card);
            pager.setCurrentItem(index, false);
            Toast.makeText(
                    context, context.getString(R.string.shuffle_off), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // notify the listener when the pager starts settling
        if (state == ViewPager.SCROLL_STATE_SETTLING
                && listener != null)
            listener.onSettled();
    }

    @Override
    public void onPageSelected(int position) {
    }
}
