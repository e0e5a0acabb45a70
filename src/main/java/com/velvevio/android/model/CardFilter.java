/*
 * Describes one way of narrowing the card list: a filter type plus, for tag filters, the tag
 * looked up through the shared CardManager when the filter is built. It supplies the title and
 * icon a list screen can show for the filter. matches decides whether two filters pick the same
 * cards, and it compares tag IDs only for tag filters.
 */
package com.velvevio.android.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.velvevio.android.choice.CardFilterType;
import com.velvevio.android.thai.R;

public class CardFilter {

    private Context context;
    private CardFilterType type;
    private CardTag tag;

    /**
     * extraData is read only when type is CARDS_WITH_TAG. For every other type it is ignored and
     * tag stays null, and a tag ID that CardManager does not know also leaves tag null.
     */
    public CardFilter(Context context, CardFilterType type, int extraData) {
        this.context = context;
        this.type = type;
        if (type == CardFilterType.CARDS_WITH_TAG) {
            // The extraData is the tag ID
            tag = CardManager.getInstance(context).getTagById(extraData);
        }
    }

    public CardFilterType getType() {
        return type;
    }

    public CardTag getTag() {
        return tag;
    }

    public boolean matches(CardFilter filter) {
        boolean matches = true;
        // For tag filters both the type and the tag ID must agree. Because || short-circuits, the
        // other filter's tag is read only when its type is CARDS_WITH_TAG too.
        if (type == CardFilterType.CARDS_WITH_TAG) {
            if (type != filter.getType()
                    || tag.getTagId() != filter.getTag().getTagId()) {
                matches = false;
            }
        } else {
            if (type != filter.getType()) {
                matches = false;
            }
        }
        return matches;
    }

    public String getTitle() {
        String title = null;
        // A type not listed below leaves the title null.
        switch (type) {
            case ALL_CARDS:
                title = context.getString(R.string.everything);
                break;
            case FAVORITES:
                title = context.getString(R.string.favorites);
                break;
            case ALL_CARDS_SEEN_TODAY:
                title = context.getString(R.string.review_what_youve_seen_today);
                break;
            case ALL_CARDS_SEEN_BEFORE:
                title = context.getString(R.string.review_what_youve_seen_before);
                break;
            case CARDS_WITH_TAG:
                title = context.getString(tag.getTitleResId());
                break;
        }
        return title;
    }

    public Drawable getIcon() {
        Drawable icon = null;
        // Only FAVORITES and tag filters get an icon; every other type returns null. The null
        // third argument loads the drawable without a theme.
        switch (type) {
            case FAVORITES:
                icon = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.img_tag_favorites, null);
                break;
            case CARDS_WITH_TAG:
                icon = ResourcesCompat.getDrawable(context.getResources(),
                        tag.getIconResId(), null);
                break;
        }
        return icon;
    }
}
