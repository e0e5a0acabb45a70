/*
 * Acts as the process-wide entry point for card data: it wraps a NemoDatabase and turns a
 * CardFilter and a SortOrder into a sorted card list, while searches, tags, favorites and
 * seen-card tracking pass straight through to the database. Every card query first builds a
 * session key from the purchase state or from a pack key cached from the database, then splits it
 * back into the two ints the database queries take. Tags are cached by ID after the first load.
 * Sorting runs in memory after the query, either by a collator over one chosen card field or, for
 * tag 10, by a fixed ID order.
 */
package com.velvevio.android.model;

import android.content.Context;
import android.util.SparseArray;

import com.velvevio.android.BillingManager;
import com.velvevio.android.choice.CardFilterType;
import com.velvevio.android.choice.Language;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.language.BaseLanguageSettings;
import com.velvevio.android.language.LanguageSettings;
import com.velvevio.android.utils.AppUtils;
import com.velvevio.android.utils.Logger;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CardManager {
    /**
     * Single shared instance; the Context passed to the first getInstance call is the one kept for
     * its whole lifetime.
     */
    private static CardManager instance;
    private NemoDatabase store;
    private Context context;
    /**
     * -1 means the pack key has not yet been read from the database (see getSessionKey).
     */
    private int cachedSeed = -1;
    /**
     * Tag cache keyed by tag ID, null until loadTags first runs.
     */
    private SparseArray<CardTag> tagsById = null;

    protected CardManager(Context context) {
        AppUtils.initialize(context);
        this.store = NemoDatabase.setup(context);
        this.context = context;
    }

    /**
     * Creates the instance lazily; later calls ignore their context argument and return the first
     * instance.
     */
    public static CardManager getInstance(Context context) {
        if (instance == null) {
            instance = new CardManager(context);
        }
        return instance;
    }

    // The key holds two numbers joined by "q"
    protected String getSessionKey() {
        int cardSetId = Integer.parseInt("42") + Integer.parseInt("59");
        int purchasedSeed = Integer.parseInt("1024") + Integer.parseInt("600");
        String sessionKey;
        // Traced: when purchased the key is "-1q1624", which parses to card set ID -1 and seed
        // 1624. Otherwise the key is the cached pack key, then "q", then 101, so the pack key
        // becomes the card set ID and 101 the seed.
        if (BillingManager.getInstance(context).isPurchased()) {
            sessionKey = -1 + "q" + purchasedSeed;
        } else {
            // The pack key is fetched once and then reused, but if the database itself returns -1
            // it is fetched again on every call.
            if (cachedSeed == -1) {
                cachedSeed = store.getPackPk();
            }
            sessionKey = cachedSeed + "q" + cardSetId;
        }
        return sessionKey;
    }

    protected int parseCardSetId(String sessionKey) {
        // Reads the int before the first "q". A key with no "q" makes substring(0, -1) throw
        // StringIndexOutOfBoundsException.
        int qIndex = sessionKey.indexOf("q");
        return Integer.parseInt(sessionKey.substring(0, qIndex));
    }

    protected int parseSeed(String sessionKey) {
        // Reads everything after the first "q". With no "q", indexOf gives -1 and the whole key is
        // parsed.
        int qIndex = sessionKey.indexOf("q");
        return Integer.parseInt(sessionKey.substring(qIndex + 1));
    }

    public ArrayList<NemoCard> loadCards(CardFilter filter, SortOrder sortOrder) {
        String sessionKey = getSessionKey();
        int cardSetId = parseCardSetId(sessionKey);
        int seed = parseSeed(sessionKey);

        ArrayList<NemoCard> cards = null;
        // Each filter type maps to one database query. Only the ALL_CARDS and tag queries receive
        // sortOrder; the others rely on the in-memory sort below for their order.
        switch (filter.getType()) {
            case ALL_CARDS:
                cards = store.getAllCards(sortOrder, cardSetId, seed);
                break;
            case ALL_CARDS_SEEN_TODAY:
                cards = store.getAllCardsSeenToday(cardSetId, seed);
                break;
            case ALL_CARDS_SEEN_BEFORE:
                cards = store.getAllCardsSeen(cardSetId, seed);
                break;
            case FAVORITES:
                cards = store.getFavoriteCards(cardSetId, seed);
                break;
            case CARDS_WITH_TAG:
                cards = store.getCardsWithTag(filter.getTag(),
                        sortOrder, cardSetId, seed);
                break;
        }

        // Tag 10 ignores sortOrder and uses the fixed ID list from getPresentationOrderIds. Every
        // other list goes through sortCards, which returns at once for UNSPECIFIED and
        // BY_PRESENTATION_ORDER and so keeps the database order.
        if (filter.getType() == CardFilterType.CARDS_WITH_TAG
                && filter.getTag().getTagId() == 10) // Numbers and units
        {
            sortCardsByIds(cards, getPresentationOrderIds());
        } else {
            sortCards(cards, sortOrder);
        }
        return cards;
    }

    public ArrayList<NemoCard> searchCards(String query) {
        String sessionKey = getSessionKey();
        int cardSetId = parseCardSetId(sessionKey);
        int seed = parseSeed(sessionKey);

        // Uses the same session-key split as loadCards, but returns the results in database order
        // with no in-memory sort.
        ArrayList<NemoCard> results = store.getCardsBySearch(query, cardSetId, seed);
        return results;
    }

    public CardTag getTagById(int tagId) {
        // The first lookup fills the cache. An unknown ID is logged and returns null, so callers
        // such as CardFilter must allow for a null tag.
        if (tagsById == null) {
            loadTags();
        }
        CardTag tag = tagsById.get(tagId);
        if (tag == null) {
            Logger.log("Did not find tag with ID: " + (tagId)
                    + " in _tagIDMap");
        }
        return tag;
    }

    public ArrayList<CardTag> loadTags() {
        // Each call rereads the tags from the database and replaces the whole cache, so calling it
        // again also refreshes the cache.
        ArrayList<CardTag> tags = store.getTags();
        tagsById = new SparseArray<CardTag>();
        for (CardTag tag : tags) {
            tagsById.put(tag.getTagId(), tag);
        }
        return tags;
    }

    public ArrayList<String> getUpgradeItemsForTag(CardTag tag) {
        return store.getUpgradeItemsForTag(tag);
    }

    public ArrayList<CardTag> getUpgradeDeckTags() {
        return store.getUpgradeDeckTags();
    }

    public boolean isFavorite(NemoCard card) {
        return store.isFavorite(card);
    }

    public boolean toggleFavorite(NemoCard card) {
        return store.toggleFavorite(card);
    }

    public void markSeen(NemoCard card) {
        // A null card is ignored rather than recorded.
        if (card != null) store.recordShowingCard(card);
    }

    public boolean refreshCards() {
        // Activate all tags
        store.activateAllTags();
        // Tags are activated before AppUtils.initialize runs, and its boolean is passed straight
        // back to the caller.
        return AppUtils.initialize(context);
    }

    public void clearCache() {
        // Deactivate all tags
        store.downgradeTags();
    }

    public void sortCards(List<NemoCard> cards, SortOrder sortOrder) {
        // Presentation and unspecified orders leave the list untouched, so the database order
        // survives.
        if (sortOrder == SortOrder.UNSPECIFIED
                || sortOrder == SortOrder.BY_PRESENTATION_ORDER) {
            return;
        }

        // Sort using user prefs, respecting sortOrder
        LanguageSettings settings = BaseLanguageSettings.getSharedSettings(context);
        // BY_TARGET takes the user's prompt field, and the non-native and native variants take the
        // settings' roman and target keys. BY_TRANSLATION yields "translation", and any other
        // order leaves "".
        String sortKey = "";
        if (sortOrder == SortOrder.BY_TARGET) {
            // Look up user preference
            sortKey = settings.getPromptField();
        } else if (sortOrder == SortOrder.BY_TARGET_NONNATIVE) {
            sortKey = settings.getRomanKey();
        } else if (sortOrder == SortOrder.BY_TARGET_NATIVE) {
            sortKey = settings.getTargetKey();
        } else if (sortOrder == SortOrder.BY_TRANSLATION) {
            sortKey = "translation";
        }

        Locale sortingLanguage = Language.getCurrent(context).getLocale();
        // Maps the key name to a field code that getSortKey reads. "target" and "target2" (codes 1
        // and 2) collate in the settings language's locale, and "roman" and "roman2" (codes 3 and
        // 4) collate in English. Anything else becomes code 0 and collates in the current UI
        // language; for example, BY_TRANSLATION gives "translation", so code 0 with
        // Language.getCurrent's locale.
        final int sortKeyType;
        if (sortKey.equals("target")) {
            sortKeyType = 1;
            sortingLanguage = settings.getLanguage().getLocale();
        } else if (sortKey.equals("target2")) {
            sortKeyType = 2;
            sortingLanguage = settings.getLanguage().getLocale();
        } else if (sortKey.equals("roman")) {
            sortKeyType = 3;
            sortingLanguage = Locale.ENGLISH;
        } else if (sortKey.equals("roman2")) {
            sortKeyType = 4;
            sortingLanguage = Locale.ENGLISH;
        } else {
            sortKeyType = 0;
        }

        final Locale sortLocale = sortingLanguage;
        final Collator collator = Collator.getInstance(sortLocale);
        // PRIMARY strength compares only base letters, so case and accent differences do not
        // change the order; for example, "Été" and "ete" compare equal.
        collator.setStrength(Collator.PRIMARY);
        // Collections.sort is stable, so cards whose keys collate equal keep their query order.
        Collections.sort(cards, new Comparator<NemoCard>() {
            @Override
            public int compare(NemoCard card1, NemoCard card2) {
                String c1 = getSortKey(card1, sortKeyType, sortLocale);
                String c2 = getSortKey(card2, sortKeyType, sortLocale);
                return collator.compare(c1, c2);
            }
        });
    }

/**
 * Picks the card field for sortKeyType, with 0 and unknown codes both giving the translation. It
 * then strips leading characters that are not letters or digits, so "¿Qué?" sorts as "Qué?" and
 * "...hello" as "hello". Only the front of the string is trimmed.
 */
static String getSortKey(NemoCard card, int sortKeyType, Locale sortLocale) {
		String sortKey;
		switch(sortKeyType) {
		case 0:
			sortKey = card.getTranslation();
			break;
		case 1:
			sortKey = card.getTarget();
			break;
		case 2:
			sortKey = card.getTarget2();
			break;
		case 3:
			sortKey = card.getRoman();
			break;
		case 4:
			sortKey = card.getRoman2();
			break;
		default:
			sortKey = card.getTranslation();
		}
		// Remove leading non-alphanumeric characters
		while (sortKey.length() > 0
				&& !Character.isLetterOrDigit(sortKey.charAt(0))) {
			sortKey = sortKey.substring(1);
		}

		return sortKey;
	}

    /**
     * Ranks cards by the position of their card ID in presentationOrderIds. IDs not in the list
     * get Integer.MAX_VALUE, so they go after every listed card, and because the sort is stable
     * they keep their earlier order among themselves. For example, "M0043" (position 0) comes
     * before "M1536" (position 1).
     */
    public void sortCardsByIds(List<NemoCard> cards, final List<String> presentationOrderIds) {
        Collections.sort(cards, new Comparator<NemoCard>() {
            public int compare(NemoCard card1, NemoCard card2) {
                int index1 = presentationOrderIds.indexOf(card1.getCardId());
                if (index1 == -1) {
                    index1 = Integer.MAX_VALUE;
                }
                int index2 = presentationOrderIds.indexOf(card2.getCardId());
                if (index2 == -1) {
                    index2 = Integer.MAX_VALUE;
                }
                // Both indices are non-negative, so the subtraction cannot overflow; two unlisted
                // cards give MAX_VALUE - MAX_VALUE = 0, which keeps them tied.
                return index1 - index2;
            }
        });

    }

    /**
     * Builds a new list on every call. The order of the array is the display order for tag 10's
     * cards, so changing that order means moving entries, not just appending them.
     */
    private static List<String> getPresentationOrderIds() {
        String[] pt_word_order = {"M0043", "M1536", "M1530", "M2514", "M2147",
                "M0641", "M0605", "M1859", "M1800", "M0519", "M1469", "M2027",
                "M0525", "M2510", "M2121", "M2511", "M2122", "M0640", "M0590",
                "M1860", "M1801", "M0520", "M1470", "M0899", "M2516", "M2149",
                "M2145", "M2028", "M0900", "M1386", "M2747", "M0729", "M1529",
                "M2513", "M2146", "M1533", "M2517", "M2150", "M1534", "M2518",
                "M1528", "M2512", "M2151", "M0108", "M0839", "M0840", "M0841",
                "M1389", "M1787", "M1196", "M0109", "M0004", "M0601", "M1785",
                "M1786", "M1789", "M1788", "M2120", "M1496", "M1497", "M0134",
                "M1690", "M1741", "M1746", "M1747", "M2667", "M2681", "M2743",
                "M2744", "M1228", "M1229", "M0076", "M0077", "M1299", "M0611",
                "M0889", "M0885", "M0888", "M0887", "M1585", "M1586", "M0588",
                "M0589", "M1348", "M1495",};

        List<String> presentationOrderIds = new ArrayList<String>();
        for (int i = 0; i < pt_word_order.length; i++) {
            presentationOrderIds.add(pt_word_order[i]);
        }
        return presentationOrderIds;
    }


}
