/*
 * Holds one tag's index, ID and visibility, and maps the tag ID to a title string and an icon
 * drawable from the app resources. Both lookups are fixed switches over IDs 1 to 35. ID 6 and any
 * unknown ID get a fallback resource, and the unknown ones are also logged. CardFilter calls both
 * lookups to show a tag filter, and CardManager caches tags by their ID.
 */
package com.velvevio.android.model;

import com.velvevio.android.thai.R;
import com.velvevio.android.utils.Logger;

/**
 * The CardTag class is a class to hold a tag for a card
 */
public class CardTag {

    /**
     * index is stored as passed and only read back through getIndex. tagId is the key that
     * CardManager caches tags by, that CardFilter.matches compares, and that both switches below
     * branch on.
     */
    private int index, tagId;
    private boolean visible, locked;
    private String label;

    /**
     * Values are stored as given, with no range check. An ID outside 1 to 35 only shows up when a
     * title or icon is requested, through the fallbacks and a log line.
     */
    public CardTag(int index, int tagId, String imageName,
                   boolean locked, boolean visible, String label) {
        super();
        this.index = index;
        this.tagId = tagId;
        this.locked = locked;
        this.visible = visible;
        this.label = label;
    }

    // -- Getters

    public int getIndex() {
        return index;
    }

    public int getTagId() {
        return tagId;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Starts from the essential-words string, so any ID that no case changes keeps it: ID 6
     * silently, and unknown IDs with a log line. For example, ID 36 logs "Unrecognized tag ID: 36"
     * and returns the essential-words title, while ID 5 gets the separate essential-phrases title.
     */
    public int getTitleResId() {
        int titleId = R.string.tag_essential_words;
        switch (tagId) {
            case 1:
                // If You Only Learn 10 Things
                titleId = R.string.tag_if_you_only_learn_10_things;
                break;
            // ID 2 gives the 50-things title, between the 10-things title (ID 1) and the
            // 100-things title (ID 35).
            case 2:
                titleId = R.string.tag_if_you_only_learn_50_things;
                break;
            case 3:
                // Hello and Goodbye
                titleId = R.string.tag_hello_and_goodbye;
                break;
            case 4:
                // Communication
                titleId = R.string.tag_understand_me;
                break;
            case 5:
                // Essential Phrases
                titleId = R.string.tag_essential_phrases;
                break;
            // ID 6 keeps the essential-words default without logging. Adding a case here changes
            // only its title; the icon comes from the separate switch in getIconResId, so both
            // switches must be updated together.
            case 6:
                break;
            case 7:
                // Basic Questions
                titleId = R.string.tag_basic_questions;
                break;
            case 8:
                // Directions
                titleId = R.string.tag_directions;
                break;
            case 9:
                // Time and Date
                titleId = R.string.tag_time_and_date;
                break;
            // ID 10 is also the tag whose cards CardManager.loadCards orders by a fixed card ID
            // list instead of the chosen sort order.
            case 10:
                // Numbers and Measurement
                titleId = R.string.tag_numbers_and_units;
                break;
            case 11:
                // Conversation Starters
                titleId = R.string.tag_conversation_starters;
                break;
            case 12:
                // Food
                titleId = R.string.tag_food;
                break;
            case 13:
                // Shopping
                titleId = R.string.tag_shopping;
                break;
            case 14:
                // Money
                titleId = R.string.tag_money;
                break;
            case 15:
                // Hotel
                titleId = R.string.tag_hotel;
                break;
            case 16:
                // Travel
                titleId = R.string.tag_travel;
                break;
            case 17:
                // For Fun
                titleId = R.string.tag_for_fun;
                break;
            case 18:
                // People
                titleId = R.string.tag_people;
                break;
            case 19:
                // Places
                titleId = R.string.tag_places;
                break;
            case 20:
                // Body Bits
                titleId = R.string.tag_body_bits;
                break;
            case 21:
                // Clothes
                titleId = R.string.tag_clothes;
                break;
            case 22:
                // Tech and Communication
                titleId = R.string.tag_tech_and_communication;
                break;
            case 23:
                // Compliments
                titleId = R.string.tag_compliments;
                break;
            case 24:
                // Love and Kisses
                titleId = R.string.tag_love_and_kisses;
                break;
            case 25:
                // Problems
                titleId = R.string.tag_problems;
                break;
            case 26:
                // Colors
                titleId = R.string.tag_colors;
                break;
            case 27:
                // Weather
                titleId = R.string.tag_weather;
                break;
            case 28:
                // The World
                titleId = R.string.tag_the_world;
                break;
            case 29:
                // You, Me, and Ours
                titleId = R.string.tag_you_me_and_ours;
                break;
            case 30:
                // Describe It!
                titleId = R.string.tag_describe_it;
                break;
            case 31:
                // Sentence Patterns
                titleId = R.string.tag_sentence_patterns;
                break;
            case 32:
                // Sentence Building Blocks
                titleId = R.string.tag_sentence_building_blocks;
                break;
            case 33:
                // Verbs
                titleId = R.string.tag_useful_verbs;
                break;
            case 34:
                // Nouns
                titleId = R.string.tag_handy_nouns;
                break;
            case 35:
                // If You Only Learn 100 Things
                titleId = R.string.tag_if_you_only_learn_100_things;
                break;
            // Unknown IDs reach only this log call and return the default title, so the method
            // never throws and never returns 0.
            default:
                Logger.log("Unrecognized tag ID: " + tagId);
        }
        return titleId;
    }

    /**
     * Parallels getTitleResId: the same IDs each map to an icon, and ID 6 and unknown IDs get the
     * first bubble image. ID 5 uses the third bubble image, so two tags can share a look without
     * sharing a resource.
     */
    public int getIconResId() {
        int iconId = R.drawable.img_tag_bubble1;
        switch (tagId) {
            case 1:
                // If You Only Learn 10 Things
                iconId = R.drawable.img_tag_10_things;
                break;
            // ID 2's icon pairs with the 50-things title from getTitleResId.
            case 2:
                iconId = R.drawable.img_tag_50_things;
                break;
            case 3:
                // Hello and Goodbye
                iconId = R.drawable.img_tag_hello_goodbye;
                break;
            case 4:
                // Communication
                iconId = R.drawable.img_tag_communication;
                break;
            case 5:
                // Essential Phrases
                iconId = R.drawable.img_tag_bubble3;
                break;
            // As with the title, ID 6 keeps the default bubble icon without a log line.
            case 6:
                break;
            case 7:
                // Basic Questions
                iconId = R.drawable.img_tag_questions;
                break;
            case 8:
                // Directions
                iconId = R.drawable.img_tag_directions;
                break;
            case 9:
                // Time and Date
                iconId = R.drawable.img_tag_time;
                break;
            // This icon belongs to the tag whose cards CardManager sorts by its fixed ID list
            // rather than by the user's sort choice.
            case 10:
                // Numbers and Measurement
                iconId = R.drawable.img_tag_numbers;
                break;
            case 11:
                // Conversation Starters
                iconId = R.drawable.img_tag_conversations;
                break;
            case 12:
                // Food
                iconId = R.drawable.img_tag_food;
                break;
            case 13:
                // Shopping
                iconId = R.drawable.img_tag_shopping;
                break;
            case 14:
                // Money
                iconId = R.drawable.img_tag_money;
                break;
            case 15:
                // Hotel
                iconId = R.drawable.img_tag_hotel;
                break;
            case 16:
                // Travel
                iconId = R.drawable.img_tag_travel;
                break;
            case 17:
                // For Fun
                iconId = R.drawable.img_tag_fun;
                break;
            case 18:
                // People
                iconId = R.drawable.img_tag_people;
                break;
            case 19:
                // Places
                iconId = R.drawable.img_tag_places;
                break;
            case 20:
                // Body Bits
                iconId = R.drawable.img_tag_body;
                break;
            case 21:
                // Clothes
                iconId = R.drawable.img_tag_clothes;
                break;
            case 22:
                // Tech and Communication
                iconId = R.drawable.img_tag_intouch;
                break;
            case 23:
                // Compliments
                iconId = R.drawable.img_tag_compliments;
                break;
            case 24:
                // Love and Kisses
                iconId = R.drawable.img_tag_love;
                break;
            case 25:
                // Problems
                iconId = R.drawable.img_tag_problems;
                break;
            case 26:
                // Colors
                iconId = R.drawable.img_tag_colors;
                break;
            case 27:
                // Weather
                iconId = R.drawable.img_tag_weather;
                break;
            case 28:
                // The World
                iconId = R.drawable.img_tag_world;
                break;
            case 29:
                // You, Me, and Ours
                iconId = R.drawable.img_tag_pronouns;
                break;
            case 30:
                // Describe It!
                iconId = R.drawable.img_tag_book;
                break;
            case 31:
                // Sentence Patterns
                iconId = R.drawable.img_tag_sentence_patterns;
                break;
            case 32:
                // Sentence Building Blocks
                iconId = R.drawable.img_tag_building_blocks;
                break;
            case 33:
                // Verbs
                iconId = R.drawable.img_tag_verbs;
                break;
            case 34:
                // Nouns
                iconId = R.drawable.img_tag_nouns;
                break;
            // ID 35 is the highest ID either switch knows. A higher ID gets the default title and
            // icon until a case is added to both methods.
            case 35:
                // If You Only Learn 100 Things
                iconId = R.drawable.img_tag_100_things;
                break;
            // Logs the same message as getTitleResId, so an unknown tag that is both titled and
            // given an icon, as in CardFilter, is logged twice.
            default:
                Logger.log("Unrecognized tag ID: " + tagId);
        }
        return iconId;
    }

}
